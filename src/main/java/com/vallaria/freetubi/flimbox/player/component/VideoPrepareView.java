/*
 * Inflates player_layout_prepare_view as a list row's cover and uses the play state alone to
 * decide what is visible. The cover shows for idle, preparing or an aborted start and hides for
 * every other state. Inside it, the loading view shows only while preparing and the start button
 * only while idle. setNewsInfo fills in the title and the run time as a clock string, and the
 * controller is otherwise ignored.
 */
package com.vallaria.freetubi.flimbox.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * A list row's cover before its video plays: thumbnail, title and length. It shows a loading
 * circle while the player prepares and hides once the video plays. Taps go to the row.
 */
public class VideoPrepareView extends FrameLayout implements IControlComponent {

    public VideoPrepareView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_layout_prepare_view, this, true);
    }

    public void setNewsInfo(NewsInfo info) {
        ((TextView) findViewById(R.id.tv_title)).setText(info.title);
        // runTime is formatted as seconds: zero or less shows nothing, under an hour shows mm:ss
        // (125 gives 02:05), and an hour or more shows h:mm:ss (3725 gives 1:02:05).
        int seconds = info.runTime;
        ((TextView) findViewById(R.id.tv_video_time)).setText(seconds <= 0 ? ""
                : seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60));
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
        // Any other state, such as playing, paused or error, hides the whole cover including its
        // children.
        setVisibility(playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_START_ABORT ? VISIBLE : GONE);
        // Both child ids are looked up on every state change, so they must exist in the inflated
        // layout.
        findViewById(R.id.loading).setVisibility(playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        findViewById(R.id.start_play).setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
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
