/*
 * Wraps one Inneractive fullscreen ad spot as a rewarded ad behind BaseAdImpl. onLoadAd replaces
 * any earlier spot with a new one that carries a fullscreen unit controller, then requests the ad;
 * the request-listener callbacks report the outcome through notifyAdLoaded. onShowAd registers
 * this object as events listener on the spot's selected controller and on a new video content
 * controller, then shows the ad in an Activity. Clicks and dismissal go to notifyAdClicked and
 * notifyAdClose. The spot held in ad is destroyed on reload and in destroy.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;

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

final class RewardedOfFyber extends BaseAdImpl<InneractiveAdSpot> implements InneractiveAdSpot.RequestListener,
        InneractiveFullscreenAdEventsListenerWithImpressionData, VideoContentListener {

    private InneractiveAdSpot ad = null;
    private boolean isLoaded = false;

    protected RewardedOfFyber(BaseAdImpl id) {
        super(id);
    }

    public RewardedOfFyber(String adId, String networkModel, String adModel) {
        super(adId, networkModel, adModel);
    }

    @Override
    protected void onLoadAd(Context context) {
        // The earlier spot is destroyed before a new one is created, so repeated loads do not
        // leave old spots alive.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        ad = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        InneractiveAdRequest request = new InneractiveAdRequest(getAdId());
        request.setUserParams(new InneractiveUserConfig());
        // The unit controller is attached before requestAd; onShowAd later reads it back through
        // getSelectedUnitController.
        ad.addUnitController(controller);
        isLoaded = false;
        // The listener is set before the request is sent so the success or failure callback
        // reaches this instance.
        ad.setRequestListener(this);
        ad.requestAd(request);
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
        // With no spot, before the first load or after destroy, the ad is not ready; otherwise the
        // SDK's own readiness is returned.
        if (ad != null) {
            return ad.isReady();
        } else {
            return false;
        }
    }

    @Override
    protected void onShowAd(Context context) {
        if (ad != null) {
            // The cast relies on the selected controller being the fullscreen controller added in
            // onLoadAd.
            InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) ad.getSelectedUnitController();
            controller.setEventsListener(this);
            InneractiveFullscreenVideoContentController content = new InneractiveFullscreenVideoContentController();
            content.setEventsListener(this);
            content.setOverlayOutside(false);
            controller.addContentController(content);
            // Showing needs an Activity; with any other context the call returns without showing
            // or notifying.
            if (context instanceof Activity) {
                controller.show((Activity)context);
            }
        } else {
            // Showing before any load is reported to the base class as a failed show with this
            // message.
            notifyAdShow(false, false, "ad is null, not load!!!");
        }
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        isLoaded = true;
        notifyAdLoaded(false, true, null);
        Timber.i("fyber rewarded onInneractiveSuccessfulAdRequest");
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        isLoaded = false;
        // The SDK error code's text becomes the failure message passed to the base class.
        notifyAdLoaded(false, false, inneractiveErrorCode.toString());
        Timber.i("fyber rewarded onInneractiveFailedAdRequest spot: %s %s", inneractiveAdSpot.getRequestedSpotId(),
                inneractiveErrorCode);
    }

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
        Timber.i("fyber rewarded onAdImpression: %s", impressionData);
    }

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber rewarded onAdImpression");
    }

    @Override
    public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber rewarded onAdClicked");
        notifyAdClicked(false);
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber rewarded onAdWillOpenExternalApp");
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
        Timber.i("fyber rewarded onAdEnteredErrorState");
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber rewarded onAdWillCloseInternalBrowser");
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
        Timber.i("fyber rewarded onAdDismissed");
        // A dismissed ad is reported as a successful close.
        notifyAdClose(false, true, null);
    }

    @Override
    public void onProgress(int i, int i1) {
        Timber.i("fyber rewarded onProgress");
    }

    @Override
    public void onCompleted() {
        Timber.i("fyber rewarded onCompleted");
    }

    @Override
    public void onPlayerError() {
        Timber.i("fyber rewarded onPlayerError");
    }
}
