package androidx.proxy;

import android.content.Context;

/**
 * Answers for the app that hosts the ad code.
 */
public class AdProxy {
    /**
     * The host app's package name, sent to the server as pkgName.
     */
    public static String getHostName(Context context) {
        return context.getPackageName();
    }
}
