/*
 * Shows one video's detail screen: it reads the video and channel objects from the launching
 * intent, adds an introduction fragment, reports an open event, and prepares the player with the
 * decoded stream address and thumbnail. Playback waits for a tap on the play overlay. The tap
 * either starts the player, or, when ad slot "27" has entries, shows a rotating ad image and hands
 * a countdown to MyHandler, which starts the player at zero. The accelerometer listener lives
 * between onResume and onPause. onDestroy cancels pending starts and reports a failed play when
 * the player's isReportService flag is still false.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.vallaria.freetubi.flimbox.fragment.VideoIntroductionFragment;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 视频播放详情页
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by startMe and read back in initData; both sides must use the same
     * constants.
     */
    private static final String NEWS_INFO = "NEWS_INFO";
    private static final String CHANNEL_INFO = "CHANNEL_INFO";
    /**
     * Can be null because getSystemService may return null, so onResume and onPause check it
     * before registering or unregistering.
     */
    @Nullable
    SensorManager mSensorManager;
    /**
     * Accelerometer listener from the player library, registered only while the activity is
     * resumed.
     */
    Jzvd.JZAutoFullscreenListener mSensorEventListener;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvCover;
    private RelativeLayout mRlAdCover;
    private Button mBtCount;
    ListVideoStandard mVideoPlayStandard;
    private ChannelInfo mChannelInfo;
    private NewsInfo mNewsInfo;
    private TextView mTvHint;

    /**
     * The single message kind MyHandler posts for a countdown tick; also used to remove pending
     * ticks.
     */
    private static final int MESSAGE_COUNT = 1;
    /**
     * Countdown handler created by the most recent play tap, kept so a later tap or onDestroy can
     * cancel its pending ticks.
     */
    private MyHandler lastHandler;
    /**
     * Runs the delayed three-second start on the main thread; onDestroy removes everything queued
     * on it.
     */
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());
    /**
     * Ad picked on the last tap, read later by the ad image click lambda and by onClick.
     */
    private AdDataBean mAdData;
    private ImageView mIvKefu;
    ImageView mIvAdBg;
    /**
     * The video's tagId, copied in initData and sent with the open, play-fail and feedback
     * reports.
     */
    private int tag;
    ImageView ivPlay;
    /**
     * Set when the play overlay is shown; a tap more than 3000 ms later starts at once, an earlier
     * tap waits a further full 3000 ms.
     */
    private long startTime;
    /**
     * Shared with MyHandler so the first label and every tick are formatted the same way.
     */
    private static String format = "%d";


    /**
     * Both objects travel as serializable extras and are cast back in initData, which does nothing
     * if either is missing.
     */
    public static void startMe(Context context, NewsInfo newsInfo, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(NEWS_INFO, newsInfo);
        intent.putExtra(CHANNEL_INFO, channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .statusBarAlpha(0.1F)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show2;
    }

    @Override
    protected void initView() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        mVideoPlayStandard = findViewById(R.id.virtual_root);
        mIvBack = findViewById(R.id.chip_group);
        mTvTitle = findViewById(R.id.tv_tag_title);
        // The back arrow only finishes; it does not go through onBackPressed, so the player's
        // fullscreen back handling is bypassed.
        mIvBack.setOnClickListener((view) -> finish());
        mIvKefu = findViewById(R.id.ll_progress);
        mIvKefu.setOnClickListener(this);
        ivPlay = findViewById(R.id.ll_item);
        mRlAdCover = findViewById(R.id.snap);
        mIvAdBg = findViewById(R.id.iv_mv_poster);
        mBtCount = findViewById(R.id.chip);
        mIvCover = findViewById(R.id.legacy);
        mTvHint = findViewById(R.id.tv_playerror);
    }

    /**
     * Returns before any setup when either extra is null, so the title, fragment, player and
     * play-overlay listener all stay unset.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mNewsInfo = (NewsInfo) intent.getSerializableExtra(NEWS_INFO);
        mChannelInfo = (ChannelInfo) intent.getSerializableExtra(CHANNEL_INFO);
        if (mNewsInfo == null || mChannelInfo == null)
            return;
        tag = mNewsInfo.tagId;
        mTvTitle.setText(mNewsInfo.title);
        // The numeric channel id is turned into a string for the lookup, and the answer picks
        // which of two drawables the line_plan image shows.
        if (DbUtils.isOpenChannel(mChannelInfo.id + "")) {
            ImageView imageView = findViewById(R.id.line_plan);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.m3_selection_control_ripple);
            }
        } else {
            ImageView imageView = findViewById(R.id.line_plan);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.mbridge_cm_head);
            }
        }

        VideoIntroductionFragment mGridVideoListFragment = VideoIntroductionFragment.newInstance(mNewsInfo, mChannelInfo);
        // Adds the fragment only when the container is empty, so a recreated activity whose
        // fragment was restored does not get a second copy; commitAllowingStateLoss avoids an
        // exception if state was already saved.
        if (getSupportFragmentManager().findFragmentById(R.id.ring) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ring, mGridVideoListFragment).commitAllowingStateLoss();
        }

        MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_open");
        HashMap<String, String> map = new HashMap<>();
        map.put("newsId", mNewsInfo.id);
        map.put("tagId", tag + "");
        // The open event always carries an empty placementId.
        map.put("placementId", "");
        DataSource.postReport("DETAIL_OPEN", map);

        // The stream and thumbnail addresses are stored encoded on NewsInfo and decoded here
        // before use; setData passes the channel's lock, free and id values on to the player.
        mVideoPlayStandard.setUp(Utils.decryptString(mNewsInfo.cloudDownloadUrl), mNewsInfo.title, 0);
        mVideoPlayStandard.setData(mNewsInfo, this, mChannelInfo.isLock, mChannelInfo.isFree, mChannelInfo.id);
        AppGlide.load_fitCenter_transition(this, Utils.decryptString(mNewsInfo.thumbnailUrl), mVideoPlayStandard.thumbImageView);

        // The whole tap-to-play flow is wired only when the overlay view exists; without it the
        // player can only be started from its own controls.
        if (ivPlay != null) {
            if (mRlAdCover != null) {
                mRlAdCover.setVisibility(View.GONE);
            }
            ivPlay.setVisibility(View.VISIBLE);
            startTime = System.currentTimeMillis();
            ivPlay.setOnClickListener(view -> {
                if (mIvCover != null) {
                    mIvCover.setVisibility(View.GONE);
                }
                // Cancels the countdown of an earlier tap and calls stop, which hides the ad cover
                // and pauses media, so repeated taps never run two countdowns.
                if (lastHandler != null) {
                    lastHandler.removeMessages(MESSAGE_COUNT);
                    lastHandler.stop();
                }

                if (mRlAdCover != null) {
                    // A null slot, a null list or an empty list for slot "27" all mean no ad is
                    // shown.
                    AdModelBean ad = DbUtils.getAd("27");
                    if (ad == null || ad.adsList == null || ad.adsList.size() == 0) {
                        //不需要显示广告
                        if ((System.currentTimeMillis() - startTime) > 3000) {
                            // Releasing all videos first stops any other playback;
                            // setPrepare(true) and then clicking the start button sends the start
                            // through the player's own path.
                            Jzvd.releaseAllVideos();
                            ivPlay.setVisibility(View.GONE);
                            mVideoPlayStandard.setPrepare(true);
                            mVideoPlayStandard.startButton.performClick();
                        } else {
                            // Waits a full 3000 ms rather than the remainder; the runnable is
                            // removed in onDestroy so it cannot run after destruction.
                            mDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Jzvd.releaseAllVideos();
                                    ivPlay.setVisibility(View.GONE);
                                    mVideoPlayStandard.setPrepare(true);
                                    mVideoPlayStandard.startButton.performClick();
                                }
                            }, 3000);
                        }

                    } else {
                        List<AdDataBean> adsList = ad.adsList;
                        //needshow
                        if (adsList != null && adsList.size() > 0) {
                            mRlAdCover.setVisibility(View.VISIBLE);
                            // The rotation index is persisted in the app cache: read, reset to 0
                            // when out of range, used, then stored plus one. Example: three ads
                            // and a cached 3 reset to 0, show ad 0 and store 1.
                            int get = APP.mACache.get("LIST_AD_COUNT", 0);
                            if (get >= adsList.size() || get < 0) {
                                get = 0;
                            }
                            mAdData = adsList.get(get);
                            APP.mACache.put("LIST_AD_COUNT", (get + 1));
                            // The click is reported under placement "27" and opens the ad only
                            // when addClickAdsRecord returns false.
                            mIvAdBg.setOnClickListener((v) -> {
                                boolean clickAdsRecord = DbUtils.addClickAdsRecord(mAdData.pkgName);
                                if (!clickAdsRecord) {
                                    if (mAdData != null) {
                                        MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                                        HashMap<String, String> map1 = new HashMap<>();
                                        map1.put("placementId", "27");
                                        DataSource.postReport("AD_CLICK", map1);
                                        MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "27");
                                        DataSource.postReport("CLICK_AD_PLACEMENT", map1);
                                        Utils.adJump(this, mAdData);
                                    }
                                }
                            });
                            // Addresses ending in "gif" go through the library loader straight
                            // into the view; every other image is loaded as a drawable and redrawn
                            // as a scaled bitmap.
                            if (Utils.decryptString(mAdData.imgUrl).endsWith("gif")) {
                                AppGlide.load_transition(this, Utils.decryptString(mAdData.imgUrl), mIvAdBg);
                            } else {
                                AppGlide.with(this)
                                        .load(Utils.decryptString(mAdData.imgUrl))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(new CustomTarget<Drawable>() {
                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                if (mIvAdBg == null) {
                                                    return;
                                                }
                                                // FIT_XY makes the scaled bitmap fill the view
                                                // without keeping its aspect ratio.
                                                if (mIvAdBg.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                    mIvAdBg.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                // Scales to the full screen width and a 200 dp
                                                // height converted to pixels for this screen.
                                                Bitmap bitmap = Utils.zoomDrawable(resource, Utils.getWidthPixels(), Utils.dip2px(VideoPlayActivity.this, 200.0F));
                                                mIvAdBg.setImageBitmap(bitmap);
                                            }
                                        });
                            }
                            // The label starts at showDuration, or 5 without one. The handler
                            // counts it down once a second. Example: with showDuration 3 the label
                            // reads 3, 2, 1, and playback starts about 4 s after the tap.
                            mBtCount.setText(String.format(format, ad.showDuration > 0 ? ad.showDuration : 5));
                            // A showDuration of zero or less leaves the handler's count at its
                            // default of 5, matching the label set just above.
                            MyHandler myHandler = new MyHandler(this, mBtCount, mRlAdCover, mVideoPlayStandard, ad.showDuration);
                            lastHandler = myHandler;
                            myHandler.removeMessages(MESSAGE_COUNT);
                            // The first tick arrives after one second; each later tick re-posts
                            // itself from handleMessage.
                            myHandler.sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                        }
                    }
                    // Runs whether or not an ad was shown: hides the overlay and shows the
                    // player's image group.
                    ivPlay.setVisibility(View.GONE);
                    View viewById = mVideoPlayStandard.findViewById(R.id.tt_layout_image_group);
                    viewById.setVisibility(View.VISIBLE);
                } else {
                    // Without an ad cover view there is no ad and no delay: the player starts on
                    // the tap.
                    if (mIvCover != null) {
                        mIvCover.setVisibility(View.GONE);
                    }
                    ivPlay.setVisibility(View.GONE);
                    Jzvd.releaseAllVideos();
                    View viewById = mVideoPlayStandard.findViewById(R.id.tt_layout_image_group);
                    viewById.setVisibility(View.VISIBLE);
                    mVideoPlayStandard.setPrepare(true);
                    mVideoPlayStandard.startButton.performClick();
                }
            });
        }
    }

    /**
     * Registers the accelerometer at the normal rate each time the activity resumes; onPause
     * removes it so the sensor is not read in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Jzvd.backPress returns true when the player used the back press itself; only otherwise does
     * the activity handle it.
     */
    @Override
    public void onBackPressed() {
        Object o = mVideoPlayStandard.getParent();
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Clearing the delayed start and countdown ticks keeps them from clicking the start button
     * after destruction. A play failure is reported only if initData loaded the video and the
     * player never set isReportService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelayHandler.removeCallbacksAndMessages(null);
        if (lastHandler != null) {
            lastHandler.removeMessages(MESSAGE_COUNT);
        }
        if (mNewsInfo != null && !mVideoPlayStandard.isReportService) {
            MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_video_playfail");
            HashMap<String, String> map = new HashMap<>();
            map.put("newsId", mNewsInfo.id);
            map.put("tagId", tag + "");
            DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", map);
        }
    }

    /**
     * Handles the feedback icon and the ad poster by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_progress) {
            if (mNewsInfo == null) {
                return;
            }
            // The feedback dialog gets the tag and video id and is added without a container under
            // the tag "icon_feedback"; commitAllowingStateLoss avoids an exception if state was
            // already saved.
            FeedbackDialogFragment feedbackDialogFragment = FeedbackDialogFragment.newInstance(tag + "", mNewsInfo.id);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(feedbackDialogFragment, "icon_feedback");
            transaction.commitAllowingStateLoss();


        } else if (id == R.id.iv_mv_poster) {
            // Mirrors the ad image lambda but reports placement "28" and opens the ad with the
            // application context.
            if (mAdData != null) {
                String pkgName = mAdData.pkgName;
                boolean clickAdsRecord = DbUtils.addClickAdsRecord(pkgName);
                if (!clickAdsRecord) {
                    MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("placementId", "28");
                    DataSource.postReport("AD_CLICK", map);
                    MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "28");
                    DataSource.postReport("CLICK_AD_PLACEMENT", map);
                    Utils.adJump(getApplicationContext(), mAdData);
                }
            }
        }
    }

    /**
     * Counts the ad down once a second and then starts playback. It holds only weak references, so
     * it does not keep the activity or views alive on its own.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Context> mActivity;
        private final WeakReference<Button> mBtCount;
        private final WeakReference<RelativeLayout> mRlAdCover;
        private final WeakReference<ListVideoStandard> mVideoPlayStandard;
        /**
         * Default length in ticks, kept when showDuration is zero or less.
         */
        private int count = 5;

        public MyHandler(Context activity, Button btCount, RelativeLayout rlAdCover, ListVideoStandard videoPlayStandard, int showDuration) {
            this.mActivity = new WeakReference<>(activity);
            this.mBtCount = new WeakReference<>(btCount);
            this.mRlAdCover = new WeakReference<>(rlAdCover);
            this.mVideoPlayStandard = new WeakReference<>(videoPlayStandard);
            if (showDuration > 0) {
                count = showDuration;
            }
        }

        /**
         * Hides the ad cover, shows the player and pauses media; a cleared weak reference throws
         * and is caught, so the call never fails the tap.
         */
        public void stop() {
            try {
                if (mRlAdCover != null && mVideoPlayStandard != null) {
                        mRlAdCover.get().setVisibility(View.GONE);
                        mVideoPlayStandard.get().setVisibility(View.VISIBLE);
                        JZMediaManager.pause();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing once the activity reference is cleared. Each tick shows the current count,
         * decrements it and re-posts; at zero it releases other videos, hides the cover, starts
         * the player and logs a play event.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Context activity = mActivity.get();
                if (activity == null) return;
                if (msg.what == MESSAGE_COUNT) {
                    // Dropping queued ticks before re-posting keeps a single tick chain per
                    // handler.
                    removeMessages(MESSAGE_COUNT);
                    if (count > 0) {
                        mBtCount.get().setText(String.format(format, count));
                        count--;
                        sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                    } else {
                        Jzvd.releaseAllVideos();
                        mRlAdCover.get().setVisibility(View.GONE);
                        mVideoPlayStandard.get().setVisibility(View.VISIBLE);
                        mVideoPlayStandard.get().setPrepare(true);
                        mVideoPlayStandard.get().startButton.performClick();
                        MobclickAgent.onEvent(activity.getApplicationContext(), "umeng_detail_video_play");
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
