/*
 * A playback control overlay for the video player. It inflates one layout holding a portrait bar,
 * a landscape bar, a thin bottom progress line and pop-up panels for subtitles, episodes, speed
 * and actor films, then switches among them as the player reports visibility, play state and
 * screen mode. The player drives it through attach, onVisibilityChanged, onPlayStateChanged,
 * onPlayerStateChanged and setProgress, while clicks and seek-bar drags go back out through the
 * ControlWrapper. Host-level events such as next episode, episode choice, actor film choice,
 * picture-in-picture and progress go to an IControlViewEvent held weakly. setVideoView must be
 * called before full screen or the screen-scale button is used, since both read the video view
 * directly.
 */
package com.vallaria.freetubi.flimbox.player.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmActorListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmEpisodesAdapter;
import com.vallaria.freetubi.flimbox.player.adapter.SpeedInfoAdapter;
import com.vallaria.freetubi.flimbox.player.adapter.TrackInfoAdapter;
import com.vallaria.freetubi.flimbox.player.bean.SpeedInfo;
import com.vallaria.freetubi.flimbox.player.util.PIPManager;
import com.vallaria.freetubi.flimbox.player.widget.ExoVideoView;
import com.vallaria.freetubi.flimbox.utils.LocaleUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.exo.TrackInfo;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Implements IControlComponent so the player pushes state into it, and acts as its own click and
 * seek-bar listener, so every button and both seek bars route through onClick and the three
 * SeekBar callbacks.
 */
