/*
 * The model of NewsDetailBigBean: a ChannelInfo together with its list of NewsInfo entities.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class NewsDetailBean {
    public ChannelInfo channel;
    public List<NewsInfo> entities;
}
