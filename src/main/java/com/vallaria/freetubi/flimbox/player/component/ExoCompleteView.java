/*
 * Player control overlay that appears when playback completes and hides on every other play state.
 * It offers replay, a fullscreen exit button shown only in fullscreen, and an actor panel. When
 * made visible in fullscreen with a non-empty actor list, it loads an actor thumbnail. Tapping
 * that thumbnail fills a horizontal list from the same actor channels, hides the controls and
 * pauses, and the end button closes the list and resumes. Picking a film leaves fullscreen and
 * forwards the film to the weakly held IControlViewEvent 1000 ms later. attach must run before any
 * click or state callback, since mControlWrapper is used without a null check.
 */
package com.vallaria.freetubi.flimbox.player.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmActorListAdapter;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 播放结束完成的界面
 */
public class ExoCompleteView extends FrameLayout implements IControlComponent,View.OnClickListener {

    /**
     * Set only by attach; read unchecked by the click handlers and state callbacks, so those need
     * attach to have run first.
     */
    private ControlWrapper mControlWrapper;
    private ImageView mStopFullscreen;
    private ImageView mIvActor;
    /**
     * Held weakly so this view does not keep the receiver alive; a film pick is dropped if the
     * receiver has already been collected.
     */
    private WeakReference<IControlViewEvent> mControlViewEvent;
    private ConstraintLayout mClActor;
    private RecyclerView mRvActorList;
    private ImageView mIvActorStart;

    /**
     * Own copy filled by setActorChannelList; its contents drive both the thumbnail and the actor
     * list adapter.
     */
    private List<ChannelInfo> mActorChannelList =new ArrayList<>();

    /**
     * Only a weak reference is kept, so the caller must hold the event object elsewhere for film
     * picks to arrive.
     */
    public void setControlViewEvent(IControlViewEvent event) {
        this.mControlViewEvent=new WeakReference<>(event);
    }

    private ImageView mIvActorEnd;

    public ExoCompleteView(@NonNull Context context) {
        super(context);
        init();
    }

    public ExoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts hidden until onPlayStateChanged reports a completed playback.
        setVisibility(GONE);
        // Attaching to this FrameLayout puts the inflated children directly under it, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_complete_view, this, true);