public class ExoControlView extends FrameLayout
        implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by attach; every handler that plays, seeks, changes speed or toggles visibility goes
     * through it, so attach must run before any state callback or click reaches this view.
     */
    protected ControlWrapper mControlWrapper;

    /**
     * Weak, so this view does not keep the listener alive; each use reads get() and skips the call
     * when it returns null.
     */
    private WeakReference<IControlViewEvent> mControlViewEvent;
    /**
     * Set by setSeries; it decides whether the episodes and next buttons show and whether
     * completion asks for the next episode.
     */
    private boolean isSeries;
    /**
     * Own lists; the setters clear and refill them rather than keep the caller's list.
     */
    private List<ChannelInfo> mActorChannelList = new ArrayList<>();
    private List<NewsInfo.EpisodesInfo> mEpisodesList = new ArrayList<>();
    /**
     * Used to pre-select the matching episode and scroll to it by epid in the episodes grid.
     */
    private NewsInfo.EpisodesInfo mCurrentEpisodes;

    /**
     * When true, the thin bottom progress line stands in for the control bar whenever the controls
     * are hidden.
     */
    private boolean mIsShowBottomProgress = true;
    /**
     * These three flags track whether each pop-up panel is open, so showing the controls or
     * leaving full screen can close it and clear the flag.
     */
    private boolean mSubtitleIsShow = false;
    private boolean mEpisodesIsShow = false;
    private boolean mSpeedIsShow = false;
    /**
     * Set when a preparing event is sent and cleared at the first playing state, so onPlayPlaying
     * fires once per preparation.
     */
    private boolean isFirstPlaying = false;

    /**
     * Needed for subtitle tracks, the screen-scale type and resizing the player's parent in
     * portrait.
     */
    private ExoVideoView mVideoView;

    /**
     * Parent of both the landscape and portrait bars; hiding it hides whichever bar is active.
     */
    private LinearLayout mBottomContainer;
    private LinearLayout mBottomContainerLandscape;
    private TextView mTotalTimeLandscape;
    private TextView mCurrTimelandscape;
    private SeekBar mVideoProgressLandscape;
    private ImageView mPlayButtonLandscape;
    private ImageView mPlayNextButtonLandscape;
    private ImageView mFullScreenLandscape;
    private ImageView mSubtitleLandscape;
    private TextView mEpisodesLandscape;
    private TextView mSpeedLandscape;
    /**
     * Toggles the video view between scale type 5 and scale type 0; its icon mirrors the current
     * type.
     */
    private ImageView mScreenScale;

    private LinearLayout mBottomContainerPortrait;
    private ImageView mFullScreen;
    private SeekBar mVideoProgress;
    private TextView mTotalTime;
    private TextView mCurrTime;
    private ImageView mPlayButton;
    private ImageView mIvPip;
    private ImageView mSubtitlePortrait;

    /**
     * Thin progress line shown only while the controls are hidden and mIsShowBottomProgress is
     * true.
     */
    private ProgressBar mBottomProgress;

    private RelativeLayout mRlSubtitle;
    private RecyclerView mRvSubtitle;

    private ConstraintLayout mClActor;
    private ImageView mIvActor;
    private ImageView mIvActorStart;
    private ImageView mIvActorEnd;
    private RecyclerView mRvActorList;

    private RelativeLayout mRlEpisodes;
    private RecyclerView mRvEpisodes;

    private RelativeLayout mRlSpeed;
    private RecyclerView mRvSpeed;

    /**
     * Center row with the back-30-seconds, play/pause and forward-30-seconds buttons, shown only
     * in full screen.
     */
    private LinearLayout mCenterForwardAfter;
    private ImageView mIvAfter30;
    private ImageView mIvPlayPause;
    private ImageView mIvForward30;



    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, setProgress
     * leaves the bars and time labels alone so ticks do not pull the thumb away from the user's
     * finger.
     */
    private boolean mIsDragging;

    public ExoControlView(@NonNull Context context) {
        this(context, null);
    }

    public ExoControlView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden; onPlayStateChanged makes the view visible only once playback reaches the
     * playing state.
     */
    public ExoControlView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setVisibility(GONE);
        // getLayoutId is called during construction, so an overriding layout must contain every id
        // looked up below, or findViewById returns null and the listener calls fail.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mBottomContainer = findViewById(R.id.bottom_container);
        mBottomContainerLandscape = findViewById(R.id.bottom_container_landscape);
        mTotalTimeLandscape = findViewById(R.id.total_time_l);
        mCurrTimelandscape = findViewById(R.id.curr_time_l);
        mVideoProgressLandscape = findViewById(R.id.seekBar_l);
        mVideoProgressLandscape.setOnSeekBarChangeListener(this);
        mPlayButtonLandscape = findViewById(R.id.iv_play_l);
        mPlayButtonLandscape.setOnClickListener(this);
        mPlayNextButtonLandscape = findViewById(R.id.iv_play_next);
        mPlayNextButtonLandscape.setOnClickListener(this);
        mFullScreenLandscape = findViewById(R.id.fullscreen_l);
        mFullScreenLandscape.setOnClickListener(this);
        mSubtitleLandscape = findViewById(R.id.iv_subtitle);
        mSubtitleLandscape.setOnClickListener(this);
        mEpisodesLandscape = findViewById(R.id.tv_episodes);
        mEpisodesLandscape.setOnClickListener(this);
        mSpeedLandscape = findViewById(R.id.tv_speed);
        mSpeedLandscape.setOnClickListener(this);
        mScreenScale = findViewById(R.id.iv_screen_scale);
        mScreenScale.setOnClickListener(this);

        mBottomContainerPortrait = findViewById(R.id.bottom_container_portrait);
        mFullScreen = findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(this);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mIvPip = findViewById(R.id.iv_pip);
        mIvPip.setOnClickListener(this);
        mSubtitlePortrait = findViewById(R.id.iv_subtitle_h);
        mSubtitlePortrait.setOnClickListener(this);

        mBottomProgress = findViewById(R.id.bottom_progress);

        mRlSubtitle = findViewById(R.id.rl_subtitle);
        mRvSubtitle = findViewById(R.id.rv_subtitles);

        mClActor = findViewById(R.id.cl_video_player_actor);
        mIvActor = findViewById(R.id.iv_actor);
        mIvActor.setOnClickListener(this);
        mIvActorStart = findViewById(R.id.iv_actor_start);
        mIvActorStart.setOnClickListener(this);
        mIvActorEnd = findViewById(R.id.iv_actor_end);
        mIvActorEnd.setOnClickListener(this);
        mRvActorList = findViewById(R.id.rv_play_actor_list);

        mRlEpisodes = findViewById(R.id.rl_episodes);
        mRvEpisodes = findViewById(R.id.rv_episodes);

        mRlSpeed = findViewById(R.id.rl_speed);
        mRvSpeed = findViewById(R.id.rv_speed);

        mCenterForwardAfter = findViewById(R.id.center_forward_after);
        mIvAfter30 = findViewById(R.id.iv_after_30);
        mIvAfter30.setOnClickListener(this);
        mIvPlayPause = findViewById(R.id.iv_play_pause);
        mIvPlayPause.setOnClickListener(this);
        mIvForward30 = findViewById(R.id.iv_forward_30);
        mIvForward30.setOnClickListener(this);

        // On API 22 and below the portrait seek bar's height is set to wrap content by editing its
        // existing layout params.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			ViewGroup.LayoutParams layoutParams = mVideoProgress.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Only stores the flag; it takes effect the next time visibility or play state changes.
     */
    public void showBottomProgress(boolean isShow) {
        mIsShowBottomProgress = isShow;
    }

    public void setVideoView(ExoVideoView view) {
        mVideoView = view;
    }

    /**
     * Copies the given entries into this view's own list; a null argument makes addAll throw, and
     * an empty one keeps the actor strip hidden when the controls show in full screen.
     */
    public void setActorChannelList(List<ChannelInfo> list) {
        if (mActorChannelList == null) {
            mActorChannelList = new ArrayList<>();
        }
        mActorChannelList.clear();
        mActorChannelList.addAll(list);
    }

    /**
     * Same copy rule; with an empty list the episodes button opens nothing, because its click
     * handler needs at least one entry.
     */
    public void setEpisodesList(List<NewsInfo.EpisodesInfo> list) {
        if (mEpisodesList == null) {
            mEpisodesList = new ArrayList<>();
        }
        mEpisodesList.clear();
        mEpisodesList.addAll(list);
    }

    public void setCurrentEpisodes(NewsInfo.EpisodesInfo currentEpisodes) {
        mCurrentEpisodes = currentEpisodes;
    }

    /**
     * Shows or hides both series-only buttons. onVisibilityChanged calls this again each time the
     * controls appear, so those buttons always follow the stored flag.
     */
    public void setSeries(boolean series) {
        isSeries = series;
        if (series) {
            mEpisodesLandscape.setVisibility(VISIBLE);
            mPlayNextButtonLandscape.setVisibility(VISIBLE);
        } else {
            mEpisodesLandscape.setVisibility(GONE);
            mPlayNextButtonLandscape.setVisibility(GONE);
        }
    }

    /**
     * Wraps the listener in a new weak reference on each call, replacing the previous one.
     */
    public void setControlViewEvent(IControlViewEvent controlViewEvent) {
        mControlViewEvent = new WeakReference<>(controlViewEvent);
    }

    /**
     * Layout inflated by the constructor; a subclass may return another layout that holds the same
     * view ids.
     */
    protected int getLayoutId() {
        return R.layout.player_layout_vod_control_view;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Shows or hides the controls. Showing picks the landscape bar and center row in full screen,
     * or the portrait bar otherwise. It also hides the bottom line, closes any open subtitle,
     * episode or speed panel, and shows the actor strip only in full screen with a non-empty actor
     * list. Hiding removes the bar and center row and, when enabled, fades the bottom line in over
     * 300 ms.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        Timber.i("onVisibilityChanged: %s", isVisible);
        if (isVisible) {
            mBottomContainer.setVisibility(VISIBLE);

            if (mControlWrapper.isFullScreen()) {
                mBottomContainerLandscape.setVisibility(VISIBLE);
                mBottomContainerPortrait.setVisibility(GONE);
                mCenterForwardAfter.setVisibility(VISIBLE);
            } else {
                mBottomContainerLandscape.setVisibility(GONE);
                mBottomContainerPortrait.setVisibility(VISIBLE);
                mCenterForwardAfter.setVisibility(GONE);
            }
            // The animation passed in runs on the bottom container for both showing and hiding.
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(GONE);
            }

            if (mSubtitleIsShow) {
                mRlSubtitle.setVisibility(GONE);
                mSubtitleIsShow = false;
            }

            if (mEpisodesIsShow) {
                mRlEpisodes.setVisibility(GONE);
                mEpisodesIsShow = false;
            }

            if (mSpeedIsShow) {
                mRlSpeed.setVisibility(GONE);
                mSpeedIsShow = false;
            }

            // The thumbnail comes from the first model of the first channel that has any models,
            // with its URL passed through Utils.decryptString. If no channel has models, the strip
            // still shows with whatever image it already held.
            if (mControlWrapper.isFullScreen() && mActorChannelList != null && mActorChannelList.size() > 0) {
                for (ChannelInfo info : mActorChannelList) {
                    if (info.model != null && info.model.size() > 0) {
                        NewsInfo newsInfo = info.model.get(0);
                        AppGlide.load_fitCenter_transition(getContext(), Utils.decryptString(newsInfo.thumbnailUrl), mIvActor);
                        break;
                    }
                }
                mClActor.setVisibility(VISIBLE);
                mIvActorStart.setVisibility(VISIBLE);
                mIvActor.setVisibility(VISIBLE);
            } else {
                mClActor.setVisibility(GONE);
                mIvActorStart.setVisibility(GONE);
                mIvActor.setVisibility(GONE);
            }

            setSeries(isSeries);
        } else {
            mBottomContainer.setVisibility(GONE);
            mCenterForwardAfter.setVisibility(GONE);
            mIvActorStart.setVisibility(GONE);
            mIvActor.setVisibility(GONE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                mBottomProgress.startAnimation(animation);
            }
        }
    }

    /**
     * Maps play states to the UI. Preparing or an aborted start notifies the listener and then
     * falls through to hide the view, as error and prepared do. Playing marks the play buttons,
     * shows the view, starts progress ticks and, outside full screen, resizes the player. Paused
     * and buffering states only update the play buttons, and idle or completed reset the size and
     * progress.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Timber.i("onPlayStateChanged: %s", playState);
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_START_ABORT:
                // Without a listener set through setControlViewEvent, no preparing event is sent.
                IControlViewEvent mEvent = mControlViewEvent != null ? mControlViewEvent.get() : null;
                // The flag is set only when a listener exists, so onPlayPlaying is sent only for a
                // preparation that was announced.
                if (mEvent != null) {
                    isFirstPlaying = true;
                    mEvent.onPlayPreparing();
                }

            // Preparing and aborted start reach here by falling through, so they also hide the
            // view.
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARED:
                setVisibility(GONE);
                break;

            case VideoView.STATE_PLAYING:
                IControlViewEvent mEvent1 = mControlViewEvent != null ? mControlViewEvent.get() : null;
                // Checking and clearing the flag here means later resumes from pause do not repeat
                // onPlayPlaying.
                if (mEvent1 != null && isFirstPlaying) {
                    isFirstPlaying = false;
                    mEvent1.onPlayPlaying();
                }

                // The selected state marks all three play buttons as playing.
                mPlayButton.setSelected(true);
                mPlayButtonLandscape.setSelected(true);
                mIvPlayPause.setSelected(true);
                // With the bottom line enabled, either the bar or the line shows, depending on
                // whether the controls are currently showing. Without it, both the bar and the
                // center row are hidden.
                if (mIsShowBottomProgress) {
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                        mBottomContainer.setVisibility(VISIBLE);
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mBottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    mBottomContainer.setVisibility(GONE);
                    mCenterForwardAfter.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                mControlWrapper.startProgress();

                // Scales the video height to the screen width. For example, a 1920x800 video on a
                // 1080-pixel-wide screen gives k 0.5625 and height 450, which the 16:9 floor of
                // 607 raises to 607; a 1080x1920 video gives 1920.
                if (!mControlWrapper.isFullScreen() && mVideoView != null) {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int[] size = mControlWrapper.getVideoSize();

                    float k = (float) screenWidth / size[0];
                    int dstHeight = (int) (size[1] * k);

                    // never lower than a 16:9 frame
                    int minHeight = (int) (0.5625f * screenWidth);

                    dstHeight = Math.max(dstHeight, minHeight);

                    // Both the parent's and the video view's heights are set so the container and
                    // the player change size together; nothing is resized when the parent is not a
                    // ViewGroup.
                    ViewParent parent = mVideoView.getParent();
                    if(parent instanceof ViewGroup){
                        ((ViewGroup) parent).getLayoutParams().height = dstHeight;
                        mVideoView.getLayoutParams().height = dstHeight;
                        mVideoView.invalidate();
                    }
                }
                break;

            // Only the play buttons change; the view's visibility stays as it was.
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                mPlayButtonLandscape.setSelected(false);
                mIvPlayPause.setSelected(false);
                break;

            // Buffering states read isPlaying, so the buttons match the player whichever way
            // buffering ends.
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                mPlayButtonLandscape.setSelected(mControlWrapper.isPlaying());
                mIvPlayPause.setSelected(mControlWrapper.isPlaying());
                break;

            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Outside full screen, and when no floating window is running, the player is put
                // back to a 16:9 frame; for example, a 1080-pixel-wide screen gives 607.
                if (!mControlWrapper.isFullScreen() && !PIPManager.getInstance().isStartFloatWindow()) {
                    if (mVideoView != null) {
                        ViewParent parent = mVideoView.getParent();
                        if (parent instanceof ViewGroup) {
                            // reset to a 16:9 frame
                            int defaultHeight = (int) (ScreenUtils.getScreenWidth() * 0.5625f);
                            ((ViewGroup) parent).getLayoutParams().height = defaultHeight;
                            mVideoView.getLayoutParams().height = defaultHeight;
                            mVideoView.invalidate();
                        }
                    }
                }
                // Hides the view and zeroes primary and secondary progress on all three bars, so
                // the next video starts from empty.
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);

                mVideoProgressLandscape.setProgress(0);
                mVideoProgressLandscape.setSecondaryProgress(0);
                // Only completion of a series asks the listener for the next episode; the idle
                // state never does.
                if(isSeries && VideoView.STATE_PLAYBACK_COMPLETED == playState){
                    if(mControlViewEvent != null){
                        IControlViewEvent controlViewEvent = mControlViewEvent.get();
                        if(controlViewEvent != null){
                            controlViewEvent.onPlayNext();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Lays out the view for the screen mode. Any state other than full screen takes the default
     * branch, which shows the portrait bar, hides the center row, actor strip and episodes panel,
     * and closes open subtitle and speed panels. Full screen shows the landscape bar and actor
     * strip and sets the scale icon from the video view's current scale type. The listener is told
     * of every change.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        Timber.i("onPlayerStateChanged: %s", playerState);
        switch (playerState) {
            default:
                mBottomContainerLandscape.setVisibility(GONE);
                mBottomContainerPortrait.setVisibility(VISIBLE);
                mCenterForwardAfter.setVisibility(GONE);
                if (mSubtitleIsShow) {
                    mRlSubtitle.setVisibility(GONE);
                    mSubtitleIsShow = false;
                }

                if (mSpeedIsShow) {
                    mRlSpeed.setVisibility(GONE);
                    mSpeedIsShow = false;
                }

                mClActor.setVisibility(GONE);
                mRlEpisodes.setVisibility(GONE);
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                mBottomContainerLandscape.setVisibility(VISIBLE);
                mBottomContainerPortrait.setVisibility(GONE);
                mClActor.setVisibility(VISIBLE);
                if (mScreenScale != null) {
                    if (mVideoView.mCurrentScreenScaleType == 5) {
                        mScreenScale.setImageResource(R.drawable.ic_baseline_settings_overscan_red_24);
                    } else {
                        mScreenScale.setImageResource(R.drawable.ic_baseline_settings_overscan_24);
                    }
                }
                break;
        }

        // Only the normal and full-screen states set the full-screen buttons' selected state;
        // other states leave them unchanged.
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                mFullScreen.setSelected(false);
                mFullScreenLandscape.setSelected(false);
                break;

            case VideoView.PLAYER_FULL_SCREEN:
                mFullScreen.setSelected(true);
                mFullScreenLandscape.setSelected(true);
                break;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // With a display cutout, padding equal to the cutout height goes on the left in landscape
        // and on the right in reverse landscape, and is cleared in portrait; other requested
        // orientations leave the padding as it was.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int padding = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomContainer.setPadding(0, 0, 0, 0);
                mBottomProgress.setPadding(0, 0, 0, 0);
                mClActor.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBottomContainer.setPadding(padding, 0, 0, 0);
                mBottomProgress.setPadding(padding, 0, 0, 0);
                mClActor.setPadding(padding, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomContainer.setPadding(0, 0, padding, 0);
                mBottomProgress.setPadding(0, 0, padding, 0);
                mClActor.setPadding(0, 0, padding, 0);
            }
        }

        if (mControlViewEvent != null) {
            IControlViewEvent mEvent = mControlViewEvent.get();
            if (mEvent != null) mEvent.onPlayerStateChanged(playerState);
        }
    }

    /**
     * Called on each progress tick from the player. The listener gets every tick, even during a
     * drag, but the bars and labels update only when no drag is in progress.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (mControlViewEvent != null) {
            IControlViewEvent webViewInterface = mControlViewEvent.get();
            if (webViewInterface != null) {
                webViewInterface.onProgress(duration, position);
            }
        }

        if (mIsDragging) {
            return;
        }

        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                // Scales the position to the bar's max; for example, position 30000 of duration
                // 120000 on a bar with max 1000 gives 250. The same value goes to the landscape
                // bar and the bottom line, so they are expected to share the portrait bar's max.
                int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);

                mVideoProgressLandscape.setEnabled(true);
                mVideoProgressLandscape.setProgress(pos);

                mBottomProgress.setProgress(pos);
            } else {
                // A zero or negative duration disables both seek bars and leaves their progress
                // untouched.
                mVideoProgress.setEnabled(false);
                mVideoProgressLandscape.setEnabled(false);
            }
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mVideoProgressLandscape.setSecondaryProgress(mVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                // Below 95, the buffered percentage is multiplied by ten; for example, 40 percent
                // becomes 400.
                mVideoProgress.setSecondaryProgress(percent * 10);
                mVideoProgressLandscape.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        // Both labels of each pair are written together, so portrait and landscape always show the
        // same times.
        if (mTotalTime != null) {
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
            mTotalTimeLandscape.setText(PlayerUtils.stringForTime(duration));
        }
        if (mCurrTime != null) {
            mCurrTime.setText(PlayerUtils.stringForTime(position));
            mCurrTimelandscape.setText(PlayerUtils.stringForTime(position));
        }
    }

    /**
     * Locking hides the controls and unlocking shows them, reusing onVisibilityChanged without an
     * animation.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        Timber.i("onLockStateChanged: %s", isLocked);
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * Dispatches by view id; the landscape and portrait versions of the same control share a
     * branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen || id == R.id.fullscreen_l) {
            toggleFullScreen();
        } else if (id == R.id.iv_play || id == R.id.iv_play_l) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.iv_play_next) {
            if (mControlViewEvent != null) {
                IControlViewEvent webViewInterface = mControlViewEvent.get();
                if (webViewInterface != null) {
                    webViewInterface.onPlayNext();
                }
            }
        } else if (id == R.id.iv_subtitle) {
            // Landscape subtitle panel. It keeps only tracks whose name is not "Unknown" and whose
            // language is non-empty, but any selected track, kept or not, marks the Off entry as
            // unselected.
            if (mVideoView != null) {
                List<TrackInfo> subtitlesList = mVideoView.getTextTrackInfoList();
                List<TrackInfo> realSubtitlesList = new ArrayList<>();
                boolean isOffSelected = true;
                for (TrackInfo info : subtitlesList) {
                    if (!"Unknown".equals(info.trackName) && !TextUtils.isEmpty(info.language)) {
                        realSubtitlesList.add(info);
                    }
                    if(info.selected){
                        isOffSelected = false;
                    }
                }
                // An Off entry is put first, built from the first kept track's renderer and track
                // indexes; when no track is kept, a toast is shown instead.
                if (realSubtitlesList.size() > 0 && mRlSubtitle != null && mRvSubtitle != null) {
                    TrackInfo trackInfo = realSubtitlesList.get(0);
                    realSubtitlesList.add(0,
                            new TrackInfo(trackInfo.rendererIndex,
                                    -1,
                                    trackInfo.trackIndex,
                                    "Off",
                                    "Off",
                                    isOffSelected,
                                    "Off"));

                    mRvSubtitle.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Picking an unselected entry switches the subtitle by its group index and
                    // closes the panel; picking the selected one does nothing.
                    TrackInfoAdapter rvAdapter = new TrackInfoAdapter(new TrackInfoAdapter.OnTrackClickListener() {
                        @Override
                        public void onClick(@NonNull TrackInfo info) {
                            if (!info.selected) {
                                if (mVideoView != null) {
                                    mVideoView.selectSubtitle(info.groupIndex);
                                    mRlSubtitle.setVisibility(GONE);
                                    mSubtitleIsShow = false;
                                }
                            }
                        }
                    });
                    mRvSubtitle.setAdapter(rvAdapter);
                    // The first selected entry is scrolled into view, defaulting to the Off entry
                    // at index 0.
                    int selectedIndex = 0;
                    for (int i = 0; i < realSubtitlesList.size(); i++) {
                        if(realSubtitlesList.get(i).selected){
                            selectedIndex = i;
                            break;
                        }
                    }
                    rvAdapter.submitList(realSubtitlesList);
                    mRvSubtitle.scrollToPosition(selectedIndex);

                    mRlSubtitle.setVisibility(VISIBLE);
                    mSubtitleIsShow = true;
                    // The controls are hidden while the panel is open, and showing them again
                    // closes the panel.
                    mControlWrapper.hide();

                } else {
                    ToastUtils.showLong(R.string.no_subtitles_found);
                }
            }
        } else if (id == R.id.iv_subtitle_h) {
            // Portrait subtitle picker. It applies the same filtering and Off entry but shows a
            // single-choice dialog, and any exception while reading tracks or building names ends
            // in the no-subtitles toast.
            if (mVideoView != null) {
                try {
                    List<TrackInfo> subtitlesList = mVideoView.getTextTrackInfoList();
                    List<TrackInfo> realSubtitlesList = new ArrayList<>();
                    boolean isOffSelected = true;
                    for (TrackInfo info : subtitlesList) {
                        if (!"Unknown".equals(info.trackName) && !TextUtils.isEmpty(info.language)) {
                            realSubtitlesList.add(info);
                        }
                        if (info.selected) {
                            isOffSelected = false;
                        }
                    }
                    if (realSubtitlesList.size() > 0) {
                        TrackInfo trackInfo = realSubtitlesList.get(0);
                        realSubtitlesList.add(0,
                                new TrackInfo(trackInfo.rendererIndex, -1, trackInfo.trackIndex, "Off", "Off", isOffSelected, "Off"));
                        List<String> subtitleNames = new ArrayList<>();
                        int selectedIndex = 0;
                        // Unlike the landscape loop, this one keeps the last selected index, and
                        // each name comes from the track's language and label through LocaleUtils.
                        for (int i = 0; i < realSubtitlesList.size(); i++) {
                            TrackInfo info = realSubtitlesList.get(i);
                            if (info.selected) {
                                selectedIndex = i;
                            }
                            Locale locale = LocaleUtils.INSTANCE.getString2Locale(info.language, info.label);
                            subtitleNames.add(LocaleUtils.INSTANCE.getLocaleStr(locale));
                        }
                        new MaterialDialog.Builder(getContext())
                                .title("Subtitle")
                                .items(subtitleNames)
                                .itemsCallbackSingleChoice(selectedIndex, (dialog1, itemView, which, text) -> {
                                    // which indexes the same list the names were built from, so
                                    // the Off entry is choice 0.
                                    TrackInfo info = realSubtitlesList.get(which);
                                    if (!info.selected) {
                                        if (mVideoView != null) {
                                            mVideoView.selectSubtitle(info.groupIndex);
                                        }
                                    }
                                    return true;
                                })
                                .positiveText("Ok")
                                .show();
                    } else {
                        ToastUtils.showLong(R.string.no_subtitles_found);
                    }
                } catch (Throwable throwable) {
                    ToastUtils.showLong(R.string.no_subtitles_found);
                }
            }else{
                ToastUtils.showLong(R.string.no_subtitles_found);
            }
        }
        else if (id == R.id.tv_episodes) {
            // Does nothing when no episodes are set.
            if (mEpisodesList != null && mEpisodesList.size() > 0) {
                FilmEpisodesAdapter rvAdapter = new FilmEpisodesAdapter(mEpisodesList, mCurrentEpisodes);
                rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // Choosing an episode pauses playback, closes the panel and hides the
                        // controls, then passes the episode and its position to the listener.
                        mControlWrapper.pause();

                        mRlEpisodes.setVisibility(GONE);
                        mEpisodesIsShow = false;
                        mControlWrapper.hide();

                        if(mControlViewEvent != null){
                            IControlViewEvent event = mControlViewEvent.get();
                            Object object = adapter.getItem(position);
                            if(event != null && object instanceof NewsInfo.EpisodesInfo){
                                event.onEpisodesClick((NewsInfo.EpisodesInfo) object, position);
                            }
                        }
                    }
                });
                // Columns are the screen width minus 200dp, divided by a 72dp item; for example,
                // if those come to 600 and 216 pixels on a 2400-pixel screen, (2400-600)/216 gives
                // 8. The usable width must hold at least one item, because GridLayoutManager
                // rejects a span count below one.
                int sw = ScreenUtils.getScreenWidth();
                int colTotalWidth = Utils.dip2px(getContext(), 200);
                int itemWidth = Utils.dip2px(getContext(), 72);
                int usableWidth = sw - colTotalWidth;

                int columns = usableWidth / itemWidth;
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);

                mRvEpisodes.setLayoutManager(layoutManager);
                mRvEpisodes.setAdapter(rvAdapter);

                int selectedIndex = 0;
                // Finds the current episode by epid; with no current episode the grid starts at
                // the top.
                if(mCurrentEpisodes != null){
                    for (int i = 0; i < mEpisodesList.size(); i++) {
                        if(mEpisodesList.get(i).epid.equals(mCurrentEpisodes.epid)){
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                mRvEpisodes.scrollToPosition(selectedIndex);

                mRlEpisodes.setVisibility(VISIBLE);
                mControlWrapper.hide();
                mEpisodesIsShow = true;
            }
        }
        else if (id == R.id.tv_speed) {
            // The speed adapter is built with the default list and reused; it is rebuilt only when
            // it is missing or its list is empty, so later openings keep the same adapter and its
            // list.
            RecyclerView.Adapter<?> adapter = mRvSpeed.getAdapter();

            if(!(adapter instanceof SpeedInfoAdapter) || ((SpeedInfoAdapter)adapter).getSpeedInfoList().size() == 0){
                mRvSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new SpeedInfoAdapter(getSpeedInfoList(), new SpeedInfoAdapter.OnSpeedClickListener() {
                    @Override
                    public void onClick(@NonNull SpeedInfo info) {
                        if (!info.selected) {
                            mControlWrapper.setSpeed(info.speedValue);
                            mRlSpeed.setVisibility(GONE);
                            mSpeedLandscape.setText(info.speedName);
                            mSpeedIsShow = false;
                        }
                    }
                });
                mRvSpeed.setAdapter(adapter);
            }
            SpeedInfoAdapter rvAdapter = (SpeedInfoAdapter)adapter;
            rvAdapter.submitList(rvAdapter.getSpeedInfoList());

            adapter.notifyDataSetChanged();
            mRlSpeed.setVisibility(VISIBLE);
            mSpeedIsShow = true;
            mControlWrapper.hide();
        } else if (id == R.id.iv_screen_scale) {
            // Flips the video view between scale type 5 and 0 and swaps the icon to match.
            if (mVideoView.mCurrentScreenScaleType == 5) {
                mVideoView.setScreenScaleType(0);
                if (mScreenScale != null) {
                    mScreenScale.setImageResource(R.drawable.ic_baseline_settings_overscan_24);
                }
            } else {
                mVideoView.setScreenScaleType(5);
                if (mScreenScale != null) {
                    mScreenScale.setImageResource(R.drawable.ic_baseline_settings_overscan_red_24);
                }
            }
        } else if (id == R.id.iv_actor_start || id == R.id.iv_actor) {
            // Opens the horizontal actor film list, hiding the controls and pausing playback; with
            // no actors, the list is closed instead.
            if (mActorChannelList != null && mActorChannelList.size() > 0) {
                mIvActorEnd.setVisibility(VISIBLE);
                mRvActorList.setVisibility(VISIBLE);
                FilmActorListAdapter adapter = new FilmActorListAdapter(mActorChannelList, new FilmActorListAdapter.IActorFilm() {
                    @Override
                    public void onActorFilmClick(NewsInfo newsInfo) {
                        if (mControlViewEvent != null) {
                            IControlViewEvent webViewInterface = mControlViewEvent.get();
                            if (webViewInterface != null) {

                                // In full screen, the activity is first forced to portrait and
                                // full screen is left; the listener call then waits 1000 ms
                                // through postDelayed.
                                Activity activity = PlayerUtils.scanForActivity(getContext());
                                if (activity != null && mControlWrapper.isFullScreen()) {
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    mControlWrapper.stopFullScreen();
                                }

                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        webViewInterface.onActorFilmCLick(newsInfo);
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mRvActorList.setLayoutManager(layoutManager);
                mRvActorList.setAdapter(adapter);
                mControlWrapper.hide();
                mControlWrapper.pause();
            } else {
                mIvActorEnd.setVisibility(GONE);
                mRvActorList.setVisibility(GONE);
            }
        } else if (id == R.id.iv_actor_end) {
            // Closing the list resumes playback, undoing the pause from opening it.
            mIvActorEnd.setVisibility(GONE);
            mRvActorList.setVisibility(GONE);
            mControlWrapper.hide();
            mControlWrapper.start();
        } else if (id == R.id.iv_after_30) {
            // Seeks back 30 seconds, clamped at zero; for example, 20000 ms goes to 0.
            mControlWrapper.seekTo(Math.max(0, mControlWrapper.getCurrentPosition() - 30 * 1000));
        } else if (id == R.id.iv_play_pause) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.iv_forward_30) {
            // Seeks forward 30 seconds, clamped at the duration; for example, 100000 ms of 120000
            // goes to 120000.
            mControlWrapper.seekTo(Math.min(mControlWrapper.getDuration(), mControlWrapper.getCurrentPosition() + 30 * 1000));
        } else if(id == R.id.iv_pip){
            if(mControlViewEvent != null){
                IControlViewEvent webViewInterface = mControlViewEvent.get();
                if (webViewInterface != null) {
                    webViewInterface.onPipClick();
                }
            }
        }
    }

    /**
     * Builds a fresh list from fastest to slowest, with only 1.0X marked selected.
     */
    private List<SpeedInfo> getSpeedInfoList(){
        List<SpeedInfo> subtitleList = new ArrayList<>();
        SpeedInfo speedInfo4 = new SpeedInfo("2.0X", 2.0f, false);
        SpeedInfo speedInfo3 = new SpeedInfo("1.5X", 1.5f, false);
        SpeedInfo speedInfo2 = new SpeedInfo("1.25X", 1.25f, false);
        SpeedInfo speedInfo1 = new SpeedInfo("1.0X", 1.0f, true);
        SpeedInfo speedInfo0 = new SpeedInfo("0.75X", 0.75f, false);
        subtitleList.add(speedInfo4);
        subtitleList.add(speedInfo3);
        subtitleList.add(speedInfo2);
        subtitleList.add(speedInfo1);
        subtitleList.add(speedInfo0);
        return subtitleList;
    }

    /**
     * 横竖屏切换
     */
    private void toggleFullScreen() {
        // Finds the activity behind the context and lets the wrapper switch screen mode with it.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    /**
     * Stops progress ticks and auto fade-out during a drag, so neither moves the bar nor hides the
     * controls.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps the bar's progress to a position in long arithmetic; for example, duration 120000
        // and progress 250 with max 1000 gives 30000. Either bar is scaled by the portrait bar's
        // max, then ticks and fade-out restart.
        long newPosition = (mControlWrapper.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores changes made by setProgress, so only user drags update the time labels here.
        if (!fromUser) {
            return;
        }

        // Shows the dragged-to time in both labels, using the same scaling as the seek on release.
        long newPosition = (mControlWrapper.getDuration() * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));

        if (mCurrTimelandscape != null)
            mCurrTimelandscape.setText(PlayerUtils.stringForTime((int) newPosition));
    }

}
