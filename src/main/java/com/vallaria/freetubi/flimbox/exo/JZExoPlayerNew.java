/*
 * Adapts ExoPlayer to the JZ player's media interface. prepare builds a new player and media
 * source from the current URL, the video key, any headers and the shared subtitle list, and the
 * playback controls below pass through to that player. Player events are passed to the current
 * Jzvd through JZMediaManager's main-thread handler, and buffer progress is polled every 300 ms
 * once buffering starts. A subtitle track is picked once at the first rendered frame and again on
 * each selectSubtitle call. The player and the subtitle list are static, so setSubtitleInfoList
 * has to run before prepare for its subtitles to be attached.
 */
package com.vallaria.freetubi.flimbox.exo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.UtilKtKt;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * prepare registers each new player's listener as this instance, so the Player.Listener callbacks
 * below receive events from whichever player prepare built last.
 */
public class JZExoPlayerNew extends JZMediaInterface implements Player.Listener {
    private String TAG = "JZExoPlayer";
    /**
     * Static, so every instance shares one player, and a prepare on any instance releases the
     * player built by another.
     */
    private static SimpleExoPlayer simpleExoPlayer;
    protected Context mAppContext;
    private Handler mainHandler; //主线程Handler
    /**
     * Starts at 0, so a first seekTo(0) is skipped by the equality check in seekTo.
     */
    private long previousSeek = 0; //记录Seek时间
    /**
     * The load control and renderers factory are created on the first prepare and reused by later
     * ones, but the track selector is rebuilt on each prepare, so overrides from earlier media are
     * not kept.
     */
    private LoadControl mLoadControl;
    private RenderersFactory mRenderersFactory;
    private DefaultTrackSelector mTrackSelector;
    /**
     * Set by addHeaders and read only when prepare builds the media source; onRenderedFirstFrame
     * sets it back to null.
     */
    private Map<String, String> mHeaders;

    /**
     * Filled by setSubtitleInfoList, read and then cleared by prepare, and also cleared when
     * playback ends.
     */
    private static List<NewsInfo.VideoSubtitle> mSubtitleList = new ArrayList<>();
    /**
     * Held weakly, so this player does not keep the view reachable; onCues checks both the
     * reference and its target before drawing.
     */
    private WeakReference<SubtitleView> mSubtitleView;

    /**
     * Reset by each prepare, so onRenderedFirstFrame picks a subtitle track only once for each
     * prepared source.
     */
    private boolean isRendered = false;

    /**
     * Holds the decrypted key from setVideoKey, which createMediaSource passes on to
     * UtilKtKt.createMediaSource.
     */
    private String videoKey;

    @Override
    public void start() {
        // Before the first prepare there is no player, and the call does nothing.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void prepare() {
        Timber.e("JZExoPlayer prepare");
        // Handler() binds to the looper of the thread that calls prepare, and the buffer-polling
        // runnable runs on that looper.
        mainHandler = new Handler();

        // The old player is released and the calling thread is then blocked for 500 ms before the
        // reference is dropped; an interrupt is only logged, and prepare carries on.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            simpleExoPlayer = null;
        }

        isRendered = false;
        mAppContext = APP.getAppContext();
        Context context = mAppContext;
        if (mRenderersFactory == null) {
            mRenderersFactory = new DefaultRenderersFactory(context);
        }
        // A fresh selector starts with default parameters, so no renderer is disabled and no
        // override is set until onRenderedFirstFrame applies one.
        mTrackSelector = new DefaultTrackSelector(mAppContext);
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(mAppContext);

        if (mLoadControl == null) {
            mLoadControl = new DefaultLoadControl();
        }
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(mAppContext);
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        simpleExoPlayer = new SimpleExoPlayer.Builder(context, mRenderersFactory, mTrackSelector, factory, mLoadControl, bandwidthMeter, analyticsCollector).build();
        simpleExoPlayer.addListener(this);

        // createMediaSource has already copied every subtitle into MediaItem.Subtitle objects, so
        // clearing the shared list on the next line does not change the source it returned.
        MediaSource mediaSource = createMediaSource(jzDataSource.getCurrentUrl().toString(), videoKey, mSubtitleList);
        mSubtitleList.clear();
        simpleExoPlayer.setMediaSource(mediaSource);
        simpleExoPlayer.prepare();
        // Playback begins as soon as the player is ready, without a separate start call.
        simpleExoPlayer.setPlayWhenReady(true);

