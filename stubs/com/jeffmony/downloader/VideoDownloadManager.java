// Stand-in for JeffMony's VideoDownloader, which no registry serves: downloads a task's URL over HTTP into the
// download folder, a plain file (resumed from its .part) or an HLS stream (playlist, AES-128 keys and segments,
// kept with a local playlist that names the local copies), reporting state and progress to one listener.
package com.jeffmony.downloader;

import android.os.Environment;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoDownloadManager {
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]+)\"");
    private static VideoDownloadManager sInstance;
    private final Map<String, VideoTaskItem> mTasks = new ConcurrentHashMap<>();
    /** The URLs being fetched, each with the token of its run; pausing removes the token and the run stops. */
    private final Map<String, Object> mRunning = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private volatile DownloadListener mListener;

    public static synchronized VideoDownloadManager getInstance() {
        if (sInstance == null) sInstance = new VideoDownloadManager();
        return sInstance;
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    /**
     * This stub always uses a fixed folder, VideoDownloader under the public Downloads directory,
     * unlike the library, where the path is the cache root from the download configuration set up
     * before any download.
     */
    public String getDownloadPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoDownloader").getAbsolutePath();
    }

    /** The task of that URL; one found on disk from an earlier run (finished or paused); null when never started. */
    public VideoTaskItem getTaskItem(String url) {
        if (url == null) return null;
        VideoTaskItem item = mTasks.get(url);
        if (item != null) return item;
        File target = target(url), part = isHls(url) ? folder(url) : part(url);
        if (!target.exists() && !part.exists()) return null;
        item = new VideoTaskItem(url);
        if (target.exists()) {
            item.update(VideoTaskItem.STATE_SUCCESS, sizeOf(isHls(url) ? folder(url) : target), 100, 0, target.getAbsolutePath());
        } else {
            item.update(VideoTaskItem.STATE_PAUSE, sizeOf(part), 0, 0, null);
        }
        VideoTaskItem known = mTasks.putIfAbsent(url, item);
        return known != null ? known : item;
    }

    public void startDownload(VideoTaskItem item) {
        startDownload(item, Collections.emptyMap());
    }

    /** Queues the item's URL (unless it is done or running), sending the headers with every request. */
    public void startDownload(VideoTaskItem item, Map<String, String> headers) {
        if (item == null || item.getUrl() == null) return;
        String url = item.getUrl();
        VideoTaskItem known = getTaskItem(url);
        VideoTaskItem task = known != null ? known : item;
        mTasks.putIfAbsent(url, task);
        Object token = new Object();
        synchronized (this) {
            if (task.isCompleted() || mRunning.containsKey(url)) return;
            mRunning.put(url, token);
        }
        set(task, VideoTaskItem.STATE_PENDING, task.getDownloadSize(), task.getPercent(), 0, null);
        mExecutor.execute(() -> run(task, headers, token));
    }

    public void pauseDownloadTask(VideoTaskItem item) {
        if (item != null) pauseDownloadTask(item.getUrl());
    }

    public void pauseDownloadTask(String url) {
        if (url == null || mRunning.remove(url) == null) return;
        VideoTaskItem task = mTasks.get(url);
        if (task != null) set(task, VideoTaskItem.STATE_PAUSE, task.getDownloadSize(), task.getPercent(), 0, null);
    }

    public void pauseAllDownloadTasks() {
        for (String url : new ArrayList<>(mRunning.keySet())) pauseDownloadTask(url);
    }

    /** Stops and forgets the task; with deleteFile its file, partial file or stream folder goes too. */
    public void deleteVideoTask(String url, boolean deleteFile) {
        if (url == null) return;
        mRunning.remove(url);
        mTasks.remove(url);
        if (deleteFile) {
            delete(target(url));
            delete(part(url));
            delete(folder(url));
        }
    }

    private void run(VideoTaskItem task, Map<String, String> headers, Object token) {
        String url = task.getUrl();
        if (mRunning.get(url) != token) return;
        long start = System.currentTimeMillis();
        try {
            boolean done = isHls(url) ? downloadHls(task, headers, token, start) : downloadFile(task, headers, token, start);
            if (done && mRunning.remove(url, token)) {
                File target = target(url);
                set(task, VideoTaskItem.STATE_SUCCESS, sizeOf(isHls(url) ? folder(url) : target), 100, 0, target.getAbsolutePath());
            }
        } catch (Exception e) {
            if (mRunning.remove(url, token)) set(task, VideoTaskItem.STATE_ERROR, task.getDownloadSize(), task.getPercent(), 0, null);
        }
    }

    /** Fetches a file into its .part (continuing where a paused run stopped) and names it when complete. */
    private boolean downloadFile(VideoTaskItem task, Map<String, String> headers, Object token, long start) throws IOException {
        File part = part(task.getUrl());
        part.getParentFile().mkdirs();
        long have = part.length();
        HttpURLConnection connection = open(task.getUrl(), headers);
        if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
        boolean append = have > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        long length = connection.getContentLengthLong();
        long total = length < 0 ? -1 : length + (append ? have : 0);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
            long done = append ? have : 0;
            byte[] buffer = new byte[16 * 1024];
            long lastNotice = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (mRunning.get(task.getUrl()) != token) return false;
                out.write(buffer, 0, n);
                done += n;
                if (System.currentTimeMillis() - lastNotice > 200 && mRunning.get(task.getUrl()) == token) {
                    lastNotice = System.currentTimeMillis();
                    set(task, VideoTaskItem.STATE_DOWNLOADING, done, total > 0 ? done * 100f / total : 0, speed(done, start), null);
                }
            }
        }
        return part.renameTo(target(task.getUrl()));
    }

    /**
     * Fetches the playlist (the first variant of a master playlist), its keys and segments into the
     * stream's folder, skipping segments a paused run already has, then writes the local playlist.
     */
    private boolean downloadHls(VideoTaskItem task, Map<String, String> headers, Object token, long start) throws IOException {
        String base = task.getUrl();
        String playlist = text(base, headers);
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            for (String line : playlist.split("\n")) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    base = new URL(new URL(base), line.trim()).toString();
                    playlist = text(base, headers);
                    break;
                }
            }
        }
        File folder = folder(task.getUrl());
        folder.mkdirs();
        StringBuilder local = new StringBuilder();
        List<String[]> segments = new ArrayList<>();
        int keys = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-KEY")) {
                Matcher uri = KEY_URI.matcher(line);
                if (uri.find()) {
                    String name = "key" + keys++ + ".key";
                    File key = new File(folder, name);
                    if (!key.exists()) fetch(new URL(new URL(base), uri.group(1)).toString(), headers, key);
                    line = line.substring(0, uri.start(1)) + name + line.substring(uri.end(1));
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String name = "seg" + segments.size() + ".ts";
                segments.add(new String[]{new URL(new URL(base), line).toString(), name});
                line = name;
            }
            local.append(line).append('\n');
        }
        long done = 0;
        for (int i = 0; i < segments.size(); i++) {
            if (mRunning.get(task.getUrl()) != token) return false;
            File segment = new File(folder, segments.get(i)[1]);
            if (!segment.exists()) fetch(segments.get(i)[0], headers, segment);
            done += segment.length();
            if (mRunning.get(task.getUrl()) == token) set(task, VideoTaskItem.STATE_DOWNLOADING, done, (i + 1) * 100f / segments.size(), speed(done, start), null);
        }
        File target = target(task.getUrl());
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(local.toString().getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
        return connection;
    }

    private static String text(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = open(url, headers);
        if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r", "");
        }
    }

    /** One whole file, written beside its name and renamed when complete. */
    private static void fetch(String url, Map<String, String> headers, File file) throws IOException {
        HttpURLConnection connection = open(url, headers);
        if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
        File part = new File(file.getPath() + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            in.transferTo(out);
        }
        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
    }

    private void set(VideoTaskItem task, int state, long size, float percent, float speed, String filePath) {
        task.update(state, size, percent, speed, filePath);
        DownloadListener listener = mListener;
        if (listener != null) listener.onTaskChanged(task);
    }

    private static float speed(long bytes, long start) {
        return bytes * 1000f / Math.max(1, System.currentTimeMillis() - start);
    }

    private static boolean isHls(String url) {
        return path(url).toLowerCase().endsWith(".m3u8");
    }

    private File target(String url) {
        if (isHls(url)) return new File(folder(url), "local.m3u8");
        String name = new File(path(url)).getName();
        int dot = name.lastIndexOf('.');
        return new File(getDownloadPath(), md5(url) + (dot > 0 ? name.substring(dot) : ".mp4"));
    }

    private File part(String url) {
        return new File(target(url).getPath() + ".part");
    }

    private File folder(String url) {
        return new File(getDownloadPath(), md5(url));
    }

    private static String path(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
