// Stand-in for Connect SDK's DeviceService, which no registry serves: here the one service of the stand-in TV, a renderer
// that fetches the HLS playlist it is given and its segments (plain MPEG-TS only: it can't decrypt AES-128 streams),
// then plays them on its own clock, with pause, seek, volume and its play state reported to subscribers.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In Connect SDK these capabilities come from protocol subclasses such as DLNAService, which relay
 * each command to the TV. Here this one class plays the media inside the app's own process.
 */
public class DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    public static final List<String> CAPABILITIES = List.of(MediaControl.Seek, MediaControl.PlayState_Subscribe,
            VolumeControl.Volume_Get, VolumeControl.Volume_Subscribe);

    private final String serviceName;
    private final List<PlayStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<VolumeListener> volumeListeners = new CopyOnWriteArrayList<>();
    private PlayStateStatus state = PlayStateStatus.Idle;
    private String mediaUrl;
    private List<byte[]> segments = Collections.emptyList();
    private long duration, base, startedAt;
    private float volume = 0.5f;

    public DeviceService(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /** The URL the TV was last given, as its screen's info line shows it. */
    public synchronized String getMediaUrl() {
        return mediaUrl;
    }

    /** The segments the TV fetched and decoded for what it plays. */
    public synchronized List<byte[]> getSegments() {
        return segments;
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        new Thread(() -> {
            try {
                List<byte[]> loaded = new ArrayList<>();
                long length = load(mediaInfo.getUrl(), loaded);
                synchronized (this) {
                    mediaUrl = mediaInfo.getUrl();
                    segments = loaded;
                    duration = length;
                    base = 0;
                    startedAt = System.currentTimeMillis();
                    state = PlayStateStatus.Playing;
                }
                MediaLaunchObject launched = new MediaLaunchObject(new LaunchSession(this), this, null);
                post(() -> listener.onSuccess(launched));
                stateChanged();
            } catch (IOException e) {
                post(() -> listener.onError(new ServiceCommandError("can't play " + mediaInfo.getUrl(), e)));
            }
        }, "stand-in tv").start();
    }

    /** Fetches an HLS playlist and its segments into loaded; returns the playlist's length in ms. */
    private static long load(String url, List<byte[]> loaded) throws IOException {
        // The app process fetches and checks the playlist and segments itself. Connect SDK's
        // services only send the URL to the TV, which fetches the stream.
        String playlist = new String(fetch(url), StandardCharsets.UTF_8);
        if (!playlist.startsWith("#EXTM3U")) throw new IOException("not an HLS playlist");
        double seconds = 0;
        for (String line : playlist.split("\r?\n")) {
            if (line.startsWith("#EXT-X-KEY") && !line.contains("METHOD=NONE")) {
                throw new IOException("encrypted streams are not supported");
            } else if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0]);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                byte[] segment = fetch(URI.create(url).resolve(line).toString());
                for (int i = 0; i < segment.length; i += 188) {
                    if (segment[i] != 0x47) throw new IOException("segment " + line + " is not MPEG-TS");
                }
                if (segment.length == 0 || segment.length % 188 != 0) throw new IOException("segment " + line + " is cut");
                loaded.add(segment);
            }
        }
        return Math.round(seconds * 1000);
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Position comes from the wall clock since the last play or seek, not from a query to the TV
     * as in Connect SDK. Reading it at or past the end switches the state to Finished and tells
     * subscribers.
     */
    private synchronized long position() {
        long position = base + (state == PlayStateStatus.Playing ? System.currentTimeMillis() - startedAt : 0);
        if (state == PlayStateStatus.Playing && position >= duration) {
            base = duration;
            state = PlayStateStatus.Finished;
            stateChanged();
        }
        return Math.min(position, duration);
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        synchronized (this) {
            if (mediaUrl == null) {
                fail(listener, "nothing to play");
                return;
            }
            if (state == PlayStateStatus.Finished) base = 0;
            startedAt = System.currentTimeMillis();
            state = PlayStateStatus.Playing;
        }
        stateChanged();
        succeed(listener, null);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        synchronized (this) {
            if (state == PlayStateStatus.Playing) {
                base = position();
                state = PlayStateStatus.Paused;
            }
        }
        stateChanged();
        succeed(listener, null);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        synchronized (this) {
            if (mediaUrl == null) {
                fail(listener, "nothing to seek");
                return;
            }
            base = Math.max(0, Math.min(position, duration));
            startedAt = System.currentTimeMillis();
        }
        succeed(listener, null);
    }

    /** Stops the playback (the launch session closed or the device disconnected). */
    public void stop(ResponseListener<Object> listener) {
        synchronized (this) {
            mediaUrl = null;
            segments = Collections.emptyList();
            duration = base = 0;
            state = PlayStateStatus.Idle;
        }
        stateChanged();
        succeed(listener, null);
    }

    @Override
    public void getPosition(PositionListener listener) {
        succeed(listener, position());
    }

    @Override
    public synchronized void getDuration(DurationListener listener) {
        succeed(listener, duration);
    }

    /**
     * Connect SDK returns a ServiceSubscription that can unsubscribe the listener. Here nothing is
     * returned and the listener stays registered.
     */
    @Override
    public void subscribePlayState(PlayStateListener listener) {
        stateListeners.add(listener);
        PlayStateStatus now;
        synchronized (this) {
            now = state;
        }
        succeed(listener, now);
    }

    private void stateChanged() {
        PlayStateStatus now;
        synchronized (this) {
            now = state;
        }
        for (PlayStateListener listener : stateListeners) succeed(listener, now);
    }

    @Override
    public synchronized void getVolume(VolumeListener listener) {
        succeed(listener, volume);
    }

    @Override
    public synchronized void subscribeVolume(VolumeListener listener) {
        volumeListeners.add(listener);
        succeed(listener, volume);
    }

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        synchronized (this) {
            this.volume = Math.max(0f, Math.min(volume, 1f));
        }
        for (VolumeListener subscriber : volumeListeners) succeed(subscriber, this.volume);
        succeed(listener, null);
    }

    /** Answers arrive on the main thread, as the SDK delivers them. */
    private static <T> void succeed(ResponseListener<T> listener, T value) {
        if (listener != null) post(() -> listener.onSuccess(value));
    }

    private static void fail(ResponseListener<?> listener, String message) {
        if (listener != null) post(() -> listener.onError(new ServiceCommandError(message, null)));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
