package com.vallaria.freetubi.flimbox.bean;

import java.util.Map;

/**
 * A page of a channel. isCache, pos and condition are set only on the copy cached locally: the
 * scroll position and the filter it was loaded with.
 */
public class NewsDetailBigBean {
    public NewsDetailBean model;
    public boolean isCache;
    public int pos;
    public Map<String, String> condition;
}
