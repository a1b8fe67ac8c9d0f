package com.vallaria.freetubi.flimbox.bean;

/** A row of a mixed list: an item, the channel it belongs to, or both. */
public class MultiNewsInfo extends BaseBean {
    public NewsInfo newsInfo;
    public ChannelInfo channelInfo;
}
