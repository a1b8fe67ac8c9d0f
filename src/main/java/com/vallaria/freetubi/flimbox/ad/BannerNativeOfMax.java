/*
 * Wraps an AppLovin MAX native ad rendered into the small max_native_banner_ad_layout. onLoadAd
 * creates one MaxNativeAdLoader on first use and asks it to fill a fresh MaxNativeAdView. The
 * loader's listener stores the resulting view and MaxAd, sets the loaded flag and reports through
 * notifyAdLoaded. Callers take the view from getAd once isReady is true, and destroy releases the
 * retained MaxAd before the loader.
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

final class BannerNativeOfMax extends BaseAdImpl<MaxNativeAdView> {

    /**
     * Created once and reused for every later load; destroy nulls it, so the next load builds a
     * new loader with a new listener.
     */
    private MaxNativeAdLoader mMaxNativeAdLoader;
    private MaxNativeAdView nativeAdView;
    private MaxAd nativeAd;
    private boolean isLoaded = false;

    public BannerNativeOfMax(String adPos, String adType, String adId) {
        super(adPos, adType, adId);
    }

    @Override
    public BaseAd<MaxNativeAdView> newAd() {
        // Returns a separate instance built from this one through the protected constructor.
        return new BannerNativeOfMax(this);
    }

    protected BannerNativeOfMax(BaseAdImpl impl) {
        super(impl);
    }

    @Override
    protected void onLoadAd(Context context) {
        if (mMaxNativeAdLoader == null) {
            mMaxNativeAdLoader = new MaxNativeAdLoader(getAdId(), context);
            mMaxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                    Timber.tag("evnovex_banner").i("applovin max native small onNativeAdLoaded");
                    // Destroys the previously held MaxAd before replacing it, so at most one
                    // loaded ad is retained at a time.
                    if (nativeAd != null) {
                        mMaxNativeAdLoader.destroy(nativeAd);
                    }
                    nativeAd = maxAd;
                    BannerNativeOfMax.this.nativeAdView = nativeAdView;
                    isLoaded = true;
                    notifyAdLoaded(false, true, "applovin max native ad loaded: " + maxAd.getAdUnitId());
                }

                @Override
                public void onNativeAdLoadFailed(String s, MaxError maxError) {
                    super.onNativeAdLoadFailed(s, maxError);
                    Timber.tag("evnovex_banner").i("applovin max native small onNativeAdLoadFailed: %s", maxError.getMessage());
                    // A failed load clears the view, so isReady stays false until a later load
                    // succeeds.
                    isLoaded = false;
                    nativeAdView = null;
                    notifyAdLoaded(false, false, maxError.getMessage() + "< " + maxError.getCode() + " >");
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    super.onNativeAdClicked(ad);
                    Timber.tag("evnovex_banner").i("applovin max native small onNativeAdClicked");
                }
            });
        }

        MaxNativeAdViewBinder builder = new MaxNativeAdViewBinder.Builder(R.layout.max_native_banner_ad_layout)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.native_media_content_view)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        // A new view is made on every load. Until onNativeAdLoaded runs, getAd keeps returning
        // the previously loaded view, if any.
        MaxNativeAdView adView = new MaxNativeAdView(builder, context);

        mMaxNativeAdLoader.loadAd(adView);
    }

    @Override
    public MaxNativeAdView getAd() {
        return nativeAdView;
    }

    @Override
    public boolean isReady() {
        Timber.tag("evnovex_banner").i("applovin max native small isReady: %s", isLoaded);
        // Requires both the stored view and the loaded flag.
        return nativeAdView != null && isLoaded;
    }

    @Override
    protected void onShowAd(Context context) {
        // Showing only logs; displaying the ad is left to whoever attaches the view returned by
        // getAd.
        Timber.tag("evnovex_banner").i("applovin max native small onShowAd");
    }

    @Override
    public void unbindView() {
        super.unbindView();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The retained ad is destroyed through the loader, so this step has to run before the
        // loader itself is destroyed and nulled.
        if (nativeAd != null) {
            mMaxNativeAdLoader.destroy(nativeAd);
            nativeAd = null;
        }
        if (mMaxNativeAdLoader != null) {
            mMaxNativeAdLoader.destroy();
            mMaxNativeAdLoader = null;
        }
    }
}
