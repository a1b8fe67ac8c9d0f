package com.vallaria.freetubi.flimbox.bean;

import java.util.ArrayList;
import java.util.List;

/** The channels of one showType, grouped for a column list. */
public class ChannelColumnBean {
    public int showType;
    public List<ChannelInfo> channelInfoList = new ArrayList<>();
}
