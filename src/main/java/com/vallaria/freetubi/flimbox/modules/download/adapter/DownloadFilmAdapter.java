/*
 * Binds film download items to rows with a thumbnail, title, selection check box and the task's
 * progress, state and size. convert fills those views from the task that VideoDownloadManager
 * holds for the item's download URL, then stores a callback under that URL. refreshListener later
 * finds the callback by the task's URL and runs it on the main thread to redraw progress, state
 * and size. toSelect turns selection mode on or off for every row by rebinding.
 */
package com.vallaria.freetubi.flimbox.modules.download.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.callback.IDownloadInfoCallback;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter;

import java.util.HashMap;
import java.util.List;

public class DownloadFilmAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
    /**
     * One callback per download URL; a later bind of the same URL replaces the earlier entry, so
     * only the row bound last for that URL is updated.
     */
    private HashMap<String, IDownloadInfoCallback> mCallbackHashMap = new HashMap<>();
    private boolean isSelect = false;

    public DownloadFilmAdapter(List<NewsInfo> data) {
        super(R.layout.item_film_download, data);
    }

    /**
     * View work is posted to the main looper, so this may be called from any thread; videoTaskItem
     * must be non-null since getUrl is read before any check, and an update for a URL with no
     * stored callback does nothing.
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

    public void toSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo newsInfo) {
        if (mContext == null) {
            return;
        }
        ImageView imgPost = (ImageView) helper.getView(R.id.img_post);
        if (imgPost != null) {
            ViewBindingAdapter.imageFromUrlWithRatio(imgPost, newsInfo.thumbnailUrl);
        }

        TextView tvFilmTitle = (TextView) helper.getView(R.id.tv_film_title);
        if (tvFilmTitle != null) {
            ViewBindingAdapter.filmAllTitle(tvFilmTitle, newsInfo);
        }

        ImageView ivMore = helper.getView(R.id.iv_more);
        ImageView ivSelect = helper.getView(R.id.iv_checked);
        // The whole selection block is skipped if either of these two views is missing from the
        // row.
        if (ivMore != null && ivSelect != null) {
            if (isSelect) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            // The check state is read from the item, not the view, so it survives recycling; the
            // click below flips the view and writes the result back to the item for the next bind.
            ivSelect.setSelected(newsInfo.isSelect);
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivSelect.setSelected(!view.isSelected());
                    newsInfo.isSelect = ivSelect.isSelected();
                }
            });
        }

        // With no task for this URL, the progress, state and size views keep whatever a previous
        // binding left in them.
        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
        if (taskItem != null) {
            ContentLoadingProgressBar pbProgress = helper.getView(R.id.pb_download);
            if (pbProgress != null) {
                ViewBindingAdapter.downloadTaskProgress(pbProgress, taskItem);
            }

            TextView tvState = helper.getView(R.id.tv_state);
            if (tvState != null) {
                ViewBindingAdapter.downloadTaskState(tvState, taskItem);
            }

            TextView tvTotalSize = helper.getView(R.id.tv_total_size);
            if (tvTotalSize != null) {
                ViewBindingAdapter.downloadTaskSize(tvTotalSize, taskItem);
            }

            ImageView ivPlay = helper.getView(R.id.img_play);
            if (ivPlay != null) {
                taskItem.getTaskState();
            }
        }

        String downloadUrl = Utils.getDownloadUrlWithNewsInfo(newsInfo);
        // The URL tag under the pb_download key is what the callback checks to tell whether this
        // holder still shows the item it was bound with.
        helper.itemView.setTag(R.id.pb_download, downloadUrl);
        mCallbackHashMap.put(downloadUrl, new IDownloadInfoCallback() {
            @Override
            public void onDownloadInfo(VideoTaskItem taskItem) {
                // Once the holder is rebound to another URL this returns, so a late update for a
                // scrolled-away item does not paint the row that now shows a different item.
                if (taskItem == null || !downloadUrl.equals(helper.itemView.getTag(R.id.pb_download))) {
                    return;
                }
                ContentLoadingProgressBar pbProgress = helper.getView(R.id.pb_download);
                if (pbProgress != null) {
                    ViewBindingAdapter.downloadTaskProgress(pbProgress, taskItem);
                }

                TextView tvState = helper.getView(R.id.tv_state);
                if (tvState != null) {
                    ViewBindingAdapter.downloadTaskState(tvState, taskItem);
                }

                TextView tvTotalSize = helper.getView(R.id.tv_total_size);
                if (tvTotalSize != null) {
                    ViewBindingAdapter.downloadTaskSize(tvTotalSize, taskItem);
                }
            }
        });

        // Registers the delete and play views for BaseQuickAdapter's item-child click callbacks.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.img_play);
    }
}
