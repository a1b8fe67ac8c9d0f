/*
 * Wraps an ExoPlayer SubtitleView that fills this control component. setVideoView registers the
 * SubtitleView's setCues as the video view's cue listener, so cues from the player reach it
 * directly rather than through the controller. The controller callbacks only clear the text when
 * playback goes idle or completes. No text shows until setVideoView has been called.
 */
package com.vallaria.freetubi.flimbox.player.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.vallaria.freetubi.flimbox.player.widget.ExoVideoView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Shows the subtitles of an ExoVideoView over its picture.
 */
public class ExoSubtitleView extends FrameLayout implements IControlComponent {
    private final SubtitleView mSubtitleView;

    public ExoSubtitleView(@NonNull Context context) {
        super(context);
        mSubtitleView = new SubtitleView(context);
        addView(mSubtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoView(ExoVideoView videoView) {
        // ExoVideoView keeps a single cue listener, so this replaces any earlier one and only the
        // component set last receives cues.
        videoView.setCueListener(mSubtitleView::setCues);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // A finished or stopped video leaves no line on screen.
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            mSubtitleView.setCues(null);
        }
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
