/*
 * Wraps an Audience Network native banner ad and acts as its listener. onLoadAd first makes sure
 * the SDK is initialised, then creates the NativeBannerAd on first use or reloads the existing
 * one. The SDK's callbacks report load results through notifyAdLoaded and clicks through
 * notifyAdClicked, and the loaded ad object is exposed only through getAd.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import timber.log.Timber;

final class BannerOfFB extends BaseAdImpl<NativeBannerAd> implements NativeAdListener {

    private NativeBannerAd ad;

    public BannerOfFB(String adPos, String adType, String adId) {
        super(adPos, adType, adId);
    }

    protected BannerOfFB(BaseAdImpl imp) {
        super(imp);
    }

    @Override
    protected void onShowAd(Context context) {
        // Any call reaching onShowAd throws, so this banner cannot be displayed through a show
        // call.
        throw new RuntimeException("not support show");
    }

    @Override
    public BaseAd<NativeBannerAd> newAd() {
        return new BannerOfFB(this);
    }

    @Override
    public NativeBannerAd getAd() {
        return ad;
    }

    @Override
    public boolean isReady() {
        if (ad != null) {
            // Ready only when the SDK reports the ad loaded and not yet invalidated.
            boolean isReady = ad.isAdLoaded() && !ad.isAdInvalidated();
            Timber.tag("evnovex_banner").i("facebook banner isReady: %s", isReady);
            return isReady;
        }
        return false;
    }

    @Override
    protected void onLoadAd(Context context) {
        Timber.tag("evnovex_banner").i("facebook banner onLoadAd");
        // If the SDK isn't initialised yet, initialisation is started and the load is reported as
        // failed at once; a later load after initialisation makes the real request.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener((nad) -> {
                        Log.i("APP", "fb ad initialize result: " + nad.isSuccess());
                    }).initialize();
            notifyAdLoaded(false, false, "Fb initialization not completed");
        } else {
            if (ad == null) {
                // The listener is attached with the first load config; later calls reload the same
                // ad with a bare loadAd().
                ad = new NativeBannerAd(context, getAdId());
                ad.loadAd(ad.buildLoadAdConfig()
                        .withAdListener(this)
                        .build());

            } else {
                ad.loadAd();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy, the next onLoadAd creates a new ad object.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError error) {
        Timber.tag("evnovex_banner").i("facebook banner onError");
        notifyAdLoaded(false, false, error.getErrorMessage() + "< " + error.getErrorCode() + " >");
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        Timber.tag("evnovex_banner").i("facebook banner onAdLoaded");
        notifyAdLoaded(false, true, null);
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        notifyAdClicked(false);
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
        Timber.tag("evnovex_banner").i("facebook banner onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(com.facebook.ads.Ad ad) {

    }
}
