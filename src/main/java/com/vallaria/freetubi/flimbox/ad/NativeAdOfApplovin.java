/*
 * Wraps an AppLovin MAX MREC view. onLoadAd creates the view once, sets this as its listener, and
 * calls loadAd on every request. onAdLoaded sets isLoaded and reports success, and a failed load
 * reports the error message and code. isReady returns isLoaded, which only onLoadAd (when it
 * creates a new view) and destroy reset. getAd exposes the view for the host layout to attach, and
 * onShowAd does nothing. destroy releases the view so that the next load builds a new one.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import timber.log.Timber;

final class NativeAdOfApplovin extends BaseAdImpl<MaxAdView> implements MaxAdViewAdListener {

    private MaxAdView adView;
    private boolean isLoaded = false;

    protected NativeAdOfApplovin(BaseAdImpl obj) {
        super(obj);
    }

    public NativeAdOfApplovin(String adId, String appId, String adPlatform) {
        super(adId, appId, adPlatform);
    }

    @Override
    public BaseAd<MaxAdView> newAd() {
        // The copy constructor makes a new instance from this one's base state; the view and
        // isLoaded start empty.
        return new NativeAdOfApplovin(this);
    }

    @Override
    protected void onLoadAd(Context context) {
        if (adView == null) {
            isLoaded = false;
            // The context must be an Activity, or this cast throws ClassCastException.
            adView = new MaxAdView(getAdId(), MaxAdFormat.MREC, (Activity) context);
            adView.setListener(this);
        }
        adView.loadAd();
    }

    @Override
    public boolean isReady() {
        Timber.i(  "applovin mrec isReady: %s", isLoaded);
        return isLoaded;
    }

    @Override
    protected void onShowAd(Context context) {

    }

    @Override
    public void unbindView() {
        super.unbindView();
    }
    
    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        isLoaded = false;
    }
    
    @Override
    public MaxAdView getAd() {
        return adView;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Timber.i(  "applovin mrec onAdExpanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Timber.i(  "applovin mrec onAdCollapsed");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Timber.i(  "applovin mrec onAdLoaded");
        // Once set, a later failed reload leaves it true until destroy.
        isLoaded = true;
        notifyAdLoaded(false, true, "ad loaded: "+ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Timber.i(  "applovin mrec onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Timber.i(  "applovin mrec onAdHidden");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Timber.i(  "applovin mrec onAdClicked");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Timber.i(  "applovin mrec onAdLoadFailed");
        // The reason is the error message followed by the code in angle brackets.
        notifyAdLoaded(false, false, error.getMessage()+"< "+error.getCode()+" >");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Timber.i(  "applovin mrec onAdDisplayFailed");
    }
}
