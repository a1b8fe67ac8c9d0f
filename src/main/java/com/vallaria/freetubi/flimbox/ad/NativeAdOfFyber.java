/*
 * Wraps one Fyber ad spot as a native ad for the shared ad base class. onLoadAd replaces any
 * previous spot with a fresh one that carries a view unit controller and uses this object as
 * request listener, then requests an ad by the configured id. The success callback marks the ad
 * ready, attaches this object to the selected unit controller for view events, and reports the
 * load. The failure callback reports the error code instead. isReady and getAd expose the loaded
 * flag and the current spot, destroy releases the spot, and showing is left to whoever renders the
 * spot returned by getAd.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;

import timber.log.Timber;

final class NativeAdOfFyber extends BaseAdImpl<InneractiveAdSpot> implements InneractiveAdSpot.RequestListener, InneractiveAdViewEventsListener {
    /**
     * True only between a successful request callback and the next load or destroy; isReady
     * returns it directly.
     */
    private boolean isLoaded = false;
    private InneractiveAdSpot mSpot;

    /**
     * Used by newAd to build a sibling from another BaseAdImpl; mSpot and isLoaded start empty, so
     * the copy needs its own load.
     */
    protected NativeAdOfFyber(BaseAdImpl impl) {
        super(impl);
    }

    public NativeAdOfFyber(String id, String name, String group) {
        super(id, name, group);
    }

    @Override
    public BaseAd<InneractiveAdSpot> newAd() {
        return new NativeAdOfFyber(this);
    }

    @Override
    protected void onLoadAd(Context mContext) {
        // Each load discards the old spot, so callbacks and unit controllers from an earlier
        // request are not reused.
        if(mSpot != null) {
            mSpot.destroy();
        }
        // Cleared before the request so isReady reports false while the new request is in flight.
        isLoaded = false;
        mSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        mSpot.addUnitController(controller);
        mSpot.setRequestListener(this);
        // The ad id held by the base class is used as the spot id of this request.
        InneractiveAdRequest request = new InneractiveAdRequest(getAdId());
        InneractiveUserConfig userConfig = new InneractiveUserConfig();
        request.setUserParams(userConfig);
        mSpot.requestAd(request);
    }

    @Override
    protected void onShowAd(Context mContext) {

    }

    @Override
    public boolean isReady() {
        return isLoaded;
    }

    @Override
    public void destroy() {
        super.destroy();
        if(mSpot != null) {
            mSpot.destroy();
            mSpot = null;
        }
        isLoaded = false;
    }

    @Override
    public void unbindView() {
        super.unbindView();
    }

    @Override
    public InneractiveAdSpot getAd() {
        return mSpot;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onInneractiveSuccessfulAdRequest");
        
        isLoaded = true;
        // mSpot can be null here if destroy ran before the callback arrived; the events listener
        // is then skipped, but the load is still reported.
        if(mSpot != null) {
            mSpot.getSelectedUnitController().setEventsListener(this);
        }
        notifyAdLoaded(false, true, "ad loaded: " + adSpot.getLocalUniqueId());
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {
        Timber.i("fyber native onInneractiveFailedAdRequest spot: %s %s", adSpot.getRequestedSpotId(), inneractiveErrorCode);

        // isLoaded is not touched here because onLoadAd already set it false before requesting.
        notifyAdLoaded(false, false, inneractiveErrorCode.toString());
    }

    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onAdImpression");

    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        // Only clicks are forwarded to the base class; the other view events below are just
        // logged.
        notifyAdClicked(false);
        Timber.i("fyber native onAdClicked");

    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onAdWillCloseInternalBrowser");

    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onAdWillOpenExternalApp");

    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
        Timber.i("fyber native onAdEnteredErrorState");


    }

    @Override
    public void onAdExpanded(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onAdExpanded");

    }

    @Override
    public void onAdResized(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onAdResized");

    }

    @Override
    public void onAdCollapsed(InneractiveAdSpot adSpot) {
        Timber.i("fyber native onAdCollapsed");

    }
}
