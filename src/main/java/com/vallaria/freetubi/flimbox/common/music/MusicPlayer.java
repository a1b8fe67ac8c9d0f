package com.vallaria.freetubi.flimbox.common.music;

import android.content.Context;

/**
 * A player for one source at a time: set the source, prepare, then control it.
 */
public abstract class MusicPlayer {
    public abstract void setDataSource(Context context, String url, String key);

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long timeMillis);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float left, float right);

    public abstract void stop();
}
