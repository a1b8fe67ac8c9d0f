// Stand-in for the ironSource mediation SDK, which no registry serves: no ad network answers,
// so an interstitial load fails and init tells the rewarded listener "not available"; shows fail.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Every load and show fails at once on the caller's thread, while the real SDK answers
 * asynchronously once its ad networks respond.
 */
public final class IronSource {
    private static final int NO_ADS_TO_SHOW = 509;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey) {
        if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(noAds());
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showInterstitial() {
        if (interstitialListener != null) interstitialListener.onInterstitialAdShowFailed(noAds());
    }

    public static void showRewardedVideo() {
        if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdShowFailed(noAds());
    }

    private static IronSourceError noAds() {
        return new IronSourceError(NO_ADS_TO_SHOW, "No ads to show");
    }
}
