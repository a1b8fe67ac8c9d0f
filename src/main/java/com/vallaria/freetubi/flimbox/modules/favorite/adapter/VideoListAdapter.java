/*
 * Binds each NewsInfo to an item_video_info row that shows a title, a thumbnail, an optional score
 * and an inline ListVideoStandard player. The thumbnail URL and cloudDownloadUrl pass through
 * Utils.decryptString before use. The play button stops every other Jzvd player and then starts
 * this row's player.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
    public VideoListAdapter(List<NewsInfo> data) {
        super(R.layout.item_video_info, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsInfo newsInfo) {
        ImageView ivHomepageItemChild = baseViewHolder.getView(R.id.iv_homepage_item_child);
        TextView tvHomepageItemChild = baseViewHolder.getView(R.id.tv_homepage_item_child);
        // An empty or null title hides the label instead of leaving a blank line.
        if (!TextUtils.isEmpty(newsInfo.title)) {
            tvHomepageItemChild.setText(newsInfo.title);
            baseViewHolder.setVisible(R.id.tv_homepage_item_child, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_homepage_item_child, false);
        }
        // The same decoded URL feeds both the row image and the player's thumbnail.
        String realPic = Utils.decryptString(newsInfo.thumbnailUrl);
        AppGlide.load_fitCenter_transition(mContext, realPic, ivHomepageItemChild);
       TextView tvScore = baseViewHolder.getView(R.id.tv_score);
        // Score and play views are null-checked, so rows whose layout omits them still bind.
        if (tvScore != null) {
            tvScore.setText(newsInfo.score);
        }

        ImageView ivPlay = baseViewHolder.getView(R.id.iv_play);
        ListVideoStandard videoStandard =  baseViewHolder.getView(R.id.videoplayer);
        String encryptVideoURL =newsInfo.cloudDownloadUrl;
        videoStandard.setUp(Utils.decryptString(encryptVideoURL),
                newsInfo.title, 1);
        // The adapter's context must be an AppCompatActivity, or this cast throws.
        videoStandard.setData(newsInfo, (AppCompatActivity) mContext, 0, 0, 0);
        AppGlide.load_fitCenter_transition(mContext, realPic, videoStandard.thumbImageView);
        if (ivPlay != null) {
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Releasing all players first keeps a single video playing; the overlay is
                    // then hidden and the player's start button clicked to begin this row.
                    Jzvd.releaseAllVideos();
                    ivPlay.setVisibility(View.GONE);
                    videoStandard.findViewById(R.id.start_layout).setVisibility(View.VISIBLE);
                    videoStandard.setPrepare(true);
                    videoStandard.startButton.performClick();
                }
            });
        }
    }
}
