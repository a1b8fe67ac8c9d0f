package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;

/**
 * Screen measures for the player.
 */
public class PlayerUtils {

    /**
     * Height of the status bar in portrait, in pixels; 0 when the system does not say.
     */
    public static double getStatusBarHeightPortrait(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
