/*
 * Loads a Facebook Audience Network native ad and reports the outcome to the ad base class. If the
 * Audience Network SDK is not initialized, onLoadAd reports failure at once and starts
 * initialization, so a later load call is needed. Otherwise it creates the NativeAd on first use
 * with this object as listener, or reloads the existing one while it holds no ad. An ad counts as
 * ready when it is loaded and not invalidated. unbindView unregisters the ad's view, and destroy
 * releases the ad.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import timber.log.Timber;

final class NativeOfFB extends BaseAdImpl<NativeAd> implements NativeAdListener {
    private NativeAd ad;

    public NativeOfFB(String id, String name, String group) {
        super(id, name, group);
    }

    /**
     * Used by newAd; the new instance has no NativeAd until its own first load.
     */
    protected NativeOfFB(BaseAdImpl impl) {
        super(impl);
        Timber.i("facebook native NativeOfFB");

    }
    @Override
    public BaseAd<NativeAd> newAd() {
        Timber.i("facebook native newAd");

        return new NativeOfFB(this);
    }

    @Override
    protected void onLoadAd(Context mContext) {
        // The failure is reported before initialization starts, and the init result is only
        // logged, so nothing retries the load automatically.
        if (!AudienceNetworkAds.isInitialized(mContext)) {
            notifyAdLoaded(false, false, "Fb initialization not completed");

            AudienceNetworkAds
                    .buildInitSettings(mContext)
                    .withInitListener(result ->
                            Log.i("APP", "fb ad initialize result: "
                                    + result.isSuccess()))
                    .initialize();

            return;
        }

        Timber.i("facebook native onLoadAd");
        // The listener is attached only when the ad is created, and later loads reuse it through
        // plain loadAd; if the ad is already loaded, nothing is requested and no load callback is
        // notified.
        if(ad == null) {
            ad = new NativeAd(mContext, getAdId());
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(this).build());
        }else if(!ad.isAdLoaded()) {
            ad.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        Timber.i("facebook native isReady");

        // An ad that loaded but was later invalidated by the SDK counts as not ready.
        return ad != null && ad.isAdLoaded() && !ad.isAdInvalidated();
    }

    @Override
    protected void onShowAd(Context mContext) {
        Timber.i("facebook native onShowAd");

    }

    @Override
    public void unbindView() {
        Timber.i("facebook native unbindView");

        super.unbindView();
        if(ad != null) {
            // Detaches the ad from its registered view but keeps the ad object, so it can be bound
            // again.
            ad.unregisterView();
        }
    }

    @Override
    public void destroy() {
        Timber.i("facebook native destroy");

        super.destroy();
        if(ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public NativeAd getAd() {
        return ad;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Timber.i("facebook native onMediaDownloaded");

    }

    @Override
    public void onError(Ad ad, AdError error) {
        Timber.i("facebook native onError\uff1a " + error.getErrorMessage() + "< " + error.getErrorCode() + " >");

        notifyAdLoaded(false, false, error.getErrorMessage() + "< " + error.getErrorCode() + " >");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyAdLoaded(false, true, null);
        Timber.i("facebook native onAdLoaded");

    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyAdClicked(false);
        Timber.i("facebook native onAdClicked");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Timber.i("facebook native onLoggingImpression");

    }
}
