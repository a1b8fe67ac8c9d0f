// Stand-in for JeffMony's VideoDownloader task item, which no registry serves: the state of one video download.
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {
    private int mTaskState;
    private float mPercent;
    private float mSpeed;
    private long mDownloadSize;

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
