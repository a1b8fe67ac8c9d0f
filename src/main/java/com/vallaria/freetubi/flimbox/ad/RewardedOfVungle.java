/*
 * Serves a rewarded placement through the static Vungle API, with this instance acting as both the
 * load and the play callback. onLoadAd loads the placement from getAdId, initializing the SDK
 * first when needed; isReady asks the SDK through canPlayAd rather than keeping a local flag.
 * onShowAd plays the ad muted and sets playing, which routes the shared onError callback to
 * notifyAdShow instead of notifyAdLoaded. The single-argument onAdEnd clears playing and reports
 * the close.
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

final class RewardedOfVungle extends BaseAdImpl<String> implements LoadAdCallback, PlayAdCallback {

    public RewardedOfVungle(String adId, String networkModel, String adModel) {
        super(adId, networkModel, adModel);
    }

    protected RewardedOfVungle(BaseAdImpl id) {
        super(id);
    }

    private boolean playing;

    @Override
    protected void onLoadAd(Context context) {
        // If the SDK is not initialized, this call starts initialization and the ad is requested
        // once initialization succeeds.
        playing = false;
        if (Vungle.isInitialized()) {
            Vungle.loadAd(getAdId(), this);
        } else {
            // The builder sets minimum storage limits of 20 * 1024 * 1024 = 20,971,520 bytes for
            // ads and 21 * 1024 * 1024 = 22,020,096 bytes for initialization.
            VungleSettings settings = new VungleSettings.Builder().setMinimumSpaceForAd(20 * 1024 * 1024) // 20 MB
                    .setMinimumSpaceForInit(21 * 1024 * 1024) // 21 MB
                    .setAndroidIdOptOut(false).build();
            Vungle.init("", context, new InitCallback() {
                @Override
                public void onSuccess() {
                    Timber.tag("Vungle").i("init vungle onSuccess");
                    // Inside the anonymous InitCallback, RewardedOfVungle.this is needed so the
                    // load callbacks reach this ad rather than the init callback.
                    Vungle.loadAd(getAdId(), RewardedOfVungle.this);
                }

                @Override
                public void onError(VungleException e) {
                    Timber.i("init vungle onError: %s", e.getLocalizedMessage());
                    // A failed initialization is reported as a failed load, because no load
                    // request was sent.
                    notifyAdLoaded(false, false, "errorCode< " + e.getLocalizedMessage() + " >");
                }

                @Override
                public void onAutoCacheAdAvailable(String s) {
                    Timber.i("init vungle onAutoCacheAdAvailable placementId: %s", s);
                }
            }, settings);
        }
    }

    @Override
    public boolean isReady() {
        return Vungle.canPlayAd(getAdId());
    }

    @Override
    protected void onShowAd(Context context) {
        final AdConfig config = new AdConfig();
        config.setAdOrientation(3);
        config.setMuted(true);
        // playing is set before playAd so errors raised during playback are reported as show
        // failures.
        playing = true;
        Vungle.playAd(getAdId(), config, this);
    }

    @Override
    public String getAd() {
        return null;
    }

    @Override
    public void onAdLoad(String s) {
        Timber.i("vungle rewarded onAdLoad: %s", s);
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

    /**
     * This three-argument overload only logs; the close is reported from the single-argument
     * onAdEnd.
     */
    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {
        Timber.i("vungle rewarded onAdEnd: %s %s", s, b);
    }

    @Override
    public void onAdEnd(String s) {
        Timber.i("vungle rewarded onAdEnd: %s", s);
        // Clearing playing at the end of playback sends later errors back to the load path.
        playing = false;
        notifyAdClose(false, true, null);
    }

    @Override
    public void onAdClick(String s) {
        Timber.i("vungle rewarded onAdClick: %s", s);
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
        // One method serves the onError of both LoadAdCallback and PlayAdCallback, so a flag set
        // when playing starts tells play errors apart from load errors.
        if (playing) {
            // The flag is cleared so the next error, such as one from a reload, is treated as a
            // load failure.
            playing = false;
            notifyAdShow(false, false, "errorCode< " + e.getLocalizedMessage() + " >");
        } else {
            notifyAdLoaded(false, false, "errorCode< " + e.getLocalizedMessage() + " >");
        }
    }

    @Override
    public void onAdViewed(String s) {
        Timber.i("vungle rewarded onAdViewed: %s", s);
        // A viewed ad is what counts as a successful show for the base class.
        notifyAdShow(false, true, null);
    }
}
