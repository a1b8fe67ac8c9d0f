/*
 * Drives a movie player built on JzvdStd: it wires extra overlay buttons (seek back and forward,
 * lock, subtitles, speed, download, cast, share, favorite), resolves what to play when the start
 * button is tapped, and sends playback events to analytics services. A start tap plays a local
 * file if one is known. Otherwise it plays a URL already stored on the NewsInfo, or else one
 * fetched through DataSource.getFullNews4; in each case it may show an ad before calling setUp and
 * then play. setData must run before clicks, because onClick treats a null mNewsBean as an error,
 * and the fullscreen copy gets its state from the first-floor view in setUp. The static canClick
 * flag, shared by every instance, blocks overlapping taps while a play request is pending.
 * onProgress applies per-title rules during playback: periodic progress saves, a share prompt,
 * skipping opening titles, a preview limit and recurring interval ads.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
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
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.callback.IVideoPlay;
import com.vallaria.freetubi.flimbox.callback.VideoPlayListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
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

/**
 * Screen modes checked here are 0, 1 and 2; the code's own comments treat 2 as fullscreen and 0 or
 * 1 as portrait, and several branches read the mode from JzvdMgr.getCurrentJzvd() rather than from
 * this view.
 */
public class MovieVideoView extends JzvdStd {
    /**
     * Set by setData and copied into the fullscreen view; onStatePlaying hands it to
     * JZMediaManager.setSubtitleView on every playing state.
     */
    public AppCompatActivity mActivity;
    /**
     * The title being shown; onClick refuses to act while it is null, and a successful
     * getFullNews4 response replaces it with the fetched model.
     */
    public NewsInfo mNewsBean;
    private ImageView mIvFavorite;
    private ImageView mIvShare;
    /**
     * Once onStatePlaying sends PLAY_SUCCESS this stays true, so the report goes out once per
     * view; setUp copies it into the fullscreen view so that view does not report again.
     */
    public boolean isReportService = false; //是否上报视频请求
    /**
     * Guards the one-time DETAIL_VIDEO_PLAYSCUESS report; onStateError also skips
     * DETAIL_VIDEO_PLAYFAIL once this is true.
     */
    private boolean isReportUm; //是否上报过视频播放
    /**
     * Reset on each start tap that plays; onStatePlaying and onStateError subtract it from the
     * current time to get the load time.
     */
    private long startTime = 0; //开始播放的时间
    /**
     * Written on the first full playing state or on a failure before it; play() sends the last
     * stored value as "times", which is 0 before any play has finished loading.
     */
    private long loadTime = 0; //加载视频的耗时
    private ImageView mIvBackVideo;
    private ImageView mIvSkipVideo;
    private ImageView mIvStartPause;
    private ImageView mIvLock;    //锁屏按钮
    private ImageView mIvDownload;
    private ImageView mIvCast;
    private ImageView start;
    /**
     * Copied from NewsInfo.tagId in setData and sent as the tagId value of the DataSource reports.
     */
    public int tagId;
    /**
     * Told when preparing starts (onPlaying) and whenever no playable URL is found or the fetch
     * fails (onPlayError).
     */
    private VideoPlayListener mVideoPlayListener;
    /**
     * Receives share, favorite, cast, fetched-info and download-button events; the favorite, cast
     * and movie-share buttons do nothing without it.
     */
    private IVideoPlay mCallback;
    private boolean isReportTitleVideo = false; //是否上报试播视频播放
    /**
     * showType saved by setData and written back onto the fetched NewsInfo, since that model
     * replaces mNewsBean.
     */
    int subShowType;

    /**
     * Tracks offered by showSubtitleList; filled from originalVideo.tracks for titles with an
     * original video, and cleared after a fetch for a title without one.
     */
    private ArrayList<NewsInfo.VideoSubtitle> mSubtitleList;
    private SubtitleView mSubtitleView;
    private TextView tvSpeed;
    /**
     * Also stored in jzDataSource.objects[0], so a view set up with the same data source reads the
     * choice back in setUp.
     */
    int currentSpeedIndex = 2;// 0:0.5 1:0.75 2:1 3:1.5 4:2


    public MovieVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public MovieVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * shareText casts this context to Activity, so the view needs an Activity context for sharing.
     */
    private Context mContext;

    public void setCallback(IVideoPlay callback) {
        this.mCallback = callback;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.mVideoPlayListener = videoPlayListener;
    }

    /**
     * canClick is static, so resetting it here re-enables clicks for a new view even if an earlier
     * instance left it false.
     */
    @Override
    public void init(Context context) {
        super.init(context);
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
        mIvDownload = findViewById(R.id.iv_movie_download);
        mIvDownload.setOnClickListener(this);
        mIvCast = findViewById(R.id.iv_movie_cast);
        mIvCast.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_movie_share);
        mIvShare.setOnClickListener(this);
        mIvFavorite = findViewById(R.id.iv_movie_favorite);
        mIvFavorite.setOnClickListener(this);
        // The subtitle view may be absent from the layout, hence the null check; when present it
        // draws white text with no background, window or edge effect, at the user's default size.
        mSubtitleView = findViewById(R.id.exo_subtitles);
        if (mSubtitleView != null) {
            mSubtitleView.setStyle(new CaptionStyleCompat(
                    Color.WHITE,
                    Color.parseColor("#00000000"),
                    Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_NONE,
                    Color.WHITE,
                    null));
            mSubtitleView.setUserDefaultTextSize();
        }

