package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * One ad of a platform, or a placement choosing among several: it loads, shows, reports to its
 * listeners and follows the screen's lifecycle.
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
