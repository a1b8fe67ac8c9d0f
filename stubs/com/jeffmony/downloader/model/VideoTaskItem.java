// Stand-in for JeffMony's VideoDownloader task item, which no registry serves: the state of one video download.
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {
    private final String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private String mFilePath;
    private int mTaskState;
    private float mPercent;
    private float mSpeed;
    private long mDownloadSize;

    public VideoTaskItem(String url) {
        mUrl = url;
    }

    public VideoTaskItem(String url, String coverUrl, String title) {
        this(url);
        mCoverUrl = coverUrl;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean isCompleted() {
        return mTaskState == 5;
    }

    /** Raw states as the library has them: 3 downloading, 5 done, 6 error. */
    public void setTaskState(int state) {
        mTaskState = state;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setProgress(long downloaded, long total, float speed) {
        mDownloadSize = downloaded;
        mSpeed = speed;
        mPercent = total > 0 ? downloaded * 100f / total : 0;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public float getPercent() {
        return mPercent;
    }

    public String getSpeedString() {
        return size((long) mSpeed) + "/s";
    }

    public String getDownloadSizeString() {
        return size(mDownloadSize);
    }

    private static String size(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }
}
