/*
 * Wraps an AppLovin MAX banner view. onLoadAd creates the MaxAdView on first use, with this class
 * as its listener, and loads it; onAdLoaded sets the ready flag and reports through
 * notifyAdLoaded. The view is handed out by getAd for the caller to attach, and unbindView
 * detaches and destroys it so the next load starts with a new view.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import timber.log.Timber;

final class BannerOfApplovin extends BaseAdImpl<MaxAdView> implements MaxAdViewAdListener {
    private boolean isLoaded = false;
    private MaxAdView adView;

    public BannerOfApplovin(String adPos, String adType, String adId) {
        super(adPos, adType, adId);
    }

    public BannerOfApplovin(BaseAdImpl imp) {
        super(imp);
    }

    @Override
    public BaseAd<MaxAdView> newAd() {
        return new BannerOfApplovin(this);
    }

    @Override
    protected void onLoadAd(Context context) {
        // Precondition: context must be an Activity, since the view is built with a cast. The
        // ready flag is reset only when a new view is made.
        if (adView == null) {
            isLoaded = false;
            adView = new MaxAdView(getAdId(), (Activity) context);
            adView.setListener(this);
        }

        adView.loadAd();
    }

    @Override
    public boolean isReady() {
        Timber.tag("evnovex_banner").i("applovin banner isReady: %s", isLoaded);
        return isLoaded;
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
    protected void onShowAd(Context context) {

    }

    @Override
    public MaxAdView getAd() {
        return adView;
    }

    @Override
    public void unbindView() {
        // Removes the view from its parent first, so the layout no longer holds it when it is
        // destroyed.
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
        }
        super.unbindView();
        // destroy nulls adView and clears isLoaded, so the next onLoadAd creates a fresh view.
        destroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Timber.tag("evnovex_banner").i("applovin banner onAdLoaded");
        isLoaded = true;
        notifyAdLoaded(false, true, "ad loaded: " + ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Timber.tag("evnovex_banner").i("applovin banner onAdLoadFailed");
        // Reports the failure with message and code, without changing isLoaded.
        notifyAdLoaded(false, false, error.getMessage() + "< " + error.getCode() + " >");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Timber.tag("evnovex_banner").i("applovin banner onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Timber.tag("evnovex_banner").i("applovin banner onAdHidden");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Timber.tag("evnovex_banner").i("applovin banner onAdClicked");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Timber.tag("evnovex_banner").i("applovin banner onAdDisplayFailed");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
