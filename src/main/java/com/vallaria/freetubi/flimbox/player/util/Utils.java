package com.vallaria.freetubi.flimbox.player.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers of the player layer.
 */
public class Utils {

    /** Takes the view out of the parent it sits in, if any, so it can be added elsewhere. */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
