/*
 * Loads a Vungle MREC banner for use as a native ad slot. onLoadAd creates the banner config once.
 * It then either starts the banner load directly or, if the Vungle SDK is not initialized,
 * initializes it first and loads from the init success callback. In its LoadAdCallback role,
 * onAdLoad fetches the banner view and reports success, while onError reports failure, and init
 * errors are reported the same way. getAd returns the banner view, destroy releases it, and the
 * play callbacks only log.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;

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

final class NativeAdOfVungle extends BaseAdImpl<VungleBanner> implements LoadAdCallback, PlayAdCallback {
    /**
     * Set true by onAdLoad and false at the start of each load.
     */
    private boolean isLoaded = false;
    /**
     * Created on the first load and reused, so loadBanner and the later getBanner call use the
     * same MREC size.
     */
    private BannerAdConfig bannerAdConfig;
    private VungleBanner adView;

    protected NativeAdOfVungle(BaseAdImpl impl) {
        super(impl);
    }

    public NativeAdOfVungle(String id, String name, String group) {
        super(id, name, group);
    }

    @Override
    public BaseAd<VungleBanner> newAd() {
        return new NativeAdOfVungle(this);
    }

    @Override
    protected void onLoadAd(Context mContext) {
        if(bannerAdConfig == null) {
            bannerAdConfig = new BannerAdConfig();
            bannerAdConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        }

        // Cleared before either load path so isReady stays false until this request's onAdLoad.
        isLoaded = false;
        // When the SDK is not initialized, the load is deferred to the init callback; otherwise
        // the banner is requested at once.
        if(!Vungle.isInitialized()) {
            String APP_ID = "";

            long MINIMUM_SPACE_FOR_AD = 20971520;
            long MINIMUM_SPACE_FOR_INIT = 22020096;

            boolean ANDROID_ID_OPT_OUT = false;

            // Storage thresholds are handed to the SDK settings, with the Android ID opt-out
            // disabled.
            VungleSettings vungleSettings = new VungleSettings.Builder()
                    .setMinimumSpaceForAd(MINIMUM_SPACE_FOR_AD)
                    .setMinimumSpaceForInit(MINIMUM_SPACE_FOR_INIT)
                    .setAndroidIdOptOut(ANDROID_ID_OPT_OUT)
                    .build();
            Vungle.init(APP_ID, mContext, new InitCallback() {
                @Override
                public void onSuccess() {
                    Timber.tag("Vungle").i("init vungle onSuccess");
                    // NativeAdOfVungle.this is needed because a plain this here would be the
                    // InitCallback; the banner load starts only after init succeeds.
                    Banners.loadBanner(getAdId(), bannerAdConfig, NativeAdOfVungle.this);
                }

                @Override
                public void onError(VungleException exception) {
                    Timber.tag("Vungle").i("init vungle onError: %s", exception.getLocalizedMessage());
                    // An init failure is reported as a failed load with the exception message and
                    // code, so callers still get an outcome for the request.
                    notifyAdLoaded(false, false, exception.getLocalizedMessage() + "< " + exception.getExceptionCode() + " >");
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Timber.tag("Vungle").i("init vungle onAutoCacheAdAvailable placementId: %s", placementId);
                }
            }, vungleSettings);
        }else {
            Banners.loadBanner(getAdId(), bannerAdConfig, NativeAdOfVungle.this);
        }
    }

    @Override
    protected void onShowAd(Context mContext) {

    }

    @Override
    public boolean isReady() {
        // Ready only when this instance's own load has completed and its banner was fetched.
        return isLoaded && adView != null;
    }

    @Override
    public void unbindView() {
        super.unbindView();
    }

    @Override
    public void destroy() {
        super.destroy();
        // isLoaded is left as it is, but with adView null isReady returns false.
        if(adView != null) {
            adView.destroyAd();
            adView = null;
        }
    }

    @Override
    public VungleBanner getAd() {
        return adView;
    }

    @Override
    public void onAdLoad(String placementReferenceId) {
        Timber.i("Vungle native onAdLoad: %s", placementReferenceId);

        isLoaded = true;
        // adView is assigned before notifyAdLoaded, so a listener calling getAd inside it sees
        // the new banner. Any previous banner is destroyed first.
        if (adView != null) {
            adView.destroyAd();
        }
        // getBanner takes this object as its PlayAdCallback, so the banner's play events arrive in
        // the methods below.
        adView = Banners.getBanner(getAdId(), bannerAdConfig, NativeAdOfVungle.this);
        notifyAdLoaded(false, true, "ad loaded: " + placementReferenceId);
    }

    @Override
    public void creativeId(String creativeId) {
        Timber.i("Vungle native creativeId: %s", creativeId);

    }

    @Override
    public void onAdStart(String placementReferenceId) {
        Timber.i("Vungle native onAdStart: %s", placementReferenceId);

    }

    @Override
    public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
        Timber.i("Vungle native onAdEnd: %s", placementReferenceId);

    }

    @Override
    public void onAdEnd(String placementReferenceId) {
        Timber.i("Vungle native onAdEnd: %s", placementReferenceId);


    }

    @Override
    public void onAdClick(String placementReferenceId) {
        Timber.i("Vungle native onAdClick: %s", placementReferenceId);

    }

    @Override
    public void onAdRewarded(String placementReferenceId) {
        Timber.i("Vungle native onAdRewarded: %s", placementReferenceId);

    }

    @Override
    public void onAdLeftApplication(String placementReferenceId) {
        Timber.i("Vungle native onAdLeftApplication: %s", placementReferenceId);

    }

    /**
     * This single method serves the onError of both LoadAdCallback and PlayAdCallback, so an error
     * during playback is also reported as a failed load.
     */
    @Override
    public void onError(String placementReferenceId, VungleException exception) {
        Timber.i("Vungle native onError: %s %s", placementReferenceId, exception.getLocalizedMessage());

        notifyAdLoaded(false, false, exception.getLocalizedMessage() + "< " + exception.getExceptionCode() + " >");
    }

    @Override
    public void onAdViewed(String placementReferenceId) {
        Timber.i("Vungle native onAdViewed: %s", placementReferenceId);

    }
}
