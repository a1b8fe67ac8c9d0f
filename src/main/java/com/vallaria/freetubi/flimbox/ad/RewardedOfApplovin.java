/*
 * Loads and shows an AppLovin MAX rewarded ad, backing off after some load errors with a doubling
 * wait. The MaxRewardedAd is obtained on the first load, which needs an Activity context, and this
 * object becomes its listener. Each load first checks a next-allowed-request time; before that
 * time, the load is reported as failed without sending a request. Load failures with certain error
 * codes double the wait and push that time forward, and a successful load resets both. Display,
 * hide and click callbacks are forwarded to the base class as show, close and click events.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import timber.log.Timber;

final class RewardedOfApplovin extends BaseAdImpl<MaxRewardedAd> implements MaxRewardedAdListener {
    private MaxRewardedAd ad;
    /**
     * Back-off interval in milliseconds, doubled on each matching load failure so waits go 2000,
     * 4000, 8000 ms and so on; reset to 1000 on success.
     */
    private long nextInterval = 1000L;
    /**
     * Epoch time in milliseconds before which no new request is sent; 0 means no wait.
     */
    private long nextReqTimer = 0l;

    public RewardedOfApplovin(String id , String mPlace, String mPos) {
        super(id, mPlace, mPos);
    }

    @Override
    public MaxRewardedAd getAd() {
        return ad;
    }

    @Override
    protected void onLoadAd(Context mContext) {
        if (ad == null) {
            // MaxRewardedAd.getInstance needs an Activity; without one the load fails and ad stays
            // null, so a later call with an Activity can still create it.
            if(mContext instanceof Activity) {
                ad = MaxRewardedAd.getInstance(getAdId(), (Activity) mContext);
                ad.setListener(this);
            }else {
                notifyAdLoaded(
                        false,
                        false, "context is Activity"
                );
                return;
            }
        }

        // Remaining wait in milliseconds; it is zero or negative once the allowed time has passed.
        long second = nextReqTimer - System.currentTimeMillis();
        // A remaining wait of 24 hours (86,400,000 ms) or more resets the back-off, which bounds
        // the doubling and also recovers if the system clock moved backwards.
        if( second >= 86400000L) {
            nextReqTimer = 0;
            nextInterval = 1000L;
            second = 0;
        }

        if (ad != null && second <= 0) {
            ad.loadAd();
        }else {
            notifyAdLoaded(
                    false,
                    false, "ad delay :"+ second + "s loading!!!"
            );
        }
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    protected void onShowAd(Context mContext) {
        // With no ad, the show is reported as a failed show instead of calling into a null object.
        if(ad != null){
            ad.showAd();
        }else {
            notifyAdShow(
                    false,
                    false, "ad is null!!!"
            );
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if(ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        Timber.i("applovin rewarded onRewardedVideoStarted");

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        Timber.i("applovin rewarded onRewardedVideoCompleted");

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
        Timber.i("applovin rewarded onUserRewarded");

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        nextReqTimer = 0l;
        nextInterval = 1000L;
        notifyAdLoaded(
                false,
                true,
                null
        );
        Timber.i("applovin rewarded onAdLoaded");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        notifyAdShow(
                false,
                true,
                null
        );
        Timber.i("applovin rewarded onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        notifyAdClose(
                false,
                true,
                null
        );
        Timber.i("applovin rewarded onAdHidden");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        notifyAdClicked(false);
        Timber.i("applovin rewarded onAdClicked");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        int errorCode = error.getCode();
        // Only these error codes trigger back-off; other failures are reported without delaying
        // the next request.
        if(-5001 == errorCode || -1 == errorCode || -1000 == errorCode || -1001 == errorCode){
            nextInterval *= 2L;
            // For example, with nextInterval at 4000 a matching failure makes it 8000 and blocks
            // loads for the next 8 seconds.
            nextReqTimer = nextInterval +  System.currentTimeMillis();
        }
        Timber.i("applovin rewarded onAdLoadFailed");

        notifyAdLoaded(
                false,
                false, "errorCode< " + error.getMessage() + " >"
        );
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Timber.i("applovin rewarded onAdDisplayFailed");

        notifyAdShow(
                false,
                false, "errorCode< " + error.getMessage() + " >"
        );
    }
}
