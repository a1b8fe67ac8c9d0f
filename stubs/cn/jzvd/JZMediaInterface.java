// Stand-in for the modified JiaoZi 6.4 player fork, which no registry serves: the media back-end a
// player view drives through JZMediaManager, with the fork's subtitle, header and key additions.
package cn.jzvd;

import android.app.Activity;
import android.view.Surface;
import android.view.View;

import java.util.Map;

public abstract class JZMediaInterface {
    public JZDataSource jzDataSource;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void showSubtitleSelector(Activity activity, View anchor);

    public abstract void setSubtitleView(Activity activity, View anchor);

    public abstract void selectSubtitle(int trackIndex);

    public abstract void addHeaders(Map<String, String> headers);

    public abstract void setVideoKey(String key);
}
