/*
 * Logs errors under a tag; a null message logs as "null".
 */
package com.vallaria.freetubi.flimbox.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
