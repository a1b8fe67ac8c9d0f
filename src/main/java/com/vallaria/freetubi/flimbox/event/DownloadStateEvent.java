/*
 * Event carrying one downloader task item, stored as given in a public field.
 */
package com.vallaria.freetubi.flimbox.event;

import com.jeffmony.downloader.model.VideoTaskItem;

public class DownloadStateEvent {
    public VideoTaskItem mVideoTaskItem;

    public DownloadStateEvent(VideoTaskItem videoTaskItem) {
        mVideoTaskItem = videoTaskItem;
    }
}
