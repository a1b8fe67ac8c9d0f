/*
 * Wraps a Fyber Inneractive full-screen ad spot in the BaseAdImpl lifecycle. Each onLoadAd
 * discards any previous spot and builds a fresh spot, request and full-screen unit controller,
 * with this class as the request listener. The request outcome is reported through notifyAdLoaded.
 * onShowAd then attaches this class as events and video-content listener to the selected unit
 * controller before showing it on an Activity. Dismissal and clicks go to notifyAdClose and
 * notifyAdClicked, while impressions, progress and player errors are only logged.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.fyber.inneractive.sdk.external.VideoContentListener;

import timber.log.Timber;

final class InterstitialOfFyber extends BaseAdImpl<InneractiveAdSpot>
        implements InneractiveAdSpot.RequestListener ,
        InneractiveFullscreenAdEventsListenerWithImpressionData, VideoContentListener {

    private InneractiveAdSpot ad = null;
    /**
     * Set true on a successful request and false when a load starts or fails.
     */
    private boolean isLoaded = false;


    /**
     * Copying constructor that delegates to BaseAdImpl; the new instance starts with no spot.
     */
    protected InterstitialOfFyber(BaseAdImpl ad) {
        super(ad);
    }

    public InterstitialOfFyber(String id, String location, String custom) {
        super(id, location, custom);
    }

    @Override
    protected void onLoadAd(@NonNull Context context) {
        // Each load starts from a new spot, so any old spot is destroyed first rather than reused.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        ad = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController fullView = new InneractiveFullscreenUnitController();
        InneractiveAdRequest rq = new InneractiveAdRequest(getAdId());

        // A user config with no fields set is attached to the request.
        InneractiveUserConfig userPar = new InneractiveUserConfig();
        rq.setUserParams(userPar);
        //设置关键字

        ad.addUnitController(fullView);
        // Cleared before the request, so a true value left over from the previous spot does not
        // carry into this load.
        isLoaded = false;
        ad.setRequestListener(this);
        // The result arrives in onInneractiveSuccessfulAdRequest or onInneractiveFailedAdRequest.
        ad.requestAd(rq);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public InneractiveAdSpot getAd() {
        return ad;
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the spot itself, not from isLoaded.
        if (ad != null) {
            return ad.isReady();
        }
        return false;
    }

    @Override
    protected void onShowAd(@NonNull Context context) {
        if (ad != null) {
            // The selected controller is cast to the full-screen type, which is the only
            // controller type added in onLoadAd.
            InneractiveFullscreenUnitController fullView = (InneractiveFullscreenUnitController) ad.getSelectedUnitController();
            fullView.setEventsListener(this);
            // A new video content controller is added on each show call. This class receives its
            // progress, completion and player-error events.
            InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
            videoContentController.setEventsListener(InterstitialOfFyber.this);
            videoContentController.setOverlayOutside(false);
            fullView.addContentController(videoContentController);
            // With a non-Activity context, nothing is shown and nothing is reported.
            if(context instanceof Activity){
                fullView.show((Activity) context);
            }
        } else {
            notifyAdShow(false, false,"ad is null, not load!!!");
        }
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        isLoaded = true;
        notifyAdLoaded(false, true, null);
        Timber.i("fyber inter onInneractiveSuccessfulAdRequest");
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        isLoaded = false;
        // The string form of the error code becomes the failure message.
        notifyAdLoaded(false, false, inneractiveErrorCode.toString());
        Timber.i("fyber inter onInneractiveFailedAdRequest spot: %s %s", inneractiveAdSpot.getRequestedSpotId(), inneractiveErrorCode);
    }

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
        Timber.i("fyber inter onAdImpression: %s", impressionData);
    }

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber inter onAdImpression");
    }

    @Override
    public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber inter onAdClicked");
        notifyAdClicked(false);
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber inter onAdWillOpenExternalApp");
    }

    /**
     * Display errors are only logged; no show failure is reported to notifyAdShow.
     */
    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
        Timber.i("fyber inter onAdEnteredErrorState");
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber inter onAdWillCloseInternalBrowser");
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber inter onAdDismissed");
        // Dismissal is the only event in this class that reports a close.
        notifyAdClose(false, true, null);
    }

    @Override
    public void onProgress(int i, int i1) {
        Timber.i("fyber inter onProgress");
    }

    @Override
    public void onCompleted() {
        Timber.i("fyber inter onCompleted");
    }

    @Override
    public void onPlayerError() {
        Timber.i("fyber inter onPlayerError");
    }
}
