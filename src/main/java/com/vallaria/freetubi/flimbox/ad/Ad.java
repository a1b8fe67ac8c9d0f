package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * An ad slot: one platform ad (BaseAdImpl) or a placement that picks among several (BaseMultiAd).
 * AD is the platform's ad object that a view holder binds.
 */
public interface Ad<AD> {
    boolean isReady();

    AD getAd();

    String getAdTag();

    String getAdId();

    String getAdPlatform();

    String getAdPos();

    String getAdType();

    void load(Context context, AdListener listener);

    void show(Context context, AdListener listener);

    void loadAndshow(Context context, AdListener listener);

    Ad[] getAds();

    /** A fresh copy for one view (native ads), listened to by its placement. */
    BaseAd<AD> newAd();

    void addListener(AdListener listener);

    void removeListener(AdListener listener);

    void clearListener();

    void destroy();

    void unbindView();

    void bindView(View view);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