        // 重播
        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.replay(true);
            }
        });
        // 退出全屏
        mStopFullscreen = findViewById(R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing outside fullscreen or when no live Activity is found; otherwise it
                // requests portrait before leaving fullscreen.
                if (mControlWrapper.isFullScreen()) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                }
            }
        });
        // Being clickable lets this overlay consume touches so they do not reach the views beneath
        // it.
        setClickable(true);
        mClActor =findViewById(R.id.cl_video_player_actor);
        mIvActor = findViewById(R.id.iv_actor);
        mIvActor.setOnClickListener(this);
        mIvActorStart = findViewById(R.id.iv_actor_start);
        mIvActorStart.setOnClickListener(this);
        mIvActorEnd = findViewById(R.id.iv_actor_end);
        mIvActorEnd.setOnClickListener(this);
        mRvActorList =findViewById(R.id.rv_play_actor_list);

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

        Timber.i("complete view onVisibilityChanged: %s", isVisible);
        if (isVisible) {
            // Uses the first channel whose model list is non-empty, for example channels A with an
            // empty model and B with [n1, n2] load n1's thumbnail. The URL passes through
            // Utils.decryptString first, and if no channel has a model, the panel is still shown
            // without a new image.
            if(mControlWrapper.isFullScreen()&&mActorChannelList !=null&& mActorChannelList.size()>0) {
                // 防止演员图片没有
                for(ChannelInfo channelInfo: mActorChannelList) {
                    if(channelInfo.model!=null&&channelInfo.model.size()>0){
                        NewsInfo newsInfo= channelInfo.model.get(0);
                        AppGlide.load_fitCenter_transition(getContext(), Utils.decryptString(newsInfo.thumbnailUrl), mIvActor);
                        break;
                    }
                }
                mClActor.setVisibility(VISIBLE);
                mIvActorStart.setVisibility(VISIBLE);
                mIvActor.setVisibility(VISIBLE);
            }else{
                mClActor.setVisibility(GONE);
                mIvActorStart.setVisibility(GONE);
                mIvActor.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // The exit button follows the fullscreen state at the moment playback completes.
            mStopFullscreen.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            mClActor.setVisibility(VISIBLE);
            // Draws this view above the other control components in the same container.
            bringToFront();
        } else {
            setVisibility(GONE);
        }
        // 适配刘海屏
        final Activity activity = PlayerUtils.scanForActivity(getContext());
        // The cutout padding below runs for every play state, including while this view is hidden.
        if (activity == null || !mControlWrapper.hasCutout()) return;
        int orientation = activity.getRequestedOrientation();
        // rotation holds the cutout height; landscape pads the left side, reverse landscape the
        // right, portrait clears both, and other orientations keep the current padding.
        int rotation = mControlWrapper.getCutoutHeight();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mClActor.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mClActor.setPadding(rotation, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mClActor.setPadding(0, 0, rotation, 0);
        }
    }


    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            mStopFullscreen.setVisibility(VISIBLE);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            mStopFullscreen.setVisibility(GONE);
        }
        // 适配刘海屏
        final Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || !mControlWrapper.hasCutout()) return;
        int orientation = activity.getRequestedOrientation();
        int rotation = mControlWrapper.getCutoutHeight();
        // The same cutout rule for the exit button, except that reverse landscape clears the
        // margins instead of adding a right margin.
        FrameLayout.LayoutParams params = (LayoutParams) mStopFullscreen.getLayoutParams();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            params.setMargins(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.setMargins(rotation, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            params.setMargins(0, 0, 0, 0);
        }

    }

    /**
     * Progress and lock state do not affect this view.
     */
    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actor_start:
            case R.id.iv_actor:
                // Builds a new adapter on each tap from mActorChannelList, then hides the controls
                // and pauses playback while the list is open.
                if(mActorChannelList !=null&& mActorChannelList.size()>0) {
                    mIvActorEnd.setVisibility(VISIBLE);
                    mRvActorList.setVisibility(VISIBLE);
                    FilmActorListAdapter actorListAdapter = new FilmActorListAdapter(mActorChannelList, new FilmActorListAdapter.IActorFilm() {
                        @Override
                        public void onActorFilmClick(final NewsInfo newsInfo) {
                            if(mControlViewEvent!=null){
                                final IControlViewEvent event=mControlViewEvent.get();
                                if(event!=null){
                                    final Activity activity = PlayerUtils.scanForActivity(getContext());
                                    // Fullscreen is left first, and the event is forwarded 1000 ms
                                    // later through the event captured here, so it fires even if
                                    // the weak reference is cleared meanwhile.
                                    if (activity != null && mControlWrapper.isFullScreen()) {
                                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        mControlWrapper.stopFullScreen();
                                    }
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            event.onActorFilmCLick(newsInfo);
                                        }
                                    },1000);
                                }
                            }

                        }
                    });
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
                    mRvActorList.setLayoutManager(linearLayoutManager);
                    mRvActorList.setAdapter(actorListAdapter);
                    mControlWrapper.hide();
                    mControlWrapper.pause();
                }else{
                    // With an empty list, only the list and its close button are hidden; playback
                    // is not paused.
                    mIvActorEnd.setVisibility(GONE);
                    mRvActorList.setVisibility(GONE);
                }
                break;
            case R.id.iv_actor_end:
                mIvActorEnd.setVisibility(GONE);
                mRvActorList.setVisibility(GONE);
                mControlWrapper.hide();
                // Closing the list resumes playback after hiding the controls.
                mControlWrapper.start();
                break;
        }
    }

    /**
     * Copies the given channels into this view's own list, so later changes to the caller's list
     * do not reach it; a null argument makes addAll throw NullPointerException.
     */
    public void setActorChannelList(List<ChannelInfo> filmActorChannels) {
        if(mActorChannelList ==null){
            mActorChannelList=new ArrayList<>();
        }
        mActorChannelList.clear();
        mActorChannelList.addAll(filmActorChannels);
    }

}
