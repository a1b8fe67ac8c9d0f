// Stand-in for the Vungle 6 SDK, which no registry serves: banners never fill.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public final class Banners {
    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        if (callback != null) callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
    }

    /** Null: no banner was loaded. */
    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return null;
    }
}
