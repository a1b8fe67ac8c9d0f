/*
 * Holds a single ChannelInfo in its channel field and nothing else.
 */
package com.vallaria.freetubi.flimbox.bean;

public class FeedListBean {
    public ChannelInfo channel;
}
