/*
 * Holds an album's name, poster URL and type as plain fields.
 */
package com.vallaria.freetubi.flimbox.bean;

public class AlbumBean {
    public String albumName;
    public String postUrl;
    public String type;
}
