// Stand-in for the Vungle 6 SDK, which no registry serves: initialises, then fills nothing; every load or play
// reports its failure to the callback it was given, and no placement can play.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

public final class Vungle {
    private static boolean initialized;

    private Vungle() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
        initialized = true;
        if (callback != null) callback.onSuccess();
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (callback != null) callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (callback != null) callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
    }
}
