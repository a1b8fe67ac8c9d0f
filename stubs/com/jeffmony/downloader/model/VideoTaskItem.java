// Stand-in for JeffMony's VideoDownloader task item, which no registry serves: the state of one video download.
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {
    /** States of getTaskState(). */
    public static final int STATE_DEFAULT = 0, STATE_DOWNLOADING = 3, STATE_SUCCESS = 5, STATE_ERROR = 6;
    private String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private String mFilePath;
    private int mTaskState;
    private float mPercent;
    private float mSpeed;
    private long mDownloadSize;

    public VideoTaskItem() {
    }

    public VideoTaskItem(String url) {
        mUrl = url;
    }

    public VideoTaskItem(String url, String coverUrl, String title) {
        mUrl = url;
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
        return mTaskState == STATE_SUCCESS;
    }

    /** Progress of a running download, from VideoDownloadManager. */
    public void update(int state, long downloadSize, float percent, float speed, String filePath) {
        mTaskState = state;
        mDownloadSize = downloadSize;
        mPercent = percent;
        mSpeed = speed;
        mFilePath = filePath;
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
