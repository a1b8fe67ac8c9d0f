/*
 * Builds the floating window's controls in code as three children, each 36dp square: a play/pause
 * button in the center, a close button in the top-end corner, and a centered spinner. Close resets
 * PIPManager, and play toggles playback through the ControlWrapper from attach. Play state drives
 * the spinner, which shows while preparing or buffering, and the play icon, which reflects whether
 * playback is running. The controller's show and hide affect only the two buttons.
 */
package com.vallaria.freetubi.flimbox.player.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.vallaria.freetubi.flimbox.player.util.PIPManager;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Controls of the floating window: play/pause in the middle, close in the corner, a spinner while
 * loading.
 */
public class PipControlView extends FrameLayout implements IControlComponent, View.OnClickListener {
    private ControlWrapper mControlWrapper;
    private final ImageView mPlay;
    private final ImageView mClose;
    private final ProgressBar mLoading;

    public PipControlView(@NonNull Context context) {
        super(context);
        // Converts 36dp to pixels; at a density of 3.0 each child is 108 px.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        mPlay.setOnClickListener(this);
        addView(mPlay, new LayoutParams(size, size, Gravity.CENTER));
        mClose = new ImageView(context);
        mClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClose.setOnClickListener(this);
        addView(mClose, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        // Added last, so when it shows it is drawn over the play button in the same centered spot.
        addView(mLoading, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            // Reset closes the window and also detaches the controller and releases the shared
            // player, so it does more than hide this view.
            PIPManager.getInstance().reset();
        } else if (mControlWrapper != null) {
            // Before attach there is no wrapper, so taps on play are ignored.
            mControlWrapper.togglePlay();
        }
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
        // Only the buttons follow the controls; the spinner is left to the play state.
        mPlay.setVisibility(isVisible ? VISIBLE : GONE);
        mClose.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        // Buffering counts as playing only while the wrapper reports that playback is running. A
        // stall during play shows the pause icon, while buffering after a pause keeps the play
        // icon.
        boolean playing = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED
                || playState == VideoView.STATE_BUFFERING && mControlWrapper != null && mControlWrapper.isPlaying();
        mPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
