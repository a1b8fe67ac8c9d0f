/*
 * Loads AppLovin MAX native ads into a MaxNativeAdView inflated from the app's native ad layout. A
 * single MaxNativeAdLoader is created on the first load and kept. Its listener stores the loaded
 * MaxAd and view, destroys the previously loaded MaxAd, and reports success or failure through
 * notifyAdLoaded. Each load builds a new binder and view and hands the view to the loader. isReady
 * needs both a view and the loaded flag, and destroy releases the ad, then the loader, and clears
 * all state.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.vallaria.freetubi.flimbox.R;

import timber.log.Timber;

final class NativeAdOfMax extends BaseAdImpl<MaxNativeAdView> {
    private MaxNativeAdLoader mMaxNativeAdLoader;
    /**
     * Last ad delivered by the loader, kept so it can be destroyed when a newer one arrives or on
     * destroy.
     */
    private MaxAd nativeAd;
    private MaxNativeAdView nativeAdView;

    private boolean isLoaded;

    protected NativeAdOfMax(BaseAdImpl impl) {
        super(impl);
        isLoaded = false;
    }

    public NativeAdOfMax(String id, String name, String group) {
        super(id, name, group);
        isLoaded = false;
    }

    @Override
    public BaseAd<MaxNativeAdView> newAd() {
        return new NativeAdOfMax(this);
    }

    @Override
    protected void onLoadAd(Context mContext) {
        // The loader and its listener are made once per instance and reused by later loads;
        // destroy nulls the loader, so the next load makes a new one.
        if(mMaxNativeAdLoader == null) {
            mMaxNativeAdLoader = new MaxNativeAdLoader(getAdId(), mContext);
            mMaxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                    Timber.i("applovin max native onNativeAdLoaded");

                    // Releases the earlier ad through the same loader before replacing it.
                    if(nativeAd != null) {
                        mMaxNativeAdLoader.destroy(nativeAd);
                    }

                    nativeAd = ad;
                    nativeAdView = maxNativeAdView;
                    isLoaded = true;

                    notifyAdLoaded(false, true, "applovin max native ad loaded: " + ad.getAdUnitId());
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    super.onNativeAdLoadFailed(adUnitId, error);
                    Timber.i("applovin max native onNativeAdLoadFailed: %s", error.getMessage());

                    isLoaded = false;
                    // The view built for this attempt is dropped, so getAd returns null after a
                    // failure.
                    nativeAdView = null;
                    notifyAdLoaded(false, false, error.getMessage() + "< " + error.getCode() + " >");
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    super.onNativeAdClicked(ad);
                    Timber.i("applovin max native onNativeAdClicked");
                }
            });
        }

        // Maps each view id in the layout to the ad asset it shows; the binder and view are
        // rebuilt on every load, so each request fills a fresh view.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.max_native_ad_layout)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        // Reset before loading so isReady stays false until onNativeAdLoaded runs for this
        // request.
        isLoaded = false;
        nativeAdView = new MaxNativeAdView(binder, mContext);
        mMaxNativeAdLoader.loadAd(nativeAdView);

    }

    @Override
    public MaxNativeAdView getAd() {
        return nativeAdView;
    }

    @Override
    public boolean isReady() {
        Timber.i("applovin max native isReady: %s", isLoaded);
        return nativeAdView != null && isLoaded;
    }

    @Override
    public void unbindView() {
        super.unbindView();
    }

    @Override
    public void destroy() {
        super.destroy();
        // nativeAd is only set by the loader's listener, so the loader is still present here; the
        // ad is released before the loader itself.
        if(nativeAd != null) {
            mMaxNativeAdLoader.destroy(nativeAd);
        }
        if(mMaxNativeAdLoader != null) {
            mMaxNativeAdLoader.destroy();
            mMaxNativeAdLoader = null;
        }
        nativeAd = null;
        nativeAdView = null;
        isLoaded = false;
    }

    @Override
    protected void onShowAd(Context mContext) {

    }
}
