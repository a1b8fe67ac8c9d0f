/*
 * Process-wide access point for audio playback that owns one MusicExoPlayer and drives it by path
 * and key. A caller sets an outer listener, then calls setPath, which passes the data on, resets
 * the player and prepares it, and then relays prepared and completion events outward. start and
 * pause act on whatever setPath prepared last. Since prepare already begins playback, start is
 * only needed after a pause.
 */
package com.vallaria.freetubi.flimbox.common.music;

import android.content.Context;

public class MediaPlayerHelp {

    private static MediaPlayerHelp instance;

    private MusicExoPlayer mMusicExoPlayer;

    private String mPath;
    private Context mContext;
    private String mUrl;
    private String mKey;

    private OnMediaPlayerHelperListener onMediaPlayerHelperListener;
    public void setOnMediaPlayerHelperListener(OnMediaPlayerHelperListener onMediaPlayerHelperListener) {
        this.onMediaPlayerHelperListener = onMediaPlayerHelperListener;
    }
    /**
     * Lazily creates the single instance with double-checked locking; only the first call's
     * context is stored, and later contexts are ignored.
     */
    public static MediaPlayerHelp getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerHelp.class) {
                if (instance == null) {
                    instance = new MediaPlayerHelp(context);
                }
            }
        }
        return instance;
    }

    private MediaPlayerHelp(Context context) {
        mContext = context;
        mMusicExoPlayer = new MusicExoPlayer();
    }

    public void setPath(String path, String key) {
        mKey = key;
        mMusicExoPlayer.setData(path, key);

        // Releases when the player is marked to play or the path differs from the last one; path
        // must not be null because equals is called on it.
        if (mMusicExoPlayer.isPlaying() || !path.equals(mPath)) {
            mMusicExoPlayer.release();
        }
        mPath = path;
        mMusicExoPlayer.prepare();
        // The relay reads onMediaPlayerHelperListener when each event arrives, so an outer
        // listener set after setPath still receives later events.
        mMusicExoPlayer.setMediaPlayerHelperListener(new OnMediaPlayerHelperListener() {
            @Override
            public void onPrepared(MusicExoPlayer mediaPlayer) {
                if (onMediaPlayerHelperListener != null) {
                    onMediaPlayerHelperListener.onPrepared(mediaPlayer);
                }
            }

            @Override
            public void onCompletion(MusicExoPlayer mediaPlayer) {
                if (onMediaPlayerHelperListener != null) {
                    onMediaPlayerHelperListener.onCompletion(mediaPlayer);
                }
            }
        });
    }

    public String getPath(){
        return mPath;
    }

    public void start() {
        if (mMusicExoPlayer.isPlaying()) {
            return;
        }
        mMusicExoPlayer.start();
    }

    public void pause() {
        mMusicExoPlayer.pause();
    }

    public interface OnMediaPlayerHelperListener {
        void onPrepared(MusicExoPlayer mediaPlayer);

        void onCompletion(MusicExoPlayer mediaPlayer);
    }
}
