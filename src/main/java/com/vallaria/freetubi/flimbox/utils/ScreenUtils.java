package com.vallaria.freetubi.flimbox.utils;

import android.content.res.Resources;

/**
 * Screen sizes from the system's display, for views without a context at hand.
 */
public class ScreenUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
