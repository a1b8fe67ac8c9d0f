/*
 * Shows one video from a channel collection. startMe packs a NewsInfo and a ChannelInfo into the
 * Intent, initView binds the views, and initData reads both back to fill the title, favorite icon
 * and introduction fragment, send open reports and load the player. Playback starts only after the
 * play overlay is tapped. If placement "27" has cached ads, an ad cover appears and a MyHandler
 * counts down once per second before starting the video; otherwise the video starts at once.
 * mAdData and lastHandler are shared by the tap handler, the countdown and onDestroy, and the
 * accelerometer listener is live only between onResume and onPause.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.FeedbackDialogFragment;
import com.vallaria.freetubi.flimbox.fragment.VideoChannelIntroductionFragment;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * - 视频播放详情 - 合集
 */
public class VideoChannelPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by startMe and read by initData; both sides must use the same string for
     * each object.
     */
    private static final String NEWS_INFO = "NEWS_INFO";
    private static final String CHANNEL_INFO = "CHANNEL_INFO";

    /**
     * Both objects travel as serialized extras, which initData reads back with
     * getSerializableExtra.
     */
    public static void startMe(Context context, NewsInfo newsInfo, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, VideoChannelPlayActivity.class);
        intent.putExtra(NEWS_INFO, newsInfo);
        intent.putExtra(CHANNEL_INFO, channelInfo);
        context.startActivity(intent);
    }

    /**
     * Copy of mNewsInfo.tagId, sent as a string in the open and play-fail reports and passed to
     * the feedback dialog.
     */
    private int tag;
    private ChannelInfo mChannelInfo;
    private NewsInfo mNewsInfo;

    private TextView mTvTitle;
    private ImageView mIvBack, mIvKefu;
    private ListVideoStandard mVideoPlayStandard;
    private ImageView ivPlay;
    private RelativeLayout mRlAdCover;
    private Button mBtCount;
    private ImageView iv;
    private TextView tv;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .statusBarAlpha(0.1f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show2;
    }

    @Override
    protected void initView() {
        // The sensor manager and the player library's auto-fullscreen listener are only created
        // here; onResume registers the listener, so rotation handling runs only while the activity
        // is in the foreground.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        //videoPlayerStandard
        mVideoPlayStandard = findViewById(R.id.player);
        mIvBack = findViewById(R.id.chip_group);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack.setOnClickListener(v -> {
            finish();
        });

        // The feedback button goes through onClick, which dispatches on the view ID.
        mIvKefu = findViewById(R.id.ll_progress);
        mIvKefu.setOnClickListener(this);

        ivPlay = findViewById(R.id.ll_item);

        mRlAdCover = findViewById(R.id.snap);
        mIvAdBg = findViewById(R.id.iv_mv_poster);
        mBtCount = findViewById(R.id.chip);
        iv = findViewById(R.id.legacy);
        tv = findViewById(R.id.chip_container);
    }

    @Override
    protected void initData() {
        //get传递过来的数据
        Intent intent = getIntent();
        mNewsInfo = (NewsInfo) intent.getSerializableExtra(NEWS_INFO);
        mChannelInfo = (ChannelInfo) intent.getSerializableExtra(CHANNEL_INFO);

        // All setup below needs both extras; with either one null the screen gets no title, no
        // video source and no play handler.
        if (mNewsInfo != null && mChannelInfo != null) {
            //tagId
            tag = mNewsInfo.tagId;

            //标题
            mTvTitle.setText(mNewsInfo.title);

            //收藏
            boolean openStatus = DbUtils.isOpenChannel("" + mChannelInfo.id);
            // The favorite icon follows DbUtils.isOpenChannel for the channel id turned into a
            // string; line_plan is null-checked because the lookup may return null.
            if (openStatus) {
                ImageView viewById = findViewById(R.id.line_plan);
                if (viewById != null) {
                    viewById.setImageResource(R.drawable.m3_selection_control_ripple);
                }
            } else {
                ImageView viewById = findViewById(R.id.line_plan);
                if (viewById != null) {
                    viewById.setImageResource(R.drawable.mbridge_cm_head);
                }
            }

            //简介
            if (getSupportFragmentManager().findFragmentById(R.id.marker) == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.marker, VideoChannelIntroductionFragment.newInstance(mNewsInfo, mChannelInfo))
                        .commitAllowingStateLoss();
            }

            //umeng_detail_open
            MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_open");
            // The open report sends the news id, the tag as a string and an empty placementId.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("newsId", mNewsInfo.id);
            hashMap.put("tagId", "" + tag);
            hashMap.put("placementId", "");
            //DETAIL_OPEN
            DataSource.postReport("DETAIL_OPEN", hashMap);

            // The URLs in NewsInfo pass through Utils.decryptString before use. setUp only loads
            // the source; playback is started later by a programmatic startButton click.
            mVideoPlayStandard.setUp(Utils.decryptString(mNewsInfo.cloudDownloadUrl), mNewsInfo.title, 0);
            mVideoPlayStandard.setData(mNewsInfo, this, mChannelInfo.isLock, mChannelInfo.isFree, mChannelInfo.id);
            //封面
            AppGlide.load_fitCenter_transition(this, Utils.decryptString(mNewsInfo.thumbnailUrl), mVideoPlayStandard.thumbImageView);

            //开始播放
            if (ivPlay != null) {
                // The ad cover starts hidden and the play overlay visible, so nothing plays until
                // the user taps.
                if (mRlAdCover != null) {
                    mRlAdCover.setVisibility(View.GONE);
                }
                ivPlay.setVisibility(View.VISIBLE);
                ivPlay.setOnClickListener(view -> {
                    if (iv != null) iv.setVisibility(View.GONE);
                    // Any countdown from an earlier tap is cancelled first, so two handlers never
                    // tick the same button. stop also hides the cover and pauses the media.
                    if (lastHandler != null) {
                        lastHandler.removeMessages(MESSAGE_COUNT);
                        lastHandler.stop();
                    }
                    if (mRlAdCover != null) {
                        // Ads for placement "27" are read from the local database again on every
                        // tap.
                        AdModelBean ad = DbUtils.getAd("27");
                        if (ad != null && ad.adsList != null && ad.adsList.size() != 0) {
                            List<AdDataBean> adsList = ad.adsList;
                            if (adsList != null && adsList.size() > 0) {
                                mRlAdCover.setVisibility(View.VISIBLE);
                                // LIST_AD_COUNT in APP.mACache holds the next ad index and is
                                // reset to 0 when it is out of range, so ads rotate across taps
                                // and launches. With three ads and a stored 3, index 0 is shown
                                // and 1 is stored; the next tap shows index 1.
                                int currentId = APP.mACache.get("LIST_AD_COUNT", 0);
                                if (currentId >= adsList.size() || currentId < 0) {
                                    currentId = 0;
                                }
                                mAdData = adsList.get(currentId);
                                APP.mACache.put("LIST_AD_COUNT", currentId + 1);
                                //点击
                                mIvAdBg.setOnClickListener(view1 -> {
                                    // The click is reported and the jump made only when
                                    // addClickAdsRecord returns false for the package name; a true
                                    // result ends the click with nothing done.
                                    if (!DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                                        if (mAdData != null) {
                                            //事件
                                            MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                                            final HashMap<String, String> hashMap2 = new HashMap<>();
                                            hashMap2.put("placementId", "27");
                                            DataSource.postReport("AD_CLICK", hashMap2);
                                            MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "27");
                                            DataSource.postReport("CLICK_AD_PLACEMENT", hashMap2);
                                            Utils.adJump(this, mAdData);
                                        }
                                    }
                                });

                                String url = Utils.decryptString(mAdData.imgUrl);
                                // GIF URLs use the animated loader. Other images load into a
                                // CustomTarget so they can be scaled to screen width by 200dp and
                                // set as a bitmap with FIT_XY.
                                if (url.endsWith("gif")) {
                                    AppGlide.load_transition(this, url, mIvAdBg);
                                } else {
                                    AppGlide.with(this).load(Utils.decryptString(mAdData.imgUrl))
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .into(new CustomTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    // The callback can arrive after setup, so the field
                                                    // is checked before use.
                                                    if (mIvAdBg == null) {
                                                        return;
                                                    }
                                                    if (mIvAdBg.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                        mIvAdBg.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    }
                                                    int widthPixels = Utils.getWidthPixels();
                                                    int height = Utils.dip2px(VideoChannelPlayActivity.this, 200);
                                                    // 处理图片
                                                    Bitmap bitmap = Utils.zoomDrawable(resource, widthPixels, height);
                                                    mIvAdBg.setImageBitmap(bitmap);
                                                }

                                                @Override
                                                public void onLoadCleared(Drawable placeholder) {

                                                }
                                            });
                                }
                                // The label starts at showDuration, or at 5 when showDuration is
                                // zero or negative; MyHandler applies the same default. With
                                // showDuration 3 the label reads 3, ticks after one second still
                                // show 3, then 2, then 1, and the fourth tick, at zero, starts
                                // playback.
                                mBtCount.setText(String.format(format, ad.showDuration > 0 ? ad.showDuration : 5));
                                MyHandler myHandler = new MyHandler(this, mBtCount, mRlAdCover, mVideoPlayStandard, ad.showDuration);
                                lastHandler = myHandler;
                                myHandler.removeMessages(MESSAGE_COUNT);
                                myHandler.sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                            }
                        } else {
                            // With no ads, any playing video is released and the player is marked
                            // prepared before startButton is clicked to begin playback.
                            Jzvd.releaseAllVideos();
                            ivPlay.setVisibility(View.GONE);
                            mVideoPlayStandard.setPrepare(true);
                            mVideoPlayStandard.startButton.performClick();
                        }
                        ivPlay.setVisibility(View.GONE);
                        // The player's tt_layout_image_group is made visible after each tap on
                        // this path, whether or not an ad was shown.
                        View viewById = mVideoPlayStandard.findViewById(R.id.tt_layout_image_group);
                        viewById.setVisibility(View.VISIBLE);
                    } else {
                        // When there is no ad cover view, the ad step is skipped and playback
                        // starts with the same sequence as the no-ad case.
                        if (iv != null) iv.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.GONE);
                        View viewById = mVideoPlayStandard.findViewById(R.id.tt_layout_image_group);
                        viewById.setVisibility(View.VISIBLE);
                        Jzvd.releaseAllVideos();
                        mVideoPlayStandard.setPrepare(true);
                        mVideoPlayStandard.startButton.performClick();
                    }
                });
            }
        }
    }

    SensorManager mSensorManager;
    Jzvd.JZAutoFullscreenListener mSensorEventListener;

    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // The accelerometer feeds the auto-fullscreen listener at normal delay while the
            // activity is resumed.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            // This pairs with the registration in onResume, so the listener is not left registered
            // while the activity is paused.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onBackPressed() {
        mVideoPlayStandard.getParent();
        // Jzvd.backPress returns true when the player handled the back press itself; only
        // otherwise does the activity handle it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * MESSAGE_COUNT is the only message type the countdown uses; format prints the remaining
     * seconds as a bare number.
     */
    private static final int MESSAGE_COUNT = 1;
    private static String format = "%d";
    /**
     * The most recent countdown, kept so that a later tap or onDestroy can cancel its pending
     * ticks.
     */
    private MyHandler lastHandler;
    /**
     * The ad chosen on the latest tap, read by both ad click paths.
     */
    private AdDataBean mAdData;
    ImageView mIvAdBg;

    /**
     * Drives the ad countdown through delayed messages to itself. The activity is held through a
     * WeakReference and handleMessage does nothing once it has been cleared. The button, cover and
     * player are held directly.
     */
    private class MyHandler extends Handler {

        private final WeakReference<Context> mActivity;
        /**
         * Seconds left; it stays 5 unless the constructor gets a positive showDuration.
         */
        private int count = 5;
        private Button mBtCount;
        private RelativeLayout mRlAdCover;
        private ListVideoStandard mVideoPlayStandard;

        public MyHandler(Context activity, Button btCount, RelativeLayout rlAdCover, ListVideoStandard videoPlayStandard, int showDuration) {
            mActivity = new WeakReference<>(activity);
            mBtCount = btCount;
            mRlAdCover = rlAdCover;
            mVideoPlayStandard = videoPlayStandard;
            if (showDuration > 0) {
                count = showDuration;
            }
        }

        /**
         * Ends a countdown early: it hides the cover, shows the player and pauses the media. It
         * does not remove pending messages, so callers remove MESSAGE_COUNT first, as the tap
         * handler does.
         */
        public void stop() {
            if (mRlAdCover != null && mVideoPlayStandard != null) {
                mRlAdCover.setVisibility(View.GONE);
                mVideoPlayStandard.setVisibility(View.VISIBLE);
                JZMediaManager.pause();
            }
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            //正常业务逻辑
            Context activity = mActivity.get();
            if (activity != null) {
                if (msg.what == MESSAGE_COUNT) {
                    // Clearing pending ticks before posting the next one keeps at most one tick
                    // queued.
                    removeMessages(MESSAGE_COUNT);
                    if (count > 0) {
                        mBtCount.setText(String.format(format, count));
                        count--;
                        sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                    } else {
                        //release  startbtn
                        Jzvd.releaseAllVideos();
                        mRlAdCover.setVisibility(View.GONE);
                        mVideoPlayStandard.setVisibility(View.VISIBLE);
                        mVideoPlayStandard.setPrepare(true);
                        mVideoPlayStandard.startButton.performClick();
                        //umeng_detail_video_play
                        MobclickAgent.onEvent(activity.getApplicationContext(), "umeng_detail_video_play");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling pending ticks keeps the countdown from starting playback after the activity
        // is destroyed.
        if (lastHandler != null) {
            lastHandler.removeMessages(MESSAGE_COUNT);
        }
        //视频报错
        if (mNewsInfo != null && !mVideoPlayStandard.isReportService) {
            //umeng_detail_video_playfail
            MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_video_playfail");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("newsId", mNewsInfo.id);
            hashMap.put("tagId", "" + tag);
            //DETAIL_VIDEO_PLAYFAIL
            DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", hashMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports the ad click under placement "28" and opens the ad with the application
            // context. As on the image's own listener, nothing happens when addClickAdsRecord
            // returns true.
            case R.id.iv_mv_poster:
                if (mAdData != null) {
                    if (DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                        return;
                    }
                    //事件
                    MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                    final HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("placementId", "28");
                    DataSource.postReport("AD_CLICK", hashMap);
                    MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "28");
                    DataSource.postReport("CLICK_AD_PLACEMENT", hashMap);
                    Utils.adJump(getApplicationContext(), mAdData);
                }
                break;
            case R.id.ll_progress:
                if (mNewsInfo != null) {
                    // The dialog gets the tag and news id as strings and is added without a
                    // container under the tag "icon_feedback".
                    FeedbackDialogFragment feedbackDialogFragment = FeedbackDialogFragment.newInstance(tag + "", mNewsInfo.id);
                    FragmentTransaction ftReport = getSupportFragmentManager()
                            .beginTransaction();
                    ftReport.add(feedbackDialogFragment, "icon_feedback");
                    ftReport.commitAllowingStateLoss();
                }
                break;
        }
    }
}
