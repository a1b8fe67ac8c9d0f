/*
 * Drives the process-wide IronSource interstitial through the BaseAdImpl lifecycle; the SDK holds
 * the ad, so getAd always returns null. onLoadAd registers this class as the global interstitial
 * listener. On the first qualifying call it initializes the SDK with the ad id as app key, then
 * requests a load. Ready, load-failure, open, close, show-failure and click callbacks are
 * forwarded to the notify methods. Readiness combines the SDK state with a local flag.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import timber.log.Timber;

final class InterstitialOfIronSource extends BaseAdImpl<String> implements InterstitialListener {
    /**
     * Set when the SDK reports ready and cleared when a show starts.
     */
    private boolean isLoaded = false;
    /**
     * Set after the first load call, whether or not that call performed the init.
     */
    private boolean isInit = false;
    protected InterstitialOfIronSource(BaseAdImpl adImpl) {
        super(adImpl);
    }

    public InterstitialOfIronSource(String adId, String instance, String idx) {
        super(adId, instance, idx);
    }

    @Override
    protected void onLoadAd(@NonNull Context context) {
        // The listener is global in the SDK, so the instance that loaded most recently receives
        // all interstitial callbacks.
        IronSource.setInterstitialListener(this);
        // Init runs only when no rewarded video or interstitial is available and this instance has
        // not initialized before. Otherwise only the flag is set.
        if (!IronSource.isRewardedVideoAvailable() && !IronSource.isInterstitialReady() && !isInit) {
            // The context must be an Activity here, or the cast throws.
            IronSource.init((Activity)context, getAdId());
            isInit = true;
        }
        else {
            isInit = true;
        }
        IronSource.loadInterstitial();
    }

    @Nullable
    @Override
    public String getAd() {
        return null;
    }

    @Override
    public boolean isReady() {
        // True if the SDK reports an interstitial ready, or if a ready callback has arrived since
        // the last show.
        return IronSource.isInterstitialReady() || isLoaded;
    }

    @Override
    protected void onShowAd(@NonNull Context context) {
        // Cleared before showing, so an ad that is being shown is not counted as ready again.
        isLoaded = false;
        IronSource.showInterstitial();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Readiness sets the flag and reports load success; load failures are reported separately.
     */
    @Override
    public void onInterstitialAdReady() {
        Timber.i("ironSource inter onInterstitialAdReady");
        isLoaded = true;
        notifyAdLoaded(false, true, null);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError e) {
        Timber.i("ironSource inter onInterstitialAdLoadFailed");
        notifyAdLoaded(false, false, "error < "+ e.getErrorMessage() + " >");
    }

    @Override
    public void onInterstitialAdOpened() {
        Timber.i("ironSource inter onInterstitialAdOpened");
        notifyAdShow(false, true, null);
    }

    @Override
    public void onInterstitialAdClosed() {
        Timber.i("ironSource inter onInterstitialAdClosed");
        notifyAdClose(false, true, null);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Timber.i("ironSource inter onInterstitialAdShowSucceeded");
    }

    /**
     * Show failures are reported to notifyAdShow as unsuccessful.
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError e) {
        Timber.i("ironSource inter onInterstitialAdShowFailed");
        notifyAdShow(false, false, null);
    }

    @Override
    public void onInterstitialAdClicked() {
        Timber.i("ironSource inter onInterstitialAdClicked");
        notifyAdClicked(false);
    }
}
