package com.vallaria.freetubi.flimbox.bean;

import java.io.Serializable;

/**
 * One play or download source of an item. type is one of the NewsInfo.PLAY_SOURCE_TYPE_* values;
 * source says where it comes from (ORIGINAL, CLOUD, ANALYZELINK).
 */
public class NewsPlaySource implements Serializable {
    public String type;
    public String source;
    public String url;
    public String videoKey;
    public String mediaId;
    public String epsId;
}
