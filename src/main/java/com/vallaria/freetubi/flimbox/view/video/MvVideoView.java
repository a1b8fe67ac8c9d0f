package com.vallaria.freetubi.flimbox.view.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsConfig;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.datasource.BaseDataLoadListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ScreenUtil;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * A JzvdStd player that adds preview limits, intro skipping, timed and seek ads, speed cycling, a
 * control lock and playback reporting.
 */
public class MvVideoView extends JzvdStd {

    public AppCompatActivity mActivity;
    public NewsInfo mNewsBean;
    public int tagId;
    public boolean isReportService = false;
    private boolean isReportUm;
    private long startTime = 0;
    private long loadTime = 0;
    private boolean isReportTitleVideo = false;
    /**
     * This click gate is static, so it is shared by every instance. Most branches of onClick
     * re-open it at once. The start branch re-opens it only through play() after 300 ms, and the
     * play/pause branch re-opens it in pause().
     */
    private static AtomicBoolean canClick = new AtomicBoolean(true);
    private IStatus mIStatus;
    private ImageView mIvBackVideo, mIvSkipVideo, mIvStartPause, mIvLock;
    private ImageView start;
    private TextView tvSpeed;
    /**
     * Static, so it is shared across instances. It records the last known position, and the next
     * seek is measured against it.
     */
    private static long lastPosition = 0;

    int subShowType;
    int currentSpeedIndex = 2;
    private boolean isPrepare = false;
    private Context mContext;
    private boolean isZoom = false;
    private boolean isOverView = false;
    private int isLockChannel = 1;
    private int isFreeChannel = 0;
    private int channelId = 0;
    private boolean isMute = false;
    private boolean notShowDialog = false;
    private boolean adjustHigh = false;
    private int itemType = 0;

    public MvVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public MvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * onStart fires on every playing state; onCompletion fires from onCompletion before the
     * library finishes.
     */
    public interface IStatus {
        void onStart();
        void onCompletion();
    }

    public void setIStatus(IStatus status) {
        mIStatus = status;
    }

    public void setAdjustHigh(boolean adjustHigh) {
        this.adjustHigh = adjustHigh;
    }

    public void setPrepare(boolean prepare) {
        this.isPrepare = prepare;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Timber.i("onStatePreparing");
        JZMediaManager.setVideoKey(mNewsBean.videoKey);
        // This is the start point for loadTime in the play success and failure reports.
        startTime = System.currentTimeMillis();
    }

