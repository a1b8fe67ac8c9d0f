/*
 * Extends VideoView with a player factory that builds ExoMediaPlayer, an inner AbstractPlayer
 * backed by SimpleExoPlayer. The outer view stores settings that the inner player reads: the video
 * key, copied into it in prepareDataSource before each preparation, and the cue listener that
 * onCues forwards to. The inner player turns ExoPlayer playback states into VideoView events
 * (prepared, buffering start and end, completion, first frame, rotation). It also exposes the text
 * tracks through its DefaultTrackSelector for listing and choosing subtitles. The error and seek
 * runnables run after the base class has handled the event, and a flag set around onPrepared keeps
 * seeks made inside it from running mSeek.
 */
package com.vallaria.freetubi.flimbox.player.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;
import com.vallaria.freetubi.flimbox.utils.UtilKtKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.exo.SubtitleInfo;
import xyz.doikki.videoplayer.exo.TrackInfo;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * VideoView played by ExoPlayer, with the stream's text tracks, a video key for keyed streams, and
 * hooks for player errors and user seeks.
 */
public class ExoVideoView extends VideoView {
    /**
     * The scale type last set through setScreenScaleType, for the controls to read.
     */
    public int mCurrentScreenScaleType;
    /**
     * Reaches the inner player only in prepareDataSource, so a change made after preparation
     * applies from the next preparation.
     */
    private String mVideoKey;
    private Runnable mPlayerError;
    private Runnable mSeek;
    /**
     * Read directly by the inner player's onCues on every cue update; while it is null, cues are
     * dropped.
     */
    private TextOutput mCueListener;
    /**
     * True only while super.onPrepared runs, so any seekTo made inside that call skips mSeek.
     */
    private boolean mRestoringPosition;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each createPlayer call makes a new ExoMediaPlayer bound to this view, which lets it read
        // the key and the cue listener.
        setPlayerFactory(new PlayerFactory<AbstractPlayer>() {
            @Override
            public AbstractPlayer createPlayer(Context context) {
                return new ExoMediaPlayer(context, ExoVideoView.this);
            }
        });
    }

    /**
     * Used by the next setUrl; a stream without a key takes null.
     */
    public void setVideoKey(String videoKey) {
        mVideoKey = videoKey;
    }

    public void setPlayerError(Runnable playerError) {
        mPlayerError = playerError;
    }

    /**
     * Runs after each seek the user asks for, not after the saved position is restored.
     */
    public void setSeek(Runnable seek) {
        mSeek = seek;
    }

    public void setCueListener(TextOutput cueListener) {
        mCueListener = cueListener;
    }

    @Override
    protected boolean prepareDataSource() {
        // Copied before the base preparation runs, so a setDataSource call made during it builds
        // the media source with the current key.
        if (mMediaPlayer instanceof ExoMediaPlayer) {
            ((ExoMediaPlayer) mMediaPlayer).mVideoKey = mVideoKey;
        }
        return super.prepareDataSource();
    }

    @Override
    public void onPrepared() {
        // Set and cleared around the base handling of preparation, so seeks made during it count
        // as restoring the position.
        mRestoringPosition = true;
        super.onPrepared();
        mRestoringPosition = false;
    }

    @Override
    public void seekTo(long pos) {
        super.seekTo(pos);
        // mSeek runs only for a seek made in a playback state outside onPrepared; seeks before
        // preparation or during the restore are skipped.
        if (mSeek != null && !mRestoringPosition && isInPlaybackState()) {
            mSeek.run();
        }
    }

    @Override
    public void onError() {
        // The base class handles the error first, and only then does the host's runnable run.
        super.onError();
        if (mPlayerError != null) {
            mPlayerError.run();
        }
    }

    @Override
    public void setScreenScaleType(int screenScaleType) {
        super.setScreenScaleType(screenScaleType);
        // Stored after the base call, so the field always holds the value passed last.
        mCurrentScreenScaleType = screenScaleType;
    }

    /**
     * The text tracks of the playing stream; empty before it is prepared.
     */
    public List<TrackInfo> getTextTrackInfoList() {
        // Before a player exists, or with a player of another type, an empty list is returned.
        return mMediaPlayer instanceof ExoMediaPlayer ? ((ExoMediaPlayer) mMediaPlayer).getTextTracks() : new ArrayList<>();
    }

    /**
     * Shows the text track group at groupIndex; any index outside the groups, such as -1, turns
     * subtitles off.
     */
    public void selectSubtitle(int groupIndex) {
        if (mMediaPlayer instanceof ExoMediaPlayer) {
            ((ExoMediaPlayer) mMediaPlayer).selectText(groupIndex);
        }
    }

    /**
     * The selected text track, or null when subtitles are off.
     */
    public SubtitleInfo getCurrentSubtitleInfo() {
        // Returns only the first selected track found, across all text renderers.
        for (TrackInfo info : getTextTrackInfoList()) {
            if (info.selected) {
                SubtitleInfo subtitleInfo = new SubtitleInfo();
                // The cast holds because getTextTrackInfoList returns entries only when the player
                // is an ExoMediaPlayer; the url is the track format's id.
                subtitleInfo.url = ((ExoMediaPlayer) mMediaPlayer).getTextFormat(info).id;
                subtitleInfo.language = info.language;
                subtitleInfo.label = info.label;
                return subtitleInfo;
            }
        }
        return null;
    }

    /**
     * Adapts SimpleExoPlayer to the AbstractPlayer calls that VideoView makes and reports back
     * through mPlayerEventListener. It is also the ExoPlayer listener for state, errors, video
     * size, first frame and cues.
     */
    private static class ExoMediaPlayer extends AbstractPlayer implements Player.Listener {
        private final Context mContext;
        private final ExoVideoView mView;
        private SimpleExoPlayer mPlayer;
        private DefaultTrackSelector mTrackSelector;
        private MediaSource mMediaSource;
        private String mVideoKey;
        /**
         * mPreparing lasts from prepareAsync until the first READY or an error. mBuffering marks a
         * reported buffering start that is still waiting for READY. mFirstFrameShown limits
         * RENDERING_START to once per preparation.
         */
        private boolean mPreparing;
        private boolean mBuffering;
        private boolean mFirstFrameShown;

        ExoMediaPlayer(Context context, ExoVideoView view) {
            mContext = context.getApplicationContext();
            mView = view;
        }

        @Override
        public void initPlayer() {
            mTrackSelector = new DefaultTrackSelector(mContext);
            // The selector is kept in a field so text tracks can be listed and overridden later.
            mPlayer = new SimpleExoPlayer.Builder(mContext).setTrackSelector(mTrackSelector).build();
            mPlayer.addListener(this);
        }

        /**
         * The headers go with each HTTP request of the media source.
         */
        @Override
        public void setDataSource(String path, Map<String, String> headers) {
            // mVideoKey is whatever the view copied just before this call, and null means a stream
            // without a key.
            mMediaSource = UtilKtKt.createMediaSource(path, mVideoKey, headers);
        }

        /**
         * Asset files are not played; preparing one reports an error.
         */
        @Override
        public void setDataSource(AssetFileDescriptor fd) {
            mMediaSource = null;
        }

        @Override
        public void prepareAsync() {
            if (mMediaSource == null) {
                mPlayerEventListener.onError();
                return;
            }
            mPreparing = true;
            // Reset on each preparation, so the next first frame reports RENDERING_START again.
            mFirstFrameShown = false;
            mPlayer.setMediaSource(mMediaSource);
            mPlayer.prepare();
        }

        @Override
        public void start() {
            mPlayer.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            mPlayer.setPlayWhenReady(false);
        }

        @Override
        public void stop() {
            mPlayer.stop();
        }

        @Override
        public void reset() {
            // The ExoPlayer instance is kept for reuse; only its media items and surface are
            // dropped and the state flags cleared.
            mPlayer.stop();
            mPlayer.clearMediaItems();
            mPlayer.setVideoSurface(null);
            mPreparing = false;
            mBuffering = false;
        }

        @Override
        public boolean isPlaying() {
            int state = mPlayer.getPlaybackState();
            // Buffering with playWhenReady set counts as playing, so a stall during playback does
            // not read as paused.
            return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && mPlayer.getPlayWhenReady();
        }

        @Override
        public void seekTo(long time) {
            mPlayer.seekTo(time);
        }

        @Override
        public void release() {
            // The listener is removed first, so release sends no further callbacks to this
            // adapter.
            mPlayer.removeListener(this);
            mPlayer.release();
        }

        @Override
        public long getCurrentPosition() {
            return mPlayer.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            // ExoPlayer reports an unknown duration as C.TIME_UNSET, which is negative; here it
            // becomes 0.
            return Math.max(0, mPlayer.getDuration());
        }

        @Override
        public int getBufferedPercentage() {
            return mPlayer.getBufferedPercentage();
        }

        @Override
        public void setSurface(Surface surface) {
            mPlayer.setVideoSurface(surface);
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            mPlayer.setVideoSurfaceHolder(holder);
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.5 give
            // 0.75.
            mPlayer.setVolume((leftVolume + rightVolume) / 2);
        }

        @Override
        public void setLooping(boolean isLooping) {
            // REPEAT_MODE_ONE repeats the current item endlessly, so ENDED and completion are not
            // reached while looping.
            mPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }

        @Override
        public void setOptions() {
        }

        @Override
        public void setSpeed(float speed) {
            // PlaybackParameters(speed) keeps the pitch at 1, so only the tempo changes.
            mPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }

        @Override
        public float getSpeed() {
            return mPlayer.getPlaybackParameters().speed;
        }

        /**
         * Estimated download speed in bytes per second.
         */
        @Override
        public long getTcpSpeed() {
            // The estimate is in bits per second and dividing by 8 gives bytes: 8,000,000 becomes
            // 1,000,000.
            return DefaultBandwidthMeter.getSingletonInstance(mContext).getBitrateEstimate() / 8;
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // While preparing, only READY matters: it ends preparation, reports onPrepared and
            // starts playback. The buffering before it is not reported as buffering.
            if (mPreparing) {
                if (state == Player.STATE_READY) {
                    mPreparing = false;
                    mPlayerEventListener.onPrepared();
                    start();
                }
                return;
            }
            // BUFFERING_END is sent only after a BUFFERING_START, so a READY without earlier
            // buffering sends nothing.
            if (state == Player.STATE_BUFFERING) {
                mBuffering = true;
                mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
            } else if (state == Player.STATE_READY && mBuffering) {
                mBuffering = false;
                mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
            } else if (state == Player.STATE_ENDED) {
                mPlayerEventListener.onCompletion();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Clears preparing, so a later READY is not taken as the end of a new preparation.
            mPreparing = false;
            mPlayerEventListener.onError();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
            // Rotation is reported only when ExoPlayer leaves it to the view, meaning a positive
            // unapplied angle such as 90.
            if (videoSize.unappliedRotationDegrees > 0) {
                mPlayerEventListener.onInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, videoSize.unappliedRotationDegrees);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (!mFirstFrameShown) {
                mFirstFrameShown = true;
                mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
            // Cues go straight to the view's listener, not through the event listener.
            if (mView.mCueListener != null) {
                mView.mCueListener.onCues(cues);
            }
        }

        List<TrackInfo> getTextTracks() {
            List<TrackInfo> tracks = new ArrayList<>();
            // There is no mapping before the tracks are known, so the list is empty then.
            MappingTrackSelector.MappedTrackInfo mapped = mTrackSelector == null ? null : mTrackSelector.getCurrentMappedTrackInfo();
            if (mapped == null) {
                return tracks;
            }
            DefaultTrackNameProvider names = new DefaultTrackNameProvider(mContext.getResources());
            for (int renderer = 0; renderer < mapped.getRendererCount(); renderer++) {
                // Only text renderers are listed, and each track of each group becomes one
                // TrackInfo holding its renderer, group and track index.
                if (mapped.getRendererType(renderer) != C.TRACK_TYPE_TEXT) {
                    continue;
                }
                TrackGroupArray groups = mapped.getTrackGroups(renderer);
                TrackSelection selection = mPlayer.getCurrentTrackSelections().get(renderer);
                for (int group = 0; group < groups.length; group++) {
                    for (int track = 0; track < groups.get(group).length; track++) {
                        Format format = groups.get(group).getFormat(track);
                        // A track counts as selected when the renderer's current selection is this
                        // very group, compared by identity, and includes the track.
                        boolean selected = selection != null && selection.getTrackGroup() == groups.get(group) && selection.indexOf(track) != -1;
                        tracks.add(new TrackInfo(renderer, group, track, names.getTrackName(format), format.language, selected, format.label));
                    }
                }
            }
            return tracks;
        }

        Format getTextFormat(TrackInfo info) {
            // Assumes the current mapping still matches the one the TrackInfo came from; otherwise
            // the lookups fail.
            return mTrackSelector.getCurrentMappedTrackInfo().getTrackGroups(info.rendererIndex).get(info.groupIndex).getFormat(info.trackIndex);
        }

        void selectText(int groupIndex) {
            MappingTrackSelector.MappedTrackInfo mapped = mTrackSelector == null ? null : mTrackSelector.getCurrentMappedTrackInfo();
            if (mapped == null) {
                return;
            }
            DefaultTrackSelector.ParametersBuilder builder = mTrackSelector.buildUponParameters();
            for (int renderer = 0; renderer < mapped.getRendererCount(); renderer++) {
                if (mapped.getRendererType(renderer) != C.TRACK_TYPE_TEXT) {
                    continue;
                }
                TrackGroupArray groups = mapped.getTrackGroups(renderer);
                // Earlier overrides are cleared, so only the new choice applies.
                builder.clearSelectionOverrides(renderer);
                // An out-of-range index disables each text renderer. A valid index enables it and
                // picks track 0 of that group, so groupIndex 2 selects group 2, track 0 on each
                // text renderer.
                boolean show = groupIndex >= 0 && groupIndex < groups.length;
                builder.setRendererDisabled(renderer, !show);
                if (show) {
                    builder.setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(groupIndex, 0));
                }
            }
            // Setting the built parameters makes ExoPlayer select tracks again with the new
            // overrides.
            mTrackSelector.setParameters(builder);
        }
    }
}
