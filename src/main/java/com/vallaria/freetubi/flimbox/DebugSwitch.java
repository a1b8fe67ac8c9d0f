package com.vallaria.freetubi.flimbox;

import android.util.Log;

/**
 * Debug output switched per name, as Android does for log tags: "adb shell setprop log.tag.adlog DEBUG".
 */
public class DebugSwitch {
    public static boolean debugEnable(String name) {
        return Log.isLoggable(name, Log.DEBUG);
    }
}
