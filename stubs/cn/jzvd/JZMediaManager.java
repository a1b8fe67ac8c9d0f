// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the one media back-end
// of all player views. The back-end lives on a media thread: every call reaches it there, reads made
// from another thread wait for the answer. The video surface comes from the texture view the playing
// view holds and is kept while that view moves between inline and fullscreen.
package cn.jzvd;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class JZMediaManager implements TextureView.SurfaceTextureListener {
    public interface IResult<T> {
        void onResult(T t);
    }

    public static TextureView textureView;
    private static JZMediaManager jzMediaManager;

    public JZMediaInterface jzMediaInterface = new JZMediaSystem();
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    public Handler mMediaHandler;
    public Handler mainThreadHandler;
    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;

    public JZMediaManager() {
        HandlerThread thread = new HandlerThread("JZVD");
        thread.start();
        mMediaHandler = new Handler(thread.getLooper());
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized JZMediaManager instance() {
        if (jzMediaManager == null) jzMediaManager = new JZMediaManager();
        return jzMediaManager;
    }

    public static void setDataSource(JZDataSource dataSource) {
        instance().jzMediaInterface.jzDataSource = dataSource;
    }

    public static JZDataSource getDataSource() {
        return instance().jzMediaInterface.jzDataSource;
    }

    public static Object getCurrentUrl() {
        JZDataSource source = getDataSource();
        return source == null ? null : source.getCurrentUrl();
    }

    private static void onMedia(Runnable task) {
        JZMediaManager m = instance();
        if (Looper.myLooper() == m.mMediaHandler.getLooper()) task.run(); else m.mMediaHandler.post(task);
    }

    private static <T> T read(Callable<T> read, T fallback) {
        JZMediaManager m = instance();
        try {
            if (Looper.myLooper() == m.mMediaHandler.getLooper()) return read.call();
            FutureTask<T> task = new FutureTask<>(read);
            m.mMediaHandler.post(task);
            return task.get(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long getCurrentPosition() {
        return read(() -> instance().jzMediaInterface.getCurrentPosition(), 0L);
    }

    /** Reads the position on the media thread and answers on the main thread. */
    public static void getCurrentPosition(IResult<Long> result) {
        JZMediaManager m = instance();
        m.mMediaHandler.post(() -> {
            long position = m.jzMediaInterface.getCurrentPosition();
            m.mainThreadHandler.post(() -> result.onResult(position));
        });
    }

    public static long getDuration() {
        return read(() -> instance().jzMediaInterface.getDuration(), 0L);
    }

    public static boolean isPlaying() {
        return read(() -> instance().jzMediaInterface.isPlaying(), false);
    }

    public static void seekTo(long time) {
        onMedia(() -> instance().jzMediaInterface.seekTo(time));
    }

    public static void pause() {
        onMedia(() -> instance().jzMediaInterface.pause());
    }

    public static void start() {
        onMedia(() -> instance().jzMediaInterface.start());
    }

    public static void setSpeed(float speed) {
        onMedia(() -> instance().jzMediaInterface.setSpeed(speed));
    }

    public static void setVideoKey(String key) {
        instance().jzMediaInterface.setVideoKey(key);
    }

    public static void addHeaders(Map<String, String> headers) {
        instance().jzMediaInterface.addHeaders(headers);
    }

    public static void setSubtitleView(Activity activity, View view) {
        instance().jzMediaInterface.setSubtitleView(activity, view);
    }

    public static void showSubtitleSelector(Activity activity, View anchor) {
        onMedia(() -> instance().jzMediaInterface.showSubtitleSelector(activity, anchor));
    }

    public static void selectSubtitle(int index) {
        onMedia(() -> instance().jzMediaInterface.selectSubtitle(index));
    }

    /** Builds the player for the data source on the media thread; the surface follows when ready. */
    public void prepare() {
        releaseMediaPlayer();
        JZMediaInterface media = jzMediaInterface;
        mMediaHandler.post(() -> {
            currentVideoWidth = 0;
            currentVideoHeight = 0;
            media.prepare();
            if (surface != null) media.setSurface(surface);
        });
    }

    public void releaseMediaPlayer() {
        JZMediaInterface media = jzMediaInterface;
        Surface oldSurface = surface;
        SurfaceTexture oldTexture = savedSurfaceTexture;
        surface = null;
        savedSurfaceTexture = null;
        mMediaHandler.post(() -> {
            media.release();
            if (oldSurface != null) oldSurface.release();
            if (oldTexture != null) oldTexture.release();
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = texture;
            Surface s = surface = new Surface(texture);
            JZMediaInterface media = jzMediaInterface;
            mMediaHandler.post(() -> media.setSurface(s));
        } else if (textureView != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
