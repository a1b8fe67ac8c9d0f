/*
 * Serializable holder for music channels, an ad interval and a position that starts at zero.
 */
package com.vallaria.freetubi.flimbox.modules.music.model;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;

import java.io.Serializable;
import java.util.List;

public class MusicChannelList implements Serializable {
    public List<ChannelInfo> channels;
    public int showAdInterval;
    public int pos = 0;

}
