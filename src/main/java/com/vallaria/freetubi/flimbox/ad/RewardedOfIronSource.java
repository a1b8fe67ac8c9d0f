package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import timber.log.Timber;

/**
 * Rewarded ad through IronSource's static rewarded video API. No per-instance ad object exists, so
 * getAd returns null.
 */
final class RewardedOfIronSource extends BaseAdImpl<String> implements RewardedVideoListener {

    private boolean isLoaded = false;
    private boolean isInit = false;

    protected RewardedOfIronSource(BaseAdImpl id) {
        super(id);
    }

    public RewardedOfIronSource(String adId, String networkModel, String adModel) {
        super(adId, networkModel, adModel);
    }

    @Override
    protected void onLoadAd(Context context) {
        // The listener is passed to a static setter on every load, so callbacks go to the instance
        // that loaded most recently.
        IronSource.setRewardedVideoListener(this);
        // Init runs once per instance, and the context must be an Activity or the cast throws. No
        // explicit load call is made. Availability arrives through
        // onRewardedVideoAvailabilityChanged.
        if (!isInit) {
            IronSource.init((Activity) context, getAdId());
            isInit = true;
        }
    }

    @Override
    public boolean isReady() {
        // Ready if the SDK reports availability or the last availability callback said true.
        return IronSource.isRewardedVideoAvailable() || isLoaded;
    }

    @Override
    protected void onShowAd(Context context) {
        // Cleared before showing so the same availability is not counted twice. The next
        // availability callback sets it again.
        isLoaded = false;
        IronSource.showRewardedVideo();
    }

    @Override
    public String getAd() {
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Invoked when the RewardedVideo ad view has opened.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Timber.i("ironSource rewarded onRewardedVideoAdOpened");
        notifyAdShow(false, true, null);
    }

    /**
     * Invoked when the RewardedVideo ad view is about to be closed.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Timber.i("ironSource rewarded onRewardedVideoAdClosed");
        notifyAdClose(false, true, null);
    }

    /**
     * Invoked when there is a change in the ad availability status.
     *
     * @param available true when a rewarded video can be shown, false otherwise
     */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Timber.i("ironSource rewarded onRewardedVideoAvailabilityChanged");
        isLoaded = available;
        notifyAdLoaded(false, available, null);
    }

    /**
     * Invoked when the video ad starts playing.
     */
    @Override
    public void onRewardedVideoAdStarted() {
        Timber.i("ironSource rewarded onRewardedVideoAdStarted");
    }

    /**
     * Invoked when the video ad finishes playing.
     */
    @Override
    public void onRewardedVideoAdEnded() {
        Timber.i("ironSource rewarded onRewardedVideoAdEnded");
    }

    /**
     * Invoked when the user completed the video and should be rewarded.
     *
     * @param placement the Placement the user completed a video from
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // Only logged. No notification is sent for the reward.
        Timber.i("ironSource rewarded onRewardedVideoAdRewarded");
    }

    /**
     * Invoked when a call to show a rewarded video has failed.
     *
     * @param e contains information about the failure
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError e) {
        // A failed show is passed on to notifyAdShow as unsuccessful.
        Timber.i("ironSource rewarded onRewardedVideoAdShowFailed");
        notifyAdShow(false, false, null);
    }

    /**
     * Invoked when the video ad was clicked.
     *
     * @param placement the Placement of the clicked video
     */
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Timber.i("ironSource rewarded onRewardedVideoAdClicked");
        notifyAdClicked(false);
    }
}
