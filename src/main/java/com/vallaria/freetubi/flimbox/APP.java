package com.vallaria.freetubi.flimbox;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.litepal.LitePal;

import timber.log.Timber;

/**
 * The Application: holds the app context, a small disk cache and flags shared between screens.
 */
public class APP extends Application {
    public static Context mContext;
    public static ACache mACache;

    public static boolean canShowBackAd = true;
    public static boolean canShowPushAd = false;
    public static boolean isJumpAd = true;
    public static boolean pronLockState = true;
    public static boolean isCheckPron = true;
    public static int musicCount;
    public static int gLastSubtitleSelectedIndex;

    public static Context getAppContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mACache = ACache.get(this);
        LitePal.initialize(this);
        com.blankj.utilcode.util.Utils.init(this);
        MMKV.initialize(this);
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
