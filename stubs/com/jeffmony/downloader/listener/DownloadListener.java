// Stand-in for JeffMony's VideoDownloader listener, which no registry serves: told of every change of a task.
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

public interface DownloadListener {
    /** A task started, made progress, paused, failed or finished; called on a download thread. */
    void onTaskChanged(VideoTaskItem item);
}
