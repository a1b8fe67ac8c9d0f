/*
 * Binds downloaded videos to rows that each embed a ListVideoStandard player next to download
 * state, percent, pause or retry, play and delete controls. convert sets up the player with the
 * item's stream URL and thumbnail, and wires a play listener that hides the download controls
 * while playing and restores them on error. It then maps the downloader's raw state code to those
 * controls. The same mapping is registered as a callback keyed by the download URL, and
 * refreshListener runs it on the main thread for each update; on code 5 the player is switched to
 * the local file.
 */
package com.vallaria.freetubi.flimbox.modules.download.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.callback.IDownloadInfoCallback;
import com.vallaria.freetubi.flimbox.callback.VideoPlayListener;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;

import java.util.HashMap;
import java.util.List;

public class DownloadVideoAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    /**
     * One callback per download URL; rebinding the same URL replaces it, so the row bound last for
     * that URL is the only one updated.
     */
    private HashMap<String, IDownloadInfoCallback> mCallbackHashMap = new HashMap<>();

    public DownloadVideoAdapter(List<NewsInfo> data) {
        super(R.layout.item_download_video, data);
    }

    /**
     * Runs the callback on the main looper, so this may be called from any thread; videoTaskItem
     * must be non-null because getUrl is read before any check, and updates for a URL with no
     * bound row are dropped.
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

        TextView tvState = helper.getView(R.id.tv_download_state);
        TextView tvPercent = helper.getView(R.id.tv_percent);
        ImageView ivPauseBt = helper.getView(R.id.iv_play_pause_bt);
        ImageView ivPlay = helper.getView(R.id.img_play);

        // Registers the pause and delete buttons for BaseQuickAdapter's item-child click
        // callbacks.
        helper.addOnClickListener(R.id.iv_play_pause_bt);
        helper.addOnClickListener(R.id.iv_delete);
        // This plain tag, set without a key, is what the callback compares against to detect that
        // the holder now shows another item; any other plain tag set on itemView would defeat that
        // check.
        helper.itemView.setTag(Utils.getDownloadUrlWithNewsInfo(newsInfo));
        ListVideoStandard videoplayer = helper.getView(R.id.videoplayer);
        // The player first gets the URL that Utils.decryptString returns for the item's cloud URL;
        // its start button stays hidden until code 5 points the player at the local file and shows
        // it.
        videoplayer.setUp(Utils.decryptString(newsInfo.cloudDownloadUrl), newsInfo.title, 1);
        videoplayer.setData(newsInfo, (AppCompatActivity) mContext, 0, 1, 8888);
        videoplayer.setAdjustHigh(true);
        videoplayer.setPrepare(true);
        videoplayer.startButton.setVisibility(View.GONE);
        ImageView ivDeleteBt = helper.getView(R.id.iv_delete);

        videoplayer.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onPlaying() {
                // hide the download controls while playing
                if (ivDeleteBt != null) {
                    ivDeleteBt.setVisibility(View.GONE);
                }
                if (tvPercent != null) {
                    tvPercent.setVisibility(View.GONE);
                }
                if (tvState != null) {
                    tvState.setVisibility(View.GONE);
                }
                if (ivPauseBt != null) {
                    ivPauseBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayError() {
                if (ivDeleteBt != null) {
                    ivDeleteBt.setVisibility(View.VISIBLE);
                }
                if (tvState != null) {
                    tvState.setVisibility(View.VISIBLE);
                }
                // Looks the task up again at error time instead of reusing the bind-time task, so
                // the percent view matches the current download: hidden when there is no task or
                // it is completed, shown otherwise.
                VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                if (taskItem == null || taskItem.isCompleted()) {
                    if (tvPercent != null) {
                        tvPercent.setVisibility(View.GONE);
                    }
                } else {
                    if (tvPercent != null) {
                        tvPercent.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
        // With no task or no state view, the state, percent, pause and play views keep whatever a
        // previous binding left.
        if (taskItem != null && tvState != null) {
            // raw task state codes of the downloader
            int state = taskItem.getTaskState();
            // Code 3 shows the pause icon, codes 6 and 7 the refresh icon, and code 5 hides that
            // button; codes 5 and 9 show the play view. Codes 0, 9, 10 and unknown codes leave the
            // pause button as it was, and 6, 9, 10 and unknown codes leave the percent view as it
            // was.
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
                    if (ivPauseBt != null) {
                        ivPauseBt.setImageResource(R.drawable.icon_pause_circle_outline_black_24dp);
                        ivPauseBt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    tvState.setText(R.string.download_completed);
                    if (tvPercent != null) {
                        tvPercent.setText(taskItem.getDownloadSizeString());
                        tvPercent.setVisibility(View.VISIBLE);
                    }
                    // Switches playback to the downloaded file and exposes the start button that
                    // the setup above hid.
                    videoplayer.setLocalPlayUrl(taskItem.getFilePath());
                    videoplayer.startButton.setVisibility(View.VISIBLE);
                    if(ivPauseBt != null){
                        ivPauseBt.setVisibility(View.GONE);
                    }
                    if(ivPlay != null){
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                    tvState.setText(R.string.download_error);
                    if (ivPauseBt != null) {
                        ivPauseBt.setImageResource(R.drawable.ic_baseline_refresh_24);
                        ivPauseBt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    tvState.setText(R.string.pending);
                    if (tvPercent != null) {
                        tvPercent.setText(taskItem.getDownloadSizeString());
                        tvPercent.setVisibility(View.VISIBLE);
                    }
                    if (ivPauseBt != null) {
                        ivPauseBt.setImageResource(R.drawable.ic_baseline_refresh_24);
                        ivPauseBt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    tvState.setText(R.string.download_success);
                    if (ivPlay != null) {
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    tvState.setText(R.string.download_merge_error);
                    break;
                default:
                    tvState.setText(R.string.pending);
                    break;
            }
        }

        // Loads the thumbnail into the player's own thumb view, again passing the stored URL
        // through Utils.decryptString.
        AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(newsInfo.thumbnailUrl), videoplayer.thumbImageView);
        // Same key as the getTaskItem lookup; refreshListener reaches this callback only when the
        // task's getUrl returns exactly that string.
        mCallbackHashMap.put(Utils.getDownloadUrlWithNewsInfo(newsInfo), new IDownloadInfoCallback() {
            @Override
            public void onDownloadInfo(VideoTaskItem videoTaskItem) {
                // Drops updates for another URL, when the state view is missing, or once the plain
                // tag shows the holder was rebound; the captured views belong to this holder, so
                // without the tag check a late update would paint another item's row.
                if (videoTaskItem == null || !videoTaskItem.getUrl().equals(Utils.getDownloadUrlWithNewsInfo(newsInfo)) || tvState == null
                        || !Utils.getDownloadUrlWithNewsInfo(newsInfo).equals(helper.itemView.getTag())) {
                    return;
                }
                int state = videoTaskItem.getTaskState();
                // Mirrors the bind-time switch case by case, including the local play URL on code
                // 5, so a change to how one state is shown must be made in both places.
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
                        if (ivPauseBt != null) {
                            ivPauseBt.setImageResource(R.drawable.icon_pause_circle_outline_black_24dp);
                            ivPauseBt.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        tvState.setText(R.string.download_completed);
                        if (tvPercent != null) {
                            tvPercent.setText(videoTaskItem.getDownloadSizeString());
                            tvPercent.setVisibility(View.VISIBLE);
                        }
                        // The file path comes from the pushed task, so a download that finishes
                        // while the row is on screen becomes playable without a rebind.
                        videoplayer.setLocalPlayUrl(videoTaskItem.getFilePath());
                        videoplayer.startButton.setVisibility(View.VISIBLE);
                        if(ivPauseBt != null){
                            ivPauseBt.setVisibility(View.GONE);
                        }
                        if(ivPlay != null){
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 6:
                        tvState.setText(R.string.download_error);
                        if (ivPauseBt != null) {
                            ivPauseBt.setImageResource(R.drawable.ic_baseline_refresh_24);
                            ivPauseBt.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        tvState.setText(R.string.pending);
                        if (tvPercent != null) {
                            tvPercent.setText(videoTaskItem.getDownloadSizeString());
                            tvPercent.setVisibility(View.VISIBLE);
                        }
                        if (ivPauseBt != null) {
                            ivPauseBt.setImageResource(R.drawable.ic_baseline_refresh_24);
                            ivPauseBt.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 9:
                        tvState.setText(R.string.download_success);
                        if (ivPlay != null) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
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
