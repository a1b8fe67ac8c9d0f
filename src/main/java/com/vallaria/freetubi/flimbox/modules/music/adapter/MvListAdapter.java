/*
 * Binds list rows of view type 105 to NewsInfo items, showing a blurred, darkened thumbnail
 * background, a poster, a title, a summary and an inline player that starts when the play icon is
 * tapped. Thumbnail and video URLs go through Utils.decryptString before loading. Tapping play
 * sets up the row's MvVideoView, stops other Jzvd players, reveals the player container and clicks
 * its start button. Its IStatus callbacks hide the row's info panel when playback starts, and
 * bring the panel back and hide the player on completion.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import cn.jzvd.Jzvd;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.MvVideoView;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MvListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {
    public MvListAdapter(String adUnitId, List<NewsInfo> data) {
        super(adUnitId, data);
        // Only view type 105 gets its fields filled in convert below; rows of any other type get
        // only the base adapter's binding.
        addItemType(105, R.layout.item_mv_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsInfo item) {
        // The base binding runs before the context check, so it still applies when mContext is
        // null.
        super.convert(helper, item);
        if (mContext == null) return;
        switch (helper.getItemViewType()) {
            case 105:
                final ImageView ivBg = helper.getView(R.id.iv_item_bg);
                // Loads into a custom target instead of straight into the view, so the
                // center-cropped image blurred at radius 15 can be tinted before it is shown.
                AppGlide.with(mContext).load(Utils.decryptString(item.thumbnailUrl))
                        .transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(15)))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                Drawable d = DrawableCompat.wrap(resource.getCurrent());
                                // Multiplying by gray scales each color channel by 136/255, so a
                                // white pixel (255) becomes 136. This darkens the background
                                // behind the text.
                                d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                                ivBg.setImageDrawable(d);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                // The poster uses the same thumbnail URL, without blur or tint.
                ImageView ivPoster = helper.getView(R.id.iv_mv_poster);
                AppGlide.load_centerCrop(mContext, Utils.decryptString(item.thumbnailUrl), ivPoster);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_des, item.summary);
                ImageView ivPlay = helper.getView(R.id.iv_mv_play);
                final LinearLayout mLlVideoPlay = helper.getView(R.id.ll_video_play);
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is looked up from this row's holder when the click happens,
                        // so it is the view currently bound to this item.
                        final MvVideoView jzvdStd = helper.getView(R.id.videoplayer);
                        jzvdStd.setUp(Utils.decryptString(item.cloudDownloadUrl), item.title, Jzvd.SCREEN_NORMAL);
                        jzvdStd.setData(item, (AppCompatActivity) mContext, 0, 0, 0);
                        AppGlide.load_centerCrop_transition(mContext, Utils.decryptString(item.thumbnailUrl), jzvdStd.thumbImageView);
                        // Stops any Jzvd player that is already active before this row's player is
                        // shown and started.
                        Jzvd.releaseAllVideos();
                        mLlVideoPlay.setVisibility(View.VISIBLE);
                        jzvdStd.setPrepare(true);
                        // Player states drive the row layout: the info panel is hidden while the
                        // video plays and comes back when it ends.
                        jzvdStd.setIStatus(new MvVideoView.IStatus() {
                            @Override
                            public void onCompletion() {
                                helper.getView(R.id.ll_item).setVisibility(View.VISIBLE);
                                mLlVideoPlay.setVisibility(View.GONE);
                                // Redraws the row after the visibility changes.
                                helper.itemView.invalidate();
                            }

                            @Override
                            public void onStart() {
                                helper.getView(R.id.ll_item).setVisibility(View.GONE);
                                helper.itemView.invalidate();
                            }
                        });

                        // Starts playback through the player's own start button, as if the user
                        // had tapped it.
                        jzvdStd.startButton.performClick();
                    }
                });
                break;
        }
    }
}
