/*
 * Callback that receives a VideoTaskItem describing a download task.
 */
package com.vallaria.freetubi.flimbox.callback;

import com.jeffmony.downloader.model.VideoTaskItem;

public interface IDownloadInfoCallback {
    void onDownloadInfo(VideoTaskItem item);
}
