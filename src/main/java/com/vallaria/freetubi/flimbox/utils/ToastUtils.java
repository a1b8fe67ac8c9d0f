package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown on the application context, so they outlive the screen that shows them.
 */
public class ToastUtils {

    public static void showToastCustom(Context context, int resId) {
        showToastCustom(context, context.getString(resId));
    }

    public static void showToastCustom(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        showToastCustom(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        showToastCustom(context, text);
    }

    /** A toast of the given Toast length. */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
