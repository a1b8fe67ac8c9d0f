/*
 * A VideoPlayerView that, when its controls clear during playback, checks the current player's
 * screen mode. For mode 0 or 1 it calls goOnPlayOnPause, then half a second later releases every
 * video and hides itself.
 */
package com.vallaria.freetubi.flimbox.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

public class FullScreenVideoPlayerView extends VideoPlayerView {
    public FullScreenVideoPlayerView(Context context) {
        super(context);
    }

    public FullScreenVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // This reads currentScreen from JzvdMgr's current player, which need not be this view. The
        // delayed task runs on the main looper, so the release and the hiding happen on the UI
        // thread.
        if (JzvdMgr.getCurrentJzvd().currentScreen == 1 || JzvdMgr.getCurrentJzvd().currentScreen == 0) {
            goOnPlayOnPause();
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Jzvd.releaseAllVideos();
                            setVisibility(View.GONE);
                        }
                    },
                    500);
        }
    }
}
