/*
 * Loads and shows a Vungle interstitial placement named by the ad id, and turns the SDK's
 * callbacks into the base class's load, show, click and close notifications. onLoadAd starts SDK
 * init when needed and requests the load once init succeeds. isReady asks the SDK whether the
 * placement can play. onShowAd sets mPlaying before playAd, so onError can tell a playback failure
 * from a load failure. onAdViewed reports the show and onAdEnd(String) reports the close. getAd
 * returns null, so callers get no ad object from this type.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import timber.log.Timber;

final class InterstitialOfVungle extends BaseAdImpl<String> implements LoadAdCallback, PlayAdCallback {

    /**
     * True from the playAd request until onAdEnd(String) or onError, and used only to route
     * onError to the show or load notification.
     */
    private boolean mPlaying;

    public InterstitialOfVungle(String adId, String appId, String adPlatform) {
        super(adId, appId, adPlatform);
    }

    protected InterstitialOfVungle(BaseAdImpl obj) {
        super(obj);
    }

    @Override
    protected void onLoadAd(Context context) {
        // If the SDK is not initialized, this call starts init and the load is requested once init
        // succeeds.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(getAdId(), this);
        } else {
            // Requires 20 MiB (20 × 1048576 bytes) of free storage for ads and 21 MiB for init.
            VungleSettings vungleSettings = new VungleSettings.Builder()
                    .setMinimumSpaceForAd(20 * 1048576)
                    .setMinimumSpaceForInit(21 * 1048576)
                    .setAndroidIdOptOut(false)
                    .build();
            Vungle.init("", context, new InitCallback() {
                @Override
                public void onSuccess() {
                    Timber.tag("Vungle").i("init vungle onSuccess");
                    // Passes the outer instance as the LoadAdCallback, so the result arrives in
                    // this class's onAdLoad or onError.
                    Vungle.loadAd(getAdId(), InterstitialOfVungle.this);
                }

                @Override
                public void onError(VungleException cause) {
                    Timber.i("init vungle onError: %s", cause.getLocalizedMessage());
                    // A failed init is reported as a failed load, because no load was ever
                    // requested.
                    notifyAdLoaded(false, false, "errorCode< " + cause.getLocalizedMessage() + " >");
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Timber.i("init vungle onAutoCacheAdAvailable placementId: %s", placementId);
                }
            }, vungleSettings);
        }
    }

    @Override
    public boolean isReady() {
        return Vungle.canPlayAd(getAdId());
    }

    @Override
    protected void onShowAd(Context context) {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdOrientation(3);
        adConfig.setMuted(true);
        // Set before playAd so that an error raised during playback is reported as a failed show.
        mPlaying = true;
        Vungle.playAd(getAdId(), adConfig, this);
    }

    @Override
    public String getAd() {
        return null;
    }

    @Override
    public void onAdLoad(String s) {
        Timber.i("vungle rewarded onAdLoad: %s", s);
        // Reports a successful load with no reason text.
        notifyAdLoaded(false, true, null);
    }

    @Override
    public void creativeId(String s) {
        Timber.i("vungle rewarded creativeId: %s", s);
    }

    @Override
    public void onAdStart(String s) {
        Timber.i("vungle rewarded onAdStart: %s", s);
    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b2) {
        Timber.i("vungle rewarded onAdEnd: %s %s", s, b);
    }

    @Override
    public void onAdEnd(String s) {
        Timber.i("vungle rewarded onAdEnd: %s", s);
        // Clearing the flag here means a later onError is reported as a load failure.
        mPlaying = false;
        notifyAdClose(false, true, null);
    }

    @Override
    public void onAdClick(String s) {
        Timber.i("vungle rewarded onAdClick: %s", s);
        // Clicks are forwarded to listeners; the rewarded and left-application callbacks below
        // only log.
        notifyAdClicked(false);
    }

    @Override
    public void onAdRewarded(String s) {
        Timber.i("vungle rewarded onAdRewarded: %s", s);
    }

    @Override
    public void onAdLeftApplication(String s) {
        Timber.i("vungle rewarded onAdLeftApplication: %s", s);
    }

    @Override
    public void onError(String s, VungleException e) {
        Timber.i("vungle rewarded onError: %s %s", s, e.getLocalizedMessage());
        // Load failures and playback errors both land here; a playback error is reported as a failed
        // show and a load failure as a failed load, with the reason "errorCode< message >".
        if (mPlaying) {
            mPlaying = false;
            notifyAdShow(false, false, "errorCode< " + e.getLocalizedMessage() + " >");
        } else {
            notifyAdLoaded(false, false, "errorCode< " + e.getLocalizedMessage() + " >");
        }
    }

    @Override
    public void onAdViewed(String s) {
        Timber.i("vungle rewarded onAdViewed: %s", s);
        // The show is reported as successful when the SDK says the ad was viewed, not when it
        // starts.
        notifyAdShow(false, true, null);
    }
}
