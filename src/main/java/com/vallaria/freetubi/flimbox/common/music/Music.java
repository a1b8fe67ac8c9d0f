package com.vallaria.freetubi.flimbox.common.music;

import android.graphics.Bitmap;

/**
 * One entry of the play queue: where it plays from (songUrl, with the key of an encrypted stream),
 * what the player and the notification show, and the news item it came from.
 */
public class Music {
    public String songUrl;
    public String title;
    public String artist;
    public String imgUrl;
    public String key;
    public boolean isOnlineMusic;
    public String content;
    public String newsInfoId;
    public int tagId;
    /** The cover, once loaded; left out when the entry is written as JSON. */
    public transient Bitmap mAlbumArt;

    public Music(String songUrl, String title, String artist, String imgUrl, String key, boolean isOnlineMusic) {
        this.songUrl = songUrl;
        this.title = title;
        this.artist = artist;
        this.imgUrl = imgUrl;
        this.key = key;
        this.isOnlineMusic = isOnlineMusic;
    }
}