    public void setData(NewsInfo newsBean, AppCompatActivity activity, int lockChannel, int freeChannel, int cId) {
        mActivity = activity;
        this.mNewsBean = newsBean;
        itemType = newsBean.getItemType();
        tagId = newsBean.tagId;
        channelId = cId;
        Timber.i("setData tagId: %s",mNewsBean.tagId);
        isLockChannel = lockChannel;
        isFreeChannel = freeChannel;

        subShowType = newsBean.showType;
        // A downloaded copy replaces the bean and is set up right away from its own URL.
        NewsInfo downloadNews = DbUtils.getDownloadNews(mNewsBean);
        if (downloadNews != null && downloadNews.isDownload) {
            mNewsBean = downloadNews;
            thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            setUp(Utils.decryptString(mNewsBean.cloudVideoUrl), mNewsBean.title, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lay_std_movie;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The gate is static and may have been left closed by another instance, so each new view
        // re-opens it.
        canClick.set(true);
        Timber.i("init");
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
        subtitles = findViewById(R.id.subtitles);
        subtitles.setOnClickListener(this);

        mSubtitleView = findViewById(R.id.exo_subtitles);

        if (mSubtitleView != null) {
            mSubtitleView.setStyle(new CaptionStyleCompat(Color.WHITE, Color.parseColor("#00000000"),
                    Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.WHITE, null));
            mSubtitleView.setUserDefaultTextSize();
        }

    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        Timber.i("setUp");
        // Screen 2 gets its own instance. The bean, activity and report flags are copied from the
        // first-floor player, so reports already sent are not repeated and state is not lost.
        if (currentScreen == 2) {
            setPrepare(true);
            mNewsBean = ((MvVideoView) JzvdMgr.getFirstFloor()).mNewsBean;
            mActivity = ((MvVideoView) JzvdMgr.getFirstFloor()).mActivity;
            tagId = ((MvVideoView) JzvdMgr.getFirstFloor()).tagId;
            isLockChannel = ((MvVideoView) JzvdMgr.getFirstFloor()).isLockChannel;
            isReportService = ((MvVideoView) JzvdMgr.getFirstFloor()).isReportService;
            isReportUm = ((MvVideoView) JzvdMgr.getFirstFloor()).isReportUm;
        }

        if (currentScreen == 2) {
            tvSpeed.setVisibility(VISIBLE);
        } else {
            tvSpeed.setVisibility(GONE);
        }
        // The speed index travels in objects[0] so it survives setUp on another screen. The
        // element must be an Integer, because the cast unboxes it. A missing array starts at index
        // 2, which is 1.0x.
        if (jzDataSource.objects == null) {
            jzDataSource.objects = new Object[]{2};
            currentSpeedIndex = 2;
        } else {
            currentSpeedIndex = (int) jzDataSource.objects[0];
        }

        // Index 2 shows the double_speed label instead of a number. Once the user cycles speeds,
        // onClick shows numeric labels such as "1.0X".
        if (currentSpeedIndex == 2) {
            tvSpeed.setText(R.string.double_speed);
        } else {
            tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
        }

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Timber.i("onStatePlaying");
        Timber.i("video is prepare: " + isPrepare);
        // The first playing state of an unprepared view is used only to preload, so playback is
        // paused at once. Calling setPrepare(true) beforehand lets it play straight through. The
        // watch report below also needs isPrepare.
        if (!isPrepare) {
            isPrepare = true;
            JZMediaManager.pause();
        }

        Timber.i("current video url: %s", getCurrentUrl());
        Timber.i("playing event is report: %s", isReportUm);
        // The load-success report is sent once per view. loadTime is measured from
        // onStatePreparing, so preparing must come before playing for the number to mean anything.
        if (!isReportUm && !isOverView) {
            loadTime = System.currentTimeMillis() - startTime;
            Timber.i("load time: %s", loadTime);
            if (mNewsBean != null) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tagId", tagId + "");
                map.put("newsId", mNewsBean.id);
                map.put("times", loadTime + "");
                DataSource.postReport("DETAIL_VIDEO_PLAYSCUESS",map);
                MobclickAgent.onEvent(mContext.getApplicationContext(), "umeng_detail_video_playscuess");
            }
            isReportUm = true;
        }
        if (mNewsBean != null && !isReportTitleVideo && isOverView) {
            HashMap<String,String> map = new HashMap<>();
            map.put("tagId", tagId + "");
            map.put("newsId", mNewsBean.id);
            DataSource.postReport("DETAIL_VIDEO_TITLE_PLAYSCUESS",map);
            isReportTitleVideo = true;
        }

        Timber.i("video watch event is report: %s", isReportService);
        if (mNewsBean != null && !isReportService && isPrepare && !isOverView) {
            DataSource.postWatch(mNewsBean.id, tagId + "", new Callback<WatchResultBean>() {
                @Override
                public void onResponse(Call<WatchResultBean> call, Response<WatchResultBean> response) {
                    // isReportService is set only on a successful response that has data. A
                    // failure leaves it false, so the next onStatePlaying posts the watch again.
                    if (response.isSuccessful() && response.body().data != null) {
                        Timber.i("post video watch success: " + mNewsBean.id);
                        DbUtils.saveUserInfo(response.body().data);
                        isReportService = true;
                        DbUtils.addHistoryNews(mNewsBean);

                        //report watch history
                        HashMap<String, String> map = new HashMap<>();
                        map.put("newsId", mNewsBean.id);
                        map.put("ssId", mNewsBean.ssId);
                        map.put("epid", mNewsBean.epid);
                        map.put("tagId", String.valueOf(mNewsBean.tagId));
                        DataReportUtils.postReport("WATCH_HISTORY", mNewsBean.newsType, map);
                    }
                }

                @Override
                public void onFailure(Call<WatchResultBean> call, Throwable t) {
                    Timber.i("post video watch event failure.");
                }
            });
        }

        // The user info is read on every playing state. The playing tip replaces the title only in
        // preview mode once no views remain.
        int surplusViews = DbUtils.getUserInfo4Db().getSurplusViews();
        if (isOverView && surplusViews <= 0 && titleTextView != null) {
            String tip = CacheDiskStaticUtils.getString("movie_playing_tip");
            if (!TextUtils.isEmpty(tip)) {
                titleTextView.setText(tip);
            } else {
                titleTextView.setText(R.string.movie_playing_tip);
            }
        }

        if (currentScreen == 1) {
            Timber.i("adjust High start");
            // Runs once per playback because onCompletion clears isZoom. Height scales the video
            // to the screen width: a 1080-wide screen and a 1920x1080 video give 0.5625 * 1080 =
            // 607 px.
            if (adjustHigh && !isZoom) {
                isZoom = true;
                int width = ScreenUtils.getScreenWidth();
                float scale = (float) width / JZMediaManager.instance().currentVideoWidth;
                float height = JZMediaManager.instance().currentVideoHeight * scale;
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.getLayoutParams().height = (int) height;
                    getLayoutParams().height = (int) height;
                    invalidate();
                }
            }
        }

        // Called on every playing state, including a resume after pause, not only on the first
        // start.
        if (mIStatus != null) {
            mIStatus.onStart();
        }
        //清除播放失败的次数
        Utils.cleanErrorCount();

        JZMediaManager.setSubtitleView(mActivity, mSubtitleView);

    }

