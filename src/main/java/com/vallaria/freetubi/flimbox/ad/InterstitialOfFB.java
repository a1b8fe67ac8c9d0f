/*
 * Wraps an Audience Network interstitial in the BaseAdImpl lifecycle. onLoadAd first checks that
 * the SDK is initialized. It then creates the ad with this class as listener on the first load and
 * reloads the same object afterwards. SDK callbacks are translated into notifyAdLoaded,
 * notifyAdShow, notifyAdClose and notifyAdClicked reports. isReady requires an ad that is both
 * loaded and still valid.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialOfFB extends BaseAdImpl<InterstitialAd> implements InterstitialAdListener {

    private InterstitialAd ad = null;

    public InterstitialOfFB(String id, String location, String custom) {
        super(id, location, custom);
    }

    @Override
    protected void onLoadAd(Context context) {
        // Until initialization finishes, a load fails at once and initialization is started. The
        // caller must call load again later.
        if (!AudienceNetworkAds.isInitialized(context)) {
            notifyAdLoaded(false, false, "Fb initialization not completed");
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(initResult -> Log.i("APP", "fb ad initialize result: " + initResult.isSuccess()))
                    .initialize();
            return;
        }

        if (ad == null) {
            ad = new InterstitialAd(context, getAdId());
            // The listener is registered through this config only on the first load. Later
            // loadAd() calls reuse the same object and its listener.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = ad.buildLoadAdConfig().withAdListener(this).build();
            ad.loadAd(loadAdConfig);
        }
        else {
            ad.loadAd();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public InterstitialAd getAd() {
        return ad;
    }

    @Override
    public boolean isReady() {
        // Being loaded is not enough: an ad that the SDK has invalidated since loading counts as
        // not ready.
        return ad != null && ad.isAdLoaded() && !ad.isAdInvalidated();
    }

    @Override
    protected void onShowAd(@NonNull Context context) {
        if (ad != null) {
            ad.show();
        }
        else {
            notifyAdShow(false, false, "ad is null, not load!!!");
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        //这里去走真实 show特定位置，代表真实show
        notifyAdShow(false, true, null);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        notifyAdClose(false, true, null);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // SDK errors are reported as load failures, with the message followed by the code in angle
        // brackets.
        notifyAdLoaded(false, false, adError.getErrorMessage() + "< " + adError.getErrorCode() + " >");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyAdLoaded(false,true,null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyAdClicked(false);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
