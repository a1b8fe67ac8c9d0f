/*
 * Wraps an AppLovin MAX interstitial in the BaseAdImpl lifecycle and adds a doubling delay after
 * certain load failures. onLoadAd creates the ad once against an Activity. It then either requests
 * a load or reports failure while the delay window is still open. onAdLoadFailed widens the window
 * and onAdLoaded resets it. Display, hide and click callbacks are forwarded to notifyAdShow,
 * notifyAdClose and notifyAdClicked.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import timber.log.Timber;

final class InterstitialOfApplovin extends BaseAdImpl<MaxInterstitialAd> implements MaxAdListener ,MaxAdRevenueListener {
    private MaxInterstitialAd ad = null;
    /**
     * Backoff step in milliseconds. It is doubled before use, so the first counted failure waits
     * 2000 ms and the second waits 4000 ms.
     */
    private long nextInterval = 1000;
    /**
     * Wall-clock time in milliseconds before which loads are refused; 0 means there is no wait.
     */
    private long nextReqTimer  = 0;

    public InterstitialOfApplovin(String id, String location, String custom) {
        super(id, location, custom);
    }

    @Override
    protected void onLoadAd(@NonNull Context context) {
        if (ad == null) {
            // The context must be an Activity here, or the cast throws.
            ad = new MaxInterstitialAd(getAdId(), (Activity) context);
            ad.setListener(this);
            ad.setRevenueListener(this);
        }
        //设置延时
        long reqDT = nextReqTimer - System.currentTimeMillis();
        // A wait of a full day or more (60000*60*24 = 86,400,000 ms) clears the backoff. For
        // example, after 17 counted failures the interval is 131,072,000 ms, so the next load
        // resets and requests right away.
        if(reqDT >= 60000 * 60 * 24){
            reqDT = 0;
            nextInterval = 1000;
            nextReqTimer = 0;
        }
        if (reqDT <= 0){
            ad.loadAd();
        }else{
            // While the window is open, no request is made and the load is reported as failed,
            // with the remaining milliseconds in the message.
            notifyAdLoaded(false,false,"ad delay :" + reqDT + "s loading!!!");
        }
    }

    @Override
    public MaxInterstitialAd getAd() {
        return ad;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null){
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public boolean isReady() {
        if (ad != null){
            return ad.isReady();
        }
        return false;
    }

    @Override
    protected void onShowAd(@NonNull Context context) {
        if (ad != null){
            ad.showAd();
        }else{
            notifyAdShow(false, false,"ad is null, not load!!!");
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Timber.i("applovin inter onAdLoaded");
        // A successful load clears the backoff, so the next counted failure again starts from a
        // 2000 ms wait.
        nextReqTimer = 0L;
        nextInterval = 1000;
        notifyAdLoaded(false, true, null);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Timber.i("applovin inter onAdDisplayed");
        notifyAdShow(false, true, null);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Timber.i("applovin inter onAdHidden");
        notifyAdClose(false, true, null);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Timber.i("applovin inter onAdClicked");
        notifyAdClicked(false);
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Timber.i("applovin inter onAdLoadFailed");
        int err = maxError.getCode();
        // Only these four error codes start or extend the delay. Any other failure is reported
        // without holding back the next load.
        if(-5001 == err
                || -1 == err
                || -1000 == err
                || -1001 == err){
            // For example, an interval of 1000 becomes 2000, so a load within the next two seconds
            // is refused.
            nextInterval *= 2;
            nextReqTimer = System.currentTimeMillis() + nextInterval;
        }
        notifyAdLoaded(false, false, "error < "+ maxError.getMessage() + " >");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Timber.i("applovin inter onAdDisplayFailed");
        notifyAdShow(false, false, "error < "+ maxError.getMessage() + " >");
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        Timber.i("applovin inter onAdRevenuePaid");
    }
}