        // Created only after the player exists; onPlaybackStateChanged posts it when buffering
        // begins, and release removes any pending posts of it.
        callback = new onBufferingUpdate();
    }

    private Runnable callback;

    /**
     * Starts from the video source given by UtilKtKt.createMediaSource. With no subtitles, that
     * source is returned unchanged. Otherwise each subtitle becomes a side-loaded single-sample
     * source, and all of them are merged with the video. For example, two subtitles produce an
     * array of three sources: the video at 0 and the subtitles at 1 and 2.
     */
    private MediaSource createMediaSource(String url, String videoKey, List<NewsInfo.VideoSubtitle> subtitles) {
        MediaSource videoSource;
        videoSource = UtilKtKt.createMediaSource(url, videoKey, mHeaders);

        if (subtitles != null && subtitles.size() > 0) {
            List<MediaItem.Subtitle> subList = new ArrayList<>();
            for (NewsInfo.VideoSubtitle info : subtitles) {
                Timber.i("subtitle url: %s", Utils.decryptString(info.url));
                // Every entry is declared as WebVTT with the autoselect flag, and the language and
                // label come from the subtitle info. The URL is decrypted before it is parsed.
                MediaItem.Subtitle sub = new MediaItem.Subtitle(Uri.parse(Utils.decryptString(info.url)), MimeTypes.TEXT_VTT, info.language, C.SELECTION_FLAG_AUTOSELECT, 0, info.label);
                subList.add(sub);
            }

            //create subtitle sources
            SingleSampleMediaSource.Factory singleSampleSourceFactory = new SingleSampleMediaSource.Factory(new DefaultHttpDataSource.Factory());
            // One slot more than the number of subtitles, because slot 0 holds the video.
            final MediaSource[] mediaSources = new MediaSource[subList.size() + 1];
            //set main source
            mediaSources[0] = videoSource;

            // Array slot i takes subtitle i-1, so slot 1 holds the first subtitle and the last
            // slot equals subList.size().
            for (int i = 1; i <= subList.size(); i++) {
                // C.TIME_UNSET leaves the subtitle duration to be taken from the period it is
                // merged with.
                final MediaSource mediaSource = singleSampleSourceFactory.createMediaSource(subList.get(i - 1), C.TIME_UNSET);
                mediaSources[i] = mediaSource;
            }
            // The merged source plays all its parts together, so each subtitle shows up as an
            // extra track group for the text renderers.
            return new MergingMediaSource(mediaSources);
        }
        return videoSource;
    }


    /**
     * Sends the buffered percentage to the current Jzvd on the main-thread handler, then
     * reschedules itself on mainHandler until the buffer reaches 100 percent.
     */
    private class onBufferingUpdate implements Runnable {
        @Override
        public void run() {
            int bufPercentage = simpleExoPlayer.getBufferedPercentage();
            JZMediaManager.instance().mainThreadHandler.post(() -> {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().setBufferProgress(bufPercentage);
                }
            });

            // keep polling until fully buffered
            if (bufPercentage < 100) {
                // For example, a reading of 40 posts the next check 300 ms later, and a reading of
                // 100 ends the chain. removeCallbacks also drops extra queued copies posted by
                // repeated buffering transitions.
                mainHandler.postDelayed(callback, 300);
            } else {
                mainHandler.removeCallbacks(callback);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // The size is stored on the shared JZMediaManager first, so the Jzvd can read the new
        // width and height when it is notified.
        JZMediaManager.instance().currentVideoWidth = videoSize.width;
        JZMediaManager.instance().currentVideoHeight = videoSize.height;
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    @Override
    public void onRenderedFirstFrame() {
        Timber.e("onRenderedFirstFrame");
        // The headers are cleared on every call, before the once-only guard below, so a later
        // prepare on this instance builds its source without them unless addHeaders runs again.
        mHeaders = null;

        if (isRendered) return;
        isRendered = true;

        // Before the first prepare there is no selector, and no track is picked.
        if (mTrackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        try {
            mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        if (mappedTrackInfo == null) {
            return;
        }

        try{
            List<TrackInfo> sublist = new ArrayList<>();
            List<Integer> rendererList = new ArrayList<>();
            DefaultTrackNameProvider provider = new DefaultTrackNameProvider(APP.getAppContext().getResources());

            // Only text renderers are scanned. Each text renderer index goes into rendererList,
            // even if none of its tracks are kept.
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
                if (mappedTrackInfo.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT) {
                    continue;
                }

                TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                // The selection for this renderer can be null when nothing is selected on it;
                // isSelected below handles that case.
                TrackSelection trackSelection = simpleExoPlayer.getCurrentTrackSelections().get(rendererIndex);

                for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        Format format = trackGroup.getFormat(trackIndex);

                        Timber.e("trackName: " + provider.getTrackName(format) + " groupIndex: " + groupIndex + " trackIndex: " + trackIndex);
                        String language = "";
                        try {
                            // The language is taken from the group's first format, so every track
                            // in a group gets the same language. It stays null if that format has
                            // none.
                            language = trackGroup.getFormat(0).language;
                            Timber.e("language: %s", language);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Only fully handled tracks enter sublist, so a position in sublist can
                        // differ from the group or track index when tracks are skipped.
                        if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) == RendererCapabilities.FORMAT_HANDLED) {
                            boolean isSelected = trackSelection != null && trackSelection.indexOf(format) != -1;
                            sublist.add(new TrackInfo(rendererIndex, groupIndex, trackIndex, provider.getTrackName(format), language, isSelected));
                        }
                    }
                }
                rendererList.add(Integer.valueOf(rendererIndex));
            }

            DefaultTrackSelector.ParametersBuilder parametersBuilder = mTrackSelector.buildUponParameters();
            TrackInfo selectedTrack;

            // Gives the device's language code, such as "en" or "de", which is compared with each
            // track's name and language below.
            String currentLang = APP.getAppContext().getResources().getConfiguration().locale.getLanguage();
            int indexGroup = 0;
            int indexEnglishGroup = 0;
            boolean hasEnglishTrack = false;
            // The first English track sets the English position. For the device locale, the last
            // match wins. A match at position 0 leaves its index at 0, which the choice below treats
            // as no match.
            for (int i = 0; i < rendererList.size(); i++) {
                for (TrackInfo trackInfo : sublist) {
                    Timber.i(trackInfo.toString());

                    // Only the codes "eng" and "en" count as English.
                    if (!hasEnglishTrack && (("eng").equals(trackInfo.language) || ("en").equals(trackInfo.language))) {
                        hasEnglishTrack = true;
                        indexEnglishGroup = sublist.indexOf(trackInfo);
                    }

                    if (currentLang.equals(trackInfo.trackName) || currentLang.equals(trackInfo.language)) {
                        indexGroup = sublist.indexOf(trackInfo);
                    }
                }
            }

            // Priority: the remembered index (only when 1 to size-1), then the English group, then
            // the locale group, then the first entry. Each of these indexes is a position in
            // sublist. If sublist is empty, get(0) throws, the outer catch takes it, and no
            // parameters change.
            if (APP.gLastSubtitleSelectedIndex > 0 && APP.gLastSubtitleSelectedIndex < sublist.size()) {
                selectedTrack = sublist.get(APP.gLastSubtitleSelectedIndex);
            } else if (indexEnglishGroup > 0) {
                selectedTrack = sublist.get(indexEnglishGroup);
                APP.gLastSubtitleSelectedIndex = indexEnglishGroup;
            } else if (indexGroup > 0) {
                selectedTrack = sublist.get(indexGroup);
                APP.gLastSubtitleSelectedIndex = indexGroup;
            } else {
                selectedTrack = sublist.get(0);
                APP.gLastSubtitleSelectedIndex = 0;
            }

            // The renderer's current disabled flag is written back unchanged, so an already
            // disabled text renderer stays disabled even though its override is set.
            boolean hasPreDisabled = mTrackSelector.getParameters().getRendererDisabled(selectedTrack.rendererIndex);
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(selectedTrack.groupIndex, selectedTrack.trackIndex);
            parametersBuilder.setRendererDisabled(selectedTrack.rendererIndex, hasPreDisabled).setSelectionOverride(selectedTrack.rendererIndex, mappedTrackInfo.getTrackGroups(selectedTrack.rendererIndex), override);
            // Applying the parameters makes the selector re-select tracks with the override in
            // place.
            mTrackSelector.setParameters(parametersBuilder);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records where a text track sits (renderer, group and track index), its display name, its
     * group's language, and whether the current selection contains it.
     */
    private static final class TrackInfo {
        public final int rendererIndex;
        public final int groupIndex;
        public final int trackIndex;
        public final String trackName; // 字幕名称
        public final String language; // 语言
        public final boolean selected; // 是否被选中

        public TrackInfo(int rendererIndex, int groupIndex, int trackIndex, String trackName, String language, boolean selected) {
            this.rendererIndex = rendererIndex;
            this.groupIndex = groupIndex;
            this.trackIndex = trackIndex;
            this.language = language;
            this.trackName = trackName;
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "TrackInfo{" + "rendererIndex=" + rendererIndex + ", groupIndex=" + groupIndex + ", trackIndex=" + trackIndex + ", trackName='" + trackName + '\'' + ", language='" + language + '\'' + ", selected=" + selected + '}';
        }
    }

    @Override
    public void pause() {
        // Before the first prepare there is no player, and pause does nothing.
        if (simpleExoPlayer != null) {
            try {
                // The calling thread is blocked for 600 ms before playback is paused.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        if (simpleExoPlayer != null) {
            // Reports playWhenReady rather than whether frames are advancing, so it stays true
            // while the player is buffering.
            return simpleExoPlayer.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public void seekTo(long time) {
        // A repeat of the last requested time is skipped. For example, seekTo(5000) twice seeks
        // once. The time is still recorded on the current Jzvd when no player exists.
        if (time != previousSeek) {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.seekTo(time);
            }
            previousSeek = time;
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().seekToInAdvance = time;
            }
        }
    }

    @Override
    public void release() {
        Timber.i("release");
        if (simpleExoPlayer != null) {
            // The static reference is kept after release, so the next prepare still finds it
            // non-null and goes through its release-and-wait path.
            simpleExoPlayer.release();
        }
        if (mainHandler != null) {
            // Stops any pending buffer-polling posts of callback.
            mainHandler.removeCallbacks(callback);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer != null) {
            // Returns 0 without a player; otherwise the player's value passes through, including
            // C.TIME_UNSET when the duration is not known.
            return simpleExoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Timber.e("setSurface");
        // A surface given before the first prepare is not stored, so it is not applied to a player
        // built later.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            // The change runs later on mainHandler. Before the first prepare, mainHandler is null,
            // and the resulting exception is only printed.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (simpleExoPlayer != null) {
                        // The player takes a single volume, so the second call wins. For example,
                        // (0.2, 0.8) leaves the volume at 0.8.
                        simpleExoPlayer.setVolume(leftVolume);
                        simpleExoPlayer.setVolume(rightVolume);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Only the speed changes and the pitch stays at 1, so a speed of 2 plays at double rate.
        PlaybackParameters param = new PlaybackParameters(speed, 1f);
        simpleExoPlayer.setPlaybackParameters(param);
    }

    @Override
    public void showSubtitleSelector(Activity activity, View anchor) {
        if (simpleExoPlayer == null || mTrackSelector == null || anchor == null) {
            return;
        }
        Timber.i("showSubtitleSelector");
    }

    /**
     * Replaces the shared list with the VideoSubtitle entries in data and skips all other types.
     * Null or empty input clears the list. The next prepare reads the list and then clears it.
     */
    public static void setSubtitleInfoList(List<Object> data) {
        Timber.i("setSubtitleInfoList");
        if (data != null && data.size() > 0) {
            Timber.i("setSubtitleInfoList: %s", Arrays.toString(data.toArray()));
            if (mSubtitleList != null) {
                mSubtitleList.clear();
            }
            for (Object info : data) {
                if (info instanceof NewsInfo.VideoSubtitle) {
                    mSubtitleList.add((NewsInfo.VideoSubtitle) info);
                }
            }
        } else {
            if (mSubtitleList != null) {
                mSubtitleList.clear();
            }
        }
    }

    @Override
    public void setSubtitleView(Activity activity, View anchor) {
        Timber.i("setSubtitleView");
        // Any view that is not a SubtitleView clears the reference, so later cues are not drawn
        // anywhere.
        if (anchor != null && anchor instanceof SubtitleView) {
            mSubtitleView = new WeakReference<>((SubtitleView) anchor);
        } else {
            mSubtitleView = null;
        }
    }

    @Override
    public void selectSubtitle(int trackIndex) {
        Timber.i("selectSubtitle pos: %s", trackIndex);
        if (mTrackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        try {
            mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        if (mappedTrackInfo == null) {
            return;
        }

        try{
            List<TrackInfo> sublist = new ArrayList<>();
            List<Integer> rendererList = new ArrayList<>();
            DefaultTrackNameProvider provider = new DefaultTrackNameProvider(APP.getAppContext().getResources());
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
                if (mappedTrackInfo.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT) {
                    continue;
                }

                TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                TrackSelection trackSelection = simpleExoPlayer.getCurrentTrackSelections().get(rendererIndex);

                for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                    for (int trackIndex1 = 0; trackIndex1 < trackGroup.length; trackIndex1++) {
                        Format format = trackGroup.getFormat(trackIndex1);

                        Timber.e("trackName: " + provider.getTrackName(format) + " groupIndex: " + groupIndex + " trackIndex: " + trackIndex1);
                        String language = "";
                        try {
                            language = trackGroup.getFormat(0).language;
                            Timber.e("language: %s", language);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex1) == RendererCapabilities.FORMAT_HANDLED) {
                            boolean isSelected = trackSelection != null && trackSelection.indexOf(format) != -1;
                            sublist.add(new TrackInfo(rendererIndex, groupIndex, trackIndex1, provider.getTrackName(format), language, isSelected));
                        }
                    }
                }
                rendererList.add(Integer.valueOf(rendererIndex));
            }

            DefaultTrackSelector.ParametersBuilder parametersBuilder = mTrackSelector.buildUponParameters();

            // For example, take one text renderer with id 2 and entries in groups 0, 1 and 2. With
            // selectSubtitle(1), the group-0 entry clears and disables renderer 2. The group-1
            // entry then enables it, sets override (1, trackIndex), stores 1 and stops the loop.
            for (int i = 0; i < rendererList.size(); i++) {
                int id = rendererList.get(i);
                for (TrackInfo trackInfo : sublist) {
                    Timber.i(trackInfo.toString());

                    // Entries that do not match clear overrides and disable their renderer. The
                    // matching entry then re-enables it and sets the override,
                    // and the loop stops. A value that matches no group leaves every text renderer
                    // disabled, which turns subtitles off.
                    if (trackIndex != trackInfo.groupIndex || trackInfo.rendererIndex != id) {
                        parametersBuilder = parametersBuilder.clearSelectionOverrides(id).setRendererDisabled(id, true);
                    } else {
                        parametersBuilder.setRendererDisabled(trackInfo.rendererIndex, false);

                        DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(trackInfo.groupIndex, trackInfo.trackIndex);
                        parametersBuilder.setSelectionOverride(trackInfo.rendererIndex, mappedTrackInfo.getTrackGroups(trackInfo.rendererIndex), override);
                        // A group index is stored here, while onRenderedFirstFrame reads the same
                        // value as a position in sublist.
                        APP.gLastSubtitleSelectedIndex = trackInfo.groupIndex;
                        break;
                    }
                }
            }
            mTrackSelector.setParameters(parametersBuilder);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void addHeaders(Map<String, String> headers) {
        // The headers only affect the media source built by the next prepare.
        mHeaders = headers;
    }

    @Override
    public void setVideoKey(String key) {
        // A null or empty key keeps the previous key. Any other key replaces it in its decrypted
        // form.
        if (!TextUtils.isEmpty(key)) {
            videoKey = Utils.decryptString(key);
        }
    }

    /**
     * ExoPlayer Listeners
     */

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Logs only; the timeline is not read.
        Timber.e("onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Timber.e("onTracksChanged");
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackStateChanged(final int state) {
        Timber.e("onPlaybackStateChanged");
        // The state is handled on the main-thread handler, and only when a current Jzvd exists.
        // Each buffering transition starts another polling post, and STATE_IDLE is ignored.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    switch (state) {
                        case Player.STATE_BUFFERING:
                            mainHandler.post(callback);
                            break;
                        case Player.STATE_READY:
                            // This runs every time the player becomes ready, including after each
                            // rebuffer or seek, not only after the first prepare.
                            JzvdMgr.getCurrentJzvd().onPrepared();
                            break;
                        case Player.STATE_ENDED:
                            Timber.i("onPlaybackStateChanged  STATE_ENDED!");
                            JzvdMgr.getCurrentJzvd().onAutoCompletion();
                            // Clearing here means a finished video leaves no subtitles for the
                            // next prepare unless setSubtitleInfoList runs again.
                            if (mSubtitleList != null) {
                                mSubtitleList.clear();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Timber.e("onPlayWhenReadyChanged");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Timber.e("onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Timber.e("onShuffleModeEnabledChanged");
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Timber.e("onPositionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Timber.e("onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
        // Completion is reported to the current Jzvd on the main-thread handler; when there is no
        // current Jzvd, nothing is reported.
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public void onCues(List<Cue> cues) {
        Timber.i("onCues");
        // The cue texts are only logged here, and the list is forwarded unchanged below.
        if (cues != null && cues.size() > 0) {
            for (Cue cue: cues) {
                Timber.i("cue: %s", cue.text);
            }
        }

        // The view is updated on the main looper. An empty list is forwarded as well, so the view
        // then shows no cues.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSubtitleView != null) {
                    SubtitleView subtitleView = mSubtitleView.get();
                    if (subtitleView != null) {
                        subtitleView.onCues(cues);
                    }
                }
            }
        });
    }

    /**
     * No events are handled here; each change is handled by its own callback above.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }
}
