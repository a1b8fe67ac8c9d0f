// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the standard player view
// with title bar, poster, loading spinner, bottom progress line and controls that hide themselves
// 2.5 s after they are shown while playing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;

public class JzvdStd extends Jzvd {
    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ViewGroup batteryTimeLayout;
    public TextView replayTextView;
    public ViewGroup mRetryLayout;
    private final Runnable dismissControls = this::dissmissControlView;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backButton = findViewById(R.id.back);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        loadingProgressBar = findViewById(R.id.loading);
        titleTextView = findViewById(R.id.title);
        thumbImageView = findViewById(R.id.thumb);
        batteryTimeLayout = findViewById(R.id.battery_time_layout);
        replayTextView = findViewById(R.id.replay_text);
        mRetryLayout = findViewById(R.id.retry_layout);
        thumbImageView.setOnClickListener(this);
        if (backButton != null) backButton.setOnClickListener(this);
        if (mRetryLayout != null) mRetryLayout.setOnClickListener(this);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        if (titleTextView != null) titleTextView.setText(jzDataSource.title);
        boolean fullscreen = currentScreen == SCREEN_WINDOW_FULLSCREEN;
        if (fullscreenButton != null) fullscreenButton.setImageResource(fullscreen ? R.drawable.jz_shrink : R.drawable.jz_enlarge);
        if (backButton != null) backButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        if (batteryTimeLayout != null) batteryTimeLayout.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.start) {
            if (currentState == CURRENT_STATE_PLAYING) startDismissControlViewTimer();
        } else if (id == R.id.thumb) {
            // With no URL a tap on the poster does nothing in this stub, while JiaoZi 6.4 shows a
            // no-url toast and returns.
            if (currentState == CURRENT_STATE_NORMAL && getCurrentUrl() != null) {
                if (needsWifiTip()) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
        } else if (id == R.id.surface_container) {
            startDismissControlViewTimer();
            onClickUiToggle();
        } else if (id == R.id.back) {
            backPress();
        } else if (id == R.id.retry_layout) {
            startVideo();
        }
    }

    public void onClickUiToggle() {
        boolean shown = bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE;
        if (currentState == CURRENT_STATE_PLAYING) {
            if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        changeUiToPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingClear();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        changeUiToPauseShow();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        cancelDismissControlViewTimer();
        if (bottomProgressBar != null) bottomProgressBar.setProgress(100);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (progress != 0 && bottomProgressBar != null) bottomProgressBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        if (bufferProgress != 0 && bottomProgressBar != null) bottomProgressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
            bottomProgressBar.setSecondaryProgress(0);
        }
    }

    public void changeUiToNormal() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPreparing() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPlayingShow() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
        startDismissControlViewTimer();
    }

    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void changeUiToPauseShow() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToPauseClear() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void changeUiToComplete() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToError() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        updateStartImage();
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        if (topContainer != null) topContainer.setVisibility(topCon);
        if (bottomContainer != null) bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        if (loadingProgressBar != null) loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        if (bottomProgressBar != null) bottomProgressBar.setVisibility(bottomPro);
        if (mRetryLayout != null) mRetryLayout.setVisibility(retryLayout);
    }

    public void updateStartImage() {
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setImageResource(android.R.drawable.ic_popup_sync);
        } else {
            startButton.setImageResource(android.R.drawable.ic_media_play);
        }
        if (replayTextView != null) replayTextView.setVisibility(currentState == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : GONE);
    }

    /** No seek-by-swipe dialog in this stand-in, so there is nothing to dismiss. */
    public void dismissProgressDialog() {
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        MAIN.postDelayed(dismissControls, 2500);
    }

    public void cancelDismissControlViewTimer() {
        MAIN.removeCallbacks(dismissControls);
    }

    /** Hides the controls of a view that is playing or paused, leaving the progress line. */
    public void dissmissControlView() {
        // JiaoZi 6.4 posts this hiding to the view and shows the bottom progress line on every
        // screen but the tiny window; this stub hides at once and keeps the line hidden in
        // fullscreen.
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR || currentState == CURRENT_STATE_AUTO_COMPLETE) return;
        if (topContainer != null) topContainer.setVisibility(INVISIBLE);
        if (bottomContainer != null) bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        if (bottomProgressBar != null && currentScreen != SCREEN_WINDOW_FULLSCREEN) bottomProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        cancelDismissControlViewTimer();
    }
}
