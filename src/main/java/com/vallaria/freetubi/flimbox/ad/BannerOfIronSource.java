/*
 * Holds an IronSource banner slot whose load and show steps do nothing, so it never reports ready
 * and getAd returns null. unbindView detaches adView from its parent view when one is set, then
 * defers to the base class.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

final class BannerOfIronSource extends BaseAdImpl<IronSourceBannerLayout> {


    private boolean isLoaded = false;
    private IronSourceBannerLayout adView;

    protected BannerOfIronSource(BaseAdImpl imp) {
        super(imp);
    }

    public BannerOfIronSource(String adPos, String adType, String adId) {
        super(adPos, adType, adId);
    }

    @Override
    public BaseAd<IronSourceBannerLayout> newAd() {
        // Returns a new instance built from this one through the protected constructor.
        return new BannerOfIronSource(this);
    }

    @Override
    protected void onShowAd(Context context) {

    }

    @Override
    protected void onLoadAd(Context context) {

    }

    @Override
    public void unbindView() {
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
        }
        super.unbindView();
    }

    @Override
    public IronSourceBannerLayout getAd() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
