/*
 * Extends the JzvdStd video player with 15 second back and forward seek buttons, a five-step
 * playback speed cycle, styled subtitles, a lock toggle, an actor film strip, an episode grid, and
 * download, cast, share and favourite buttons. It forwards playback events to an IPlayCallback
 * that it holds only by weak reference. The library's lifecycle hooks (onStatePreparing,
 * onStatePlaying, onProgress, onCompletion, onStateError) report to that callback. In screen mode
 * 1, onStatePlaying grows the parent container to the video's aspect ratio and onCompletion
 * restores the saved height. When setUp runs in screen mode 2, it copies the callback, the flags,
 * the episodes and the actor container from the player returned by JzvdMgr.getFirstFloor(), and
 * many UI methods act on JzvdMgr.getCurrentJzvd() so that both player instances stay in step. The
 * speed choice lives in jzDataSource.objects[0] and the actor list is static, so both are shared
 * across instances rather than held per view.
 */
package com.vallaria.freetubi.flimbox.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmActorListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmEpisodesAdapter;
import com.vallaria.freetubi.flimbox.utils.CutoutUtil;
import com.vallaria.freetubi.flimbox.utils.PlayerUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as the click listener for every custom control wired up in init, so all of their taps
 * arrive in onClick and are told apart by view id.
 */
public class VideoPlayerView extends JzvdStd implements View.OnClickListener {
    private ImageView mIvBackVideo;
    private ImageView mIvSkipVideo;
    private ImageView mIvStartPause;
    private ImageView mIvSubtitles;
    private TextView mTvSpeed;
    private SubtitleView mSubtitleView;
    /**
     * When true, which is the default, onStatePlaying in screen mode 1 resizes the parent to the
     * video's aspect ratio and onCompletion restores it; within this class only setUp changes it,
     * by copying the first-floor player's value.
     */
    private boolean adjustHigh = true;
    /**
     * Makes the resize in onStatePlaying happen only once, so a resume after a pause does not
     * recompute it; onCompletion clears it so the next video can resize again.
     */
    private boolean isZoom = false;
    /**
     * Index into the table in getSpeedFromIndex, from 0 to 4; 2 means normal 1x speed.
     */
    int currentSpeedIndex = 2;
    /**
     * Weak, so this view never keeps the callback alive; each use calls get() and skips the work
     * when it returns null, which means events are dropped silently once the callback is
     * collected.
     */
    private WeakReference<IPlayCallback> mPlayCallback;
    /**
     * Wall-clock millis of the last throttled saveProgress; starting at 0 makes the very first
     * progress tick save immediately.
     */
    private long lastSaveProgressTime = 0;
    /**
     * When true, the next onStatePlaying pauses at once and clears it, so the video is loaded and
     * shown without running.
     */
    private boolean isPrepare = false;
    private ImageView mIvDownload;
    private ImageView mIvCast;
    private ImageView mIvShare;
    private ImageView mIvFavorite;
    private boolean downloadAndCastVisibility = false;
    private boolean favoriteState = false;
    private boolean isShowShare = false;
    private boolean isShowDownload = false;
    private RelativeLayout bannerAdContainer;
    private ImageView bannerAdClose;
    private ImageView mIvLock;
    private boolean isShowActor = false;
    private ConstraintLayout mClActor;
    private ImageView ivActor;

    /**
     * Static, so every instance, including the full-screen copy, sees the list given to
     * setActorChannelList on any instance without copying it.
     */
    private static List<ChannelInfo> mActorChannelInfoList = new ArrayList<>();
    private ImageView ivStartActor;
    private ImageView ivEndActor;
    private RecyclerView rvActorList;
    private ImageView ivPlayNext;
    private TextView tvEpisodes;
    private RelativeLayout rlEpisodes;
    private RecyclerView rvEpisodes;
    private List<NewsInfo.EpisodesInfo> mEpisodesList = new ArrayList<>();
    private boolean isSeries = false;
    private NewsInfo.EpisodesInfo mCurrentEpisodes;
    /**
     * Stays null until checkCutout runs with an activity; after that it is set once and never
     * recomputed.
     */
    private Boolean mHasCutout;
    /**
     * Portrait status bar height, used as the margin that keeps the actor buttons clear of the
     * cutout in landscape.
     */
    private int mCutoutHeight;
    private ImageView mIvStart;
    /**
     * Set asynchronously by a task posted from onStatePlaying, so it reads 0 before the first
     * playing state.
     */
    private long mDuration = 0;
    /**
     * False from onStatePreparing until the first onStatePlaying, so onVideoLoadingSuccess fires
     * once per load and not after every resume.
     */
    private boolean isPlayStarted = false;
    /**
     * Parent height saved before the screen mode 1 resize; while it is 0, onCompletion skips the
     * restore.
     */
    private int playerParentViewHeight;
    protected Activity mActivity;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    /**
     * Only a weak reference is stored, so the caller must keep the callback reachable elsewhere or
     * callbacks stop arriving.
     */
    public void setCallback(IPlayCallback callback) {
        this.mPlayCallback = new WeakReference<>(callback);
    }

    /**
     * Returns 0 until the duration task posted by onStatePlaying has run.
     */
    public long getVideoDuration() {
        return mDuration;
    }


