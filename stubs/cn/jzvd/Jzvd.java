// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the base player view.
// It walks normal -> preparing -> playing/pause -> complete or error, drives JZMediaManager, shows the
// progress bar and times, and moves playback into a fullscreen copy of itself and back.
package cn.jzvd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallaria.freetubi.flimbox.R;

import java.util.Locale;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "JZVD";
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int CURRENT_STATE_IDLE = -1;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static Context appContext;
    private static int stateBeforeOnPause;
    private static long lastFullscreenChange;

    public int currentState = CURRENT_STATE_IDLE;
    public int currentScreen = -1;
    public long seekToInAdvance = 0;
    public boolean isLock = false;
    /** While true, leaving fullscreen keeps the activity's orientation. */
    public boolean cancelResumeOrientation = false;
    public JZDataSource jzDataSource;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    protected boolean mTouchingProgressBar;
    /** Every 300 ms: position and length are read on the media thread and shown on the main thread. */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            JZMediaManager.instance().mMediaHandler.post(() -> {
                long position = Math.max(0, JZMediaManager.getCurrentPosition());
                long duration = Math.max(0, JZMediaManager.getDuration());
                MAIN.post(() -> {
                    if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                        onProgress((int) (duration > 0 ? position * 100 / duration : 0), position, duration);
                    }
                });
            });
            MAIN.postDelayed(this, 300);
        }
    };

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        appContext = context.getApplicationContext();
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        textureViewContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        startButton.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(this);
        if (progressBar != null) progressBar.setOnSeekBarChangeListener(this);
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource jzDataSource, int screen) {
        if (this == JzvdMgr.getCurrentJzvd() && !jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
            releaseAllVideos();
        }
        this.jzDataSource = jzDataSource;
        this.currentScreen = screen;
        onStateNormal();
    }

    public Object getCurrentUrl() {
        return jzDataSource == null ? null : jzDataSource.getCurrentUrl();
    }

    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            if (getCurrentUrl() == null) {
                Toast.makeText(getContext(), R.string.no_url, Toast.LENGTH_SHORT).show();
            } else if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR || currentState == CURRENT_STATE_IDLE) {
                if (needsWifiTip()) {
                    showWifiDialog();
                    return;
                }
                onEvent(currentState == CURRENT_STATE_ERROR ? JZUserAction.ON_CLICK_START_ERROR : JZUserAction.ON_CLICK_START_ICON);
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                onEvent(JZUserAction.ON_CLICK_PAUSE);
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onEvent(JZUserAction.ON_CLICK_RESUME);
                JZMediaManager.start();
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            }
        } else if (id == R.id.fullscreen && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                onEvent(JZUserAction.ON_ENTER_FULLSCREEN);
                startWindowFullscreen();
            }
        }
    }

    boolean needsWifiTip() {
        String url = String.valueOf(getCurrentUrl());
        return !url.startsWith("file") && !url.startsWith("/") && !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED;
    }

    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("Not on Wi-Fi: playing uses mobile data. Play anyway?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startVideo();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** User actions, for logging; the codes are JZUserAction's. */
    public void onEvent(int type) {
        Log.d(TAG, "onEvent " + type + " " + getCurrentUrl());
    }

    /** Plays the data source from the start; a fullscreen copy restarts in place. */
    public void startVideo() {
        if (this == JzvdMgr.getSecondFloor()) {
            JZMediaManager.instance().releaseMediaPlayer();
        } else {
            releaseAllVideos();
            JzvdMgr.setFirstFloor(this);
        }
        initTextureView();
        addTextureView();
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JZMediaManager.setDataSource(jzDataSource);
        onStatePreparing();
        JZMediaManager.instance().prepare();
    }

    /** The player is ready: the first time after preparing it resumes the saved position. */
    public void onPrepared() {
        boolean first = currentState == CURRENT_STATE_PREPARING;
        if (first) onStatePrepared();
        if (first || currentState == CURRENT_STATE_PLAYING) onStatePlaying();
    }

    public void onStatePrepared() {
        long position = seekToInAdvance != 0 ? seekToInAdvance : getProgress();
        seekToInAdvance = 0;
        if (position > 0) JZMediaManager.seekTo(position);
    }

    public void setState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL: onStateNormal(); break;
            case CURRENT_STATE_PREPARING: onStatePreparing(); break;
            case CURRENT_STATE_PLAYING: onStatePlaying(); break;
            case CURRENT_STATE_PAUSE: onStatePause(); break;
            case CURRENT_STATE_ERROR: onStateError(); break;
            case CURRENT_STATE_AUTO_COMPLETE: onStateAutoComplete(); break;
        }
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        resetProgressAndTime();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        startProgressTimer();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        if (progressBar != null) progressBar.setProgress(100);
        if (currentTimeTextView != null && totalTimeTextView != null) currentTimeTextView.setText(totalTimeTextView.getText());
    }

    public void onError(int what, int extra) {
        Log.e(TAG, "onError " + what + " - " + extra);
        onStateError();
        if (this == JzvdMgr.getCurrentJzvd()) JZMediaManager.instance().releaseMediaPlayer();
    }

    /** Playback reached the end. */
    public void onAutoCompletion() {
        onEvent(JZUserAction.ON_AUTO_COMPLETE);
        onStateAutoComplete();
        saveProgress(0);
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) backPress();
        JZMediaManager.instance().releaseMediaPlayer();
        keepScreenOn(false);
    }

    /** This view stops playing: its position is saved and it goes back to normal. */
    public void onCompletion() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            saveProgress(getCurrentPositionWhenPlaying());
        }
        cancelProgressTimer();
        onStateNormal();
        removeTextureView();
        JZMediaManager.instance().currentVideoWidth = 0;
        JZMediaManager.instance().currentVideoHeight = 0;
        keepScreenOn(false);
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            resumeOrientation(getContext());
        }
    }

    /** Stops this view: the playing one releases the player, any other just goes back to normal. */
    public void release() {
        if (this == JzvdMgr.getCurrentJzvd()) releaseAllVideos();
        else onStateNormal();
    }

    private void keepScreenOn(boolean on) {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity != null && !on) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Overridden by views that store where playback stopped; the base view keeps nothing. */
    public void saveProgress(long progress) {
    }

    public long getProgress() {
        return 0;
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged() {
        if (JZMediaManager.textureView != null) JZMediaManager.textureView.requestLayout();
    }

    public void initTextureView() {
        removeTextureView();
        JZMediaManager.textureView = new FitTextureView(getContext().getApplicationContext());
        JZMediaManager.textureView.setSurfaceTextureListener(JZMediaManager.instance());
    }

    public void addTextureView() {
        TextureView view = JZMediaManager.textureView;
        if (view == null) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        textureViewContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void removeTextureView() {
        TextureView view = JZMediaManager.textureView;
        if (view != null && view.getParent() == textureViewContainer) textureViewContainer.removeView(view);
    }

    public void startProgressTimer() {
        MAIN.removeCallbacks(progressTick);
        MAIN.postDelayed(progressTick, 300);
    }

    public void cancelProgressTimer() {
        MAIN.removeCallbacks(progressTick);
    }

    public void onProgress(int progress, long position, long duration) {
        if (!mTouchingProgressBar && progress != 0 && progressBar != null) progressBar.setProgress(progress);
        if (position != 0 && currentTimeTextView != null) currentTimeTextView.setText(stringForTime(position));
        if (totalTimeTextView != null) totalTimeTextView.setText(stringForTime(duration));
    }

    public void setBufferProgress(int bufferProgress) {
        if (bufferProgress != 0 && progressBar != null) progressBar.setSecondaryProgress(bufferProgress);
    }

    public void resetProgressAndTime() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (currentTimeTextView != null) currentTimeTextView.setText(stringForTime(0));
        if (totalTimeTextView != null) totalTimeTextView.setText(stringForTime(0));
    }

    public long getCurrentPositionWhenPlaying() {
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) return 0;
        return Math.max(0, JZMediaManager.getCurrentPosition());
    }

    /** 0 while the length is not known yet. */
    public long getDuration() {
        return Math.max(0, JZMediaManager.getDuration());
    }

    static String stringForTime(long ms) {
        long seconds = ms / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        startProgressTimer();
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && currentTimeTextView != null) currentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
    }

    /** Moves playback into a new view of the same class laid over the whole activity. */
    public void startWindowFullscreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(R.id.jz_fullscreen_id);
        if (old != null) content.removeView(old);
        try {
            Jzvd copy = getClass().getConstructor(Context.class).newInstance(getContext());
            copy.setId(R.id.jz_fullscreen_id);
            content.addView(copy, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            copy.setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            JzvdMgr.setSecondFloor(copy);
            copy.setUp(jzDataSource, SCREEN_WINDOW_FULLSCREEN);
            copy.setState(currentState);
            copy.addTextureView();
            if (progressBar != null && copy.progressBar != null) copy.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            cancelProgressTimer();
            JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            lastFullscreenChange = System.currentTimeMillis();
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "startWindowFullscreen", e);
        }
    }

    /** Takes playback back from the fullscreen copy. */
    public void playOnThisJzvd() {
        Jzvd copy = JzvdMgr.getSecondFloor();
        if (copy == null) return;
        int state = copy.currentState;
        copy.cancelProgressTimer();
        copy.removeTextureView();
        if (copy.getParent() != null) ((ViewGroup) copy.getParent()).removeView(copy);
        JzvdMgr.setSecondFloor(null);
        addTextureView();
        setState(state);
        resumeOrientation(getContext());
        lastFullscreenChange = System.currentTimeMillis();
    }

    private static void resumeOrientation(Context context) {
        Jzvd first = JzvdMgr.getFirstFloor();
        if (first == null || !first.cancelResumeOrientation) JZUtils.setRequestedOrientation(context, NORMAL_ORIENTATION);
    }

    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        JZMediaManager.instance().jzMediaInterface = mediaInterface;
    }

    /** Leaves fullscreen if shown; true when the back press was used up. */
    public static boolean backPress() {
        if (System.currentTimeMillis() - lastFullscreenChange < 300) return false;
        Jzvd first = JzvdMgr.getFirstFloor();
        if (JzvdMgr.getSecondFloor() == null || first == null) return false;
        first.onEvent(JZUserAction.ON_QUIT_FULLSCREEN);
        first.playOnThisJzvd();
        return true;
    }

    /** Stops playback, closing the fullscreen copy with it. */
    public static void quitFullscreenOrTinyWindow() {
        releaseAllVideos();
    }

    public static void releaseAllVideos() {
        JzvdMgr.completeAll();
        JZMediaManager.instance().releaseMediaPlayer();
    }

    /** Pauses the current view when the host goes to the background; an idle one is released. */
    public static void goOnPlayOnPause() {
        Jzvd view = JzvdMgr.getCurrentJzvd();
        if (view == null) return;
        int state = view.currentState;
        if (state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) {
            releaseAllVideos();
        } else {
            stateBeforeOnPause = state;
            view.onStatePause();
            JZMediaManager.pause();
        }
    }

    /** Resumes what goOnPlayOnPause paused, unless the user had paused it already. */
    public static void goOnPlayOnResume() {
        Jzvd view = JzvdMgr.getCurrentJzvd();
        if (view == null || view.currentState != CURRENT_STATE_PAUSE) return;
        if (stateBeforeOnPause == CURRENT_STATE_PAUSE) {
            view.onStatePause();
        } else {
            view.onStatePlaying();
            JZMediaManager.start();
        }
        stateBeforeOnPause = 0;
    }

    /** Turns the playing view fullscreen when the device is held sideways, and back when upright. */
    public static class JZAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            Jzvd view = JzvdMgr.getCurrentJzvd();
            if (view == null || view.currentState != CURRENT_STATE_PLAYING || System.currentTimeMillis() - lastFullscreenChange < 2000) return;
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > 8 && Math.abs(y) < 3 && view.currentScreen != SCREEN_WINDOW_FULLSCREEN) {
                view.startWindowFullscreen();
            } else if (Math.abs(y) > 8 && Math.abs(x) < 3 && view.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** Keeps the video's aspect ratio inside its container. */
    private static class FitTextureView extends TextureView {
        FitTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            int videoWidth = JZMediaManager.instance().currentVideoWidth;
            int videoHeight = JZMediaManager.instance().currentVideoHeight;
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
