/*
 * Wraps a list of ChannelInfo in its channels field and nothing else.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class ActorChannelList {
    public List<ChannelInfo> channels;
}