    /**
     * Looks up every custom control in the layout given by getLayoutId and registers this view as
     * its click listener; the actor list and episode grid are only looked up here, because onClick
     * attaches their adapters each time they are opened.
     */
    @Override
    public void init(Context context) {
        Timber.i("init");
        super.init(context);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvSpeed.setOnClickListener(this);
        mIvBackVideo = findViewById(R.id.iv_back_video);
        mIvBackVideo.setOnClickListener(this);
        mIvSkipVideo = findViewById(R.id.iv_skip_video);
        mIvSkipVideo.setOnClickListener(this);
        mIvStartPause = findViewById(R.id.iv_play_pause_video);
        mIvStartPause.setOnClickListener(this);
        mIvSubtitles = findViewById(R.id.subtitles);
        mIvSubtitles.setOnClickListener(this);
        mSubtitleView = findViewById(R.id.exo_subtitles);
        if (mSubtitleView != null) {
            // White text with a transparent background and window and no edge, so subtitles draw
            // with no box behind them; this is applied only when the layout contains
            // exo_subtitles.
            CaptionStyleCompat captionStyle = new CaptionStyleCompat(
                    Color.WHITE,
                    Color.parseColor("#00000000"),
                    Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_NONE,
                    Color.WHITE,
                    null
            );
            mSubtitleView.setStyle(captionStyle);
            mSubtitleView.setUserDefaultTextSize();
        }

        mIvDownload = findViewById(R.id.iv_movie_download);
        mIvDownload.setOnClickListener(this);
        mIvCast = findViewById(R.id.iv_movie_cast);
        mIvCast.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_movie_share);
        mIvShare.setOnClickListener(this);
        mIvFavorite = findViewById(R.id.iv_movie_favorite);
        mIvFavorite.setOnClickListener(this);
        mIvLock = findViewById(R.id.bt_lock);
        mIvLock.setOnClickListener(this);


        mIvStart = findViewById(R.id.start);
        mIvStart.setOnClickListener(this);

        bannerAdContainer = findViewById(R.id.banner_ad_container);
        bannerAdClose = findViewById(R.id.iv_banner_close);
        bannerAdClose.setOnClickListener(this);

        mClActor = findViewById(R.id.cl_video_player_actor);
        ivActor = findViewById(R.id.iv_actor);
        ivActor.setOnClickListener(this);
        ivStartActor = findViewById(R.id.iv_actor_start);
        ivStartActor.setOnClickListener(this);
        ivEndActor = findViewById(R.id.iv_actor_end);
        ivEndActor.setOnClickListener(this);
        rvActorList = findViewById(R.id.rv_play_actor_list);

        ivPlayNext = findViewById(R.id.iv_play_next);
        ivPlayNext.setOnClickListener(this);
        tvEpisodes = findViewById(R.id.tv_episodes);
        tvEpisodes.setOnClickListener(this);
        rlEpisodes = findViewById(R.id.rl_episodes);
        rlEpisodes.setOnClickListener(this);

        rvEpisodes = findViewById(R.id.rv_episodes);

