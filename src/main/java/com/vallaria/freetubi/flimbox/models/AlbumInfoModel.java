/*
 * Holds one album row for LitePal: name, post image url and album type as strings, plus a creation
 * time. All are plain fields read and written through getters and setters, with no checks.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * A user play list (album) of an album type.
 */
public class AlbumInfoModel extends LitePalSupport {
    private String albumName;
    private String postUrl;
    private String albumType;
    /**
     * The caller sets this; it stays 0 until set, and nothing here fills it on save.
     */
    private long createdTime;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
