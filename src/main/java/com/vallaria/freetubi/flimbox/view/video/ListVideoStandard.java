/*
 * Turns a list item into a video player built on the JZVD standard player. A tap on start finds a
 * play address, shows an ad for a named slot, and starts playback only when that ad closes. The
 * address comes from a local file, from fields already on the item, or from a remote detail
 * request. setData fills the info overlay after init has bound the views, and setUp copies item
 * data and the speed index into a fullscreen copy taken from the first-floor player. The playback
 * callbacks post analytics events, save progress every three seconds, trigger interval and seek
 * ads, and resize the parent view for some item types. One static click gate is shared by every
 * instance, so each click branch has to reopen it.
 */
package com.vallaria.freetubi.flimbox.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsPlaySource;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.callback.VideoPlayListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ScreenUtil;
import com.vallaria.freetubi.flimbox.utils.Utils;

import gdut.bsx.share2.Share2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ListVideoStandard extends JzvdStd {

    /**
     * Set only after the watch post in onStatePlaying succeeds, so a view reports a watch at most
     * once. It is public so setUp can copy it from the first-floor player into a fullscreen copy.
     */
    public boolean isReportService = false;
    /**
     * 不能频繁点击的图标
     */
    private static AtomicBoolean canClick = new AtomicBoolean(true);

    /**
     * Stamped in onStatePreparing and again on a fresh start click. onStatePlaying and
     * onStateError subtract it from the current time to get the load or failure duration in
     * milliseconds.
     */
    private long startTime = 0;
    /**
     * Milliseconds between startTime and the first playing state. For example, preparing at 10,000
     * and playing at 12,400 gives 2,400. play() sends it again as "times" with DETAIL_VIDEO_PLAY.
     */
    private long loadTime = 0;

    private boolean isReportTitleVideo = false;

    /**
     * Static, so every player instance shares the last known position. onSeekComplete measures
     * each new position against it to decide whether a jump was large enough for a seek ad, then
     * overwrites it.
     */
    private static long lastPosition = 0;
    /**
     * Index into the table in getSpeedFromIndex, which runs from 0 to 4. Index 2 maps to 1x and is
     * the default when the data source holds no stored index.
     */
    int currentSpeedIndex = 2;
    private VideoPlayListener mVideoPlayListener;

    private TextView tvSpeed;
    private ImageView start, mIvStartPause;
    private ImageView mIvBackVideo, mIvSkipVideo;
    private ImageView mIvLock, mIvVip;
    private TextView mTvVideoTime, mPlayCount, mTvUpdateTime;
    private TextView mTvScore;
    private ImageView mIvFavorite;
    private ImageView mIvDownload;
    private ImageView subtitles;
    private SubtitleView mSubtitleView;
    private RelativeLayout bannerAdContainer;
    private ImageView bannerAdClose;

    /**
     * Latch that lets the interval ad load only once inside the window near the end of each
     * playIntervalTime period. onProgress clears it as soon as playback leaves that window, which
     * arms it for the next period.
     */
    private boolean isShowInterAd = false;

    public AppCompatActivity mActivity;

    private Context mContext;

    /**
     * While false, the first switch to the playing state pauses the media at once and sets this to
     * true, so the item only prepares. setPrepare(true), or setUp for a fullscreen copy, lets
     * playback run without that pause.
     */
    private boolean isPrepare = false;
    /**
     * Makes sure the parent resize in onStatePlaying happens once per play. onCompletion clears it
     * so the next play can resize again.
     */
    private boolean isZoom = false;

    /**
     * True once PLAY_SUCCESS has been posted. It also keeps onStateError from posting
     * DETAIL_VIDEO_PLAYFAIL after playback has already started successfully.
     */
    private boolean isReportUm;

    /**
     * When true, the view runs in trial mode. onProgress stops playback at the trial time,
     * title-video events are reported, and the preparing and clear UI states show reduced control
     * sets. play() always resets it to false.
     */
    private boolean isOverView = false;

    private int isLockChannel = 1;

    private int isFreeChannel = 0;

    private int channelId = 0;

    /**
     * Label sent with PLAY_SUCCESS and PLAY_FAIL. It is set to "analyze_url" or "video_cloud"
     * depending on which address the start click used.
     */
    private String playUrlType;

    private boolean isMute = false;

    private boolean notShowDialog = false;

    private boolean adjustHigh = false;

    private int itemType = 0;

    int subShowType;

    public void setShowDownload(boolean showDownload) {
        isShowDownload = showDownload;
    }

    private boolean isShowDownload = true;

    private long lastSaveProgressTime = 0;

    // 本地播放地址
    private String mLocalPlayUrl;

    public NewsInfo mNewsBean;

    /**
     * Parent height saved just before onStatePlaying resizes the parent. onCompletion puts it back
     * for item types 104 and 105 when the screen value is 1.
     */
    private int parentViewHeight;

    public int tagId;

    /**
     * Set in onProgress during fullscreen playback when position falls in the last few seconds of
     * a bannerShowInterval period, and cleared whenever the current player is not fullscreen.
     */
    private boolean isShowBannerAd = false;

    /**
     * 播放地址列表，若无播放地址说明错误
     */
    private ArrayList<NewsPlaySource> mNewsPlaySourceList = new ArrayList<>();

    /**
     * Video length in milliseconds, read on the media handler thread once playback starts.
     * onCompletion falls back to it when the item has no runTime.
     */
    private long mDuration = 0;

    public ListVideoStandard(Context context) {
        super(context);
        mContext = context;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        mVideoPlayListener = videoPlayListener;
    }

    public ListVideoStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setLocalPlayUrl(String playUrl) {
        mLocalPlayUrl = playUrl;
    }

    public void setAdjustHigh(boolean high) {
        adjustHigh = high;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lay_std_discovery;
    }

    @Override
    public void onStatePreparing() {
        // The base class updates its state first. Only after that is the listener told that
        // playback is starting and the load clock started.
        super.onStatePreparing();
        Timber.i("onStatePreparing");

        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPlaying();
        }

        // This timestamp is the zero point for the load time that onStatePlaying reports later.
        startTime = System.currentTimeMillis();
        if (mNewsBean != null) {
            // Only items whose newsType is VIDEO or MV post PLAY_LOADING. Any other type posts
            // nothing here.
            if ("VIDEO".equals(mNewsBean.newsType)) {
                DataReportUtils.postReport("PLAY_LOADING",
                        "VIDEO", mNewsBean.id, mNewsBean.tagId, 0, null);
            } else if ("MV".equals(mNewsBean.newsType)) {
                DataReportUtils.postReport("PLAY_LOADING",
                        "MV", mNewsBean.id, mNewsBean.tagId, 0, null);
            }
        }
    }

    /**
     * Must run after init, because it writes to the overlay views without null checks, and
     * newsInfo must not be null. It stores the lock and free channel flags, the channel id and
     * showType so later steps can use them. showType is written back after a remote detail fetch.
     */
    public void setData(NewsInfo newsInfo, AppCompatActivity activity, int isLockChannel, int isFreeChannel, int channel) {
        mActivity = activity;
        mNewsBean = newsInfo;
        // MV items never offer a download, whatever setShowDownload set before.
        if ("MV".equals(mNewsBean.newsType)) {
            isShowDownload = false;
        }
        itemType = mNewsBean.getItemType();
        tagId = mNewsBean.tagId;
        channelId = channel;
        Timber.i("setData tagId: %s", mNewsBean.tagId);
        this.isLockChannel = isLockChannel;
        this.isFreeChannel = isFreeChannel;
        subShowType = newsInfo.showType;

        if (mNewsBean.runTime > 0) {
            // runTime is in seconds and Utils.second2String formats it. A zero or negative runTime
            // leaves the duration label untouched.
            String timeStr = Utils.second2String(mNewsBean.runTime);
            mTvVideoTime.setText(timeStr);
            mTvVideoTime.setVisibility(VISIBLE);
        }
        if (mNewsBean.plays > 0) {
            mPlayCount.setText(String.format(mContext.getString(R.string.video_play_count), "" + mNewsBean.plays));
            mPlayCount.setVisibility(VISIBLE);
        } else {
            // With no real play count, a random number from 10000 to 19999 is shown. For example,
            // nextInt returning 2345 displays 12345.
            mPlayCount.setText(String.format(mContext.getString(R.string.video_play_count), "" + (new Random().nextInt(10000) + 10000)));
            mPlayCount.setVisibility(VISIBLE);
        }
        mTvScore.setText(mNewsBean.score);

        if (mNewsBean != null && mNewsBean.updatedTime > 0) {
            // updatedTime is taken as epoch milliseconds and shown as a date only.
            String timeStr = TimeUtils.millis2String(mNewsBean.updatedTime, "yyyy-MM-dd");
            mTvUpdateTime.setText(timeStr);
            mTvUpdateTime.setVisibility(VISIBLE);
        }
        // The favorite icon reflects the stored state. doFavorite later toggles that state, and
        // updateIconAndData refreshes the icon.
        if (mIvFavorite != null) {
            if (DataSource.isFavorite(mNewsBean)) {
                mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
            } else {
                mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Reopens the static click gate for every new instance, so a gate left closed by another
        // player does not block this one.
        canClick.set(true);

        Timber.i("init");

        // Every lookup expects an id from lay_std_discovery. If an id is missing, the
        // setOnClickListener call that follows throws a NullPointerException.
        tvSpeed = findViewById(R.id.tv_speed);
        tvSpeed.setOnClickListener(this);
        start = findViewById(R.id.start);
        start.setOnClickListener(this);

        mIvBackVideo = findViewById(R.id.iv_back_video);
        mIvSkipVideo = findViewById(R.id.iv_skip_video);
        mIvBackVideo.setOnClickListener(this);
        mIvSkipVideo.setOnClickListener(this);

        mIvStartPause = findViewById(R.id.iv_play_pause_video);
        mIvStartPause.setOnClickListener(this);
        mIvLock = findViewById(R.id.bt_lock);
        mIvLock.setOnClickListener(this);
        mIvVip = findViewById(R.id.iv_lock_item);
        mTvVideoTime = findViewById(R.id.tv_video_time);
        mTvScore = findViewById(R.id.tv_score);
        mPlayCount = findViewById(R.id.tv_play_count);
        mTvUpdateTime = findViewById(R.id.tv_update_time);
        mIvFavorite = findViewById(R.id.iv_movie_favorite);
        mIvFavorite.setOnClickListener(this);
        subtitles = findViewById(R.id.subtitles);
        subtitles.setOnClickListener(this);
        mIvDownload = findViewById(R.id.iv_video_download);
        mIvDownload.setOnClickListener(this);
        mSubtitleView = findViewById(R.id.exo_subtitles);
        if (mSubtitleView != null) {
            // Captions use white text on a transparent background and window, with no edge style,
            // a white edge color and the default typeface. The user's system caption size is then
            // applied on top.
            mSubtitleView.setStyle(new CaptionStyleCompat(Color.WHITE, Color.parseColor("#00000000"), 0,
                    0, Color.WHITE, null));
            mSubtitleView.setUserDefaultTextSize();
        }
        bannerAdContainer = findViewById(R.id.banner_ad_container);
        bannerAdClose = findViewById(R.id.iv_banner_close);
        bannerAdClose.setOnClickListener(this);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        Timber.i("setUp");

        try {
            // A fullscreen copy is a new instance with no item data. It copies the item, activity,
            // tag, lock flag, report flags and local URL from JzvdMgr's first-floor player so
            // reports are not repeated and the same source is used. A first-floor player of
            // another class causes a ClassCastException, which the catch below swallows.
            if (currentScreen == JzvdStd.SCREEN_WINDOW_FULLSCREEN) {
                // Marks the copy as prepared, so onStatePlaying does not pause it straight away.
                setPrepare(true);
                mNewsBean = ((ListVideoStandard) JzvdMgr.getFirstFloor()).mNewsBean;
                mActivity = ((ListVideoStandard) JzvdMgr.getFirstFloor()).mActivity;
                tagId = ((ListVideoStandard) JzvdMgr.getFirstFloor()).tagId;
                isLockChannel = ((ListVideoStandard) JzvdMgr.getFirstFloor()).isLockChannel;
                isReportService = ((ListVideoStandard) JzvdMgr.getFirstFloor()).isReportService;
                isReportUm = ((ListVideoStandard) JzvdMgr.getFirstFloor()).isReportUm;
                if (mNewsBean.plays > 0) {
                    mPlayCount.setText(String.format(mContext.getString(R.string.video_play_count), "" + mNewsBean.plays));
                    mPlayCount.setVisibility(VISIBLE);
                }
                mLocalPlayUrl = ((ListVideoStandard) JzvdMgr.getFirstFloor()).mLocalPlayUrl;
            }
            // The speed label appears only in fullscreen.
            if (currentScreen == JzvdStd.SCREEN_WINDOW_FULLSCREEN) {
                tvSpeed.setVisibility(VISIBLE);
            } else {
                tvSpeed.setVisibility(GONE);
            }
            // objects[0] carries the speed index between list and fullscreen instances. A fresh
            // data source gets index 2, which is 1x.
            if (jzDataSource.objects == null) {
                jzDataSource.objects = new Object[]{2};
                currentSpeedIndex = 2;
            } else {
                currentSpeedIndex = (int) jzDataSource.objects[0];
            }

            // At 1x the label comes from a string resource. Any other index shows the rate with an
            // "X", for example 1.5X.
            if (currentSpeedIndex == 2) {
                tvSpeed.setText(R.string.double_speed);
            } else {
                tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
            }
        } catch (Throwable throwable) {
            // Any failure is printed and ignored, leaving whatever the base setUp already
            // configured.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Timber.i("onStatePlaying");

        Timber.i("video is prepare: " + isPrepare);
        // First playing event of an unprepared view: pause right away and mark the view prepared,
        // so a later playing event plays through.
        if (!isPrepare) {
            isPrepare = true;
            JZMediaManager.pause();
        }

        // Duration is read through the media manager's own handler thread and stored for
        // onCompletion.
        JZMediaManager.instance().mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                mDuration = getDuration();
            }
        });

        // The thumbnail overlay of lock badge, duration, score, count and update date is hidden
        // while playing. changeUiToNormal shows it again.
        mIvVip.setVisibility(GONE);
        mTvVideoTime.setVisibility(GONE);
        mTvScore.setVisibility(GONE);
        mPlayCount.setVisibility(GONE);
        mTvUpdateTime.setVisibility(GONE);

        Timber.i("current video url: %s", getCurrentUrl());

        Timber.i("playing event is report: %s", isReportUm);
        // PLAY_SUCCESS is posted once per view, and only outside trial mode. The loadTime computed
        // here is also used later by play().
        if (!isReportUm && !isOverView) {
            loadTime = System.currentTimeMillis() - startTime;
            Timber.i("load time: %s", loadTime);
            if (mNewsBean != null) {
                if ("VIDEO".equals(mNewsBean.newsType)) {
                    DataReportUtils.postReport("PLAY_SUCCESS",
                            "VIDEO",
                            mNewsBean.id,
                            mNewsBean.tagId, loadTime, null, "", playUrlType);
                } else if ("MV".equals(mNewsBean.newsType)) {
                    DataReportUtils.postReport("PLAY_SUCCESS",
                            "MV",
                            mNewsBean.id,
                            mNewsBean.tagId, loadTime, null, "", playUrlType);
                }
            }
            isReportUm = true;
        }

        // In trial mode, the title-video success event is sent once per view instead.
        if (mNewsBean != null && !isReportTitleVideo && isOverView) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tagId", "" + tagId);
            params.put("newsId", mNewsBean.id);
            DataSource.postReport("DETAIL_VIDEO_TITLE_PLAYSCUESS", params);
            isReportTitleVideo = true;
        }
        Timber.i("video watch event is report: %s", isReportService);

        // The watch post runs only outside trial mode and until one succeeds. A failed or empty
        // response leaves isReportService false, so the next playing event tries again.
        if (mNewsBean != null && !isReportService && isPrepare && !isOverView) {
            DataSource.postWatch(mNewsBean.id, "" + tagId, new Callback<WatchResultBean>() {
                @Override
                public void onResponse(Call<WatchResultBean> call, Response<WatchResultBean> response) {
                    if (response.isSuccessful() && response.body().data != null) {
                        Timber.i("post video watch success: " + mNewsBean.id);
                        // The server replies with user data, which replaces the locally stored
                        // user info.
                        DbUtils.saveUserInfo(response.body().data);
                        isReportService = true;
                    }
                }

                @Override
                public void onFailure(Call<WatchResultBean> call, Throwable t) {
                    Timber.i("post video watch event failure.");
                }
            });
        }
        // When the stored user has no views left and the view is in trial mode, the title shows a
        // tip. The text comes from the disk cache key "movie_playing_tip", or from a string
        // resource if that key is empty.
        int surplusViews = DbUtils.getUserInfo4Db().getSurplusViews();
        if (isOverView && surplusViews <= 0 && titleTextView != null) {
            String message = CacheDiskStaticUtils.getString("movie_playing_tip");
            if (!TextUtils.isEmpty(message)) {
                titleTextView.setText(message);
            } else {
                titleTextView.setText(R.string.movie_playing_tip);
            }
        }
        // For screen value 1 with adjustHigh set, the parent and this view get the height that
        // keeps the video's aspect ratio at full screen width. For example, a 1920x1080 video on a
        // 1080-pixel-wide screen gives (int) (1080 * 0.5625) = 607.
        if (currentScreen == 1) {
            Timber.i("adjust High start");
            if (adjustHigh && !isZoom) {
                isZoom = true;
                int widthScreen = ScreenUtils.getScreenWidth();
                int heightScreen = (int) (JZMediaManager.instance().currentVideoHeight * (widthScreen / (float) JZMediaManager.instance().currentVideoWidth));
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup gp = (ViewGroup) parent;
                    parentViewHeight = gp.getLayoutParams().height;
                    gp.getLayoutParams().height = heightScreen;
                    getLayoutParams().height = heightScreen;
                    invalidate();
                }
            }
        }
        // A successful start clears the error counter that onStateError increases.
        Utils.cleanErrorCount();
        // Connects the subtitle view to the media manager for this activity.
        JZMediaManager.setSubtitleView(mActivity, mSubtitleView);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);

        // Progress is saved at most once every 3 seconds. For example, callbacks at 1 s, 2 s and 4
        // s after the last save write only at 4 s.
        if (System.currentTimeMillis() - lastSaveProgressTime > 3000) {
            //保存观看进度
            saveProgress(position);
            lastSaveProgressTime = System.currentTimeMillis();
        }
        if (mNewsBean != null) {
            // Skip-intro target: skipTitleTime seconds plus up to 999 ms. The Random is seeded
            // with duration, so a given duration always yields the same offset. For example,
            // skipTitleTime 90 gives roughly 90,000 to 90,999 ms. A target beyond duration becomes
            // 2000 ms.
            long seekTime = mNewsBean.skipTitleTime * 1000 + new Random(duration).nextInt(1000);
            if (seekTime > duration) {
                seekTime = 2000;
            }
            // Runs on every progress callback. Any position earlier than the target, including one
            // reached by seeking back, jumps forward again. With skipTitleTime 1 the target can
            // fall below 2000 ms, and then no jump happens.
            if (mNewsBean.skipTitleTime > 0 && seekTime > 1999 && seekTime > position) {
                JZMediaManager.seekTo(seekTime);
            }

            // Trial limit in milliseconds, capped to a third of the video. For example, trySeeTime
            // 60 on a 30,000 ms video gives 10,000 ms. Past the limit, and only when there is no
            // title video URL, playback pauses and rewinds to 0.
            if (isOverView) {
                long overTime = mNewsBean.trySeeTime * 1000;
                if (overTime > duration) {
                    overTime = duration / 3;
                }
                if (position > overTime) {
                    if (TextUtils.isEmpty(mNewsBean.videoTitleUrl)) {
                        JZMediaManager.pause();
                        JZMediaManager.seekTo(0);
                    }
                }
            }

            // 是否显示插屏广告
            if (mNewsBean.playIntervalTime > 0) {
                // Seconds into the current interval period. The ad window is when that value lies
                // strictly between interval minus 10 and interval. With playIntervalTime 300, that
                // is 291 to 299 s of each period, so 295 s (295,000 ms) triggers the ad and 300 s
                // (remainder 0) resets the latch.
                long playPos = (position / 1000) % mNewsBean.playIntervalTime;
                if (playPos < mNewsBean.playIntervalTime && playPos > mNewsBean.playIntervalTime - 10) {
                    if (!isShowInterAd) {
                        String adPos;
                        if (mNewsBean != null && "MV".equals(mNewsBean.newsType)) {
                            adPos = "mv_interval";
                        } else {
                            adPos = "video_interval";
                        }
                        DataReportUtils.postReport("TIME_INTERVAL_AD_LOAD", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId, 0,
                                null);
                        long start = System.currentTimeMillis();
                        // Whether or not the ad showed, closing it resumes playback. The
                        // SHOW_SUCCESS or SHOW_FAIL event carries how long the ad took.
                        AdsManager.LoadAndShowAd(getContext(), adPos, new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd baseAd, boolean success, String pos) {
                                super.onAdClose(baseAd, success, pos);
                                JZMediaManager.start();

                                if (mNewsBean != null) {
                                    if (success) {
                                        DataReportUtils.postReport("TIME_INTERVAL_AD_SHOW_SUCCESS", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                                System.currentTimeMillis() - start, null);
                                    } else {
                                        DataReportUtils.postReport("TIME_INTERVAL_AD_SHOW_FAIL", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                                System.currentTimeMillis() - start, null);
                                    }
                                }
                            }
                        });
                    }
                    isShowInterAd = true;
                } else {
                    isShowInterAd = false;
                }
            }
        }
        // Banner flag is set only when the current player is fullscreen, more than 60 s have
        // played, and the position is in the last four seconds of a bannerShowInterval period. For
        // example, with interval 120, 236 to 239 s qualify. Outside fullscreen it is cleared.
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        if (jzvd != null && jzvd.currentScreen == JzvdStd.SCREEN_WINDOW_FULLSCREEN && mNewsBean != null) {
            if (mNewsBean.bannerShowInterval > 0) {
                long playPos = (position / 1000);
                long intervalPos = playPos % mNewsBean.bannerShowInterval;
                if (playPos > 60 && intervalPos < mNewsBean.bannerShowInterval && intervalPos > mNewsBean.bannerShowInterval - 5) {
                    isShowBannerAd = true;
                }
            }
        } else {
            isShowBannerAd = false;
        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // The preparing UI stays up until the next playing state replaces it.
        changeUiToPreparing();
        Timber.i("onSeekComplete: " + currentState);
        if (mNewsBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tagId", "" + tagId);
            params.put("newsId", mNewsBean.id);
            DataSource.postReport("DETAIL_VIDEO_FAST_FORWARD", params);
        }

        // The position arrives through a callback. Each seek compares it with the shared
        // lastPosition and then stores it.
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long pos) {
                long time = pos - lastPosition;
                lastPosition = pos;
                Timber.i("seek time: %s", time);
                // A jump of more than 20 seconds either way triggers a seek ad. For example,
                // lastPosition 5,000 and new position 30,000 give 25,000. Closing the ad resumes
                // playback whether or not it showed.
                if (Math.abs(time) > 20000) {
                    Timber.i("show seek ad : %s", pos);
                    String adPos;
                    if (mNewsBean != null && "MV".equals(mNewsBean.newsType)) {
                        adPos = "mv_seek";
                    } else {
                        adPos = "video_seek";
                    }
                    if (mNewsBean != null) {
                        DataReportUtils.postReport("FAST_FORWARD_AD_LOAD", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                0,
                                null);
                    }
                    long start = System.currentTimeMillis();
                    AdsManager.LoadAndShowAd(getContext(), adPos, new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd baseAd, boolean success, String pos) {
                            super.onAdClose(baseAd, success, pos);
                            JZMediaManager.start();
                            if (mNewsBean != null) {
                                if (success) {
                                    DataReportUtils.postReport("FAST_FORWARD_AD_SHOW_SUCCESS", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                            System.currentTimeMillis() - start, null);
                                } else {
                                    DataReportUtils.postReport("FAST_FORWARD_AD_SHOW_FAIL", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                            System.currentTimeMillis() - start, null);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStateError() {
        // Reports are sent before the base class switches to the error state.
        Timber.i("onStateError url: " + getCurrentUrl());

        MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_video_playfail");

        long playFailTime = System.currentTimeMillis() - startTime;
        if (mNewsBean != null) {
            // PLAY_FAIL is always labelled VIDEO, whatever the item's newsType, and carries the
            // time since startTime.
            DataReportUtils.postReport("PLAY_FAIL", "VIDEO",
                    mNewsBean.id, mNewsBean.tagId, playFailTime, null, "", playUrlType);
        }

        // Trial-mode failures post the title-video failure and timeout events. Otherwise
        // DETAIL_VIDEO_PLAYFAIL is posted, but only if playback never reached PLAY_SUCCESS.
        if (isOverView) {
            if (mNewsBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tagId", "" + tagId);
                params.put("newsId", mNewsBean.id);
                DataSource.postReport("DETAIL_VIDEO_TITLE_PLAYFAIL", params);
                DataSource.postReport("ORIGINAL_VIDEO_TIMEOUT", params);
            }
        } else {
            if (!isReportUm) {
                loadTime = System.currentTimeMillis() - startTime;
                if (mNewsBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("tagId", "" + tagId);
                    params.put("newsId", mNewsBean.id);
                    params.put("times", "" + loadTime);
                    DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", params);
                }
            }
        }
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPlayError();
        }
        // Raises the error counter that a successful onStatePlaying clears.
        Utils.increaseErrorCount();
        super.onStateError();
    }

    @Override
    public void onClick(View v) {
        // The static canClick gate is closed at entry and shared by every instance, so a second
        // tap anywhere is ignored until the running branch reopens it. Asynchronous branches
        // reopen it only after their callback or ad finishes.
        if (!canClick.get()) {
            return;
        }
        canClick.set(false);

        if (mNewsBean == null) {
            return;
        }

        switch (v.getId()) {
            // Play/pause button: reopens the gate, then runs the state machine in pause().
            case R.id.iv_play_pause_video:
                canClick.set(true);
                pause();
                break;

            case R.id.iv_back_video: {
                canClick.set(true);
                // Rewind by 15 s on the media thread, clamped at 0. For example, 9,000 ms goes to
                // 0 and 40,000 ms goes to 25,000.
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    long position = JZMediaManager.getCurrentPosition();
                    if (position - 15000 < 0) {
                        position = 0;
                    } else {
                        position = position - 15000;
                    }
                    JZMediaManager.seekTo(position);
                });
                break;
            }

            case R.id.iv_skip_video:
                canClick.set(true);
                // Forward by 15 s from the current position, on the media thread.
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    JZMediaManager.seekTo(JZMediaManager.getCurrentPosition() + 15000);
                });
                break;

            case R.id.bt_lock: {
                canClick.set(true);
                // Lock mode hides the controls through changeUiToPlayingClear. Unlocking brings
                // them back, and both playing UI methods check isLock.
                isLock = !isLock;
                if (null != mIvLock) {
                    if (isLock) {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        changeUiToPlayingClear();
                    } else {
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        changeUiToPlayingShow();
                    }

                }
                break;
            }

            case R.id.iv_video_download: {
                // Only items with a sourceUrl can be downloaded. The item is saved and the
                // download task started in the ad-close callback, using the URL that Utils derives
                // from the item.
                if (mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl)) {
                    AdsManager.LoadAndShowAd(getContext(), "video_down", new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd baseAd, boolean success, String pos) {
                            super.onAdClose(baseAd, success, pos);
                            DbUtils.addDownloadNews(mNewsBean);
                            VideoTaskItem item = new VideoTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsBean), null, mNewsBean.title);
                            VideoDownloadManager.getInstance().startDownload(item);
                            ToastUtils.showLong(R.string.start_download);
                        }
                    });
                    // DOWNLOAD is reported only while the item is not yet stored as a download.
                    if (!DbUtils.isInDownloadNews(mNewsBean)) {
                        DataReportUtils.postReport("DOWNLOAD",
                                "VIDEO", mNewsBean.id, mNewsBean.tagId, 0, null);
                    }
                }
                canClick.set(true);
                break;
            }

            case R.id.tv_speed: {
                canClick.set(true);
                // Speed steps through 0.5, 0.75, 1, 1.5 and 2, then wraps. For example, index 4
                // goes to 0, which means 0.5x.
                if (currentSpeedIndex == 4) {
                    currentSpeedIndex = 0;
                } else {
                    currentSpeedIndex += 1;
                }
                JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));
                tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
                // The new index is written back into the data source, so setUp restores it in the
                // fullscreen copy.
                jzDataSource.objects[0] = currentSpeedIndex;
                break;
            }

            case R.id.iv_movie_favorite: {
                canClick.set(true);
                doFavorite();
                break;
            }

            case R.id.iv_banner_close: {
                goneBannerLayout();
                canClick.set(true);
                break;
            }

            case R.id.thumb: {
                canClick.set(true);
                break;
            }

            // From playing or paused, the start button toggles directly. Any other state begins a
            // full start: all videos are released, a spinner shows, and an address is resolved.
            case R.id.start: {
                Timber.i("click start button.");

                if (currentState == Jzvd.CURRENT_STATE_PLAYING) {
                    onEvent(3);
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    JZMediaManager.pause();
                    onStatePause();
                    canClick.set(true);
                } else if (currentState == Jzvd.CURRENT_STATE_PAUSE) {
                    onEvent(4);
                    JZMediaManager.start();
                    onStatePlaying();
                    canClick.set(true);
                } else {
                    isCompletion = false;
                    releaseAllVideos();
                    startButton.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    // Records the current position as the baseline for seek-ad detection.
                    JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
                        @Override
                        public void onResult(Long pos) {
                            lastPosition = pos;
                        }
                    });
                    if (mNewsBean != null) {
                        DataReportUtils.postReport("PLAY",
                                "VIDEO", mNewsBean.id, mNewsBean.tagId, 0, null);
                    }
                    startTime = System.currentTimeMillis();
                    String pos;
                    // A local file set through setLocalPlayUrl takes priority. Its ad slot differs
                    // from the network path for video items, and MV items use the same slot in
                    // both paths.
                    if (!TextUtils.isEmpty(mLocalPlayUrl)) {
                        Timber.i("mLocalPlayUrl: %s", mLocalPlayUrl);
                        if (mNewsBean != null && "MV".equals(mNewsBean.newsType)) {
                            pos = "mv_play";
                        } else {
                            pos = "video_down_play";
                        }

                        if (mNewsBean != null) {
                            DataReportUtils.postReport("PLAY_AD_LOAD", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId, 0,
                                    null);
                        }
                        long start = System.currentTimeMillis();
                        AdsManager.LoadAndShowAd(getContext(), pos, new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd baseAd, boolean success, String pos) {
                                super.onAdClose(baseAd, success, pos);
                                // No key is set for local playback.
                                JZMediaManager.setVideoKey(null);
                                setUp(mLocalPlayUrl, mNewsBean.title, 1);
                                isCompletion = false;
                                play(v);
                                if (mNewsBean != null) {
                                    if (success) {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                                System.currentTimeMillis() - start, null);
                                    } else {
                                        DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                                System.currentTimeMillis() - start, null);
                                    }
                                }
                            }
                        });
                        canClick.set(true);
                    } else {
                        // When the item already carries a videoKey, a cloudVideoUrl and a
                        // sourceUrl, no detail request is made. The address comes from
                        // getVideoUrl, and an empty result shows the error state.
                        if ((!TextUtils.isEmpty(mNewsBean.videoKey) && !TextUtils.isEmpty(mNewsBean.cloudVideoUrl)
                                && !TextUtils.isEmpty(mNewsBean.sourceUrl))) {
                            // 已经拉取到此数据不需要再拉取，直接播放
                            canClick.set(true);
                            String playUrl = getVideoUrl(mNewsBean);
                            if (!TextUtils.isEmpty(playUrl)) {
                                if (mNewsBean == null) {
                                    changeUiToError();
                                    if (mVideoPlayListener != null) {
                                        mVideoPlayListener.onPlayError();
                                    }
                                    return;
                                }
                                String playAdPos;
                                if (mNewsBean != null && "MV".equals(mNewsBean.newsType)) {
                                    playAdPos = "mv_play";
                                } else {
                                    playAdPos = "video_play";
                                }
                                // The play-type label follows the same rule getVideoUrl used to
                                // pick the address.
                                if (mNewsBean != null && mNewsBean.hasOriginalVideo) {
                                    playUrlType = "analyze_url";
                                } else {
                                    playUrlType = "video_cloud";
                                }
                                if (mNewsBean != null) {
                                    DataReportUtils.postReport("PLAY_AD_LOAD", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId, 0,
                                            null);
                                }
                                long start = System.currentTimeMillis();
                                AdsManager.LoadAndShowAd(getContext(), playAdPos, new AdListener.CallBack() {
                                    @Override
                                    public void onAdClose(BaseAd baseAd, boolean success, String pos) {
                                        super.onAdClose(baseAd, success, pos);
                                        // The stored address is passed through Utils.decryptString
                                        // before setUp. Playback starts only after the ad closes.
                                        setUp(Utils.decryptString(playUrl), mNewsBean.title, 1);
                                        play(v);
                                        if (mNewsBean != null) {
                                            if (success) {
                                                DataReportUtils.postReport("PLAY_AD_SHOW_SUCCESS", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                                        System.currentTimeMillis() - start, null);
                                            } else {
                                                DataReportUtils.postReport("PLAY_AD_SHOW_FAIL", mNewsBean.newsType, mNewsBean.id, mNewsBean.tagId,
                                                        System.currentTimeMillis() - start, null);
                                            }
                                        }
                                    }
                                });
                            } else {
                                changeUiToError();
                                if (mVideoPlayListener != null) {
                                    mVideoPlayListener.onPlayError();
                                }
                            }
                        } else {
                            // Otherwise the full item is fetched. The reply replaces mNewsBean,
                            // and its play list feeds playWithList.
                            long startApi = System.currentTimeMillis();
                            DataSource.getFullNews5(new Callback<ResultInfo<NewsInfo>>() {
                                @Override
                                public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                                    DataReportUtils.postReport("API_REQUEST_SUCCESS", "", mNewsBean.id, mNewsBean.tagId,
                                            System.currentTimeMillis() - startApi,
                                            "", "v1/news5/{newsId}", "");
                                    if (response.isSuccessful() && response.body().model != null) {
                                        mNewsBean = response.body().model;
                                        // The fetched item's adFreeEndTime updates the global ad
                                        // switch.
                                        AppConfig.setAdSwitch(mNewsBean.adFreeEndTime);
                                        if (null != mNewsBean) {
                                            // Fetched items are added to history, and a
                                            // WATCH_HISTORY event is posted with the season and
                                            // episode ids.
                                            DbUtils.addHistoryNews(mNewsBean);
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("newsId", mNewsBean.id);
                                            params.put("ssId", mNewsBean.ssId);
                                            params.put("epid", mNewsBean.epid);
                                            params.put("tagId", String.valueOf(mNewsBean.tagId));
                                            DataReportUtils.postReport("WATCH_HISTORY", mNewsBean.newsType, params);
                                        }
                                        // Keeps the showType from setData, because the fetched
                                        // model may carry a different value.
                                        mNewsBean.showType = subShowType;

                                        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);


                                        // The download icon appears only when the fetched item has
                                        // download entries and downloads are allowed for this
                                        // view.
                                        if (mNewsBean.downloadList != null && mNewsBean.downloadList.size() > 0) {
                                            if (mIvDownload != null && isShowDownload) {
                                                mIvDownload.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (mIvDownload != null) {
                                                mIvDownload.setVisibility(View.GONE);
                                            }
                                        }
                                        // The view's source list is replaced by the fetched list.
                                        // If the list is empty, or the request failed,
                                        // playWithList finds nothing and shows the error state.
                                        if (mNewsBean.playList != null && mNewsBean.playList.size() > 0) {
                                            mNewsPlaySourceList.clear();
                                            mNewsPlaySourceList.addAll(mNewsBean.playList);
                                            playWithList();
                                        } else {
                                            DataReportUtils.postReport("API_REQUEST_FAIL", "", mNewsBean.id, mNewsBean.tagId,
                                                    System.currentTimeMillis() - startApi,
                                                    "", "v1/news5/{newsId}", "");
                                            playWithList();
                                        }
                                    } else {
                                        DataReportUtils.postReport("API_REQUEST_FAIL", "", mNewsBean.id, mNewsBean.tagId,
                                                System.currentTimeMillis() - startApi,
                                                "", "v1/news5/{newsId}", "");
                                        playWithList();
                                    }
                                    // The gate reopens once the reply is handled, while the ad in
                                    // playWithList may still be loading.
                                    canClick.set(true);
                                }

                                @Override
                                public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                                    DataReportUtils.postReport("API_REQUEST_FAIL", "", mNewsBean.id, mNewsBean.tagId,
                                            System.currentTimeMillis() - startApi,
                                            "", "v1/news5/{newsId}", "");
                                    changeUiToError();
                                    canClick.set(true);
                                }
                            }, mNewsBean.id, "" + mNewsBean.tagId, "", "");
                        }
                    }
                }
                break;
            }

            case R.id.subtitles: {
                canClick.set(true);
                JZMediaManager.showSubtitleSelector(mActivity, mSubtitleView);
                break;
            }

            case R.id.bt_share: {
                canClick.set(true);
                // The share link is built by formatting a template with the invitation code and a
                // cached channel. The template comes from the cache, then from the user's share
                // domain, then from a built-in default. A cached description is appended if
                // present.
                String invCode = DbUtils.getUserInfo4Db().getInvitationCode();
                String shareUrl = APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = "http://www.share.example/?inviteCode=%s&channel=%s";
                    }
                }
                String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                String shareTitle = String.format(mContext.getString(R.string.promotion_info), mContext.getString(R.string.app_name),
                        String.format(shareUrl, invCode, channel == null ? "" : channel));
                String des = APP.mACache.getAsString("SHARE_DES");
                shareText(mContext.getString(R.string.share_to), shareTitle + (des == null ? "" : des));
                MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");
                Utils.getAdsInfo();
                break;
            }

            default:
                // Unhandled ids reopen the gate and go to the base player's click handling.
                canClick.set(true);
                super.onClick(v);
                break;
        }
    }

    /**
     * Returns the first original source's URL when the item has original video sources, otherwise
     * cloudDownloadUrl. It returns "" for a null item. When an original source exists it also
     * shows the download icon if downloads are allowed. Callers decrypt the result before playing.
     */
    private String getVideoUrl(NewsInfo mNewsBean) {
        if (mNewsBean == null) {
            return "";
        } else {
            if (mNewsBean.hasOriginalVideo) {
                if (mNewsBean.originalVideo != null && mNewsBean.originalVideo.sources != null && mNewsBean.originalVideo.sources.size() > 0) {
                    if (mIvDownload != null && isShowDownload) {
                        mIvDownload.setVisibility(View.VISIBLE);
                    }
                    return mNewsBean.originalVideo.sources.get(0).url;
                } else {
                    return mNewsBean.cloudDownloadUrl;
                }

            } else {
                return mNewsBean.cloudDownloadUrl;
            }
        }
    }

    /**
     * Same original-source lookup as getVideoUrl without the cloud fallback. It returns "" when
     * there is no source.
     */
    private String getOriginalUrl(NewsInfo mNewsBean) {
        if (mNewsBean == null) {
            return "";
        } else {
            if (mNewsBean.hasOriginalVideo && mNewsBean.originalVideo != null && mNewsBean.originalVideo.sources != null
                    && mNewsBean.originalVideo.sources.size() > 0) {
                return mNewsBean.originalVideo.sources.get(0).url;
            } else {
                return "";
            }
        }
    }

    /**
     * Toggles the stored favorite and shows a toast. Adding also sends a like event and posts
     * DETAIL_VIDEO_LIKE.
     */
    private void doFavorite() {
        if (DataSource.isFavorite(mNewsBean)) {
            DbUtils.removeFavoriteNews(mNewsBean);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.remove_favorite);
        } else {
            DbUtils.addFavoriteNews(mNewsBean);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_favorite);
            MobclickAgent.onEvent(getContext(), "umeng_detail_video_like");
            HashMap<String, String> params = new HashMap<>();
            params.put("newsId", mNewsBean.id);
            params.put("tagId", "" + mNewsBean.tagId);
            DataSource.postReport("DETAIL_VIDEO_LIKE", params);
        }
        // The icon is refreshed one second later on the main looper, using the stored state rather
        // than the toggle's own result.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateIconAndData();
        }, 1000L);
    }

    private void updateIconAndData() {
        if (DataSource.isFavorite(mNewsBean)) {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
        } else {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
        }
    }

    /**
     * Goes straight to the base player's click handling without the canClick gate.
     */
    private void click(View v) {
        super.onClick(v);
    }

    private void pause() {
        // Records the position as the seek-ad baseline before acting.
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long pos) {
                lastPosition = pos;
            }
        });
        //点击事件
        Timber.i("iv_play_pause_video");
        // With no data source or no current URL, a toast appears and nothing plays.
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == Jzvd.CURRENT_STATE_NORMAL) {
            // For a normal state with a network address, neither file-prefixed nor path-rooted, on
            // a non-Wi-Fi connection, the Wi-Fi dialog is shown once per run instead of starting.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file")
                    && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
            onEvent(0);
        } else if (currentState == Jzvd.CURRENT_STATE_PLAYING) {
            onEvent(3);
            JZMediaManager.pause();
            onStatePause();
        } else if (currentState == Jzvd.CURRENT_STATE_PAUSE) {
            onEvent(4);
            JZMediaManager.start();
            onStatePlaying();
        } else if (currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE) {
            onEvent(2);
            startVideo();
        }
    }


    /**
     * Set by onCompletion so play() ignores late ad callbacks. A fresh start click clears it
     * first.
     */
    private boolean isCompletion = false;

    /**
     * Final step of the start paths. It reports DETAIL_VIDEO_PLAY with the last load time, leaves
     * trial mode, and hands the start button click to the base player, which then plays the
     * address set just before. The gate reopens 300 ms later.
     */
    private void play(View v) {
        if (isCompletion) {
            return;
        }
        if (mNewsBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tagId", "" + tagId);
            params.put("newsId", mNewsBean.id);
            params.put("times", "" + loadTime);
            DataSource.postReport("DETAIL_VIDEO_PLAY", params);
        }
        isOverView = false;
        super.onClick(v);
        postDelayed(() -> canClick.set(true), 300);
    }

    /**
     * 播放广告位
     */
    private String pos = "";

    /**
     * Each call removes the head of the source list. A "URL" source shows an ad, then sets the
     * decrypted key and URL and starts. A source of any other type is dropped without playback. An
     * empty list shows the error state. The ad slot chosen here is kept in the pos field.
     */
    private void playWithList() {
        if (mNewsBean != null && "MV".equals(mNewsBean.newsType)) {
            pos = "mv_play";
        } else {
            pos = "video_play";
        }
        if (mNewsPlaySourceList != null && mNewsPlaySourceList.size() > 0) {
            NewsPlaySource newsPlaySource = mNewsPlaySourceList.remove(0);
            if ("URL".equals(newsPlaySource.type)) {
                playUrlType = "video_cloud";
                AdsManager.LoadAndShowAd(getContext(), pos, new AdListener.CallBack() {
                    @Override
                    public void onAdClose(BaseAd baseAd, boolean success, String pos) {
                        super.onAdClose(baseAd, success, pos);
                        JZMediaManager.setVideoKey(Utils.decryptString(newsPlaySource.videoKey));
                        setUp(Utils.decryptString(newsPlaySource.url), mNewsBean.title, 1);
                        startVideo();
                    }
                });
            }
        } else {
            changeUiToError();
        }
    }

    @Override
    public void dissmissControlView() {
        Timber.i("dissmissControlView");
        // The lock button is hidden by a post to its own queue, so the base class hides its
        // controls first.
        super.dissmissControlView();

        if (null != mIvLock) {
            mIvLock.post(() -> {
                mIvLock.setVisibility(GONE);
            });
        }

    }

    @Override
    public void changeUiToPlayingShow() {
        Timber.i("changeUiToPlayingShow current state: %s", currentScreen);
        // In fullscreen and unlocked, the full control set comes up along with the rewind, forward
        // and unlocked lock buttons. When locked, only the lock icon shows. The visibility changes
        // are posted to the UI queue.
        if (JzvdMgr.getCurrentJzvd().currentScreen == JzvdStd.SCREEN_WINDOW_FULLSCREEN) {
            if (!isLock) {
                super.changeUiToPlayingShow();
                if (null != mIvSkipVideo && null != mIvBackVideo) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(View.VISIBLE);
                        mIvSkipVideo.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }

            } else {
                if (null != mIvLock) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            }
        }

        // The download icon appears when downloads are allowed and the item has a sourceUrl.
        if (mIvDownload != null && isShowDownload) {
            if (mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl)) {
                mIvDownload.setVisibility(View.VISIBLE);
            }
        }

        // For screen values 0 and 1 the standard controls show, but the rewind and forward buttons
        // are hidden.
        if (null != mIvSkipVideo && null != mIvBackVideo && (JzvdMgr.getCurrentJzvd().currentScreen == 1
                || JzvdMgr.getCurrentJzvd().currentScreen == 0)) {
            super.changeUiToPlayingShow();
            mIvSkipVideo.post(() -> {
                mIvBackVideo.setVisibility(View.GONE);
                mIvSkipVideo.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void changeUiToPreparing() {
        Timber.i("changeUiToPreparing");
        // In trial mode, screen values 0 to 2 use a custom visibility set and refresh the start
        // icon. Otherwise the base class handles preparing.
        if (isOverView) {
            if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
            }
        } else {
            super.changeUiToPreparing();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        Timber.i("changeUiToPlayingClear");
        // In trial mode a custom visibility set is used and the title is reset to the item title,
        // because onStatePlaying may have replaced it with a tip.
        if (isOverView) {
            if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
            }
            if (titleTextView != null && mNewsBean != null) {
                titleTextView.setText(mNewsBean.title);
            }
        } else {
            super.changeUiToPlayingClear();
        }
        Timber.i("changeUiToPlayingClear");
        // Fullscreen lock handling is the same as in changeUiToPlayingShow, so clearing the
        // controls keeps rewind, forward and lock visible unless locked.
        if (JzvdMgr.getCurrentJzvd().currentScreen == JzvdStd.SCREEN_WINDOW_FULLSCREEN) {
            if (!isLock) {
                if (null != mIvSkipVideo && null != mIvBackVideo) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(View.VISIBLE);
                        mIvSkipVideo.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }

            } else {
                if (null != mIvLock) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        // For screen values 0 and 1, rewind, forward and lock are hidden, and the download icon is
        // hidden with them.
        if (null != mIvSkipVideo && null != mIvBackVideo && (JzvdMgr.getCurrentJzvd().currentScreen == 1
                || JzvdMgr.getCurrentJzvd().currentScreen == 0)) {
            mIvSkipVideo.post(() -> {
                mIvBackVideo.setVisibility(View.GONE);
                mIvSkipVideo.setVisibility(View.GONE);
                mIvLock.setVisibility(View.GONE);
                if (mIvDownload != null && isShowDownload) {
                    if (mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl)) {
                        mIvDownload.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (mIvDownload != null && isShowDownload) {
            if (mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl)) {
                mIvDownload.setVisibility(View.GONE);
            }
        }
        // Closes any seek progress dialog left open.
        dismissProgressDialog();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        Timber.i("changeUiToError");
        // No download offer stays visible once playback has failed.
        if (mIvDownload != null) {
            mIvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeUiToComplete() {
        Timber.i("changeUiToComplete");
        super.changeUiToComplete();
        if (isOverView) {
            // In trial mode the replay label is hidden at completion.
            replayTextView.setVisibility(GONE);
        }
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
    }

    @Override
    public void changeUiToNormal() {
        // Brings back the overlay that onStatePlaying hid. The download icon reappears only when
        // allowed and the item has a sourceUrl.
        super.changeUiToNormal();
        Timber.i("changeUiToNormal");
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
        mTvVideoTime.setVisibility(VISIBLE);
        mTvScore.setVisibility(VISIBLE);
        mPlayCount.setVisibility(VISIBLE);
        mIvFavorite.setVisibility(VISIBLE);
        if (mIvDownload != null && isShowDownload) {
            if (mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl) && isShowDownload) {
                mIvDownload.setVisibility(VISIBLE);
            }
        }

        // For screen value 1 and item types 104 or 105, the parent and this view are set to 200
        // dp, undoing any aspect-ratio resize.
        if (currentScreen == 1) {
            if (itemType == 105 || itemType == 104) {
                Timber.i("adjust High end");
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    invalidate();
                }
            }
        }

    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Error and auto-complete states leave the small play/pause icon as it was.
        if (currentState == Jzvd.CURRENT_STATE_PLAYING) {
            mIvStartPause.setImageResource(R.drawable.icon_player_pause);
        } else if (currentState != Jzvd.CURRENT_STATE_ERROR
                && currentState != Jzvd.CURRENT_STATE_AUTO_COMPLETE) {
            mIvStartPause.setImageResource(R.drawable.icon_player_start);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Timber.i("onAutoCompletion");
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
        // Hides the download icon when playback reaches the end.
        if (null != mIvDownload) {
            mIvDownload.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCompletion() {
        Timber.i("onCompletion");
        if (mNewsBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("newsId", mNewsBean.id);
            params.put("ssId", mNewsBean.ssId);
            params.put("epid", mNewsBean.epid);
            params.put("tagId", String.valueOf(mNewsBean.tagId));
            // watchTime is the saved progress in whole seconds. runTime falls back to mDuration
            // when the item has none. For example, mDuration 5,400,000 ms gives "5400".
            params.put("watchTime", String.valueOf((int) (DbUtils.getProgress(mNewsBean).getProgress() / 1000)));
            if (mNewsBean.runTime == 0) {
                params.put("runTime", String.valueOf((int) (mDuration / 1000)));
            }
            DataReportUtils.postReport("WATCH_HISTORY", mNewsBean.newsType, params);
        }
        // Blocks any pending play() call, and clears isZoom so the next play can resize again.
        isCompletion = true;
        isZoom = false;
        if (null != mIvDownload) {
            mIvDownload.setVisibility(View.GONE);
        }
        // Puts back the parent height saved in onStatePlaying, for screen value 1 and item types
        // 104 or 105.
        if (currentScreen == 1) {
            if (itemType == 105 || itemType == 104) {
                Timber.i("adjust High end");
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).getLayoutParams().height = parentViewHeight;
                    getLayoutParams().height = parentViewHeight;
                    invalidate();
                }
            }
        }
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPlayError();
        }
        super.onCompletion();
    }

    private void shareText(String title, String url) {
        // mContext must be an Activity for the system share sheet. After sharing,
        // APP.canShowBackAd is cleared.
        new Share2.Builder((Activity) mContext)
                .setContentType("text/plain")
                .setTextContent(url)
                .setTitle(title)
                .build().shareBySystem();
        APP.canShowBackAd = false;
    }

    @Override
    public void saveProgress(long progress) {
        // Progress is stored per item through DbUtils. onProgress calls this at most every 3
        // seconds, and getProgress reads the value back for the base player.
        DbUtils.saveProgress(mNewsBean, progress);
    }

    @Override
    public long getProgress() {
        return DbUtils.getProgress(mNewsBean).getProgress();
    }

    public void visibleBannerLayout() {
        // Views are looked up in whichever player is current, which may be a fullscreen copy
        // rather than this instance. The fields are then pointed at that player's views.
        bannerAdContainer = JzvdMgr.getCurrentJzvd().findViewById(R.id.banner_ad_container);
        bannerAdClose = JzvdMgr.getCurrentJzvd().findViewById(R.id.iv_banner_close);
        bannerAdContainer.setVisibility(View.VISIBLE);
        bannerAdClose.setVisibility(View.VISIBLE);
    }

    public void goneBannerLayout() {
        bannerAdContainer = JzvdMgr.getCurrentJzvd().findViewById(R.id.banner_ad_container);
        bannerAdClose = JzvdMgr.getCurrentJzvd().findViewById(R.id.iv_banner_close);
        bannerAdContainer.setVisibility(View.GONE);
        bannerAdClose.setVisibility(View.GONE);
    }

    /**
     * Maps the five speed steps used by the speed button: 0 to 0.5, 1 to 0.75, 2 to 1, 3 to 1.5
     * and 4 to 2. Any other index returns 0.
     */
    private float getSpeedFromIndex(int index) {
        float speed;
        if (index == 0) {
            speed = (float) 0.5;
        } else if (index == 1) {
            speed = (float) 0.75;
        } else if (index == 2) {
            speed = 1;
        } else if (index == 3) {
            speed = (float) 1.5;
        } else if (index == 4) {
            speed = 2;
        } else {
            speed = 0;
        }
        return speed;
    }
}
