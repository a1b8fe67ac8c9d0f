/*
 * Keeps the package names of share target apps and checks whether a package is installed;
 * ShareUtils handlers pin their intents to these names and call hasInstall first.
 */
package com.vallaria.freetubi.flimbox.modules.movie.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否安装对应的应用APP
 */
public class AppUtils {
    /**
     * Public and non-final, so reassigning one changes the package that every later check and
     * share intent uses.
     */
    public static String facebook = "com.facebook.katana";
    public static String instagram = "com.instagram.android";
    public static String whatsApp = "com.whatsapp";
    public static String telegram = "org.telegram.messenger";
    public static String messenger = "com.facebook.orca";
    public static String discord = "com.discord";
    public static String messengerLite = "com.facebook.mlite";
    public static String reddit = "com.reddit.frontpage";
    public static String snapChat = "com.snapchat.android";
    public static String textNow = "com.enflick.android.TextNow";
    public static String bigo = "sg.bigo.live";

    /**
     * 判断该包名的应用是否已经存在，true是， false否
     */
    public static boolean hasInstall(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra data. An unknown package throws NameNotFoundException, and
            // catching Throwable maps any other failure to false as well.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

}
