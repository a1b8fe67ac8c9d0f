// Stand-in for JeffMony's VideoDownloader task item, which no registry serves: the state of one video download.
package com.jeffmony.downloader.model;

import java.util.Locale;

/**
 * Holds one download's URL, cover and title, set at construction, plus its state, size, percent,
 * speed and file path, which update replaces in one call; the getters format percent and sizes for
 * display with US decimals, in B, KB, MB or GB steps of 1024.
 */
public class VideoTaskItem {
    /** States of getTaskState(), as the app's screens read them. */
    public static final int STATE_DEFAULT = 0, STATE_PENDING = 1, STATE_DOWNLOADING = 3, STATE_SUCCESS = 5,
            STATE_ERROR = 6, STATE_PAUSE = 7;
    private String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private volatile String mFilePath;
    private volatile int mTaskState;
    private volatile float mPercent;
    private volatile float mSpeed;
    private volatile long mDownloadSize;

    public VideoTaskItem() {
    }

    public VideoTaskItem(String url) {
        this(url, null, null);
    }

    public VideoTaskItem(String url, String coverUrl, String title) {
        mUrl = url;
        mCoverUrl = coverUrl;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The local file: the media file, or for an HLS stream its local playlist. */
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

    public String getPercentString() {
        return String.format(Locale.US, "%.1f%%", mPercent);
    }

    public String getSpeedString() {
        return size((long) mSpeed) + "/s";
    }

    public long getDownloadSize() {
        return mDownloadSize;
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

    @Override
    public String toString() {
        return "VideoTaskItem{" + mUrl + " state=" + mTaskState + " " + getPercentString() + " " + mFilePath + "}";
    }
}
