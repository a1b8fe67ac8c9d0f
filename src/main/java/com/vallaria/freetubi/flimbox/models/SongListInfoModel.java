/*
 * Adds to BaseNewsInfoModel the play list name, the album type and a collect flag, which together
 * tie a song to its list; the accessors do no checks.
 */
package com.vallaria.freetubi.flimbox.models;

/**
 * A song in a named play list of an album type.
 */
public class SongListInfoModel extends BaseNewsInfoModel {
    private String songListName;
    private String albumType;
    /**
     * False until setCollect is called; the field and its getter share the name isCollect.
     */
    private boolean isCollect;

    public String getSongListName() {
        return songListName;
    }

    public void setSongListName(String songListName) {
        this.songListName = songListName;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
