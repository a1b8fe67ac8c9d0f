/*
 * Holds five action strings, one per playback command described below; whatever sends and receives
 * these actions must use these exact values.
 */
package com.vallaria.freetubi.flimbox.common.music;

public class MusicConstants {

    /**
     * 播放和暂停的切换
     */
    public static final String ACTION_PLAY_PAUSE = "com.evnovex.play.action.PLAY_PAUSE";

    /**
     * 暂停
     */
    public static final String ACTION_PAUSE = "com.evnovex.play.action.PAUSE";

    /**
     * 下一首
     */
    public static final String ACTION_NEXT = "com.evnovex.play.action.NEXT";

    /**
     * 上一首
     */
    public static final String ACTION_PREVIOUS = "com.evnovex.play.action.PREVIOUS";

    /**
     * 停止播放
     */
    public static final String ACTION_STOP = "com.evnovex.play.action.STOP";

}
