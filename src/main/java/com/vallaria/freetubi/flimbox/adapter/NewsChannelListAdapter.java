/*
 * Binds NewsInfo items to one of ten registered layouts and fills in the title, duration, score, a
 * blurred background, a thumbnail and a channel status icon. Types 104 and 105 also carry an
 * inline list video player. Tapping its play overlay does one of three things: it opens
 * FlowVideoActivity, it starts playback directly, or it first shows an ad cover picked round-robin
 * from placement "27", with MyHandler counting down before playback. lastHandler keeps the newest
 * countdown so that a later tap on any row can stop it. Type 108 also fills a tag flow layout and
 * a play-count line.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FlowVideoActivity;
import com.vallaria.freetubi.flimbox.activity.TagActivity;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

public class NewsChannelListAdapter extends BaseMultiItemQuickAdapter<NewsInfo, BaseViewHolder> {


    /**
     * The only message what that MyHandler handles; each tick reschedules itself with this value
     * one second later.
     */
    private static final int MESSAGE_COUNT = 1;
    private boolean isInitPlayTitleVideo = false;
    private HashMap<String, Object> adds = new HashMap<>();
    /**
     * Shared by every bound row: a new tap on any row first clears this handler's pending ticks
     * and calls stop() on it, so only one ad countdown runs at a time.
     */
    private NewsChannelListAdapter.MyHandler lastHandler;
    /**
     * Holds the ad chosen by the most recent tap. The poster click listener reads this field when
     * clicked, not a copy taken at bind time.
     */
    private AdDataBean mAdData;
    /**
     * Pattern for the countdown seconds shown on the ad button.
     */
    private static String format = "%d";

    /**
     * Passed as a string to DbUtils.isOpenChannel for the status icon, and passed to the inline
     * player.
     */
    private int channelId;
    private ChannelInfo mChannelInfo;

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.mChannelInfo = channelInfo;
    }

    /**
     * isLock and isFree are handed to the inline player when a row binds, so setIsLock must be
     * called before binding for them to take effect.
     */
    private int isLock;
    private int isFree;

    public void setIsLock(int isLock,int isFree) {
        this.isLock = isLock;
        this.isFree = isFree;
    }

    /**
     * Types 103 and 102 share one layout, and types 105, 107 and 109 share the ad container
     * layout; the view type of each item selects the layout.
     */
    public NewsChannelListAdapter(List<NewsInfo> data, int channelId) {
        super(data);
        this.channelId = channelId;
        addItemType(100, R.layout.item_movie_collections);
        addItemType(101, R.layout.item_movie_condition);
        addItemType(102, R.layout.item_hot_search);
        addItemType(103, R.layout.item_hot_search);
        addItemType(104, R.layout.item_mine_recent_film);
        addItemType(105, R.layout.item_max_ad_view_container);
        addItemType(106, R.layout.item_music_album_channel_311);
        addItemType(107, R.layout.item_max_ad_view_container);
        addItemType(108, R.layout.item_inventory);
        addItemType(109, R.layout.item_max_ad_view_container);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        // Image loading, the player and the click listeners all need a context, so binding is
        // skipped when none is present.
        if (mContext == null) {
            return;
        }
        ImageView delete_button = helper.getView(R.id.legacy);
        TextView txt = helper.getView(R.id.channel_name);

        Timber.i("title: "+item.title);
        // The thumbnail URL is stored encrypted. It is decrypted once here and reused for the
        // blurred background and the thumbnail.
        String img_url = Utils.decryptString(item.thumbnailUrl);
        // The status icon depends on whether DbUtils reports this channel as open; a layout
        // without R.id.line_plan just skips it.
        if (DbUtils.isOpenChannel(channelId + ""))
        {
            ImageView status = helper.getView(R.id.line_plan);
            if (status != null) status.setImageResource(R.drawable.m3_selection_control_ripple);
        }
        else
        {
            ImageView status = helper.getView(R.id.line_plan);
            if (status != null) status.setImageResource(R.drawable.mbridge_cm_head);
        }

        TextView duration = helper.getView(R.id.duration);
        // The duration is shown only for a positive runTime. Otherwise the view is hidden.
        if (duration != null && item.runTime > 0) {
            duration.setText(Utils.second2String(item.runTime));
            duration.setVisibility(View.VISIBLE);
        } else if (duration != null) {
            duration.setVisibility(View.GONE);
        }

        // Layouts without a score view return null and are left alone.
        TextView score = helper.getView(R.id.score);
        if (score != null)
        {
            score.setText(item.score);
        }

        int itemType = helper.getItemViewType();
        if (itemType == 104 ||
                itemType == 105){

            ImageView stub_iv_play = helper.getView(R.id.ll_item);
            ListVideoStandard jzVideoPlayerStandard = helper.getView(R.id.tt_video_view);
            // The player is set up again on every bind with the decrypted stream URL, so a
            // recycled row takes the new item's source.
            jzVideoPlayerStandard.setUp(Utils.decryptString(item.cloudDownloadUrl),item.title, 1);

            jzVideoPlayerStandard.setData(item, (AppCompatActivity) mContext, isLock,isFree, channelId);
            AppGlide.load_fitCenter_transition(mContext,Utils.decryptString(item.thumbnailUrl),jzVideoPlayerStandard.thumbImageView);
            // Only layouts that contain the play overlay get the tap handling below.
            if (stub_iv_play != null) {
                RelativeLayout mRlAdCover = helper.getView(R.id.snap);
                if (mRlAdCover != null) mRlAdCover.setVisibility(View.GONE);
                ImageView ivMvPoster = helper.getView(R.id.iv_mv_poster);
                Button btCount = helper.getView(R.id.chip);
                stub_iv_play.setVisibility(View.VISIBLE);
                stub_iv_play.setOnClickListener(v -> {
                    // Channels with playType 7 open the full-screen flow activity instead of
                    // playing inline.
                    if (mChannelInfo != null && 7 == mChannelInfo.playType) {
                        FlowVideoActivity.startMe(mContext, item, mChannelInfo.isLock,mChannelInfo.isFree, mChannelInfo.id);
                        return;
                    }
                    if (delete_button != null) {
                        delete_button.setVisibility(View.GONE);
                    }
                    // Stops the previous row's countdown: its pending ticks are removed and stop()
                    // hides its cover and pauses media.
                    if (lastHandler != null) {
                        lastHandler.removeMessages(1);
                        lastHandler.stop();
                    }
                    // When the layout has an ad cover, a cached ad may be shown first; otherwise
                    // the else branch plays at once.
                    if (mRlAdCover != null) {
                        AdModelBean adData = DbUtils.getAd("27");
                        // Without cached ads for placement "27", all players are released first so
                        // that only this one plays, and then it starts through its own start
                        // button.
                        if (adData == null||adData.adsList==null||adData.adsList.size()==0) {
                            Jzvd.releaseAllVideos();
                            stub_iv_play.setVisibility(View.GONE);
                            jzVideoPlayerStandard.setPrepare(true);
                            jzVideoPlayerStandard.startButton.performClick();
                        } else {
                            List<AdDataBean> adsList = adData.adsList;
                            if (adsList != null && adsList.size() > 0) {
                                mRlAdCover.setVisibility(View.VISIBLE);
                                // The round-robin index is kept in APP.mACache under LIST_AD_COUNT
                                // and reset when it is out of range. With 3 ads and a stored 3 it
                                // resets to 0, shows ad 0 and stores 1.
                                int adCount = APP.mACache.get("LIST_AD_COUNT", 0);
                                if (adCount >= adsList.size() || adCount < 0) {
                                    adCount = 0;
                                }
                                mAdData = adsList.get(adCount);
                                APP.mACache.put("LIST_AD_COUNT", adCount + 1);
                                ivMvPoster.setOnClickListener(view -> {
                                    // The click is reported and followed only when
                                    // DbUtils.addClickAdsRecord returns false for the ad's
                                    // package. It sends two analytics events and two server
                                    // reports tagged with placement "27", then jumps to the ad.
                                    if (!DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                                        if (mAdData != null) {
                                            MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("placementId", "27");
                                            DataSource.postReport("AD_CLICK", params);
                                            MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "27");
                                            DataSource.postReport("CLICK_AD_PLACEMENT", params);
                                            Utils.adJump(mContext, mAdData);
                                        }
                                    }
                                });
                                String ivMvPosterLink = Utils.decryptString(mAdData.imgUrl);
                                // URLs ending in "gif" go straight into the poster view through
                                // AppGlide.load_transition. Other images load into a CustomTarget,
                                // are scaled to the screen width by 200dp and are set as a bitmap
                                // with FIT_XY.
                                if (ivMvPosterLink.endsWith("gif")) {
                                    AppGlide.load_transition(mContext, ivMvPosterLink, ivMvPoster);
                                } else {
                                    AppGlide.with(mContext).load(ivMvPosterLink).transition(DrawableTransitionOptions.withCrossFade()).into(
                                            new CustomTarget<Drawable>() {

                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                    if (ivMvPoster == null) {
                                                        return;
                                                    }
                                                    if (ivMvPoster.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                        ivMvPoster.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    }
                                                    ivMvPoster.setImageBitmap(Utils.zoomDrawable(resource, Utils.getWidthPixels(), Utils.dip2px(mContext, 200.0f)));
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            }
                                    );
                                }
                                // The button first shows COUNT_DOWN whatever showDuration is, and
                                // the first tick one second later replaces it. With showDuration 3
                                // it reads 5, then 3, 2, 1, and playback starts at about four
                                // seconds.
                                btCount.setText(String.format(format, MyHandler.COUNT_DOWN));
                                // Each tap gets a new handler, and it is stored in lastHandler so
                                // that a later tap can stop it.
                                MyHandler sHandler = new MyHandler(mContext, btCount, mRlAdCover, jzVideoPlayerStandard, adData.showDuration);
                                lastHandler = sHandler;
                                sHandler.removeMessages(MESSAGE_COUNT);
                                sHandler.sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                            }

                        }
                        // Reached after both the ad and the no-ad branch: the overlay is hidden
                        // and the player's image group is shown.
                        stub_iv_play.setVisibility(View.GONE);
                        View linearLayout = jzVideoPlayerStandard.findViewById(R.id.tt_layout_image_group);
                        linearLayout.setVisibility(View.VISIBLE);
                    }else{
                        if (delete_button != null) {
                            delete_button.setVisibility(View.GONE);
                        }
                        Jzvd.releaseAllVideos();
                        stub_iv_play.setVisibility(View.GONE);
                        View linearLayout = jzVideoPlayerStandard.findViewById(R.id.tt_layout_image_group);
                        linearLayout.setVisibility(View.VISIBLE);
                        jzVideoPlayerStandard.setPrepare(true);
                        jzVideoPlayerStandard.startButton.performClick();
                    }
                });
            }
            // Only type 104 exposes these child views to the adapter's item-child click listener.
            if (helper.getItemViewType() == 104){
                helper.addOnClickListener(R.id.iv_skip_video)
                        .addOnClickListener(R.id.material_timepicker_ok_button)
                        .addOnClickListener(R.id.ll_title)
                        .addOnClickListener(R.id.material_clock_period_pm_button);
            }
        }
        // The title view is hidden when the title is null or empty.
        if (!TextUtils.isEmpty(item.title)) {
            txt.setText(item.title);
            helper.setVisible(R.id.channel_name,true);
        }
        else {
            helper.setVisible(R.id.channel_name,false);
        }
        Timber.i("img url: "+ img_url);
        //背景高斯模糊
        ImageView img_light = helper.getView(R.id.light);
        if (img_light != null) {
            AppGlide.load_transition(mContext, img_url, img_light, new BlurTransformation(10));
        }
        // The thumbnail is loaded fit-center into the R.id.legacy image for every item type.
        AppGlide.load_fitCenter_transition(mContext,img_url,delete_button);


        // Only type 108 gets binding beyond the shared steps above.
        switch (itemType) {

            case 108:
                TagFlowLayout mFlowLayout = helper.getView(R.id.tt_top_dislike);
                if (mFlowLayout != null) {
                    final List<String> divStrs;
                    // Labels are comma-separated. Null or empty labels set no tags. A label string
                    // such as "," splits into an empty array, and then random tags are used.
                    if (!TextUtils.isEmpty(item.labels))
                    {
                        String[] divArr = item.labels.split(",");
                        if (divArr == null || divArr.length <= 0) {
                            divStrs = Utils.getRandomTags();
                        }
                        else {
                            divStrs = new ArrayList<>(Arrays.asList(divArr));
                        }
                    }
                    else
                    {
                        divStrs = null;
                    }

                    if (divStrs != null && divStrs.size() > 0) {
                        List<String> realTags = divStrs;
                        // More than five tags are cut to the first four, while exactly five are
                        // all shown. Six labels show four. Clicks index divStrs, and because
                        // realTags is a prefix of it, each position maps to the same tag.
                        if (divStrs.size() > 5) {
                            realTags = new ArrayList<>(divStrs.subList(0, 4));
                        }
                        mFlowLayout.setAdapter(new ListTagAdapter(mContext, realTags));
                        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
                            TagActivity.startMe(mContext, divStrs.get(position));
                            return true;
                        });
                    }
                }

                TextView txt_play_count = helper.getView(R.id.play_count);
                if (txt_play_count != null) {
                    // The play-count line shows a random count formatted with a string resource.
                    txt_play_count.setText(String.format(mContext.getString(R.string.press_again_to_exit), Utils.getRandomPlayCount()));
                }
                break;

        }

    }

    /**
     * Drives the ad countdown one tick per second. It is built on the tapping thread's looper, and
     * it holds the context weakly so that a destroyed screen ends the countdown.
     */
    private class MyHandler extends Handler {
        /**
         * Default countdown length in seconds, used when the ad's showDuration is not positive.
         */
        static final int COUNT_DOWN = 5;
        private int count = COUNT_DOWN;
        private final WeakReference<Context> mActivity;
        private Button mBtCount;
        private RelativeLayout mRlAdCover;
        private ListVideoStandard mVideoPlayStandard;

        /**
         * A positive showDuration replaces the default count; zero or a negative value keeps
         * COUNT_DOWN.
         */
        public MyHandler(Context activity, Button btCount, RelativeLayout bottomAd, ListVideoStandard videoPlayStandard, int showDuration) {
            mActivity = new WeakReference<>(activity);
            this.mBtCount = btCount;
            this.mRlAdCover = bottomAd;
            this.mVideoPlayStandard = videoPlayStandard;
            if (showDuration > 0) {
                count = showDuration;
            }
        }

        /**
         * Called when a newer tap preempts this countdown: it hides the cover, shows the player
         * and pauses the shared media manager.
         */
        public void stop() {
            if (mRlAdCover != null && mVideoPlayStandard != null) {
                mRlAdCover.setVisibility(View.GONE);
                mVideoPlayStandard.setVisibility(View.VISIBLE);
                JZMediaManager.pause();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the context is gone the message is dropped and no further tick is scheduled, so
            // the countdown simply ends.
            Context mContext = mActivity.get();
            if (null == mContext) return;
            switch (msg.what) {
                case MESSAGE_COUNT:
                    // Clearing pending ticks before rescheduling keeps at most one tick queued.
                    removeMessages(MESSAGE_COUNT);
                    // Each tick shows the current count and then decrements it. The tick after the
                    // one that showed 1 finds zero and starts playback.
                    if (count > 0) {
                        mBtCount.setText(String.format(format, count));
                        --count;
                        sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                    } else {
                        // When the countdown ends, every other player is released, the cover is
                        // hidden, this player starts through its start button, and a play event is
                        // reported.
                        Jzvd.releaseAllVideos();
                        mRlAdCover.setVisibility(View.GONE);
                        mVideoPlayStandard.setVisibility(View.VISIBLE);
                        mVideoPlayStandard.setPrepare(true);
                        mVideoPlayStandard.startButton.performClick();
                        MobclickAgent.onEvent(mContext.getApplicationContext(), "umeng_detail_video_play");

                    }
                    break;
            }
        }
    }





}
