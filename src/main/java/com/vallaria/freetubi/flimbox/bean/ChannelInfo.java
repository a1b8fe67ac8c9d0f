package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

/**
 * A channel (tag) with its first page of items in model and its sub-channels in children.
 */
public class ChannelInfo extends BaseBean {
    public int id;
    public int tagId;
    public String title;
    public String description;
    public String icon;
    public String imgUrl;
    public String url;
    public int showType;
    public int subShowType;
    public int playType;
    public int homepageRefresh;
    public int channelRefresh;
    public int isShowHeader;
    public int isLock;
    public int isFree;
    public int hasChildren;
    public int showAdInterval;
    public String supportType;
    public int tvCount;
    public int movieCount;
    public List<NewsInfo> model;
    public List<ChannelInfo> children;
}
