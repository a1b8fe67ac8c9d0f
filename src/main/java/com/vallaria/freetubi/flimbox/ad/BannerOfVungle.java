/*
 * Loads one banner through the Vungle SDK and exposes it as this ad's view. The base class posts
 * onLoadAd to the main thread. onLoadAd initializes the SDK if needed, then asks Banners to load
 * the placement named by the ad id, with this object as the callback. The SDK answers through
 * onAdLoad, which fetches the banner view and sets the loaded flag, or through onError, which
 * reports a failed load. isReady, getAd, unbindView and destroy all work on the single banner view
 * held in adView.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import timber.log.Timber;

/**
 * vungle 的横幅广告
 */
final class BannerOfVungle extends BaseAdImpl<VungleBanner> implements LoadAdCallback, PlayAdCallback{

    /**
     * The banner view fetched by the most recent onAdLoad. It is null before the first successful
     * load and after destroy.
     */
    private VungleBanner adView;
    /**
     * Created on the first load and then reused, so loadBanner and getBanner always receive the
     * same config and size.
     */
    private BannerAdConfig bannerAdConfig;
    /**
     * Set by onAdLoad and cleared at the start of each load. isReady needs both this flag and
     * adView.
     */
    private boolean isLoaded = false;
    /**
     * Takes platform, type and id from another instance. adView, config and flag start at their
     * defaults.
     */
    protected BannerOfVungle(BaseAdImpl impl) {
        super(impl);
    }

    public BannerOfVungle(String adPlatform,
                          String adType, String adId) {
        super(adPlatform, adType, adId);
    }



    @Override
    public BaseAd<VungleBanner> newAd() {
        return new NativeAdOfVungle(this);
    }

    @Override
    public void unbindView() {
        // Detaches the banner from its parent before the base class tells listeners the ad closed.
        // The view is kept, not destroyed, so a later getAd still returns it.
        if(adView != null){
            ViewGroup vp = (ViewGroup)adView.getParent();
            if (vp != null) {
                vp.removeView(adView);
            }
        }
        super.unbindView();
    }

    @Override
    protected void onLoadAd(Context context) {
        if(bannerAdConfig == null){
            bannerAdConfig = new BannerAdConfig();
            bannerAdConfig.setAdSize(AdConfig.AdSize.BANNER);
        }
        // Cleared so that isReady() is false until this load's onAdLoad arrives.
        isLoaded = false;
        // When the SDK is not yet initialized, loadBanner is issued only from the init success
        // callback. Init errors are reported as a failed load.
        if(!Vungle.isInitialized()){
            // Minimum free storage in bytes, as the builder methods name it: 20 MiB before an ad
            // and 21 MiB before init.
            VungleSettings settings = new VungleSettings.Builder()
                    .setMinimumSpaceForAd(20971520L)
                    .setMinimumSpaceForInit(22020096L)
                    .setAndroidIdOptOut(false).build();
            Vungle.init("", context, new InitCallback() {
                @Override public void onSuccess() {
                    Timber.tag("Vungle").i("init vungle onSuccess");
                    // This instance is the load callback, so the later onAdLoad or onError
                    // completes this load.
                    Banners.loadBanner(getAdId(), bannerAdConfig, BannerOfVungle.this);
                }

                @Override public void onError(VungleException e) {
                    Timber.tag("Vungle").i("init vungle onError: %s", e.getLocalizedMessage());
                    // isMain is false, so listeners run directly on whichever thread delivers this
                    // SDK callback.
                    notifyAdLoaded(false, false, e.getLocalizedMessage() + "< " + e.getExceptionCode() + " >");

                }

                @Override public void onAutoCacheAdAvailable(String placementId) {
                    Timber.tag("Vungle").i("init vungle onAutoCacheAdAvailable placementId: %s", placementId);

                }
            }, settings);
        } else {
            Banners.loadBanner(getAdId(), bannerAdConfig, this);
        }
    }

    /**
     * Empty, so show produces no onAdShow for this banner. Listeners get the show event from
     * bindView in the base class instead.
     */
    @Override
    protected void onShowAd(Context context) {
    }

    @Override
    public boolean isReady() {
        // Ready only when this instance's own load has completed and its banner was fetched.
        return isLoaded && adView != null;
    }

    @Override
    public void destroy() {
        // Listeners are cleared first. Then the SDK banner is released and the reference dropped,
        // so isReady becomes false.
        super.destroy();
        if(adView != null){
            adView.destroyAd();
            adView = null;
        }

    }

    @Override
    public VungleBanner getAd() {
        return adView;
    }

    @Override public void onAdLoad(String placementId) {
        Timber.i("Vungle banner onAdLoad: %s", placementId);
        isLoaded = true;
        // Assigned before listeners are notified, so getAd() called from within onAdLoaded
        // returns the new view. Any previous view is destroyed first.
        if(adView != null){
            adView.destroyAd();
        }
        this.adView = Banners.getBanner(getAdId(), bannerAdConfig, this);
        // Delivered synchronously on the callback's thread. getAd already returns the new view at
        // this point.
        notifyAdLoaded(false, true, "ad loaded: "+ placementId);

    }

    @Override public void creativeId(String creativeId) {
        Timber.i("Vungle banner creativeId: %s", creativeId);
    }

    @Override public void onAdStart(String placementId) {
        Timber.i("Vungle banner onAdStart: %s", placementId);
    }

    /**
     * Logs only. Close events reach listeners through unbindView, not from the SDK.
     */
    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
        Timber.i("Vungle banner onAdEnd: %s", placementId);
    }

    @Override
    public void onAdEnd(String placementId) {
        Timber.i("Vungle banner onAdEnd: %s", placementId);

    }

    @Override public void onAdClick(String placementId) {
        Timber.i("Vungle banner onAdClick: %s", placementId);
    }

    @Override public void onAdRewarded(String placementId) {
        Timber.i("Vungle banner onAdRewarded: %s", placementId);
    }


    @Override public void onAdLeftApplication(String placementId) {
        Timber.i("Vungle banner onAdLeftApplication: %s", placementId);
    }

    /**
     * Any error delivered here is reported as a failed load. The message joins the SDK text and
     * its code, e.g. text "x" with code 1 gives "x< 1 >". isLoaded stays false because load
     * already cleared it.
     */
    @Override
    public void onError(String placementId, VungleException e) {
        Timber.i("Vungle banner onError: %s %s", placementId, e.getLocalizedMessage());
        notifyAdLoaded(false, false, e.getLocalizedMessage() + "< " + e.getExceptionCode() + " >" );
    }

    @Override
    public void onAdViewed(String placementId) {
        Timber.i("Vungle banner onAdViewed: %s", placementId);
    }
}
