/*
 * Inflates the title bar layout and sends six buttons to one click handler. Back is handled here
 * through the ControlWrapper received in attach; the other buttons go to the ITitleEvent the host
 * sets. Visibility follows the controller: the bar starts hidden, shows and hides with the
 * controls, hides on idle, completed or error, hides while locked and shows again on unlock.
 * Setters let the host change the title, the download and Chromecast buttons and the favorite
 * icon.
 */
package com.vallaria.freetubi.flimbox.player.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallaria.freetubi.flimbox.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The player's title bar: title, download, cast, Chromecast, favorite and share. It shows with the
 * controls while a video plays; back leaves fullscreen.
 */
public class ExoTitleView extends FrameLayout implements IControlComponent, View.OnClickListener {

    /**
     * Null until attach runs, and until then back does nothing.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Null until setTitleEvent is called; while it is null, every tap except back is ignored.
     */
    private ITitleEvent mTitleEvent;
    private final TextView mTitle;
    private final ImageView mIvDownload;
    private final ImageView mIvChrome;
    private final ImageView mIvFavorite;

    public ExoTitleView(@NonNull Context context) {
        super(context);
        // Hidden until the controller first reports that its controls are visible.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.player_layout_title_view, this, true);
        mTitle = findViewById(R.id.tv_title);
        mIvDownload = findViewById(R.id.iv_download);
        mIvChrome = findViewById(R.id.iv_chromecast);
        mIvFavorite = findViewById(R.id.iv_favorite);
        // Each of the six ids must exist in player_layout_title_view, otherwise findViewById
        // returns null and setOnClickListener throws.
        for (int id : new int[]{R.id.iv_back, R.id.iv_download, R.id.iv_cast, R.id.iv_chromecast, R.id.iv_favorite, R.id.iv_share}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setTitleEvent(ITitleEvent event) {
        mTitleEvent = event;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIvDownloadVisibility(boolean visible) {
        mIvDownload.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIvChromeVisibility(boolean visible) {
        mIvChrome.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFavoriteIcon(boolean favorite) {
        mIvFavorite.setImageResource(favorite ? R.drawable.ic_baseline_favorite_24_p : R.drawable.ic_baseline_favorite_24_n);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back only leaves fullscreen. When the player is not fullscreen, or no Activity can
            // be found from the context, the tap does nothing.
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && mControlWrapper != null && mControlWrapper.isFullScreen()) {
                mControlWrapper.stopFullScreen();
            }
        } else if (mTitleEvent != null) {
            // Each remaining id maps to its own ITitleEvent method, and an unknown id is ignored.
            if (id == R.id.iv_download) mTitleEvent.onDownloadClick();
            else if (id == R.id.iv_cast) mTitleEvent.onCastClick();
            else if (id == R.id.iv_chromecast) mTitleEvent.onChromecastClick();
            else if (id == R.id.iv_favorite) mTitleEvent.onFavoriteClick();
            else if (id == R.id.iv_share) mTitleEvent.onShareClick();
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
        // Shows and hides together with the controller's controls.
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only these three states hide the bar; any other state leaves the visibility that the
        // last show or hide set.
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED
                || playState == VideoView.STATE_ERROR) {
            setVisibility(GONE);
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
        // Unlocking shows the bar at once, even if the controls themselves are hidden; locking
        // always hides it.
        setVisibility(isLocked ? GONE : VISIBLE);
    }
}
