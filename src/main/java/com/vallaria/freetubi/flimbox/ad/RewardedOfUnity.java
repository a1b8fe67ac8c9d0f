/*
 * Serves a rewarded placement through the static UnityAds API, with this instance acting as the
 * listener for initialization, loading and showing. isLoaded records whether the placement named
 * by getAdId is loaded: it is set by the load callback, cleared when showing starts, and isReady
 * returns it. Load results go to notifyAdLoaded, show start or failure to notifyAdShow, clicks to
 * notifyAdClicked and completion to notifyAdClose.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import timber.log.Timber;

final class RewardedOfUnity extends BaseAdImpl<String> implements IUnityAdsInitializationListener,
        IUnityAdsLoadListener, IUnityAdsShowListener {

    private boolean isLoaded = false;

    protected RewardedOfUnity(BaseAdImpl id) {
        super(id);
    }

    public RewardedOfUnity(String adId, String networkModel, String adModel) {
        super(adId, networkModel, adModel);
    }

    @Override
    protected void onLoadAd(Context context) {
        // The SDK is initialized only when it is not already, and the load below is issued right
        // away rather than from onInitializationComplete.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(context, "", false, this);
        }
        // No new request is made while a loaded ad is still waiting to be shown.
        if (!isLoaded) {
            UnityAds.load(getAdId(), this);
        }
    }

    @Override
    public boolean isReady() {
        return isLoaded;
    }

    @Override
    protected void onShowAd(Context context) {
        if (context instanceof Activity) {
            // isLoaded is cleared before showing so the next onLoadAd requests a fresh ad.
            isLoaded = false;
            UnityAds.show((Activity) context, getAdId(), this);
        } else {
            // A context that is not an Activity is reported as a failed close with "context
            // error".
            notifyAdClose(false, false, "context error");
        }
    }

    @Override
    public String getAd() {
        return null;
    }

    @Override
    public void onInitializationComplete() {
        Timber.i("Unity rewarded onInitializationComplete");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        Timber.i("Unity rewarded onInitializationFailed: %s", s);
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        Timber.i("Unity rewarded onUnityAdsAdLoaded: %s", placementId);
        // Load callbacks can name another placement, so only the placement matching getAdId marks
        // this ad as loaded.
        if (getAdId().equals(placementId)) {
            isLoaded = true;
            notifyAdLoaded(false, true, null);
        }
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String s) {
        Timber.i("Unity rewarded onUnityAdsFailedToLoad: %s", placementId);
        // Failures are not filtered by placement and leave isLoaded unchanged.
        notifyAdLoaded(false, false, "error< " + s + " >");
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String s) {
        Timber.i("Unity rewarded onUnityAdsShowFailure: %s", placementId);
        notifyAdShow(false, false, "error< " + s + " >");
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        Timber.i("Unity rewarded onUnityAdsShowStart: %s", placementId);

        notifyAdShow(false, true, null);
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
        Timber.i("Unity rewarded onUnityAdsShowClick: %s", placementId);

        notifyAdClicked(false);
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        Timber.i("Unity rewarded onUnityAdsShowComplete: %s", placementId);

        // Completion is reported as a successful close whatever the completion state is.
        notifyAdClose(false, true, null);
    }
}
