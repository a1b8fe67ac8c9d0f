/*
 * Builds a VideoPlayerView in a bare activity with JZExoPlayerNew as Jzvd's media interface, then
 * checks both the view's state and the ExoPlayer it drives. The player is read by reflection from
 * a static field, and only inside onMediaThread, which posts to JZMediaManager's handler and
 * blocks the test until that post runs.
 */
package com.vallaria.freetubi.flimbox.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    /** Waits for the release on the media thread: Robolectric clears the loopers' queues after the test. */
    @After
    public void release() throws Exception {
        Jzvd.releaseAllVideos();
        onMediaThread(() -> { });
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, such as the reflection errors from
     * exoPlayer().
     */
    private interface MediaTask {
        void run() throws Exception;
    }

    /** Runs a task on the media thread and waits for it, so everything posted before it has run. */
    private static void onMediaThread(MediaTask task) throws Exception {
        Handler media = JZMediaManager.instance().mMediaHandler;
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the lambda hand its exception back; it is rethrown on the test
        // thread after the wait.
        Exception[] failure = new Exception[1];
        media.post(() -> {
            try {
                task.run();
            } catch (Exception e) {
                failure[0] = e;
            }
            done.countDown();
        });
        // Waits at most 20 seconds for the posted task.
        done.await(20, TimeUnit.SECONDS);
        if (failure[0] != null) throw failure[0];
    }

    private static SimpleExoPlayer exoPlayer() throws ReflectiveOperationException {
        Field field = JZExoPlayerNew.class.getDeclaredField("simpleExoPlayer");
        field.setAccessible(true);
        // The field is static, so it is read with a null receiver.
        return (SimpleExoPlayer) field.get(null);
    }

    private VideoPlayerView startPlayer(String url) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView player = new VideoPlayerView(activity);
        activity.setContentView(player);
        // The media interface is set before setUp and startVideo so that the player starts through
        // ExoPlayer.
        Jzvd.setMediaInterface(new JZExoPlayerNew());
        player.setUp(url, "Film", Jzvd.SCREEN_WINDOW_LIST);
        player.startVideo();
        return player;
    }

    @Test
    public void startVideoPreparesTheDecodedUrlInExoPlayer() throws Exception {
        NewsInfo news = new NewsInfo();
        news.cloudVideoUrl = "http://127.0.0.1:9/film/index.m3u8";

        // The plain URL passes through decryptString unchanged, so ExoPlayer should receive it
        // exactly as written.
        VideoPlayerView player = startPlayer(Utils.decryptString(news.cloudVideoUrl));

        assertSame(player, JzvdMgr.getCurrentJzvd());
        // startVideo makes this view the current Jzvd and leaves it in the preparing state.
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        MediaItem[] item = new MediaItem[1];
        onMediaThread(() -> item[0] = exoPlayer().getCurrentMediaItem());
        assertEquals(news.cloudVideoUrl, item[0].playbackProperties.uri.toString());
    }

    @Test
    public void speedButtonCyclesFrom2xBackTo05x() throws Exception {
        VideoPlayerView player = startPlayer("http://127.0.0.1:9/film.mp4");
        // Waits for the work startVideo posted to the media thread before the speed button is
        // clicked.
        onMediaThread(() -> { });
        TextView speed = player.findViewById(R.id.tv_speed);

        for (int i = 0; i < 3; i++) {
            player.onClick(speed);
        }

        assertEquals("0.5X", speed.getText().toString());
        // After three clicks the stored speed index is 0, matching the 0.5X label, and the same
        // speed reaches ExoPlayer's playback parameters.
        assertEquals(0, player.jzDataSource.objects[0]);
        float[] applied = new float[1];
        onMediaThread(() -> applied[0] = exoPlayer().getPlaybackParameters().speed);
        assertEquals(0.5f, applied[0], 0f);
    }
}