        // Used by checkCutout and by the cutout margins in changeUiToPlayingShow; when it is null,
        // both of those skip their work.
        mActivity = CutoutUtil.scanForActivity(getContext());

    }


    /**
     * Resets the started flag for the new load, hands the callback's video key to JZMediaManager,
     * and only then reports that loading began.
     */
    @Override
    public void onStatePreparing() {
        Timber.i("onStatePreparing url: %s", getCurrentUrl());
        super.onStatePreparing();
        isPlayStarted = false;
        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                String videoKey = playCallback.getVideoKey();
                // A null or empty key is not forwarded to JZMediaManager.
                if (!TextUtils.isEmpty(videoKey)) {
                    JZMediaManager.setVideoKey(videoKey);
                }
            }
        }
        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                playCallback.onStartLoadingVideo();
            }
        }

    }

    /**
     * Reports the first playing state of each load, honours a pending prepare-only pause, performs
     * the one-time screen mode 1 resize, and binds this view's subtitle view to the media manager.
     */
    @Override
    public void onStatePlaying() {
        // The duration is read on the media handler's thread, so mDuration is filled in after this
        // method returns.
        JZMediaManager.instance().mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                Timber.i("onStatePlaying :%s", getDuration());
                mDuration = getDuration();
            }
        });
        super.onStatePlaying();
        // isPlayStarted is set only after this check, so resuming from a pause does not report
        // loading success a second time.
        if (!isPlayStarted) {
            if (this.mPlayCallback != null) {
                IPlayCallback playCallback = mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.onVideoLoadingSuccess();
                }
            }
        }

        isPlayStarted = true;
        // Prepare-only mode: the first playing state pauses right away and the flag is consumed,
        // so later plays are not affected.
        if (isPrepare) {
            isPrepare = false;
            JZMediaManager.pause();
        }
        // Screen mode 1 only, when adjustHigh is on and no resize has happened yet for this video.
        if (currentScreen == 1 && adjustHigh && !isZoom) {
            isZoom = true;
            int videoWidth = JZMediaManager.instance().currentVideoWidth;
            int videoHeight = JZMediaManager.instance().currentVideoHeight;
            int screenWidth = ScreenUtils.getScreenWidth();
            // The height scales to the screen width and is never smaller than 16:9. For example, a
            // 640x272 video on a 1080 px wide screen gives 272 * 1.6875 = 459, which is raised to
            // 1080 * 9 / 16 = 607.
            int newVideoHeight = (int) (videoHeight * ((float) screenWidth / videoWidth));
            newVideoHeight = Math.max(newVideoHeight, (int) (screenWidth * 9f / 16f));
            ViewParent container = getParent();
            if (container instanceof ViewGroup) {
                ViewGroup containerViewGroup = (ViewGroup) container;
                // The old parent height is saved first so onCompletion can put it back; the
                // player's own height is set to match the parent's new height.
                playerParentViewHeight = containerViewGroup.getLayoutParams().height;
                containerViewGroup.getLayoutParams().height = newVideoHeight;
                getLayoutParams().height = newVideoHeight;
                invalidate();
            }
        }
        JZMediaManager.setSubtitleView(null, mSubtitleView);
    }

    /**
     * Notifies the callback, clears the subtitle list held by JZExoPlayerNew, and undoes the
     * screen mode 1 resize before the base completion handling runs.
     */
    @Override
    public void onCompletion() {
        Timber.i("onCompletion");
        isZoom = false;
        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                playCallback.onComplete();
            }
        }
        JZExoPlayerNew.setSubtitleInfoList(null);
        // The restore runs only if onStatePlaying saved a positive height; isZoom is already
        // cleared above, so the next video can resize again.
        if (currentScreen == 1 && adjustHigh && playerParentViewHeight > 0) {
            ViewParent container = getParent();
            if (container instanceof ViewGroup) {
                ViewGroup containerViewGroup = (ViewGroup) container;
                containerViewGroup.getLayoutParams().height = playerParentViewHeight;
                getLayoutParams().height = playerParentViewHeight;
                invalidate();
            }
        }
        super.onCompletion();
    }

    /**
     * Progress is persisted only by the callback; without one, nothing is saved.
     */
    @Override
    public void saveProgress(long progress) {
        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                playCallback.saveProgress(progress);
            }
        }
    }

    /**
     * Returns 0 when no callback is set or it has been collected.
     */
    @Override
    public long getProgress() {
        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                return playCallback.getProgress();
            }
        }
        return 0;
    }

    @Override
    public void onPrepared() {
        Timber.i("onPrepared");
        super.onPrepared();
    }


    /**
     * Saves progress at most once per three seconds but passes every tick to the callback.
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // The check is a strict greater-than. For example, after a save at t=10000 ms, ticks at
        // 11000, 12000 and 13000 are skipped (13000 - 10000 is not above 3000) and the tick at
        // 14000 saves.
        if (System.currentTimeMillis() - lastSaveProgressTime > 3 * 1000) {
            saveProgress(position);
            lastSaveProgressTime = System.currentTimeMillis();
        }
        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                playCallback.onProgress(progress, position, duration);
            }
        }

    }

    @Override
    public void onSeekComplete() {
        Timber.i("onSeekComplete");
        super.onSeekComplete();

        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                playCallback.onSeekComplete();
            }
        }
    }

    /**
     * The callback may take over the error: if onErrorHandler returns true, the base error UI is
     * not shown; with no callback, or one that has been collected, the base handling always runs.
     */
    @Override
    public void onStateError() {
        Timber.i("onStateError");

        if (this.mPlayCallback != null) {
            IPlayCallback playCallback = mPlayCallback.get();
            if (playCallback != null) {
                boolean hasHandled = playCallback.onErrorHandler();
                if (!hasHandled) {
                    super.onStateError();
                }
            } else {
                super.onStateError();
            }
        } else {
            super.onStateError();
        }

    }

    @Override
    public void onError(int what, int extra) {
        Timber.i("onError");
        super.onError(what, extra);
    }


    /**
     * Dispatches by view id; any id not matched here falls through to the base class's click
     * handling.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.tv_speed == i) {
            changerSpeed();
        } else if (R.id.iv_back_video == i) {
            // The position is read and the seek is issued on the media handler's thread; the
            // result is clamped at zero, so from 9000 ms it seeks to 0 rather than -6000.
            JZMediaManager.instance().mMediaHandler.post(() -> {
                long res = getCurrentPositionWhenPlaying() - 15 * 1000;
                JZMediaManager.seekTo(res < 0 ? 0 : res);
            });

        } else if (R.id.iv_skip_video == i) {
            // Adds 15000 ms; only the lower bound is clamped here, and there is no cap at the
            // duration.
            JZMediaManager.instance().mMediaHandler.post(() -> {
                long res = getCurrentPositionWhenPlaying() + 15 * 1000;
                JZMediaManager.seekTo(res < 0 ? 0 : res);
            });
        } else if (R.id.iv_play_pause_video == i) {
            // Routes to the local pause(), which starts, pauses, resumes or restarts depending on
            // the current state.
            pause();
        } else if (R.id.subtitles == i) {
            // The toast appears only when no callback was ever set; a collected callback makes the
            // tap do nothing.
            if (this.mPlayCallback != null) {
                IPlayCallback playCallback = mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.onShowSubtitleList();
                }
            } else {
                ToastUtils.showShort(R.string.no_subtitles_found);
            }

        } else if (R.id.iv_movie_download == i) {
            if (this.mPlayCallback != null) {
                IPlayCallback playCallback = mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.doDownloadVideo();
                }
            } else {
                ToastUtils.showShort(R.string.download_error_tips);
            }

        } else if (R.id.iv_movie_cast == i) {
            if (this.mPlayCallback != null) {
                // Leaves full screen or the tiny window before handing over to the cast flow.
                quitFullscreenOrTinyWindow();
                IPlayCallback playCallback = mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.doCast();
                }
            } else {
                ToastUtils.showShort(R.string.cast_error_tips);
            }

        } else if (R.id.iv_movie_share == i) {
            if (this.mPlayCallback != null) {
                IPlayCallback playCallback = mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.doShare();
                }
            }

        } else if (R.id.iv_movie_favorite == i) {
            if (this.mPlayCallback != null) {
                IPlayCallback playCallback = mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.doFavorite();
                }
            }
        } else if (R.id.bt_lock == i) {
            // isLock is inherited from the base player; locking clears the controls and unlocking
            // shows them again, each with the matching lock icon.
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
        } else if (R.id.iv_banner_close == i) {
            // Hides the banner on the current player first, then tells the callback that it was
            // closed.
            goneBannerLayout();
            if (this.mPlayCallback != null) {
                IPlayCallback playCallback = this.mPlayCallback.get();
                if (playCallback != null) {
                    playCallback.onBannerAdClose();
                }
            }
        } else if (R.id.iv_actor_start == i || R.id.iv_actor == i) {
            // Opening the actor strip swaps the visible buttons, and builds a fresh adapter only
            // when the static list has entries.
            ivEndActor.setVisibility(VISIBLE);
            rvActorList.setVisibility(VISIBLE);
            ivStartActor.setVisibility(GONE);
            ivActor.setVisibility(GONE);
            if (mActorChannelInfoList != null && mActorChannelInfoList.size() > 0) {
                FilmActorListAdapter adapter = new FilmActorListAdapter(mActorChannelInfoList, new FilmActorListAdapter.IActorFilm() {
                    @Override
                    public void onActorFilmClick(NewsInfo newsInfo) {
                        if (mPlayCallback != null) {
                            IPlayCallback playCallback = mPlayCallback.get();
                            if (playCallback != null) {
                                playCallback.onActorFilmClick(newsInfo);
                            }
                        }
                    }
                });
                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                llm.setOrientation(RecyclerView.HORIZONTAL);
                rvActorList.setLayoutManager(llm);
                rvActorList.setAdapter(adapter);
            }
            // Pauses playback while the strip is open; isShowActor then keeps dissmissControlView
            // from hiding the actor container.
            goOnPlayOnPause();
            isShowActor = true;
            dissmissControlView();
        } else if (R.id.iv_actor_end == i) {
            ivEndActor.setVisibility(GONE);
            rvActorList.setVisibility(GONE);
            ivActor.setVisibility(VISIBLE);
            ivStartActor.setVisibility(VISIBLE);
            goOnPlayOnResume();
            isShowActor = false;
            if (mIvLock != null) {
                mIvLock.post(() -> mIvLock.setVisibility(GONE));
            }
        } else if (R.id.rv_actor_list == i) {

        } else if (R.id.iv_play_next == i) {
            // Does nothing without a non-empty episode list; the callback decides which episode
            // comes next.
            if (mEpisodesList != null && mEpisodesList.size() > 0) {
                if (mPlayCallback != null && mPlayCallback.get() != null) {
                    mPlayCallback.get().onPlayNext();
                }
            }
        } else if (R.id.tv_episodes == i) {
            // Builds the episode grid each time it is opened, marks the current episode, scrolls
            // it into view, and shows the overlay.
            if (mEpisodesList != null && mEpisodesList.size() > 0) {
                FilmEpisodesAdapter filmEpisodesAdapter = new FilmEpisodesAdapter(mEpisodesList, mCurrentEpisodes);
                filmEpisodesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        NewsInfo.EpisodesInfo episodesInfo = (NewsInfo.EpisodesInfo) adapter.getItem(position);
                        // Tapping the episode that is already playing, matched by epid, does
                        // nothing, and nothing happens either while mCurrentEpisodes is null.
                        if (episodesInfo != null && mCurrentEpisodes != null) {
                            if (!episodesInfo.epid.equals(mCurrentEpisodes.epid)) {
                                if (mPlayCallback != null && mPlayCallback.get() != null) {
                                    mPlayCallback.get().onEpisodesClick(episodesInfo, position);
                                }
                            }
                        }
                    }
                });
                // Columns are the screen width minus 200dp, divided by 72dp. For example, at
                // density 3 on a 2340 px wide screen this is (2340 - 600) / 216 = 8 columns.
                int spanCount = (ScreenUtils.getScreenWidth() - Utils.dip2px(getContext(), 200)) / Utils.dip2px(getContext(), 72);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
                rvEpisodes.setLayoutManager(gridLayoutManager);
                rvEpisodes.setAdapter(filmEpisodesAdapter);
                // Stays 0 when there is no current episode or its epid is not in the list, so the
                // grid then starts at the top.
                int currentPosition = 0;
                for (int i1 = 0; i1 < mEpisodesList.size(); i1++) {
                    NewsInfo.EpisodesInfo episodesInfo = mEpisodesList.get(i1);
                    if (mCurrentEpisodes != null && episodesInfo.epid.equals(mCurrentEpisodes.epid)) {
                        currentPosition = i1;
                        break;
                    }
                }
                rvEpisodes.scrollToPosition(currentPosition);
                rlEpisodes.setVisibility(VISIBLE);
            }
        } else if (R.id.rl_episodes == i) {
            // Tapping the overlay outside the grid closes it.
            rlEpisodes.setVisibility(GONE);
        } else {
            super.onClick(v);
        }
    }

    /**
     * After the base setup, a screen mode 2 player takes over the first-floor player's state, the
     * per-mode buttons are shown or hidden, the speed is restored from the data source, and the
     * current player's subtitles are restyled.
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        Timber.i("setUp");
        super.setUp(jzDataSource, screen);
        // setPrepare(true) is set first but is then overwritten by the first-floor player's
        // isPrepare whenever that player is a VideoPlayerView.
        if (currentScreen == 2) {
            setPrepare(true);
            Jzvd firstFloor = JzvdMgr.getFirstFloor();
            if (firstFloor != null) {
                if (firstFloor instanceof VideoPlayerView) {
                    // The same weak reference object is shared, so both players reach the same
                    // callback.
                    mPlayCallback = (((VideoPlayerView) firstFloor).mPlayCallback);
                    adjustHigh = (((VideoPlayerView) firstFloor).adjustHigh);
                    isZoom = (((VideoPlayerView) firstFloor).isZoom);
                    playerParentViewHeight = (((VideoPlayerView) firstFloor).playerParentViewHeight);
                    lastSaveProgressTime = (((VideoPlayerView) firstFloor).lastSaveProgressTime);
                    isPrepare = (((VideoPlayerView) firstFloor).isPrepare);
                    downloadAndCastVisibility = (((VideoPlayerView) firstFloor).downloadAndCastVisibility);
                    favoriteState = (((VideoPlayerView) firstFloor).favoriteState);
                    isShowShare = (((VideoPlayerView) firstFloor).isShowShare);
                    isShowDownload = (((VideoPlayerView) firstFloor).isShowDownload);
                    lastSaveProgressTime = (((VideoPlayerView) firstFloor).lastSaveProgressTime);
                    isPlayStarted = (((VideoPlayerView) firstFloor).isPlayStarted);
                    isSeries = (((VideoPlayerView) firstFloor).isSeries);
                    mEpisodesList = (((VideoPlayerView) firstFloor).mEpisodesList);
                    mCurrentEpisodes = (((VideoPlayerView) firstFloor).mCurrentEpisodes);
                    // The full-screen copy holds the first-floor player's actor container, so its
                    // later visibility and padding changes act on that container rather than on
                    // its own.
                    mClActor = (((VideoPlayerView) firstFloor).mClActor);
                }
            }
        } else {
            // Outside screen mode 2, this player's own actor container is hidden.
            mClActor.setVisibility(GONE);
        }
        // The speed button appears only in screen mode 2; next and episodes also require isSeries,
        // which setUp copied just above.
        if (currentScreen == 2) {
            mTvSpeed.setVisibility(View.VISIBLE);
            if (isSeries) {
                ivPlayNext.setVisibility(VISIBLE);
                tvEpisodes.setVisibility(VISIBLE);
            }
        } else {
            mTvSpeed.setVisibility(View.GONE);
            ivPlayNext.setVisibility(GONE);
            tvEpisodes.setVisibility(GONE);
        }
        // The speed index persists in the data source. The first setUp stores 2 (1x); a later
        // setUp with the same data source reads it back, so the chosen speed carries across
        // instances. Any objects array passed in must hold an Integer at index 0.
        if (jzDataSource.objects == null) {
            int currentSpeedIndex = 2;
            jzDataSource.objects = new Object[]{currentSpeedIndex};
            this.currentSpeedIndex = currentSpeedIndex;
        } else {
            this.currentSpeedIndex = (int) jzDataSource.objects[0];
        }
        // At 1x the label reads "Speed" rather than a number; changerSpeed, by contrast, labels 1x
        // as "1.0X".
        if (this.currentSpeedIndex == 2) {
            mTvSpeed.setText("Speed");
        } else {
            mTvSpeed.setText(getSpeedFromIndex(this.currentSpeedIndex) + "X");
        }

        // Styles the subtitle view of whichever player is current and binds it to the media
        // manager, so subtitles follow that player.
        if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().findViewById(R.id.exo_subtitles) != null) {
            SubtitleView subtitleView = JzvdMgr.getCurrentJzvd().findViewById(R.id.exo_subtitles);
            CaptionStyleCompat captionStyle = new CaptionStyleCompat(
                    Color.WHITE,
                    Color.parseColor("#00000000"),
                    Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_NONE,
                    Color.WHITE,
                    null
            );
            subtitleView.setStyle(captionStyle);
            subtitleView.setUserDefaultTextSize();
            JZMediaManager.setSubtitleView(null, subtitleView);
        }


    }

    /**
     * Maps 0 to 4 onto 0.5, 0.75, 1, 1.5 and 2; any other index yields 0.0.
     */
    private float getSpeedFromIndex(int currentSpeedIndex) {
        float speed = 0.0F;
        if (currentSpeedIndex == 0) {
            speed = 0.5F;
        } else if (currentSpeedIndex == 1) {
            speed = 0.75F;
        } else if (currentSpeedIndex == 2) {
            speed = 1;
        } else if (currentSpeedIndex == 3) {
            speed = 1.5F;
        } else if (currentSpeedIndex == 4) {
            speed = 2;
        }
        return speed;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player;
    }

    /**
     * Besides hiding the base controls, it hides the lock icon, hides the actor container unless
     * the strip is open, and always hides the two actor buttons; all of these changes are posted,
     * so they run after the current UI pass.
     */
    @Override
    public void dissmissControlView() {
        Timber.i("dissmissControlView");
        super.dissmissControlView();
        if (mIvLock != null) {
            mIvLock.post(() -> mIvLock.setVisibility(GONE));
        }
        if (!isShowActor) {
            if (mClActor != null) {
                // The padding reset runs on the main looper and only while some player is current.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (JzvdMgr.getCurrentJzvd() != null) {
                            mClActor.setPadding(0, 0, 0, 0);
                        }
                    }
                });
                mClActor.post(() -> mClActor.setVisibility(GONE));
            }
        }
        post(() -> {
            if (ivStartActor != null) {
                ivStartActor.setVisibility(GONE);
            }
            if (ivActor != null) {
                ivActor.setVisibility(GONE);
            }
        });
    }

    /**
     * The screen mode is read from the current player, not from this instance. Mode 2 shows the
     * full control set, or only the lock icon when locked, and reapplies the stored button flags;
     * modes 0 and 1 show the base controls without the seek buttons.
     */
    @Override
    public void changeUiToPlayingShow() {
        Timber.i("changeUiToPlayingShow");
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {
            if (!isLock) {
                super.changeUiToPlayingShow();
                // With an empty actor list it asks the callback through onShowActorImg; the list
                // itself is filled only through setActorChannelList.
                if (mActorChannelInfoList != null && mActorChannelInfoList.size() == 0) {
                    if (this.mPlayCallback != null) {
                        IPlayCallback playCallback = mPlayCallback.get();
                        if (playCallback != null) {
                            playCallback.onShowActorImg();
                        }
                    }
                }
                post(() -> {
                    if (mIvBackVideo != null) {
                        mIvBackVideo.setVisibility(VISIBLE);
                    }
                    if (mIvSkipVideo != null) {
                        mIvSkipVideo.setVisibility(VISIBLE);
                    }
                    if (mIvLock != null) {
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(VISIBLE);
                    }
                    // The actor buttons and container are shown only when the static list has
                    // entries.
                    if (mActorChannelInfoList != null && mActorChannelInfoList.size() > 0) {
                        if (ivEndActor != null) {
                            // Cutout margins apply only when an activity was found and checkCutout
                            // detected a cutout, and only for the sensor-landscape orientation
                            // request.
                            if (mActivity != null && mHasCutout) {
                                int requestedOrientation = mActivity.getRequestedOrientation();
                                WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                                int angle = windowManager.getDefaultDisplay().getRotation();
                                Timber.i("angle: %s", angle);
                                Timber.i("orientation: %s", requestedOrientation);
                                Timber.i("mCutoutHeight: %s", mCutoutHeight);
                                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                                    Timber.i("SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                                    ConstraintLayout.LayoutParams layoutParams;
                                    Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                                    // Keep the actor buttons clear of the display cutout
                                    switch (angle) {
                                        // ROTATION_90 puts mCutoutHeight into the left margin of
                                        // the end button, and ROTATION_270 puts it into the right
                                        // margin of the start button; the layout params read from
                                        // this view are applied to the current player's button,
                                        // and other rotations leave the margins unchanged.
                                        case Surface.ROTATION_90:
                                            layoutParams = (ConstraintLayout.LayoutParams) ivEndActor.getLayoutParams();
                                            layoutParams.setMargins(mCutoutHeight, 0, 0, 0);
                                            if (jzvd instanceof VideoPlayerView) {
                                                VideoPlayerView videoPlayerView = (VideoPlayerView) jzvd;
                                                videoPlayerView.ivEndActor.setLayoutParams(layoutParams);
                                                videoPlayerView.ivEndActor.requestLayout();
                                            }
                                            break;
                                        case Surface.ROTATION_270:
                                            layoutParams = (ConstraintLayout.LayoutParams) ivStartActor.getLayoutParams();
                                            layoutParams.setMargins(0, 0, mCutoutHeight, 0);
                                            if (jzvd instanceof VideoPlayerView) {
                                                VideoPlayerView videoPlayerView = (VideoPlayerView) jzvd;
                                                videoPlayerView.ivStartActor.setLayoutParams(layoutParams);
                                                videoPlayerView.ivStartActor.requestLayout();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // The thumbnail comes from the first item of the first channel whose
                            // model list is non-empty; channels without items are skipped.
                            for (ChannelInfo channelInfo : mActorChannelInfoList) {
                                if (channelInfo.model != null && channelInfo.model.size() > 0) {
                                    NewsInfo newsInfo = channelInfo.model.get(0);
                                    AppGlide.load_fitCenter_transition(getContext(), Utils.decryptString(newsInfo.thumbnailUrl), ivActor);
                                    break;
                                }
                            }
                            ivStartActor.setVisibility(VISIBLE);
                            ivActor.setVisibility(VISIBLE);
                            ivEndActor.setVisibility(GONE);
                            rvActorList.setVisibility(GONE);
                            mClActor.setVisibility(VISIBLE);
                        }
                    }

                });
            } else {
                // When locked, only the lock icon is shown, set to its locked image.
                post(() -> {
                    if (mIvLock != null) {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(VISIBLE);
                    }
                });

            }
            // The stored flags, which setUp copied from the first-floor player, are reapplied each
            // time the controls show. setDownloadVisible runs after setDownloadAndCastVisible, so
            // isShowDownload decides the download icon.
            setDownloadAndCastVisible(downloadAndCastVisibility);
            setShareVisible(isShowShare);
            setDownloadVisible(isShowDownload);
            setFavoriteBg(favoriteState);


        }
        // Screen modes 1 and 0 use the base controls without the seek buttons.
        if (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0) {
            super.changeUiToPlayingShow();
            post(() -> {
                if (mIvBackVideo != null) {
                    mIvBackVideo.setVisibility(GONE);
                }
                if (mIvSkipVideo != null) {
                    mIvSkipVideo.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * In screen mode 2 and unlocked, it keeps the seek buttons and lock icon visible and hides the
     * actor buttons and, unless the strip is open, the actor container. When locked, only the lock
     * icon remains; in modes 0 and 1 the seek and lock buttons are hidden at once, without
     * posting.
     */
    @Override
    public void changeUiToPlayingClear() {
        Timber.i("changeUiToPlayingClear");
        super.changeUiToPlayingClear();
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {
            if (!isLock) {
                post(() -> {
                    if (mIvBackVideo != null) {
                        mIvBackVideo.setVisibility(VISIBLE);
                    }
                    if (mIvSkipVideo != null) {
                        mIvSkipVideo.setVisibility(VISIBLE);
                    }
                    if (mIvLock != null) {
                        mIvLock.setImageResource(R.drawable.icon_lock_off);
                        mIvLock.setVisibility(VISIBLE);
                    }
                    if (!isShowActor) {
                        if (mClActor != null) {
                            mClActor.setVisibility(GONE);
                        }
                    }
                    if (ivStartActor != null) {
                        ivStartActor.setVisibility(GONE);
                    }
                    if (ivActor != null) {
                        ivActor.setVisibility(GONE);
                    }

                });
            } else {
                post(() -> {
                    if (mIvLock != null) {
                        mIvLock.setImageResource(R.drawable.icon_lock_on);
                        mIvLock.setVisibility(VISIBLE);
                    }
                });
            }

        }
        if (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0) {
            if (mIvBackVideo != null) {
                mIvBackVideo.setVisibility(GONE);
            }
            if (mIvSkipVideo != null) {
                mIvSkipVideo.setVisibility(GONE);
            }
            if (mIvLock != null) {
                mIvLock.setVisibility(GONE);
            }
        }
        // Any visible progress dialog is dismissed whenever the controls clear.
        dismissProgressDialog();
    }

    /**
     * State 3 shows the pause icon; states 6 and 7 keep whatever image the base class set, and
     * every other state shows the start icon.
     */
    @Override
    public void updateStartImage() {
        Timber.i("updateStartImage");
        super.updateStartImage();
        if (currentState == 3) {
            mIvStartPause.setImageResource(R.drawable.icon_player_pause);
        } else if (currentState != 7 && currentState != 6) {
            mIvStartPause.setImageResource(R.drawable.icon_player_start);
        }
    }


    /**
     * Cycles through the index with wraparound, applies the speed, and stores the index back into
     * the data source. For example, index 4 wraps to 0, which plays at 0.5 and is labelled "0.5X".
     */
    private void changerSpeed() {

        if (currentSpeedIndex == 4) {
            currentSpeedIndex = 0;
        } else {
            currentSpeedIndex++;
        }
        JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));

        mTvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");

        // Needs the objects array that setUp guarantees, so this must not run before setUp.
        jzDataSource.objects[0] = currentSpeedIndex;

    }


    /**
     * Handles the custom play and pause button by state: 0 starts, 3 pauses, 5 resumes and 6
     * starts again after completion; other states are ignored.
     */
    private void pause() {
        Timber.i("iv_play_pause_video");
        // With no data source, no URLs, or no current URL, it shows a toast and stops.
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == 0) {
            // URLs starting with "file" or "/" count as local and skip the Wi-Fi prompt; a remote
            // URL off Wi-Fi shows the dialog once, until WIFI_TIP_DIALOG_SHOWED is set.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
            onEvent(JZUserAction.ON_CLICK_START_ICON);
        } else if (currentState == 3) {
            onEvent(JZUserAction.ON_CLICK_PAUSE);
            JZMediaManager.pause();
            // The media manager is paused first, then the pause state UI is applied; the resume
            // branch follows the same order with start and onStatePlaying.
            onStatePause();
        } else if (currentState == 5) {
            onEvent(JZUserAction.ON_CLICK_RESUME);
            JZMediaManager.start();
            onStatePlaying();
        } else if (currentState == 6) {
            onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
            startVideo();
        }
    }

    /**
     * Stores a copy of the list in JZExoPlayerNew's static subtitle list; onCompletion clears it
     * again.
     */
    public void setSubtitleInfo(Activity activity, ArrayList<NewsInfo.VideoSubtitle> subtitleInfoList) {
        Timber.e("video play view setSubtitleInfo: %s", subtitleInfoList);

        ArrayList<NewsInfo.VideoSubtitle> subtitles = new ArrayList<>(subtitleInfoList);
        JZExoPlayerNew.setSubtitleInfoList(new ArrayList<>(subtitles));

    }

    /**
     * Headers go to JZMediaManager, so they apply to its requests and are not kept in this view.
     */
    public void addHeaders(Map<String, String> headers) {
        JZMediaManager.addHeaders(headers);
    }

    /**
     * Records the state on both this view and the current player and updates both favourite icons,
     * so a full-screen copy and its inline player agree.
     */
    public void setFavoriteBg(boolean result) {
        favoriteState = result;
        Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
        if (currentJzvd instanceof VideoPlayerView) {
            ((VideoPlayerView) currentJzvd).favoriteState = result;
        }
        if (result) {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
            if (currentJzvd != null) {
                ImageView mIvFavorite = currentJzvd.findViewById(R.id.iv_movie_favorite);
                mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_p);
            }
        } else {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
            if (currentJzvd != null) {
                ImageView mIvFavorite = currentJzvd.findViewById(R.id.iv_movie_favorite);
                mIvFavorite.setImageResource(R.drawable.ic_baseline_favorite_24_n);
            }
        }

    }

    /**
     * The flag is stored for changeUiToPlayingShow to reapply; the visibility change is posted, so
     * of several quick calls the last one posted wins.
     */
    public void setDownloadAndCastVisible(boolean result) {
        downloadAndCastVisibility = result;
        post(() -> {
            if (result) {
                mIvDownload.setVisibility(VISIBLE);
                mIvCast.setVisibility(VISIBLE);
            } else {
                mIvDownload.setVisibility(GONE);
                mIvCast.setVisibility(GONE);
            }
        });
    }

    public void setShareVisible(boolean result) {
        isShowShare = result;
        post(() -> {
            if (result) {
                mIvShare.setVisibility(VISIBLE);
            } else {
                mIvShare.setVisibility(GONE);
            }
        });
    }


    /**
     * This controls the same download icon as setDownloadAndCastVisible, so whichever of the two
     * posts last decides it.
     */
    public void setDownloadVisible(boolean result) {
        isShowDownload = result;
        post(() -> {
            if (result) {
                mIvDownload.setVisibility(VISIBLE);
            } else {
                mIvDownload.setVisibility(GONE);
            }
        });
    }

    /**
     * Looks up the banner on the current player, which may be a different instance from this one.
     */
    public RelativeLayout getBannerLayout() {
        return JzvdMgr.getCurrentJzvd().findViewById(R.id.banner_ad_container);
    }

    /**
     * Rebinds this view's banner fields to the current player's views before showing them, so
     * later banner calls act on that player.
     */
    public void visibleBannerLayout() {
        bannerAdContainer = JzvdMgr.getCurrentJzvd().findViewById(R.id.banner_ad_container);
        bannerAdClose = JzvdMgr.getCurrentJzvd().findViewById(R.id.iv_banner_close);
        bannerAdContainer.setVisibility(VISIBLE);
        bannerAdClose.setVisibility(VISIBLE);
    }

    /**
     * Rebinds to the current player's views in the same way before hiding them; the banner close
     * click also uses this.
     */
    public void goneBannerLayout() {
        bannerAdContainer = JzvdMgr.getCurrentJzvd().findViewById(R.id.banner_ad_container);
        bannerAdClose = JzvdMgr.getCurrentJzvd().findViewById(R.id.iv_banner_close);
        bannerAdContainer.setVisibility(GONE);
        bannerAdClose.setVisibility(GONE);
    }

    /**
     * Cutout detection waits until the view is attached and runs at most once per instance.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkCutout();
    }

    /**
     * Runs only while an activity is known and nothing has been detected yet; the cutout height is
     * set only when a cutout is allowed, and otherwise stays 0.
     */
    private void checkCutout() {
        if (mActivity != null && mHasCutout == null) {
            mHasCutout = CutoutUtil.allowDisplayToCutout(mActivity);
            if (mHasCutout) {
                mCutoutHeight = (int) PlayerUtils.getStatusBarHeightPortrait(mActivity);
            }
        }
    }


    /**
     * Replaces the contents of the static list in place, so every instance sees the new actors; an
     * empty argument leaves it empty, and changeUiToPlayingShow then asks for actors through the
     * callback again.
     */
    public void setActorChannelList(List<ChannelInfo> channelInfoList) {
        if (mActorChannelInfoList == null) {
            mActorChannelInfoList = new ArrayList<>();
        }
        mActorChannelInfoList.clear();
        mActorChannelInfoList.addAll(new ArrayList<>(channelInfoList));

    }

    public void setSeries(boolean series) {
        isSeries = series;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and a screen mode 2 setUp shares that
     * same reference.
     */
    public void setEpisodesList(List<NewsInfo.EpisodesInfo> episodesList) {
        this.mEpisodesList = episodesList;
    }

    /**
     * The epid of this value is what the episode grid uses to mark and scroll to the current
     * episode, and to ignore taps on it.
     */
    public void setCurrentEpisodes(NewsInfo.EpisodesInfo currentEpisodes) {
        this.mCurrentEpisodes = currentEpisodes;
    }

    /**
     * Sets the base player's cancelResumeOrientation flag directly.
     */
    public void setCancelResumeOrientation(boolean resumeOrientation) {
        cancelResumeOrientation = resumeOrientation;
    }

    public boolean getCancelResumeOrientation() {
        return cancelResumeOrientation;
    }
}
