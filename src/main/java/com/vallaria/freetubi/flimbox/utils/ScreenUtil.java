package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;

/**
 * Screen sizes for the player views.
 */
public class ScreenUtil {
    public static int dip2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }
}
