/*
 * Wraps an Audience Network banner AdView in the BaseAdImpl lifecycle and turns SDK listener
 * callbacks into notifyAdLoaded and notifyAdClicked reports. onLoadAd builds the view on its first
 * call and reloads that same view on later calls. unbindView detaches the view from its parent and
 * destroys it, so the next load starts from a new view. Showing only logs, because the caller
 * places the view returned by getAd into its own layout.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

final class DefaultBannerOfFb extends BaseAdImpl<AdView> implements com.facebook.ads.AdListener {
    @Override
    public boolean isReady() {
        // Ready only while a view exists and the SDK has not invalidated it. Before the first
        // load, or after destroy nulls the field, this returns false.
        if (ad != null) {
            Timber.tag("evnovex_banner").i("DefaultBannerOfFb isReady: %s", !ad.isAdInvalidated());
            return !ad.isAdInvalidated();
        }
        return false;
    }

    private AdView ad;

    public DefaultBannerOfFb(String id, String location, String custom) {
        super(id, location, custom);
    }

    protected DefaultBannerOfFb(BaseAdImpl ad) {
        super(ad);
    }

    @Override
    protected void onShowAd(@NonNull Context context) {
        Timber.tag("evnovex_banner").i("DefaultBannerOfFb onShowAd");
    }

    @Override
    public BaseAd<AdView> newAd() {
        // Builds a sibling through the copying constructor. The sibling starts with its own null
        // view, so it can load a second banner apart from this one.
        return new DefaultBannerOfFb(this);
    }

    @Override
    public AdView getAd() {
        Timber.tag("evnovex_banner").i("DefaultBannerOfFb getAd");
        return ad;
    }

    @Override
    protected void onLoadAd(@NonNull Context context) {

        // If the SDK is not yet initialized, the load fails at once with a reason and
        // initialization starts in the background. The caller must call onLoadAd again after that
        // finishes.
        if (!AudienceNetworkAds.isInitialized(context)) {
            notifyAdLoaded(false, false, "Fb initialization not completed");
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(initResult -> Log.i("APP", "fb ad initialize result: " + initResult.isSuccess()))
                    .initialize();
            return;
        }

        Timber.tag("evnovex_banner").i("DefaultBannerOfFb onLoadAd");
        if (ad == null) {
            // The listener is attached only through this first load config. Later loads reuse the
            // same view, so callbacks keep arriving at this instance.
            AdView fbAd = new AdView(context, getAdId(), AdSize.BANNER_HEIGHT_50);
            ad = fbAd;
            AdView.AdViewLoadConfig adViewLoadConfig = fbAd.buildLoadAdConfig().withAdListener(DefaultBannerOfFb.this).build();
            ad.loadAd(adViewLoadConfig);
        } else {
            ad.loadAd();
        }
    }

    @Override
    public void unbindView() {
        Timber.tag("evnovex_banner").i("DefaultBannerOfFb unbindView");

        // The view is removed from its parent before destroy runs, so the layout does not keep
        // holding a destroyed view.
        if (ad != null) {
            final ViewGroup parent = (ViewGroup) ad.getParent();
            if (parent != null) {
                parent.removeView(ad);
            }
        }

        super.unbindView();
        // destroy nulls the view, so after unbinding isReady stays false until a new load runs.
        destroy();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null) {
            ad.destroy();
            ad = null;
        }

        Timber.tag("evnovex_banner").i("DefaultBannerOfFb destroy");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The failure reason is the SDK message followed by the numeric error code in angle
        // brackets.
        notifyAdLoaded(false, false, error.getErrorMessage() + "< " + error.getErrorCode() + " >");
        Timber.tag("evnovex_banner").i("DefaultBannerOfFb onError: %s", error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyAdLoaded(false,true,null);
        Timber.tag("evnovex_banner").i("DefaultBannerOfFb onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyAdClicked(false);
        Timber.tag("evnovex_banner").i("DefaultBannerOfFb onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Timber.i("DefaultBannerOfFb onLoggingImpression");
    }
}