        // Sets the favorite icon from DataSource.isFavorite(mNewsBean); it is refreshed again
        // after each favorite toggle and each time the playing controls are shown.
        updateIconAndData();
    }

    /**
     * While false, the first onStatePlaying pauses playback and sets it true; setUp sets it true
     * for the fullscreen copy so that copy keeps playing.
     */
    private boolean isPrepare = false; //是否加载完成

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    /**
     * mNewsBean must already be set, since its fields are written here. Clearing videoKey and
     * cloudVideoUrl sends the next start tap past the stored-URL branch to a fresh fetch for the
     * new episode. The download button stays hidden until a URL is found again.
     */
    public void setEpId(String epId) {
        this.epId = epId;
        mNewsBean.epid = epId;
        //播放新的剧集时需要重新取视频地址
        mNewsBean.videoKey = null;
        mNewsBean.cloudVideoUrl = null;
        if (mIvDownload != null) {
            mIvDownload.setVisibility(GONE);
        }
    }


    /**
     * 设置本地视频播放地址
     */
    public void setLocalPlayUrl(String mLocalPlayUrl) {
        // A completed download found on the next start tap replaces this value; otherwise it is
        // played in preference to any remote URL.
        this.mLocalPlayUrl = mLocalPlayUrl;
    }

    /**
     * Besides the library setup, prepares the speed button: it is visible only in mode 2, and its
     * label comes from the speed index kept in the data source's objects array.
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        Timber.i("setUp");
        //全屏需要互相赋值，否则bean为null
        if (currentScreen == 2) {
            setPrepare(true);
            mNewsBean = ((MovieVideoView) JzvdMgr.getFirstFloor()).mNewsBean;
            mActivity = ((MovieVideoView) JzvdMgr.getFirstFloor()).mActivity;
            tagId = ((MovieVideoView) JzvdMgr.getFirstFloor()).tagId;
            isLockChannel = ((MovieVideoView) JzvdMgr.getFirstFloor()).isLockChannel;
            isReportService = ((MovieVideoView) JzvdMgr.getFirstFloor()).isReportService;
            isReportUm = ((MovieVideoView) JzvdMgr.getFirstFloor()).isReportUm;
            mSubtitleList = ((MovieVideoView) JzvdMgr.getFirstFloor()).mSubtitleList;
            mCallback = ((MovieVideoView) JzvdMgr.getFirstFloor()).mCallback;
        }
        /* 设置加速状态和速度 */
        if (currentScreen == 2) {
            tvSpeed.setVisibility(View.VISIBLE);
        } else {
            tvSpeed.setVisibility(View.GONE);
        }

        // A fresh data source gets objects {2}, normal speed, so the tv_speed handler can later
        // write objects[0]; an existing array is read back, keeping a speed chosen in the other
        // screen mode.
        if (jzDataSource.objects == null) {
            /* {currentSpeedIndex} */
            jzDataSource.objects = new Object[]{2};
            currentSpeedIndex = 2;
        } else {
            /* {currentSpeedIndex} */
            currentSpeedIndex = (int) jzDataSource.objects[0];
        }

        // Index 2 shows the double_speed string instead of a number; any other index shows its
        // multiplier, e.g. index 3 gives "1.5X".
        if (currentSpeedIndex == 2) {
            tvSpeed.setText(R.string.double_speed);
        } else {
            tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
        }
    }

    /**
     * After the library enters preparing, hands the title's videoKey to JZMediaManager unless the
     * title has an original video, then tells the listener and posts PLAY_LOADING.
     */
    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Timber.i("onStatePreparing");
        if (mNewsBean != null && !mNewsBean.hasOriginalVideo) {
            JZMediaManager.setVideoKey(mNewsBean.videoKey);
        }

        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPlaying();
        }
        if (mNewsBean != null) {
            DataReportUtils.postReport("PLAY_LOADING", "FILM", mNewsBean.id, mNewsBean.tagId, 0, null);
        }
    }

    /**
     * In preview mode (isOverView) the parent's preparing layout is replaced by a fixed visibility
     * set for modes 0 to 2 plus a start-image refresh; otherwise the parent layout is used
     * unchanged.
     */
    @Override
    public void changeUiToPreparing() {
        Timber.i("changeUiToPreparing");
        if (isOverView) {
            if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
                setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
            }

        } else {
            super.changeUiToPreparing();
        }
    }

    /**
     * After the clear layout, adjusts the extra buttons by mode: in unlocked fullscreen the seek
     * and lock buttons appear, in locked fullscreen only the lock icon, and in modes 0 and 1 the
     * seek and lock buttons are hidden.
     */
    @Override
    public void changeUiToPlayingClear() {
        Timber.i("changeUiToPlayingClear");
        if (isOverView) {
            if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
                setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
            }

            if (titleTextView != null && mNewsBean != null) {
                titleTextView.setText(mNewsBean.title);
            }
        } else {
            super.changeUiToPlayingClear();
        }
        Timber.i("changeUiToPlayingClear");
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {//全屏
            if (!isLock) {
                if (mIvSkipVideo != null && mIvBackVideo != null) {
                    // Posted, so these changes run in a later main-thread message, after the rest
                    // of this method has finished.
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(VISIBLE);
                        mIvSkipVideo.setVisibility(VISIBLE);
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(VISIBLE);
                        if (mIvDownload != null && mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl)) {
                            mIvDownload.setVisibility(VISIBLE);
                        }
                        if (mIvCast != null && mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourcePlayUrl)) {
                            mIvCast.setVisibility(VISIBLE);
                        }
                        if (mIvShare != null) {
                            mIvShare.setVisibility(VISIBLE);
                        }
                        if (mIvFavorite != null) {
                            mIvFavorite.setVisibility(VISIBLE);
                        }
                    });

                }
            } else {
                if (mIvLock != null) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(VISIBLE);
                    });
                }
            }
        }
        if (mIvSkipVideo != null && mIvBackVideo != null && (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0)) {//竖屏
            mIvSkipVideo.post(() -> {
                mIvBackVideo.setVisibility(GONE);
                mIvSkipVideo.setVisibility(GONE);
                mIvLock.setVisibility(GONE);
            });
        }
        // These hides run at once, while the show block posted above runs later, so in unlocked
        // fullscreen download, cast, share and favorite end up visible and elsewhere they stay
        // hidden.
        if (mIvDownload != null && mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourceUrl)) {
            mIvDownload.setVisibility(GONE);
        }
        if (mIvCast != null && mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourcePlayUrl)) {
            mIvCast.setVisibility(GONE);
        }

        if (mIvShare != null) {
            mIvShare.setVisibility(GONE);
        }
        if (mIvFavorite != null) {
            mIvFavorite.setVisibility(GONE);
        }
        dismissProgressDialog();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        Timber.i("changeUiToError");
    }

    /**
     * Hides the replay text in preview mode and restores the title, which onStatePlaying may have
     * replaced with the playing tip.
     */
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

    /**
     * Restores the title and, in mode 1 for item types 104 and 105, sets this view and its parent
     * to 200dp high, replacing the height chosen by the zoom step in onStatePlaying.
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        Timber.i("changeUiToNormal currentScreen: %s", currentScreen);
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
        if (currentScreen == 1) {
            if (itemType == 105 || itemType == 104) {
                Timber.i("adjust High end");
                ViewParent vpdown = getParent();
                if (vpdown instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) vpdown;
                    parentView.getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    getLayoutParams().height = ScreenUtil.dip2px(mContext, 200);
                    invalidate();
                }
            }
        }
    }


    /**
     * A click is ignored while the static canClick flag is false; otherwise the flag is taken, and
     * every branch below gives it back, either at once or when its asynchronous work ends.
     */
    @Override
    public void onClick(View v) {
        if (!canClick.get()) {
            return;
        }
        canClick.set(false);

        // Without a title nothing can be played, shared or saved, so any click shows the error
        // layout and re-enables clicks.
        if (mNewsBean == null) {
            changeUiToError();
            canClick.set(true);
            return;
        }

        switch (v.getId()) {
            case R.id.bt_favorite:
                canClick.set(true);
                doFavorite();
                break;
            // Locking switches to the clear layout, hiding the controls at once; unlocking
            // switches back to the playing layout.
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
            case R.id.subtitles:
                canClick.set(true);
                showSubtitleList();
                break;
            // The seek runs on the media handler, and a negative target is clamped: at 10,000 ms,
            // 10,000 - 15,000 = -5,000 becomes 0.
            case R.id.iv_back_video:
                canClick.set(true);
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    long newPosition = JZMediaManager.getCurrentPosition() - 15000;
                    if (newPosition < 0) {
                        newPosition = 0L;
                    }
                    JZMediaManager.seekTo(newPosition);
                });
                break;
            case R.id.iv_skip_video:
                canClick.set(true);
                JZMediaManager.instance().mMediaHandler.post(() -> JZMediaManager.seekTo(JZMediaManager.getCurrentPosition() + 15000));
                break;
            case R.id.iv_play_pause_video:
                canClick.set(true);
                // Delegates to pause(), which starts, pauses or resumes according to the current
                // state.
                pause();
                break;
            // The URL template comes from the cached SHARE_URL, else the user's share domain, else
            // a built-in template, and String.format fills it with the invitation code and the
            // cached channel, empty when absent.
            case R.id.bt_share:
                canClick.set(true);
                if (mCallback != null) {
                    mCallback.onShareClick(mNewsBean);
                }
                String shareCode = DbUtils.getUserInfo4Db().getInvitationCode();

                String shareUrl = APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = "http://www.share.example/?inviteCode=%s&channel=%s";
                    }
                }

                String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                // promotion_info is formatted with the app name and the filled URL, and the cached
                // SHARE_DES text, if any, is appended before sharing.
                String shareContent = String.format(mContext.getString(R.string.promotion_info), mContext.getString(R.string.app_name), String.format(shareUrl, shareCode, channel == null ? "" : channel));
                String shareDes = APP.mACache.getAsString("SHARE_DES");
                shareText(mContext.getString(R.string.share_to), shareContent + (shareDes == null ? "" : shareDes));
                MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");

                Utils.getAdsInfo();
                break;

            // Unlike bt_share, this only forwards the title to the callback.
            case R.id.iv_movie_share:
                canClick.set(true);
                if (mNewsBean != null && mCallback != null) {
                    mCallback.onShareClick(mNewsBean);
                }
                break;
            // Toggles the favorite, refreshes the icon at once and notifies the callback;
            // doFavorite also schedules a second refresh one second later.
            case R.id.iv_movie_favorite:
                canClick.set(true);
                if (mNewsBean != null && mCallback != null) {
                    doFavorite();
                    updateIconAndData();
                    mCallback.onFavoriteClick(mNewsBean);
                }

                break;
            // Leaves fullscreen or the tiny window before handing the title to the callback for
            // casting.
            case R.id.iv_movie_cast:
                canClick.set(true);
                if (mNewsBean != null && mCallback != null) {
                    quitFullscreenOrTinyWindow();
                    mCallback.onCastClick(mNewsBean);
                }
                break;
            // The download starts only when the ad closes, but the DOWNLOAD report is sent right
            // away, and only for titles not yet in the download list.
            case R.id.iv_movie_download:
                if (mNewsBean != null) {
                    AdsManager.LoadAndShowAd(getContext(), "movie_down", new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                            super.onAdClose(baseAd, isClick, from);
                            DbUtils.addDownloadNews(mNewsBean);
                            // The task is keyed by Utils.getDownloadUrlWithNewsInfo, the same key
                            // the start button uses to look up a finished download.
                            VideoTaskItem taskItem = new VideoTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsBean), null, mNewsBean.title);
                            VideoDownloadManager.getInstance().startDownload(taskItem);
                            ToastUtils.showLong(R.string.start_download);
                            if (!TextUtils.isEmpty(epId)) {
                                mNewsBean.epid = epId;
                            }
                        }
                    });

                    if (!DbUtils.isInDownloadNews(mNewsBean)) {
                        DataReportUtils.postReport("DOWNLOAD", "FILM", mNewsBean.id, mNewsBean.tagId, 0, null);
                    }
                }
                // Re-enabled here rather than in onAdClose, so other clicks work while the ad is
                // pending.
                canClick.set(true);
                break;
            // In state 3 the tap pauses, as pause() does. Otherwise every player is released, the
            // position is recorded, and the source is chosen in this order: a local path (a
            // completed download, else one from setLocalPlayUrl), the URLs already on the title,
            // or a fresh fetch.
            case R.id.start:
                Timber.i("click start button.");
                if (currentState == 3) {
                    onEvent(3);
                    Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
                    JZMediaManager.pause();
                    onStatePause();
                    canClick.set(true);
                } else {
                    releaseAllVideos();
                    // The callback writes the static lastPosition, the baseline onSeekComplete
                    // uses to measure how far a seek moved.
                    JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
                        @Override
                        public void onResult(Long t) {
                            lastPosition = t.longValue();
                        }
                    });
                    if (mNewsBean != null) {
                        DataReportUtils.postReport("PLAY", "FILM", mNewsBean.id, mNewsBean.tagId, 0, null);
                    }
                    // Starts the load-time measurement reported by onStatePlaying and
                    // onStateError.
                    startTime = System.currentTimeMillis();
                    //匹配本地视频
                    if ((DbUtils.getDownloadNews(mNewsBean) != null)) {
                        //下载的存在当前的集数
                        VideoTaskItem downloadInfo = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(mNewsBean));
                        // Only a finished task replaces mLocalPlayUrl; a partial download falls
                        // through to remote playback.
                        if (downloadInfo != null && downloadInfo.isCompleted()) {
                            mLocalPlayUrl = downloadInfo.getFilePath();
                        }
                    }
                    if (!TextUtils.isEmpty(mLocalPlayUrl)) {
                        // For an original video the subtitle tracks are copied both into this view
                        // and into JZExoPlayerNew before local playback starts.
                        if (mNewsBean != null && mNewsBean.hasOriginalVideo && mNewsBean.originalVideo != null) {
                            mSubtitleList = new ArrayList<>(mNewsBean.originalVideo.tracks);
                            JZExoPlayerNew.setSubtitleInfoList(new ArrayList<>(mNewsBean.originalVideo.tracks));
                        }
                        // When APP.canShowPushAd is true the ad comes first and setUp and play run
                        // in onAdClose; either way the flag is then set true, so a false value
                        // skips only one ad.
                        if (APP.canShowPushAd) {
                            AdsManager.LoadAndShowAd(getContext(), "movie_down_play", new AdListener.CallBack() {
                                @Override
                                public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                                    super.onAdClose(baseAd, isClick, from);
                                    // Each setUp here passes mode 1, the mode in which
                                    // onStatePlaying enlarges the view and onCompletion restores
                                    // it.
                                    setUp(mLocalPlayUrl, getTitle(mNewsBean), 1);
                                    play(v);
                                }
                            });
                        } else {
                            setUp(mLocalPlayUrl, getTitle(mNewsBean), 1);
                            play(v);
                        }
                        APP.canShowPushAd = true;
                        canClick.set(true);
                    } else {
                        //老的视频地址存在情况
                        if (!(TextUtils.isEmpty(mNewsBean.videoKey) || TextUtils.isEmpty(mNewsBean.cloudVideoUrl) || TextUtils.isEmpty(mNewsBean.sourceUrl))) {
                            // Reached when videoKey, cloudVideoUrl and sourceUrl are all
                            // non-empty, so no fetch is made and clicks are re-enabled at once.
                            canClick.set(true);
                            // getVideoUrl may also reveal the download and cast buttons and set
                            // sourcePlayUrl; an empty result leads to the error layout and
                            // onPlayError.
                            String playUrl = getVideoUrl(mNewsBean);
                            if (!TextUtils.isEmpty(playUrl)) {
                                // playUrlType labels the route in the PLAY_SUCCESS and PLAY_FAIL
                                // reports: analyze_url for original videos, video_cloud otherwise.
                                if (mNewsBean != null && mNewsBean.hasOriginalVideo) {
                                    playUrlType = "analyze_url";
                                } else {
                                    playUrlType = "video_cloud";
                                }
                                if (APP.canShowPushAd) {
                                    AdsManager.LoadAndShowAd(getContext(), "movie_play", new AdListener.CallBack() {
                                        @Override
                                        public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                                            super.onAdClose(baseAd, isClick, from);
                                            setUp(Utils.decryptString(playUrl), getTitle(mNewsBean), 1);
                                            play(v);
                                        }
                                    });
                                } else {
                                    setUp(Utils.decryptString(playUrl), getTitle(mNewsBean), 1);
                                    play(v);
                                }
                                APP.canShowPushAd = true;
                            } else {
                                changeUiToError();
                                canClick.set(true);
                                if (mVideoPlayListener != null) {
                                    mVideoPlayListener.onPlayError();
                                }
                            }
                        } else {
                            //点击播放按钮时再去获取视频信息
                            long start = System.currentTimeMillis();
                            // Clicks stay blocked until the response or failure arrives, and the
                            // time since the tap is reported as API_REQUEST_SUCCESS or
                            // API_REQUEST_FAIL.
                            DataSource.getFullNews4(new Callback<ResultInfo<NewsInfo>>() {
                                @Override
                                public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                                    canClick.set(true);
                                    DataReportUtils.postReport("API_REQUEST_SUCCESS", "", mNewsBean.id, mNewsBean.tagId, System.currentTimeMillis() - start, "", "v1/news4/{newsId}", "");

                                    // An unsuccessful status or a missing model ends, like a
                                    // network failure, in the error layout and onPlayError.
                                    if (response.isSuccessful() && response.body().model != null) {
                                        // The fetched model replaces the current title, so epId
                                        // and the saved showType are copied onto it, the callback
                                        // receives it, and a history entry plus a WATCH_HISTORY
                                        // report are recorded.
                                        mNewsBean = response.body().model;
                                        AppConfig.setAdSwitch(mNewsBean.adFreeEndTime);
                                        mNewsBean.epid = epId;
                                        if (mCallback != null) {
                                            mCallback.onNewsInfo(mNewsBean);
                                        }
                                        Timber.e(Utils.decryptString(mNewsBean.sourceUrl));
                                        if (mNewsBean != null) {
                                            DbUtils.addHistoryNews(mNewsBean);
                                            HashMap<String, String> data = new HashMap<>();
                                            data.put("newsId", mNewsBean.id);
                                            data.put("ssId", mNewsBean.ssId);
                                            data.put("epid", mNewsBean.epid);
                                            data.put("tagId", String.valueOf(mNewsBean.tagId));
                                            DataReportUtils.postReport("WATCH_HISTORY", mNewsBean.newsType, data);
                                        }
                                        mNewsBean.showType = subShowType;
                                        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        // Tracks are reset on every fetch, so a title without an
                                        // original video clears tracks left from an earlier one.
                                        if (mNewsBean != null && mNewsBean.hasOriginalVideo && mNewsBean.originalVideo != null) {
                                            mSubtitleList = new ArrayList<>(mNewsBean.originalVideo.tracks);
                                            JZExoPlayerNew.setSubtitleInfoList(new ArrayList<>(mNewsBean.originalVideo.tracks));
                                        } else {
                                            JZExoPlayerNew.setSubtitleInfoList(null);
                                            mSubtitleList = null;
                                        }
                                        // Both branches do the same steps, except that this one
                                        // labels the route by hasOriginalVideo while the sourceUrl
                                        // branch always uses analyze_url; each shows the download
                                        // and cast buttons and stores the URL in sourcePlayUrl
                                        // before playing.
                                        if (TextUtils.isEmpty(mNewsBean.sourceUrl)) {//sourceUrl为空走老解析
                                            String videoUrl = getVideoUrl(mNewsBean);
                                            if (!TextUtils.isEmpty(videoUrl)) {
                                                canClick.set(true);
                                                if (mNewsBean != null && mNewsBean.hasOriginalVideo) {
                                                    playUrlType = "analyze_url";
                                                } else {
                                                    playUrlType = "video_cloud";
                                                }
                                                if (mIvDownload != null) {
                                                    mIvDownload.setVisibility(VISIBLE);
                                                }
                                                if (mCallback != null) {
                                                    mCallback.onShowDownloadBtn(true);
                                                }
                                                if (mIvCast != null) {
                                                    mIvCast.setVisibility(VISIBLE);
                                                }
                                                if (mNewsBean != null) {
                                                    mNewsBean.sourcePlayUrl = videoUrl;

                                                }
                                                if (APP.canShowPushAd) {
                                                    AdsManager.LoadAndShowAd(getContext(), "movie_play", new AdListener.CallBack() {
                                                        @Override
                                                        public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                                                            super.onAdClose(baseAd, isClick, from);
                                                            setUp(Utils.decryptString(videoUrl), getTitle(mNewsBean), 1);
                                                            play(v);
                                                        }
                                                    });
                                                } else {
                                                    setUp(Utils.decryptString(videoUrl), getTitle(mNewsBean), 1);
                                                    play(v);
                                                }
                                                APP.canShowPushAd = true;
                                            } else {
                                                changeUiToError();
                                                canClick.set(true);
                                                if (mVideoPlayListener != null) {
                                                    mVideoPlayListener.onPlayError();
                                                }
                                            }
                                        } else {//sourceUrl解析
                                            String videoUrl = getVideoUrl(mNewsBean);
                                            if (!TextUtils.isEmpty(videoUrl)) {
                                                playUrlType = "analyze_url";
                                                if (mIvDownload != null) {
                                                    mIvDownload.setVisibility(VISIBLE);
                                                }
                                                if (mCallback != null) {
                                                    mCallback.onShowDownloadBtn(true);
                                                }
                                                if (mIvCast != null) {
                                                    mIvCast.setVisibility(VISIBLE);
                                                }
                                                if (mNewsBean != null) {
                                                    mNewsBean.sourcePlayUrl = videoUrl;
                                                }
                                                if (APP.canShowPushAd) {
                                                    AdsManager.LoadAndShowAd(getContext(), "movie_play", new AdListener.CallBack() {
                                                        @Override
                                                        public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                                                            super.onAdClose(baseAd, isClick, from);
                                                            setUp(Utils.decryptString(videoUrl), getTitle(mNewsBean), 1);
                                                            play(v);
                                                        }
                                                    });
                                                } else {
                                                    setUp(Utils.decryptString(videoUrl), getTitle(mNewsBean), 1);
                                                    play(v);
                                                }
                                                APP.canShowPushAd = true;
                                            } else {
                                                changeUiToError();
                                                canClick.set(true);
                                                if (mVideoPlayListener != null) {
                                                    mVideoPlayListener.onPlayError();
                                                }
                                            }
                                        }
                                    } else {
                                        changeUiToError();
                                        canClick.set(true);
                                        if (mVideoPlayListener != null) {
                                            mVideoPlayListener.onPlayError();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                                    DataReportUtils.postReport("API_REQUEST_FAIL", "", mNewsBean.id, mNewsBean.tagId, System.currentTimeMillis() - start, "", "v1/news4/{newsId}", "");
                                    changeUiToError();
                                    canClick.set(true);
                                    if (mVideoPlayListener != null) {
                                        mVideoPlayListener.onPlayError();
                                    }
                                }
                            }, mNewsBean.id, mNewsBean.tagId + "", epId, "");
                        }
                    }
                }
                break;
            case R.id.thumb:
                canClick.set(true);
                break;
            // Cycles the speed index upward with wrap-around, e.g. from 4 (2.0) back to 0 (0.5).
            // It then applies the speed and stores the index in objects[0], which setUp created if
            // it was missing.
            case R.id.tv_speed:
                canClick.set(true);
                currentSpeedIndex = (currentSpeedIndex == 4) ? 0 : currentSpeedIndex + 1;
                JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));
                tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
                jzDataSource.objects[0] = currentSpeedIndex;
                break;
            default:
                canClick.set(true);
                super.onClick(v);
                break;
        }
    }

    /**
     * Removing a favorite only shows a toast; adding one also sends the umeng like event and a
     * DETAIL_VIDEO_LIKE report. The icon is refreshed one second later on the main looper.
     */
    private void doFavorite() {
        if (DataSource.isFavorite(mNewsBean)) {
            DbUtils.removeFavoriteNews(mNewsBean);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.remove_favorite);
        } else {
            DbUtils.addFavoriteNews(mNewsBean);
            com.vallaria.freetubi.flimbox.utils.ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_favorite);
            MobclickAgent.onEvent(getContext(), "umeng_detail_video_like");
            HashMap<String, String> dataReport = new HashMap<>();
            dataReport.put("newsId", mNewsBean.id);
            dataReport.put("tagId", mNewsBean.tagId + "");
            DataSource.postReport("DETAIL_VIDEO_LIKE", dataReport);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateIconAndData(), 1000);


    }


    /**
     * Calls the parent's click handling directly, bypassing the canClick gate and the branches of
     * onClick.
     */
    private void click(View view) {
        super.onClick(view);
    }

    /**
     * Picks between the two favorite drawables by DataSource.isFavorite; the image view may be
     * absent, so each update is null-checked.
     */
    private void updateIconAndData() {
        if (DataSource.isFavorite(mNewsBean)) {
            if (mIvFavorite != null) {
                mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
            }

        } else {
            if (mIvFavorite != null) {
                mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
            }
        }
    }

    /**
     * 取播放地址，有原始视频源时同时显示下载和投屏按钮
     */
    private String getVideoUrl(NewsInfo newsInfo) {
        // A null title gives an empty string, which callers treat as no URL. An original video
        // with at least one source returns the first source's URL, also stored in sourcePlayUrl
        // while the download and cast buttons appear; every other case returns cloudDownloadUrl.
        if (newsInfo == null) {
            return "";
        }
        if (newsInfo.hasOriginalVideo) {
            if (newsInfo.originalVideo != null && newsInfo.originalVideo.sources != null && newsInfo.originalVideo.sources.size() > 0) {
                if (mIvDownload != null) {
                    mIvDownload.setVisibility(VISIBLE);
                }
                if (mCallback != null) {
                    mCallback.onShowDownloadBtn(true);
                }
                if (mIvCast != null) {
                    mIvCast.setVisibility(VISIBLE);
                }
                if (mNewsBean != null) {
                    mNewsBean.sourcePlayUrl = newsInfo.originalVideo.sources.get(0).url;
                }
                return newsInfo.originalVideo.sources.get(0).url;
            }
            return newsInfo.cloudDownloadUrl;
        }
        return newsInfo.cloudDownloadUrl;
    }

    /**
     * 有剧集时返回当前剧集的标题
     */
    private String getTitle(NewsInfo newsInfo) {
        // Returns the title of the episode whose epid matches, e.g. epid "3" among episodes "1",
        // "2", "3" gives the third one. Without an epid, an episode list or a match the main title
        // is used, and a null newsInfo gives null.
        if (newsInfo != null) {
            if (!TextUtils.isEmpty(newsInfo.epid) && newsInfo.tvList != null && newsInfo.tvList.size() > 0) {
                for (NewsInfo.EpisodesInfo episodesInfo : newsInfo.tvList) {
                    if (newsInfo.epid.equals(episodesInfo.epid)) {
                        return episodesInfo.title;
                    }
                }
            }
            return newsInfo.title;
        }
        return null;
    }

    /**
     * Records lastPosition, then shows a toast if there is no playable URL. State 0 starts the
     * video, unless the URL is remote (not starting with "file" or "/"), Wi-Fi is off and the
     * Wi-Fi dialog has not yet been shown, in which case the dialog appears instead. State 3
     * pauses, 5 resumes and 6 starts again.
     */
    private void pause() {
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long t) {
                lastPosition = t;
            }
        });
        canClick.set(true);
        Timber.i("iv_play_pause_video");
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == 0) {
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !
                    jzDataSource.getCurrentUrl().toString().startsWith("/") &&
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

    /**
     * 点击播放很多分支情况
     */
    private void play(View view) {
        // Sends DETAIL_VIDEO_PLAY with the load time of the previous play or failure, since
        // loadTime for this play is not measured yet.
        if (mNewsBean != null) {
            HashMap<String, String> report = new HashMap<>();
            report.put("tagId", tagId + "");
            report.put("newsId", mNewsBean.id);
            report.put("times", "" + loadTime);
            DataSource.postReport("DETAIL_VIDEO_PLAY", report);
        }
        // Preview mode is cleared before the parent handles the start click, so the parent starts
        // a full play; clicks are re-enabled 300 ms later, so a second tap within that time is
        // ignored.
        isOverView = false;
        super.onClick(view);
        postDelayed(() -> canClick.set(true), 300);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Timber.i("video is prepare: %s", isPrepare);
        // When isPrepare is false the first playing state is paused and the flag set, so the next
        // onStatePlaying plays normally; setPrepare(true) beforehand lets playback run at once.
        if (!isPrepare) {//视频不能提前播放
            isPrepare = true;
            JZMediaManager.pause();
        }
        Timber.i("current video url: %s", getCurrentUrl());
        Timber.i("playing event is report: %s", isReportUm);
        // The load time is measured once per view, on the first non-preview playing state, and
        // reported as DETAIL_VIDEO_PLAYSCUESS together with a umeng event.
        if (!isReportUm && !isOverView) {
            loadTime = System.currentTimeMillis() - startTime;
            Timber.i("load time: %s", loadTime);
            if (mNewsBean != null) {
                HashMap<String, String> report = new HashMap<>();
                report.put("tagId", tagId + "");
                report.put("newsId", mNewsBean.id);
                report.put("times", loadTime + "");
                DataSource.postReport("DETAIL_VIDEO_PLAYSCUESS", report);
                MobclickAgent.onEvent(mContext.getApplicationContext(), "umeng_detail_video_playscuess");
            }
            isReportUm = true;
        }
        // Preview plays get their own one-time DETAIL_VIDEO_TITLE_PLAYSCUESS report.
        if (mNewsBean != null && !isReportTitleVideo && isOverView) {
            HashMap<String, String> report = new HashMap<>();
            report.put("tagId", tagId + "");
            report.put("newsId", mNewsBean.id);
            DataSource.postReport("DETAIL_VIDEO_TITLE_PLAYSCUESS", report);
            isReportTitleVideo = true;
        }
        Timber.i("video watch event is report: %s", isReportService);
        // isPrepare is already true here because the block above sets it, so this report depends
        // on isReportService and isOverView.
        if (mNewsBean != null && !isReportService && isPrepare && !isOverView) {
            DataReportUtils.postReport("PLAY_SUCCESS", "FILM", mNewsBean.id, mNewsBean.tagId, loadTime, null, "", playUrlType);
            isReportService = true;
        }
        // In preview mode with a remaining view count of zero or less, the title is replaced by
        // the cached movie_playing_tip text, or the bundled string when the cache has none.
        int remainCount = DbUtils.getUserInfo4Db().getSurplusViews();
        if (isOverView && remainCount <= 0) {
            if (titleTextView != null) {
                String adsTips = CacheDiskStaticUtils.getString("movie_playing_tip");
                if (!TextUtils.isEmpty(adsTips)) {
                    titleTextView.setText(adsTips);
                } else {
                    titleTextView.setText(R.string.movie_playing_tip);
                }

            }
        }

        if (currentScreen == 1) {

            Timber.i("adjust High start");
            // In mode 1 the view is resized to the video once, until onCompletion clears isZoom:
            // the video height scaled to the screen width, but at least 9/16 of the width.
            if (adjustHigh && !isZoom) {
                isZoom = true;
                int screenWidth = ScreenUtils.getScreenWidth();
                int videoHeight = JZMediaManager.instance().currentVideoHeight;
                int videoWidth = JZMediaManager.instance().currentVideoWidth;
                // On a 1080-pixel-wide screen a 720x1280 video gives 1280 * 1080/720 = 1920, above
                // the floor of 607; a 1920x1080 video gives 607.5, truncated to 607, equal to the
                // floor.
                int adjustHigh = Math.max((int) ((float) videoHeight * ((float) screenWidth / videoWidth)), (int) (screenWidth * 0.5625F));
                Timber.i("video height: " + videoHeight + "  adjust high: " + adjustHigh);
                ViewParent vpdown = getParent();
                if (vpdown instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) vpdown;
                    // The parent's previous height is saved so onCompletion can restore it.
                    parentViewHeight = parentView.getLayoutParams().height;
                    parentView.getLayoutParams().height = adjustHigh;
                    getLayoutParams().height = adjustHigh;
                    invalidate();
                }
            }
        }
        // Pairs with Utils.increaseErrorCount in onStateError.
        Utils.cleanErrorCount();

        // Runs on every playing state, so the fullscreen copy's own subtitle view is attached when
        // that copy plays.
        JZMediaManager.setSubtitleView(mActivity, mSubtitleView);

    }

    /**
     * 竖屏时是否调整视频高度
     **/
    private boolean isZoom = false;
    /**
     * Changes the preparing and clear layouts, the report names and the try-see limit in
     * onProgress; play() clears it.
     */
    private boolean isOverView = false;//是否播试看版视频
    private int isLockChannel = 1;
    private int isFreeChannel = 0;
    /**
     * Saved when onStatePlaying enlarges the view, and written back in onCompletion for item types
     * 104 and 105.
     */
    private int parentViewHeight;// 视频父布局高度

    private String mLocalPlayUrl;//本地播放路径
    private String epId;//剧集ID
    private String playUrlType;//路线名称


    /**
     * Must run before the first click; newsInfo must be non-null, because getItemType is called on
     * it. It caches the item type, tag id, channel flags and showType used later by the layout and
     * report code.
     */
    public void setData(NewsInfo newsInfo, AppCompatActivity activity, int isLockChannel, int isFreeChannel, int channelId) {
        mActivity = activity;
        this.mNewsBean = newsInfo;
        itemType = newsInfo.getItemType();
        tagId = newsInfo.tagId;
        this.channelId = channelId;
        Timber.i("setData tagId: %s", mNewsBean.tagId);
        this.isLockChannel = isLockChannel;
        this.isFreeChannel = isFreeChannel;
        subShowType = newsInfo.showType;
    }

    private boolean isMute = false;
    private boolean adjustHigh = true;
    private int itemType = 0;
    private int channelId = 0;
    /**
     * Stays true while the position is in an interval-ad window, so one window shows a single ad,
     * and is cleared once the position leaves it.
     */
    private boolean isShowInterAd = false;

    /**
     * Clears isZoom so the next playing state can resize again. For item types 104 and 105 in mode
     * 1 it also restores the saved parent height before the parent handles completion.
     */
    @Override
    public void onCompletion() {
        Timber.i("onCompletion");
        isZoom = false;
        if (currentScreen == 1) {
            if (itemType == 105 || itemType == 104) {
                Timber.i("adjust High end");
                ViewParent vpdown = getParent();
                if (vpdown instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) vpdown;
                    parentView.getLayoutParams().height = parentViewHeight;
                    getLayoutParams().height = parentViewHeight;
                    invalidate();
                }
            }
        }
        super.onCompletion();
    }


    @Override
    public int getLayoutId() {
        return R.layout.lay_std_movie;
    }

    /**
     * Preview failures also send DETAIL_VIDEO_TITLE_PLAYFAIL and ORIGINAL_VIDEO_TIMEOUT. A full
     * play that never reached playing sends DETAIL_VIDEO_PLAYFAIL and stores the load time used by
     * the next play() report.
     */
    @Override
    public void onStateError() {
        Timber.i("onStateError url: " + getCurrentUrl());
        MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_video_playfail");
        // This local shadows the field, so PLAY_FAIL uses a fresh value while the field changes
        // only in the non-preview branch below.
        long loadTime = System.currentTimeMillis() - startTime;
        if (mNewsBean != null) {
            DataReportUtils.postReport("PLAY_FAIL", "FILM", mNewsBean.id, mNewsBean.tagId, loadTime, null, "", playUrlType);
        }
        if (isOverView) {
            if (mNewsBean != null) {
                HashMap<String, String> report = new HashMap<>();
                report.put("tagId", tagId + "");
                report.put("newsId", mNewsBean.id);
                DataSource.postReport("DETAIL_VIDEO_TITLE_PLAYFAIL", report);
                DataSource.postReport("ORIGINAL_VIDEO_TIMEOUT", report);
            }


        } else if (!isReportUm) {
            this.loadTime = System.currentTimeMillis() - startTime;
            if (mNewsBean != null) {
                HashMap<String, String> report = new HashMap<>();
                report.put("tagId", tagId + "");
                report.put("newsId", mNewsBean.id);
                report.put("times", this.loadTime + "");
                DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", report);
            }
        }
        Utils.increaseErrorCount();
        // The thumbnail is set to black before the parent shows its error layout.
        thumbImageView.setImageResource(R.color.black);
        super.onStateError();
    }

    /**
     * After the parent hides the standard controls, the lock button is hidden in a later
     * main-thread message.
     */
    @Override
    public void dissmissControlView() {
        Timber.i("dissmissControlView");
        super.dissmissControlView();
        if (mIvLock != null) {
            mIvLock.post(() -> mIvLock.setVisibility(GONE));
        }

    }

    /**
     * Opens the system share sheet with plain text; mContext must be an Activity or the cast
     * fails. APP.canShowBackAd is cleared afterwards.
     */
    private void shareText(String title, String content) {
        new Share2.Builder((Activity) mContext)
                .setContentType("text/plain")
                .setTextContent(content)
                .setTitle(title)
                .build()
                .shareBySystem();
        APP.canShowBackAd = false;
    }


    private ImageView subtitles;

    /**
     * 显示字幕选择列表
     */
    private void showSubtitleList() {
        // With no tracks the tap does nothing. Item 0 is "Off" and the items from 1 follow the
        // track order, each named by label, then language, then "unknown"; the chosen index goes
        // straight to JZMediaManager.selectSubtitle, so 1 means the first track.
        if (mSubtitleList != null && mSubtitleList.size() > 0) {
            ArrayList<String> leftVolumeItems = new ArrayList<>();
            leftVolumeItems.add("Off");
            for (NewsInfo.VideoSubtitle subtitle : mSubtitleList) {
                if (!TextUtils.isEmpty(subtitle.label)) {
                    leftVolumeItems.add(subtitle.label);
                } else if (!TextUtils.isEmpty(subtitle.language)) {
                    leftVolumeItems.add(subtitle.language);
                } else {
                    leftVolumeItems.add("unknown");
                }
            }
            MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                    .title("Subtitle")
                    .items(leftVolumeItems)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            JZMediaManager.selectSubtitle(which);
                            return true;
                        }
                    })
                    .positiveText("Ok")
                    .show();

            // The dialog opens with nothing selected, then APP.gLastSubtitleSelectedIndex is
            // applied; any Throwable from that call is caught and printed, leaving the dialog
            // open.
            try {
                materialDialog.setSelectedIndex(APP.gLastSubtitleSelectedIndex);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Unlocked fullscreen shows the parent controls plus the seek and lock buttons; locked
     * fullscreen shows only the lock icon. Outside locked fullscreen, download and cast appear
     * when sourcePlayUrl is set, and share and favorite whenever present. Modes 0 and 1 apply the
     * parent layout and hide the seek buttons.
     */
    @Override
    public void changeUiToPlayingShow() {
        Timber.i("changeUiToPlayingShow current state: %s", currentScreen);
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {//全屏
            if (!isLock) {
                super.changeUiToPlayingShow();
                if (mIvSkipVideo != null && mIvBackVideo != null) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(VISIBLE);
                        mIvSkipVideo.setVisibility(VISIBLE);
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(VISIBLE);
                    });
                }
            } else {
                if (mIvLock != null) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(VISIBLE);
                    });
                }
            }
        }
        boolean lockedFullscreen = JzvdMgr.getCurrentJzvd().currentScreen == 2 && isLock;
        if (!lockedFullscreen && mIvDownload != null && mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourcePlayUrl)) {
            mIvDownload.setVisibility(VISIBLE);
        }
        if (!lockedFullscreen && mIvCast != null && mNewsBean != null && !TextUtils.isEmpty(mNewsBean.sourcePlayUrl)) {
            mIvCast.setVisibility(VISIBLE);
        }
        if (!lockedFullscreen && mIvShare != null) {
            mIvShare.setVisibility(VISIBLE);
        }
        if (!lockedFullscreen && mIvFavorite != null) {
            mIvFavorite.setVisibility(VISIBLE);
        }

        if (mIvSkipVideo != null && mIvBackVideo != null && (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0)) {//竖屏
            super.changeUiToPlayingShow();
            mIvSkipVideo.post(() -> {
                mIvBackVideo.setVisibility(GONE);
                mIvSkipVideo.setVisibility(GONE);
            });
        }
        updateIconAndData();
    }

    /**
     * Mirrors the parent's start image on the center button: the pause icon in state 3, the start
     * icon in any state except 6 and 7, which leave it unchanged.
     */
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        if (currentState == 3) {
            mIvStartPause.setImageResource(R.drawable.icon_player_pause);

        } else if (currentState != 7 && currentState != 6) {
            mIvStartPause.setImageResource(R.drawable.icon_player_start);
        }
    }

    /**
     * Restores the title when playback completes by itself, since preview mode may have replaced
     * it.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Timber.i("onAutoCompletion");
        if (titleTextView != null && mNewsBean != null) {
            titleTextView.setText(mNewsBean.title);
        }
    }


    /**
     * Saves the position at most once every 3,000 ms, then applies the title's share, skip-title,
     * preview and interval-ad rules.
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (System.currentTimeMillis() - lastSaveProgressTime > 3000) {
            saveProgress(position);
            lastSaveProgressTime = System.currentTimeMillis();
        }

        if (mNewsBean != null) {
            // With shareTime 60 the dialog opens once the position passes 60,000 ms, unless MMKV
            // holds true for "UserLockMovie" plus the title id. Playback pauses, and the dialog
            // can open again on any update more than 1,000 ms past the last opening.
            if (mNewsBean.shareTime > 0 && position > mNewsBean.shareTime * 1000 && position - lastShareSharePosition > 1 * 1000) {
                boolean isUserLock = MMKVUtils.getBoolean("UserLockMovie" + mNewsBean.id, false);
                if (!isUserLock) {
                    //分享时暂停
                    if (mCallback != null) {
                        lastShareSharePosition = position;
                        mCallback.onOpenShareDialog(mNewsBean);
                        goOnPlayOnPause();
                    }
                }
            }
            // The target is skipTitleTime seconds plus 0 to 999 ms; Random is seeded with the
            // duration, so a given duration always gives the same offset. For 90 s in a 1,800,000
            // ms video it is 90,000 to 90,999; a target past the duration falls back to 2,000 ms.
            long skipTitlePosition = mNewsBean.skipTitleTime * 1000 + new Random(duration).nextInt(1000);
            if (skipTitlePosition > duration) {
                skipTitlePosition = 2000;
            }
            // Seeks only while the position is before the target, so once it is passed later
            // updates leave playback alone; a skipTitleTime of 0 disables it, and 1 (1,000 to
            // 1,999 ms) is filtered out by the 1,999 check.
            if (mNewsBean.skipTitleTime > 0 && skipTitlePosition > 1999 && skipTitlePosition > position) {
                JZMediaManager.seekTo(skipTitlePosition);
            }
            // The preview span is trySeeTime seconds, or a third of the duration when that is
            // longer than the video: 300 s in a 200,000 ms video gives 66,666 ms. Past it,
            // playback is paused and rewound to 0, unless the title has a videoTitleUrl.
            if (isOverView) {
                long trySeeTime = mNewsBean.trySeeTime * 1000;
                if (trySeeTime > duration) {
                    trySeeTime = duration / 3;
                }
                if (position > trySeeTime) {
                    if (TextUtils.isEmpty(mNewsBean.videoTitleUrl)) {
                        JZMediaManager.pause();
                        JZMediaManager.seekTo(0);
                    }
                }
            }

            // The position in whole seconds modulo playIntervalTime must exceed playIntervalTime -
            // 10. For 600 and 1,795,000 ms, 1795 % 600 = 595 > 590, so the ad shows; seconds 591
            // to 599 of each 600-second cycle form the window.
            if (mNewsBean.playIntervalTime > 0) {
                long time = position / 1000 % mNewsBean.playIntervalTime;
                if (time < mNewsBean.playIntervalTime && time > mNewsBean.playIntervalTime - 10) {
                    if (!isShowInterAd) {
                        AdsManager.LoadAndShowAd(getContext(), "movie_interval", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                                super.onAdClose(baseAd, isClick, from);
                                JZMediaManager.start();
                            }
                        });
                    }

                    // Because the flag stays true through the window, only the first update in it
                    // requests the ad, and onAdClose restarts playback.
                    isShowInterAd = true;
                } else {
                    isShowInterAd = false;
                }
            }

        }
    }

    private long lastSaveProgressTime = 0;

    /**
     * Stores the position per title through DbUtils; onProgress calls this at most every 3,000 ms.
     */
    @Override
    public void saveProgress(long progress) {
        DbUtils.saveProgress(mNewsBean, progress);
    }

    /**
     * Reads back the position that saveProgress stored for the current title.
     */
    @Override
    public long getProgress() {
        return DbUtils.getProgress(mNewsBean).getProgress();
    }

    private long lastShareSharePosition = 0;

    /**
     * After a seek, shows the preparing layout and reports DETAIL_VIDEO_FAST_FORWARD. It then
     * compares the new position with lastPosition: a move of more than 20,000 ms either way shows
     * the movie_seek ad, whose close restarts playback. From 30,000 to 60,000 ms the delta is
     * 30,000, so the ad shows; lastPosition is updated either way.
     */
    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        changeUiToPreparing();
        Timber.i("onSeekComplete: " + currentState);
        if (mNewsBean != null) {
            HashMap<String, String> report = new HashMap<>();
            report.put("tagId", tagId + "");
            report.put("newsId", mNewsBean.id);
            DataSource.postReport("DETAIL_VIDEO_FAST_FORWARD", report);
        }
        JZMediaManager.getCurrentPosition(new JZMediaManager.IResult<Long>() {
            @Override
            public void onResult(Long t) {
                long delta = t - lastPosition;
                lastPosition = t;
                Timber.i("seek time: " + delta);
                if (Math.abs(delta) > 20000) {
                    Timber.i("show seek ad : " + t);

                    AdsManager.LoadAndShowAd(MovieVideoView.this.getContext(), "movie_seek", new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd baseAd, boolean isClick, String from) {
                            super.onAdClose(baseAd, isClick, from);
                            JZMediaManager.start();
                        }
                    });
                }
            }
        });

    }

    /**
     * Any index outside 0 to 4 returns 0.0; the tv_speed handler keeps the index in range by
     * wrapping from 4 to 0.
     */
    private float getSpeedFromIndex(int index) {
        float speed = 0.0f;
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

    /**
     * Static, so one flag gates clicks on every instance, the fullscreen copy included; a pending
     * play request blocks taps in both views.
     */
    private static AtomicBoolean canClick = new AtomicBoolean(true);
    /**
     * Static position baseline shared by all instances, written by the start tap, pause() and
     * onSeekComplete.
     */
    private static long lastPosition = 0L;

}
