/*
 * Drives a Unity Ads interstitial placement, named by the ad id, through the BaseAdImpl lifecycle;
 * the SDK holds the ad, so getAd returns null. onLoadAd starts SDK initialization if needed and
 * requests a load unless one has already succeeded. The local isLoaded flag tracks readiness from
 * load callbacks. Load failure, show failure and show completion clear it. Show start, clicks and
 * completion map to notifyAdShow, notifyAdClicked and notifyAdClose.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import timber.log.Timber;

final class InterstitialOfUnity extends BaseAdImpl<String>
        implements IUnityAdsInitializationListener, IUnityAdsLoadListener, IUnityAdsShowListener {

    /**
     * The only readiness signal. It is set by a load callback for this placement and cleared after
     * the ad finishes or fails.
     */
    private boolean isLoaded = false;
    protected InterstitialOfUnity(BaseAdImpl adImpl) {
        super(adImpl);
    }

    public InterstitialOfUnity(String adId, String instance, String idx) {
        super(adId, instance, idx);
    }

    @Override
    protected void onLoadAd(@NonNull Context context) {
        if(!UnityAds.isInitialized()){
            // The load below is requested in the same call, without waiting for
            // onInitializationComplete.
            UnityAds.initialize(context, "", false, this);
        }
        // A placement that is already loaded is not requested again. Repeated load calls while
        // ready therefore do nothing and report nothing.
        if(!isLoaded){
            UnityAds.load(getAdId(), (IUnityAdsLoadListener) this);
        }
    }

    @Nullable
    @Override
    public String getAd() {
        return null;
    }

    @Override
    public boolean isReady() {
        return isLoaded;
    }

    @Override
    protected void onShowAd(@NonNull Context context) {
        if (context instanceof Activity) {
            UnityAds.show(((Activity) context), getAdId(), this);
        }
        else {
            // With a non-Activity context, the attempt is reported as an unsuccessful close rather
            // than as a show failure.
            notifyAdClose(false, false, "context error");
        }
    }

    @Override
    public void onInitializationComplete() {
        Timber.i("Unity inter onInitializationComplete");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        Timber.i("Unity inter onInitializationFailed: %s", s);
        isLoaded = false;
    }

    @Override
    public void onUnityAdsAdLoaded(String s) {
        Timber.i("Unity inter onUnityAdsAdLoaded: %s", s);
        // Load callbacks carry a placement id. Only a callback whose id matches this instance's id
        // marks it loaded.
        if (getAdId().equals(s)) {
            isLoaded = true;
            notifyAdLoaded(false, true, null);
        }
    }

    @Override
    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
        Timber.i("Unity inter onUnityAdsFailedToLoad: %s", s);
        notifyAdLoaded(false, false, "error< "+ s1+ " >");
        isLoaded = false;
    }

    @Override
    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
        Timber.i("Unity inter onUnityAdsShowFailure: %s", s);
        notifyAdShow(false, false, "error< "+ s1 + " >");
        // Clearing the flag after a failed show means a new load must succeed before isReady is
        // true again.
        isLoaded = false;
    }

    @Override
    public void onUnityAdsShowStart(String s) {
        Timber.i("Unity inter onUnityAdsShowStart: %s", s);
        notifyAdShow(false, true, null);
    }

    @Override
    public void onUnityAdsShowClick(String s) {
        Timber.i("Unity inter onUnityAdsShowClick: %s", s);
        notifyAdClicked(false);
    }

    @Override
    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        Timber.i("Unity inter onUnityAdsShowComplete: %s", s);
        // Completion in any state reports the close and clears readiness, so the next show needs a
        // fresh load.
        notifyAdClose(false, true, null);
        isLoaded = false;
    }
}
