/*
 * Wraps ExoPlayer as a MusicPlayer for audio taken from a stored URL and key. setData or
 * setDataSource only records the values. prepare then throws away any earlier player, builds a new
 * one, attaches a media source made from the decrypted URL and key, and starts playback. Every
 * control method first checks that a player exists and does nothing, or returns zero or false,
 * otherwise. Player state changes come back through the Player.Listener methods and go to the
 * completion listener and to the listener that MediaPlayerHelp installs. The player is held in a
 * static field, so all instances share one player.
 */
package com.vallaria.freetubi.flimbox.common.music;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.utils.UtilKtKt;
import com.vallaria.freetubi.flimbox.utils.Utils;

import timber.log.Timber;

public class MusicExoPlayer extends MusicPlayer
        implements Player.Listener {

    private String TAG = "MusicExoPlayer";

    /**
     * Called on STATE_ENDED from both state callbacks below.
     */
    public interface OnCompletionListener {
        void onCompletion(MusicExoPlayer mediaPlayer);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    /**
     * Static, so a prepare on any instance releases the player that another instance built.
     */
    private static SimpleExoPlayer simpleExoPlayer;
    /**
     * Holds the last requested seek target and starts at 0, so a first seekTo(0) is skipped, and
     * seekTo(5000) followed by seekTo(5000) seeks only once.
     */
    private long previousSeek = 0;


    private DefaultTrackSelector mTrackSelector;
    private RenderersFactory mRenderersFactory;
    private LoadControl mLoadControl;
    private Handler mainHandler;
    protected Context mAppContext;
    private Context mContext;
    private String mUrl;
    private String mKey;
    private Runnable callback;
    private MediaSource videoSource;
    private OnCompletionListener mOnCompletionListener;
    private MediaPlayerHelp.OnMediaPlayerHelperListener mMediaPlayerHelperListener;

    public void setMediaPlayerHelperListener(MediaPlayerHelp.OnMediaPlayerHelperListener mediaPlayerHelperListener) {
        mMediaPlayerHelperListener = mediaPlayerHelperListener;
    }

    /**
     * Only records the values; nothing plays until prepare reads them.
     */
    public void setData(String url, String key) {
        mUrl = url;
        mKey = key;
    }

    @Override
    public void setDataSource(Context context, String url, String key) {
        mContext = context;
        mUrl = url;
        mKey = key;
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Call setData or setDataSource first, because the media source is built from mUrl and mKey.
     */
    @Override
    public void prepare() {
        Timber.tag("music_tag").i("prepare");

        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }

        // A Handler built with no arguments binds to the calling thread's Looper, so prepare must
        // run on a thread that has one.
        mainHandler = new Handler();
        mAppContext = APP.getAppContext();

        // The renderers factory and load control are created once and reused on later prepares;
        // the track selector and media source factory are rebuilt on every call.
        if (mRenderersFactory == null) {
            mRenderersFactory = new DefaultRenderersFactory(mAppContext);
        }
        mTrackSelector = new DefaultTrackSelector(mAppContext);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(mAppContext);
        if (mLoadControl == null) {
            mLoadControl = new DefaultLoadControl();
        }
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(mAppContext);
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);

        simpleExoPlayer = new SimpleExoPlayer.Builder(mAppContext, mRenderersFactory, mTrackSelector, mediaSourceFactory, mLoadControl, bandwidthMeter, analyticsCollector).build();

        // Both stored strings go through Utils.decryptString before the source is built, so they
        // must be in the form that method expects.
        videoSource = UtilKtKt.createMediaSource(Utils.decryptString(mUrl), Utils.decryptString(mKey));

        simpleExoPlayer.addListener(this);
        simpleExoPlayer.setMediaSource(videoSource);
        simpleExoPlayer.prepare();
        // Playback starts as soon as the player is ready, without a separate start call.
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Reports playWhenReady rather than actual output, so it returns true right after prepare,
     * even while still buffering.
     */
    @Override
    public boolean isPlaying() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public void seekTo(long timeMillis) {
        // Only the target is compared, not the player's position: after seekTo(3000), playing on
        // and then calling seekTo(3000) again does nothing.
        if (timeMillis != previousSeek) {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.seekTo(timeMillis);
            }
            previousSeek = timeMillis;
        }
    }

    /**
     * The static field keeps pointing at the released player; prepare replaces it with a new one.
     */
    @Override
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(callback);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getDuration();
        }
        return 0;
    }

    /**
     * ExoPlayer has one volume level, so the second call overrides the first and the effective
     * level is right.
     */
    @Override
    public void setVolume(float left, float right) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(left);
            simpleExoPlayer.setVolume(right);
        }
    }

    @Override
    public void stop() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * READY notifies the helper listener each time the player becomes ready, including after
     * buffering during play, so onPrepared can arrive more than once. ENDED notifies both
     * listeners.
     */
    @Override
    public void onPlaybackStateChanged(@Player.State int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                if (mMediaPlayerHelperListener != null) {
                    mMediaPlayerHelperListener.onPrepared(this);
                }
                break;
            case Player.STATE_BUFFERING:
                mainHandler.post(callback);
                break;
            case Player.STATE_ENDED:
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(this);
                }
                if (mMediaPlayerHelperListener != null) {
                    mMediaPlayerHelperListener.onCompletion(this);
                }
                break;
        }
    }

    /**
     * This older callback is delivered alongside onPlaybackStateChanged. Here READY notifies only
     * when playWhenReady is true, and ENDED notifies only the completion listener, not the helper
     * listener.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                if (playWhenReady && mMediaPlayerHelperListener != null) {
                    mMediaPlayerHelperListener.onPrepared(this);
                }
                break;
            case Player.STATE_BUFFERING:
                mainHandler.post(callback);
                break;
            case Player.STATE_ENDED:
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(this);
                }
                break;
        }
    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }
}
