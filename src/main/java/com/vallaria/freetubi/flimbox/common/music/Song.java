package com.vallaria.freetubi.flimbox.common.music;

/**
 * A song stored on the device, as the media store lists it.
 */
public class Song {
    public long _id;
    public long _albumId;
    public String _path;
    public String _title;
    public String _artist;
    public String _album;
}