    private ImageView subtitles;

    private boolean isShowInterAd = false;
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mNewsBean != null) {
            //跳片头
            long skipTitleTime = mNewsBean.skipTitleTime * 1000 + new Random(duration).nextInt(1000);
            // If the intro is longer than the video, it falls back to 2000 ms. That value still
            // passes the 1999 check below, so such a video seeks to 2 s.
            if (skipTitleTime > duration) {
                skipTitleTime = 1000 * 2;
            }

            // A skipTitleTime of 0 gives at most 999 ms, so no seek happens. The position check
            // stops repeated seeks once playback is past the intro.
            if (mNewsBean.skipTitleTime > 0 && skipTitleTime > 1999 && skipTitleTime > position) {
                JZMediaManager.seekTo(skipTitleTime);
            }
            // stop the preview once the trial time is over
            if (isOverView) {
                // This is the preview limit in ms. If it exceeds the duration, a third of the
                // video is allowed, so a 90000 ms video with trySeeTime 120 stops at 30000 ms. The
                // stop and rewind only apply when there is no videoTitleUrl.
                long trySeeTime = mNewsBean.trySeeTime * 1000;
                if (trySeeTime > duration) {
                    trySeeTime = duration / 3;
                }
                if (position > trySeeTime && TextUtils.isEmpty(mNewsBean.videoTitleUrl)) {
                    JZMediaManager.pause();
                    JZMediaManager.seekTo(0);
                }
            }

            // playIntervalTime is in seconds, and the window is the last nine seconds of each
            // interval because both bounds are strict. With an interval of 300, played seconds 291
            // to 299 fall inside. With an interval under 10 the lower bound is negative, so every
            // tick matches and the flag never resets after the first ad.
            if (mNewsBean.playIntervalTime > 0) {
                long playedSeconds = (position / 1000);
                long result = playedSeconds % mNewsBean.playIntervalTime;
                if (result <  mNewsBean.playIntervalTime && result > mNewsBean.playIntervalTime - 10) {
                    // Progress ticks arrive many times inside one window, so the flag limits it to
                    // one ad request per window. The flag is cleared as soon as a tick falls
                    // outside the window.
                    if (!isShowInterAd) {
                        AdsManager.LoadAndShowAd(getContext(), "mv_seek", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd ad, boolean success, String msg) {
                                super.onAdClose(ad, success, msg);

                                JZMediaManager.start();
                            }
                        });
                    }
                    isShowInterAd = true;
                } else {
                    isShowInterAd = false;
                }
            }

        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        changeUiToPreparing();
        Timber.i("onSeekComplete: " + currentState);

        if (mNewsBean != null) {
            HashMap<String,String> map = new HashMap<>();
            map.put("tagId", tagId + "");
            map.put("newsId", mNewsBean.id);
            DataSource.postReport("DETAIL_VIDEO_FAST_FORWARD",map);
        }

        // show an ad after a long seek
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long currentPosition) {
                // The seek distance counts in either direction. A jump of more than 20 s, forward
                // or back, requests an ad and resumes playback right away, without waiting for the
                // ad to close.
                long time = currentPosition - lastPosition;
                lastPosition = currentPosition;
                Timber.i("seek time: " + time);
                long tmp = Math.abs(time);
                if (tmp > 20000) {
                    Timber.i("show seek ad : " + currentPosition);
                    AdsManager.LoadAndShowAd(getContext(), "video_seek", null);
                    JZMediaManager.start();
                }
            }
        });

    }

    @Override
    public void onStateError() {
        Timber.i("onStateError url: " + getCurrentUrl());
        super.onStateError();

        MobclickAgent.onEvent(getApplicationContext(),"umeng_detail_video_playfail");
        if (isOverView) {
            if (mNewsBean != null) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tagId", tagId + "");
                map.put("newsId", mNewsBean.id);
                DataSource.postReport("DETAIL_VIDEO_TITLE_PLAYFAIL", map);
            }
        } else {
            if (!isReportUm) {
                loadTime = System.currentTimeMillis() - startTime;
                if (mNewsBean != null) {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("tagId", tagId + "");
                    map.put("newsId", mNewsBean.id);
                    map.put("times", loadTime + "");
                    DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", map);
                }

            }
        }


        Utils.increaseErrorCount();
    }

    @Override
    public void onClick(View v) {
        if (!canClick.get()) {
            return;
        }
        canClick.set(false);

        if (mNewsBean == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.bt_favorite:
                canClick.set(true);
                doFavorite();
                break;
            case R.id.bt_lock:
                canClick.set(true);
                isLock = !isLock;
                if (mIvLock != null) {
                    if (isLock) {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        changeUiToPlayingClear();
                    } else {
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        changeUiToPlayingShow();
                    }
                }
                break;
            case R.id.bt_share:
                canClick.set(true);
                String invitationCode = DbUtils.getUserInfo4Db().getInvitationCode();
                String url =  APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(url)) {
                    url = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(url)) {
                        // The share URL is a format string filled with the invitation code, then
                        // the channel. A template with more than two specifiers would throw
                        // MissingFormatArgumentException.
                        url = "http://www.share-link.example/?inviteCode=%s&channel=%s";
                    }
                }

                String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                String shareStr = String.format(mContext.getString(R.string.promotion_info), mContext.getString(R.string.app_name), String.format(url, invitationCode, channel == null ? "" : channel));
                String shareDes = APP.mACache.getAsString("SHARE_DES");
                shareText(mContext.getString(R.string.share_to), shareStr + (shareDes == null ? "" : shareDes));
                MobclickAgent.onEvent(getContext(),"umeng_detail_video_share");
                Utils.getAdsInfo();
                break;
            case R.id.start:
                Timber.i("click start button.");
                JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
                    @Override
                    public void onResult(Long result) {
                        lastPosition = result;
                    }
                });
                // The bean is fetched again when the key or URL is missing. The fetched bean has
                // no showType, so the value saved in setData is put back.
                if (mNewsBean == null || TextUtils.isEmpty(mNewsBean.videoKey) || TextUtils.isEmpty(mNewsBean.cloudVideoUrl)) {
                    DataSource.getSingleNews(mNewsBean.id, mNewsBean.tagId + "", new BaseDataLoadListener<NewsInfo>() {
                        @Override
                        public void onLoadSuccess(NewsInfo newsBean) {

                            mNewsBean = newsBean;
                            mNewsBean.showType = subShowType;
                            thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            if (!TextUtils.isEmpty(mNewsBean.cloudVideoUrl)) {
                                AdsConfig adsConfig = AppConfig.getAdsConfig();
                                int errorCount = Utils.getPlayErrorCount();
                                // With no ads config, or once play errors reach the configured
                                // maximum, playback starts without the ad.
                                if (adsConfig == null || adsConfig.getMaxErrorCount() <= errorCount) {
                                    setUp(Utils.decryptString(mNewsBean.cloudVideoUrl), mNewsBean.title, 1);
                                    play(v);
                                } else {
                                    AdsManager.LoadAndShowAd(getContext(), "music_play", new AdListener.CallBack(){
                                        @Override
                                        public void onAdClose(BaseAd ad, boolean success, String msg) {
                                            super.onAdClose(ad, success, msg);

                                            setUp(Utils.decryptString(mNewsBean.cloudVideoUrl), mNewsBean.title, 1);
                                            play(v);
                                        }
                                    });
                                }
                            } else {
                                setUp(Utils.decryptString(mNewsBean.cloudVideoUrl), mNewsBean.title, 1);
                                play(v);
                            }
                        }

                        @Override
                        public void onLoadFailure(String msg) {
                            // On failure the domain is refreshed, and the current bean is still
                            // played.
                            Timber.i("onLoadFailure: " + msg);
                            Utils.getDynamicDomain(true);
                            thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Timber.i("onLoadFailure changer url: %s", Utils.decryptString(mNewsBean.cloudVideoUrl));
                            setUp(Utils.decryptString(mNewsBean.cloudVideoUrl), mNewsBean.title, 1);
                            play(v);
                        }
                    });
                } else {
                    play(v);
                }
                break;
            case R.id.tv_speed:
                canClick.set(true);
                // Cycles through the indices 0 to 4, wrapping around: 2 (1.0x) goes to 3 (1.5x),
                // then 4 (2.0x), then 0 (0.5x).
                if (currentSpeedIndex == 4) {
                    currentSpeedIndex = 0;
                } else {
                    currentSpeedIndex++;
                }
                JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));
                tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
                // Writes the new index back so the next setUp restores the same speed.
                jzDataSource.objects[0] = currentSpeedIndex;
                break;
            case R.id.iv_back_video:
                canClick.set(true);
                // The position is read and the seek made on the media handler's thread. Going back
                // is clamped to 0.
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    long pos = JZMediaManager.getCurrentPosition() - 15 * 1000;
                    if (pos < 0) {
                        pos = 0;
                    }
                    JZMediaManager.seekTo(pos);
                });
                break;
            case R.id.iv_skip_video:
                canClick.set(true);
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    JZMediaManager.seekTo(JZMediaManager.getCurrentPosition() + 15 * 1000);
                });
                break;
            case R.id.iv_play_pause_video:
                pause();
                break;
            case R.id.thumb:
                canClick.set(true);
                break;
            case R.id.subtitles:
                canClick.set(true);
                JZMediaManager.showSubtitleSelector(mActivity, mSubtitleView);
                break;
            default:
                canClick.set(true);
                click(v);
                break;
        }
    }

    private void updateIconAndData() {
    }

    private void doFavorite() {
        boolean isFavorite = DataSource.isFavorite(mNewsBean);
        if (isFavorite) {
            DbUtils.removeFavoriteNews(mNewsBean);
            ToastUtils.showToastCustom(APP.getAppContext(),R.string.remove_favorite);
        } else {
            DbUtils.addFavoriteNews(mNewsBean);
            ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_favorite);
            MobclickAgent.onEvent(getContext(), "umeng_detail_video_like");
            HashMap<String,String> map = new HashMap<>();
            map.put("newsId", mNewsBean.id);
            map.put("tagId", mNewsBean.tagId + "");
            DataSource.postReport("DETAIL_VIDEO_LIKE",map);
        }
        // updateIconAndData runs one second later on the main looper, after the favorite has been
        // toggled.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateIconAndData();
        }, 1000);
    }

    private void click(View v) {
        super.onClick(v);
    }

    private void pause() {
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long result) {
                lastPosition = result;
            }
        });
        canClick.set(true);
        Timber.i("iv_play_pause_video");
        if (jzDataSource == null
                || jzDataSource.urlsMap.isEmpty()
                || jzDataSource.getCurrentUrl() == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == 0) {
            // A remote URL on a non-Wi-Fi connection shows the Wi-Fi dialog once instead of
            // starting. URLs starting with "file" or "/" are treated as local and start directly.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
            onEvent(0);
        } else if (currentState == 3) {
            onEvent(3);
            JZMediaManager.pause();
            onStatePause();
        } else if (currentState == 5) {
            onEvent(4);
            JZMediaManager.start();
            onStatePlaying();
        } else if (currentState == 6) {
            onEvent(2);
            startVideo();
        }
    }

    private void play(View v) {
        if (mNewsBean != null) {
            HashMap<String,String> map = new HashMap<>();
            map.put("tagId", tagId + "");
            map.put("newsId", mNewsBean.id);
            map.put("times", loadTime + "");
            DataSource.postReport("DETAIL_VIDEO_PLAY",map);
        }
        isOverView = false;
        // This sets the source up again from cloudDownloadUrl, so that source replaces any one set
        // just before. Clearing isOverView leaves preview mode, so the limits and title handling
        // stop applying.
        setUp(Utils.decryptString(mNewsBean.cloudDownloadUrl), mNewsBean.title, 1);
        click(v);
        // Re-opens the shared click gate only after the start click has been handled.
        postDelayed(() -> canClick.set(true), 300);
    }

    private void shareText(String title, String content)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        mContext.startActivity( Intent.createChooser(shareIntent, title));
        // Cleared after the chooser opens.
        APP.canShowBackAd = false;
    }

    @Override
    public void dissmissControlView() {
        Timber.i("dissmissControlView");
        super.dissmissControlView();

        if (mIvLock != null) {
            mIvLock.post(() -> mIvLock.setVisibility(GONE));
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        Timber.i("changeUiToPlayingShow current state: " + currentScreen);
        // When locked on screen 2, only the lock icon is shown and the other controls stay hidden.
        // View changes are posted to the views' queues.
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {
            if (!isLock) {
                super.changeUiToPlayingShow();
                if (mIvSkipVideo != null && mIvBackVideo != null) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(View.VISIBLE);
                        mIvSkipVideo.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            } else {
                if (mIvLock != null) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        if (mIvSkipVideo != null && mIvBackVideo != null) {
            if (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0) {
                super.changeUiToPlayingShow();
                mIvSkipVideo.post(() -> {
                    mIvBackVideo.setVisibility(GONE);
                    mIvSkipVideo.setVisibility(GONE);
                });
            }
        }

    }

    @Override
    public void changeUiToPreparing() {
        Timber.i("changeUiToPreparing");
        // In preview mode a fixed set of controls replaces the library's preparing layout.
        if (isOverView) {
            if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
                setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
            }
        } else {
            super.changeUiToPreparing();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        Timber.i("changeUiToPlayingClear");
        if (isOverView) {
            if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
                setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
            }
            if (titleTextView != null && mNewsBean != null) {
                titleTextView.setText(mNewsBean.title);
            }
        } else {
            super.changeUiToPlayingClear();
        }

        Timber.i("changeUiToPlayingClear");
        // Same lock handling as changeUiToPlayingShow. On screens 0 and 1 the skip, back and lock
        // buttons are always hidden.
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {
            if (!isLock) {
                if (mIvSkipVideo != null && mIvBackVideo != null) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(View.VISIBLE);
                        mIvSkipVideo.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            } else {
                if (mIvLock != null) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        if (mIvSkipVideo != null && mIvBackVideo != null) {
            if (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0) {
                mIvSkipVideo.post(() -> {
                    mIvBackVideo.setVisibility(GONE);
                    mIvSkipVideo.setVisibility(GONE);
                    mIvLock.setVisibility(GONE);
                });
            }
        }

        dismissProgressDialog();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        Timber.i("changeUiToError");
    }

    @Override
    public void changeUiToComplete() {
        Timber.i("changeUiToComplete");
        super.changeUiToComplete();
        if (isOverView) {
            replayTextView.setVisibility(GONE);
        }
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        Timber.i("changeUiToNormal");

        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
        // Item types 104 and 105 on screen 1 get their height set back to 200 dp after playback.
        if (currentScreen == 1) {
            if (itemType == 105 || itemType == 104) {
                Timber.i("adjust High end");
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    invalidate();
                }
            }
        }
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // State 3 shows the pause icon. States 6 and 7 keep whatever icon super set.
        if (currentState == 3) {
            mIvStartPause.setImageResource(R.drawable.icon_player_pause);
        } else if (currentState != 7 && currentState != 6) {
            mIvStartPause.setImageResource(R.drawable.icon_player_start);
        }
    }

    /**
     * Maps indices 0 to 4 to 0.5, 0.75, 1.0, 1.5 and 2.0. Any other index returns 0.
     */
    private float getSpeedFromIndex(int index) {
        float speed = 0;
        if (index == 0) {
            speed = 0.5f;
        } else if (index == 1) {
            speed = 0.75f;
        } else if (index == 2) {
            speed = 1.0f;
        } else if (index == 3) {
            speed = 1.5f;
        } else if (index == 4) {
            speed = 2.0f;
        }
        return speed;
    }

    private SubtitleView mSubtitleView;

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Timber.i("onAutoCompletion");
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
    }

    @Override
    public void onCompletion() {
        Timber.i("onCompletion");
        // Clearing isZoom lets the next playback resize the view again. The view is hidden and the
        // listener told before the library's completion runs.
        isZoom = false;
        if (currentScreen == 1) {
            if (itemType == 105 || itemType == 104) {
                Timber.i("adjust High end");
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    invalidate();
                }
            }
        }
        setVisibility(GONE);
        if (mIStatus != null) {
            mIStatus.onCompletion();
        }
        super.onCompletion();
    }

    public void setIPlaying(IPlaying iPlaying) {
    }
}
