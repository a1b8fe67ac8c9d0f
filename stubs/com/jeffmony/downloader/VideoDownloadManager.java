// Stand-in for JeffMony's VideoDownloader, which no registry serves: downloads a task's URL into the
// public downloads folder on a background thread and keeps each task's state by URL.
package com.jeffmony.downloader;

import android.os.Environment;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();
    private final Map<String, VideoTaskItem> mTasks = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public String getDownloadPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoDownloader").getPath();
    }

    public VideoTaskItem getTaskItem(String url) {
        return url == null ? null : mTasks.get(url);
    }

    public void startDownload(VideoTaskItem item) {
        if (item == null || item.getUrl() == null || item.isCompleted()) return;
        mTasks.put(item.getUrl(), item);
        item.setTaskState(3);
        mExecutor.execute(() -> download(item));
    }

    private void download(VideoTaskItem item) {
        File file = new File(getDownloadPath(), Integer.toHexString(item.getUrl().hashCode()) + ".video");
        long start = System.currentTimeMillis();
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            long total = connection.getContentLengthLong(), done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; done += n) {
                    out.write(buffer, 0, n);
                    item.setProgress(done + n, total, (done + n) * 1000f / Math.max(1, System.currentTimeMillis() - start));
                }
            }
            item.setFilePath(file.getPath());
            item.setTaskState(5);
        } catch (Exception e) {
            item.setTaskState(6);
        }
    }
}
