// Stand-in for JeffMony's VideoDownloader, which no registry serves: downloads each task's URL over
// HTTP, one at a time, into a file under the downloads directory, keeping the tasks by URL.
package com.jeffmony.downloader;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadManager {
    private static VideoDownloadManager sInstance;
    private final Map<String, VideoTaskItem> mTasks = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final File mDir = new File(System.getProperty("java.io.tmpdir"), "VideoDownloader");

    public static synchronized VideoDownloadManager getInstance() {
        if (sInstance == null) sInstance = new VideoDownloadManager();
        return sInstance;
    }

    /** The task of that URL, or null when it was never started. */
    public VideoTaskItem getTaskItem(String url) {
        return url == null ? null : mTasks.get(url);
    }

    public void startDownload(VideoTaskItem item) {
        startDownload(item, Collections.emptyMap());
    }

    /** Queues the item's URL (again, unless it is done or running), sending the headers with it. */
    public void startDownload(VideoTaskItem item, Map<String, String> headers) {
        if (item == null || item.getUrl() == null) return;
        VideoTaskItem known = mTasks.putIfAbsent(item.getUrl(), item);
        VideoTaskItem task = known != null ? known : item;
        if (known != null && (task.isCompleted() || task.getTaskState() == VideoTaskItem.STATE_DOWNLOADING)) return;
        task.update(VideoTaskItem.STATE_DOWNLOADING, 0, 0, 0, null);
        mExecutor.execute(() -> download(task, headers));
    }

    private void download(VideoTaskItem task, Map<String, String> headers) {
        File file = new File(mDir, Integer.toHexString(task.getUrl().hashCode()) + "_" + new File(urlPath(task.getUrl())).getName());
        long start = System.currentTimeMillis(), done = 0;
        try {
            mDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    float seconds = Math.max(1, System.currentTimeMillis() - start) / 1000f;
                    task.update(VideoTaskItem.STATE_DOWNLOADING, done, length > 0 ? done * 100f / length : 0, done / seconds, null);
                }
            }
            task.update(VideoTaskItem.STATE_SUCCESS, done, 100, 0, file.getAbsolutePath());
        } catch (Exception e) {
            task.update(VideoTaskItem.STATE_ERROR, done, 0, 0, null);
        }
    }

    private static String urlPath(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
