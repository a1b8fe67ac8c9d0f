/*
 * Keeps channel lists and a server update time in the shared APP.mACache store. Each list saver
 * writes under its own fixed key. The savers are synchronized on the class, so two list writes
 * never run at once.
 */
package com.vallaria.freetubi.flimbox.utils;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;

import java.util.ArrayList;

public class NetworkCacheUtils {

    private static String UPDATE_TIME = "UPDATE_TIME";

    /**
     * True when the given time differs from the stored one. With nothing stored, the comparison is
     * against 0L, so a value such as 5 reports an update while 0 does not.
     */
    public static boolean checkUpdate(long updateTime) {
        return updateTime != APP.mACache.get(UPDATE_TIME, 0L);
    }

    /**
     * Call this after the new data is cached so the next checkUpdate with the same time returns
     * false.
     */
    public static void saveUpdateTime(long updateTime) {
        APP.mACache.put(UPDATE_TIME, updateTime);
    }

    public static synchronized void saveListChannelData(ArrayList<ChannelInfo> channelInfoList) {
        APP.mACache.put("LIST_CHANNEL_DATA", channelInfoList);
    }

    public static synchronized void saveGlobalChannelData(ArrayList<ChannelInfo> channelInfoList) {
        APP.mACache.put("GLOBAL_CHANNEL_DATA", channelInfoList);
    }

    public static synchronized void saveCountryChannelData(ArrayList<ChannelInfo> channelInfoList) {
        APP.mACache.put("COUNTRY_CHANNEL_DATA", channelInfoList);
    }

    public static synchronized void saveHomeChannelData(ArrayList<ChannelInfo> channelInfoList) {
        APP.mACache.put("HOME_CHANNEL_DATA", channelInfoList);
    }

}
