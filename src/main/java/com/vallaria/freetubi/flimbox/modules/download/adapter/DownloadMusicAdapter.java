/*
 * Binds music download items to numbered rows with a title, content text, a download state label
 * and a percent or size label. convert reads the task that VideoDownloadManager holds for the
 * item's download URL and maps its raw state code to text. It then registers a callback under that
 * URL that applies the same mapping to later updates. refreshListener delivers those updates by
 * looking up the callback with the task's URL and running it on the main thread.
 */
package com.vallaria.freetubi.flimbox.modules.download.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.callback.IDownloadInfoCallback;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class DownloadMusicAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    /**
     * One callback per download URL; a later bind for the same URL replaces the earlier one, so
     * only the row bound last for that URL gets updates.
     */
    private HashMap<String, IDownloadInfoCallback> mCallbackHashMap = new HashMap<>();


    public DownloadMusicAdapter(List<NewsInfo> data) {
        super(R.layout.item_download_music, data);
    }

    /**
     * View changes are posted to the main looper, so this may be called from any thread; the task
     * must be non-null because getUrl is read first, and nothing happens when no row has been
     * bound for that URL.
     */
    public void refreshListener(VideoTaskItem videoTaskItem) {
        IDownloadInfoCallback listener = mCallbackHashMap.get(videoTaskItem.getUrl());
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadInfo(videoTaskItem);
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo newsInfo) {
        if (mContext == null) {
            return;
        }
        // Positions are zero-based, so the row at position 0 shows "1".
        helper.setText(R.id.tv_index, String.valueOf(helper.getPosition() + 1));
        helper.setText(R.id.tv_music_info_title, newsInfo.title);
        helper.setText(R.id.tv_music_info_content, newsInfo.content);

        TextView tvState = helper.getView(R.id.tv_download_state);
        TextView tvPercent = helper.getView(R.id.tv_percent);
        ImageView ivMusicMore = helper.getView(R.id.iv_music_more);
        // Registers the more button and the content area for BaseQuickAdapter's item-child click
        // callbacks.
        helper.addOnClickListener(R.id.iv_music_more);
        helper.addOnClickListener(R.id.ll_content);

        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
        // With no task for this URL, or no state view, the state and percent views keep whatever a
        // previous binding left in them.
        if (taskItem != null && tvState != null) {
            // raw task state codes of the downloader
            int state = taskItem.getTaskState();
            // Codes 3, 5 and 7 show the percent view: 3 with the percent string, 5 and 7 with the
            // downloaded size. Code 0 hides it, while 6, 9, 10 and any other code leave it
            // unchanged. Codes 0, 7 and unknown codes all show the pending text.
            switch (state) {
                case 0:
                    tvState.setText(R.string.pending);
                    if (tvPercent != null) {
                        tvPercent.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    tvState.setText(R.string.download_ing);
                    if (tvPercent != null) {
                        tvPercent.setText(taskItem.getPercentString());
                        tvPercent.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    tvState.setText(R.string.download_completed);
                    if (tvPercent != null) {
                        tvPercent.setText(taskItem.getDownloadSizeString());
                        tvPercent.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                    tvState.setText(R.string.download_error);
                    break;
                case 7:
                    tvState.setText(R.string.pending);
                    if (tvPercent != null) {
                        tvPercent.setText(taskItem.getDownloadSizeString());
                        tvPercent.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    tvState.setText(R.string.download_success);
                    break;
                case 10:
                    tvState.setText(R.string.download_merge_error);
                    break;
                default:
                    tvState.setText(R.string.pending);
                    break;
            }

        }

        // This mirrors the switch above, so keep the two in step when changing how a state is
        // shown. The URL check drops updates for a task that is not this row's item, and the tag
        // check drops them once the row is bound to another item. A missing state view drops every
        // update.
        helper.itemView.setTag(R.id.tv_download_state, Utils.getDownloadUrlWithNewsInfo(newsInfo));
        // Stored under the same URL used for getTaskItem above; refreshListener finds it only when
        // the task's getUrl returns exactly that string.
        mCallbackHashMap.put(Utils.getDownloadUrlWithNewsInfo(newsInfo), new IDownloadInfoCallback() {
            @Override
            public void onDownloadInfo(VideoTaskItem videoTaskItem) {
                if (videoTaskItem == null || !videoTaskItem.getUrl().equals(Utils.getDownloadUrlWithNewsInfo(newsInfo)) || tvState == null
                        || !Utils.getDownloadUrlWithNewsInfo(newsInfo).equals(helper.itemView.getTag(R.id.tv_download_state))) {
                    return;
                }
                // The state comes from the pushed task item rather than a fresh manager lookup, so
                // the row shows exactly what the downloader reported in this update.
                int state = videoTaskItem.getTaskState();
                switch (state) {
                    case 0:
                        tvState.setText(R.string.pending);
                        if (tvPercent != null) {
                            tvPercent.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        tvState.setText(R.string.download_ing);
                        if (tvPercent != null) {
                            tvPercent.setText(videoTaskItem.getPercentString());
                            tvPercent.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        tvState.setText(R.string.download_completed);
                        if (tvPercent != null) {
                            tvPercent.setText(videoTaskItem.getDownloadSizeString());
                            tvPercent.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:
                        tvState.setText(R.string.download_error);
                        break;
                    case 7:
                        tvState.setText(R.string.pending);
                        if (tvPercent != null) {
                            tvPercent.setText(videoTaskItem.getDownloadSizeString());
                            tvPercent.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 9:
                        tvState.setText(R.string.download_success);
                        break;
                    case 10:
                        tvState.setText(R.string.download_merge_error);
                        break;
                    default:
                        tvState.setText(R.string.pending);
                        break;
                }

            }
        });
    }
}
