// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the default back-end on
// Android's MediaPlayer, used until a view installs another through Jzvd.setMediaInterface. It plays
// no subtitles and no keyed streams.
package cn.jzvd;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import java.util.Map;

public class JZMediaSystem extends JZMediaInterface {
    private MediaPlayer mediaPlayer;
    private Map<String, String> headers;

    @Override
    public void prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                onView(Jzvd::onPrepared);
            });
            mediaPlayer.setOnCompletionListener(mp -> onView(Jzvd::onAutoCompletion));
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> onView(v -> v.setBufferProgress(percent)));
            mediaPlayer.setOnSeekCompleteListener(mp -> onView(Jzvd::onSeekComplete));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onView(v -> v.onError(what, extra));
                return true;
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                JZMediaManager.instance().currentVideoWidth = width;
                JZMediaManager.instance().currentVideoHeight = height;
                onView(Jzvd::onVideoSizeChanged);
            });
            mediaPlayer.setDataSource(Jzvd.appContext, android.net.Uri.parse(jzDataSource.getCurrentUrl().toString()), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onView(v -> v.onError(1, 0));
        }
    }

    private interface ViewCall {
        void run(Jzvd view);
    }

    private static void onView(ViewCall call) {
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            Jzvd view = JzvdMgr.getCurrentJzvd();
            if (view != null) call.run(view);
        });
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        }
    }

    @Override
    public void showSubtitleSelector(Activity activity, View anchor) {
    }

    @Override
    public void setSubtitleView(Activity activity, View anchor) {
    }

    @Override
    public void selectSubtitle(int trackIndex) {
    }

    @Override
    public void addHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void setVideoKey(String key) {
    }
}
