/*
 * Gives pixel sizes for views from a context: dp converted to pixels, and the current display
 * width and height.
 */
package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;

/**
 * Screen sizes for the player views.
 */
public class ScreenUtil {
    /**
     * Rounds to the nearest pixel via Utils.dip2px.
     */
    public static int dip2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }

    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getCurrentScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
