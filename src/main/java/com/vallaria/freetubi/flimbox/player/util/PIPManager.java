package com.vallaria.freetubi.flimbox.player.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.player.widget.ExoVideoView;
import com.vallaria.freetubi.flimbox.player.widget.controller.FloatController;

import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * Owns the app's one ExoVideoView (registered with VideoViewManager as "pip") and moves it into a
 * floating window over other apps and back. The window needs the overlay permission.
 */
public class PIPManager {
    private static PIPManager sInstance;
    private final ExoVideoView mVideoView;
    private final FloatController mFloatController;
    private final FrameLayout mFloatView;
    private final WindowManager mWindowManager;
    private boolean mIsShowing;
    private NewsInfo mCurrentNewsInfo;

    private PIPManager() {
        Context context = APP.getAppContext();
        mVideoView = new ExoVideoView(context);
        VideoViewManager.instance().add(mVideoView, "pip");
        mFloatController = new FloatController(context);
        mFloatView = new FrameLayout(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static PIPManager getInstance() {
        if (sInstance == null) {
            sInstance = new PIPManager();
        }
        return sInstance;
    }

    /**
     * Takes the player from wherever it is shown into a window two thirds of the screen wide at the
     * bottom end, keeping its play state.
     */
    public void startFloatWindow() {
        if (mIsShowing) {
            return;
        }
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        mVideoView.setVideoController(mFloatController);
        mFloatController.setPlayState(mVideoView.getCurrentPlayState());
        mFloatController.setPlayerState(mVideoView.getCurrentPlayerState());
        mFloatController.addSubtitleComponent(mVideoView);
        mFloatView.addView(mVideoView);

        int width = mFloatView.getResources().getDisplayMetrics().widthPixels / 3 * 2;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        mWindowManager.addView(mFloatView, params);
        mIsShowing = true;
    }

    /**
     * Closes the window; the player keeps playing until it is put elsewhere or reset.
     */
    public void stopFloatWindow() {
        if (!mIsShowing) {
            return;
        }
        mWindowManager.removeView(mFloatView);
        mFloatView.removeView(mVideoView);
        mFloatController.removeSubtitleComponent();
        mIsShowing = false;
    }

    public boolean isStartFloatWindow() {
        return mIsShowing;
    }

    public void resume() {
        mVideoView.resume();
    }

    public void pause() {
        mVideoView.pause();
    }

    /**
     * Closes the window and stops the player.
     */
    public void reset() {
        stopFloatWindow();
        mVideoView.setVideoController(null);
        mVideoView.release();
        mCurrentNewsInfo = null;
    }

    public void setCurrentNewsInfo(NewsInfo newsInfo) {
        mCurrentNewsInfo = newsInfo;
    }

    public NewsInfo getCurrentNewsInfo() {
        return mCurrentNewsInfo;
    }
}
