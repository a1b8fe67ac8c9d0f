/*
 * LitePal-persisted play position of one item, keyed by newsId, epId and newsType, with a creation
 * time for the row; the accessors do no checks.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * How far an item (an episode, when epId is set) was played, in ms.
 */
public class NewsInfoPlayProgressModel extends LitePalSupport {
    private String newsId;
    /**
     * Null until set, so rows for items without episodes hold no epId; nothing here keeps a single
     * row per newsId and epId pair.
     */
    private String epId;
    private String newsType;
    private long progress;
    private long createdTime;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getEpId() {
        return epId;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
