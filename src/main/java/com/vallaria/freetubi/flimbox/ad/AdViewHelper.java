/*
 * Places ad views from several ad SDKs into a NativeAdBox container. On the first bind, onBindView
 * picks one ViewHolder subclass from the runtime type of the wrapped ad object and, for the two
 * AppLovin view types, from the BaseAd subclass. It inflates the configured layout for that holder
 * and caches the holder in mHolder, so later binds reuse it. The holder fills or hosts the SDK
 * view, the ad's bindView receives the item view, and the item view is moved into the box.
 * onUnbindView undoes this and clears mHolder, so the next bind chooses a holder again.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.vungle.warren.VungleBanner;
import com.vallaria.freetubi.flimbox.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Holds at most one cached ViewHolder at a time, so one helper serves one NativeAdBox slot and one
 * ad at a time.
 */
public class AdViewHelper {
    private final LayoutInflater mInflater;
    /**
     * Layout resource inflated for every holder type, so it must contain the view ids the chosen
     * holder looks up.
     */
    private final int layoutId;

    /**
     * Null until the first bind that recognises the ad type, and null again after onUnbindView.
     * While set, it is reused for any later ad without checking that ad's type again.
     */
    private ViewHolder mHolder;

    public AdViewHelper(Context context, int layoutId) {
        this.mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        mHolder = null;
    }

    /**
     * Builds the holder only when none is cached. It then lets the holder populate its views,
     * gives the ad its item view, and finally attaches that view to adView. The holder's bind runs
     * before ad.bindView, so the ad receives a view that is already filled.
     */
    void onBindView(NativeAdBox adView, BaseAd ad) {
        Object adObj = ad.getAd();
        if (null == mHolder) {
            if (adObj instanceof com.facebook.ads.NativeAd) {
                mHolder = new NativeHolder(mInflater.inflate(layoutId, null));
            } else if (adObj instanceof com.facebook.ads.NativeBannerAd) {
                mHolder = new BannerHolder(mInflater.inflate(layoutId, null));
            } else if (adObj instanceof com.facebook.ads.AdView) {
                mHolder = new FbBannerViewHolder(mInflater.inflate(layoutId, null));
            } else if (adObj instanceof MaxAdView) {
                if (ad instanceof NativeAdOfApplovin) {
                    mHolder = new ApplovinNativeViewHolder(mInflater.inflate(layoutId, null));
                } else if (ad instanceof BannerOfApplovin) {
                    mHolder = new ApplovinBannerViewHolder(mInflater.inflate(layoutId, null));
                }
            } else if (adObj instanceof InneractiveAdSpot) {
                mHolder = new FyberNativeViewHolder(mInflater.inflate(layoutId, null));
            } else if (adObj instanceof VungleBanner) {
                mHolder = new VungleNativeViewHolder(mInflater.inflate(layoutId, null));
            } else if (adObj instanceof MaxNativeAdView) {
                if (ad instanceof NativeAdOfMax) {
                    mHolder = new MaxNativeViewHolder(mInflater.inflate(layoutId, null));
                } else if (ad instanceof BannerNativeOfMax) {
                    mHolder = new MaxBannerNativeViewHolder(mInflater.inflate(layoutId, null));
                }
            } else {
                // An unrecognised ad type with no cached holder leaves adView untouched.
                return;
            }
        }
        mHolder.onBindView(adView.getContext(), ad);
        ad.bindView(mHolder.itemView);
        // An Android View may have only one parent, and addView throws IllegalStateException
        // otherwise. The item view is therefore detached from any earlier container before it is
        // re-added, for example when the same helper binds into a rebuilt box.
        ViewParent itemParent = mHolder.itemView.getParent();
        if (itemParent != null) {
            ((ViewGroup) itemParent).removeView(mHolder.itemView);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the ad spans the box's width and takes
        // its own height.
        adView.addView(mHolder.itemView, new ViewGroup.LayoutParams(-1, -2));
    }

    /**
     * Accepts a null ad and works without a cached holder. The final removeAllViews clears adView
     * in every case, including views that were not added by this helper.
     */
    void onUnbindView(NativeAdBox adView, BaseAd ad) {
        if (null != ad) {
            ad.unbindView();
        }
        if (null != mHolder) {
            // For NativeHolder and BannerHolder this also calls ad.unbindView a second time and
            // destroys their MediaViews. The other holders do nothing here.
            mHolder.onUnbindView(ad);
            adView.removeView(mHolder.itemView);
            // Clearing the cache makes the next onBindView pick the holder type again from that
            // ad.
            mHolder = null;
        }
        adView.removeAllViews();
    }

    /**
     * Moves the Vungle banner view into the layout's container_mrec group, replacing whatever that
     * group held.
     */
    private static class VungleNativeViewHolder extends ViewHolder<VungleBanner> {

        public VungleNativeViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<VungleBanner> ad) {
            VungleBanner ad1 = ad.getAd();
            if (ad1 == null) {
                return;
            }
            ViewGroup mrecAdView = itemView.findViewById(R.id.container_mrec);

            // The container is emptied first so rebinding never stacks two banners. The banner is
            // detached from its old parent before the add, since addView rejects a child that
            // already has a parent.
            mrecAdView.removeAllViews();
            ViewParent adContainer = ad1.getParent();
            if (adContainer != null) {
                ((ViewGroup) adContainer).removeView(ad1);
            }
            mrecAdView.addView(ad1);
        }

        @Override
        public void onUnbindView(BaseAd<VungleBanner> ad) {
        }
    }

    /**
     * Leaves inflating to the Fyber SDK: the selected unit controller of the ad spot is cast to a
     * view controller and given the layout's inneractive_ad_layout group to render into.
     */
    private static class FyberNativeViewHolder extends ViewHolder<InneractiveAdSpot> {

        public FyberNativeViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<InneractiveAdSpot> ad) {
            InneractiveAdSpot inneractiveAdSpot = ad.getAd();
            if (inneractiveAdSpot == null) {
                return;
            }
            InneractiveAdViewUnitController inneractiveAdViewUnitController = (InneractiveAdViewUnitController) inneractiveAdSpot.getSelectedUnitController();
            ViewGroup fyberNativeAdLayout = itemView.findViewById(R.id.inneractive_ad_layout);
            // A spot with no selected controller leaves the layout empty without failing.
            if (null != inneractiveAdViewUnitController) {
                inneractiveAdViewUnitController.bindView(fyberNativeAdLayout);
            }
        }

        @Override
        public void onUnbindView(BaseAd<InneractiveAdSpot> ad) {

        }
    }

    /**
     * Places the Max native view directly as the only child of the item view, with a fixed 86 dp
     * height.
     */
    private static class MaxBannerNativeViewHolder extends ViewHolder<MaxNativeAdView> {

        public MaxBannerNativeViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<MaxNativeAdView> ad) {
            MaxNativeAdView nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            Timber.tag("evnovex_banner").i("MaxNativeViewHolder onBindView");
            ((ViewGroup) itemView).removeAllViews();
            ViewParent adContainer = nativeAd.getParent();
            if (adContainer != null) {
                ((ViewGroup) adContainer).removeView(nativeAd);
            }
            ((ViewGroup) itemView).addView(nativeAd);

            // After addView the child has layout params generated by the parent, so this normally
            // edits them in place. The new values are not passed back through setLayoutParams.
            ViewGroup.LayoutParams layoutParams = nativeAd.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // dp2px scales by screen density, so at density 2.0 the height becomes 172 px.
                layoutParams.height = ConvertUtils.dp2px(86.0F);
                nativeAd.invalidate();
            }
        }

        @Override
        public void onUnbindView(BaseAd<MaxNativeAdView> ad) {

        }
    }

    /**
     * Same placement as the banner variant, but the height wraps the native view's content instead
     * of being fixed.
     */
    private static class MaxNativeViewHolder extends ViewHolder<MaxNativeAdView> {

        public MaxNativeViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<MaxNativeAdView> ad) {
            MaxNativeAdView nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            Timber.tag("evnovex_banner").i("MaxNativeViewHolder onBindView");
            ((ViewGroup) itemView).removeAllViews();
            ViewParent adContainer = nativeAd.getParent();
            if (adContainer != null) {
                ((ViewGroup) adContainer).removeView(nativeAd);
            }
            ((ViewGroup) itemView).addView(nativeAd);
            ViewGroup.LayoutParams layoutParams = nativeAd.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                nativeAd.invalidate();
            }
        }

        @Override
        public void onUnbindView(BaseAd<MaxNativeAdView> ad) {

        }
    }

    /**
     * Hosts the AppLovin banner view as the only child of the item view, full width and 50 dp tall
     * on a white background.
     */
    private static class ApplovinBannerViewHolder extends ViewHolder<MaxAdView> {

        public ApplovinBannerViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<MaxAdView> ad) {
            MaxAdView nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            // Size the ad view and set its background color
            int heightDp = AppLovinSdkUtils.dpToPx(context, 50);
            // Layout params are set before the view is added. The item view then adopts these
            // RelativeLayout params as the child's params.
            nativeAd.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDp));
            nativeAd.setBackgroundColor(0xFFFFFFFF);
            ViewParent adContainer = nativeAd.getParent();
            if (adContainer != null) {
                ((ViewGroup) adContainer).removeView(nativeAd);
            }
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(nativeAd);
        }

        @Override
        public void onUnbindView(BaseAd<MaxAdView> ad) {

        }
    }

    /**
     * Hosts an AppLovin view as a fixed 300 by 250 dp rectangle on a black background.
     */
    private static class ApplovinNativeViewHolder extends ViewHolder<MaxAdView> {

        public ApplovinNativeViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<MaxAdView> ad) {
            MaxAdView nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            // Size the ad view and set its background color
            int widthDp = AppLovinSdkUtils.dpToPx(context, 300);
            int heightDp = AppLovinSdkUtils.dpToPx(context, 250);
            nativeAd.setLayoutParams(new RelativeLayout.LayoutParams(widthDp, heightDp));
            nativeAd.setBackgroundColor(0xFF000000);
            nativeAd.requestLayout();
            ViewParent adContainer = nativeAd.getParent();
            if (adContainer != null) {
                ((ViewGroup) adContainer).removeView(nativeAd);
            }
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(nativeAd);
        }

        @Override
        public void onUnbindView(BaseAd<MaxAdView> ad) {

        }
    }

    /**
     * Moves the Facebook banner AdView into the item view with a black background. requestLayout
     * after the add makes the banner measure in its new parent.
     */
    private static class FbBannerViewHolder extends ViewHolder<AdView> {

        public FbBannerViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindView(Context context, BaseAd<AdView> ad) {
            AdView nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            // Set the ad view's background color
            nativeAd.setBackgroundColor(0xFF000000);

            ViewParent adContainer = nativeAd.getParent();
            if (adContainer != null) {
                ((ViewGroup) adContainer).removeView(nativeAd);
            }
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(nativeAd);
            nativeAd.requestLayout();
        }

        @Override
        public void onUnbindView(BaseAd<AdView> ad) {

        }
    }

    /**
     * Looks up the Facebook native ad views once in the constructor, and they are reused for every
     * bind. Any id missing from the layout leaves its field null, and only adChoicesContainer is
     * checked for null before use.
     */
    private static class NativeHolder extends ViewHolder<com.facebook.ads.NativeAd> {
        NativeAdLayout nativeAdLayout;
        LinearLayout adChoicesContainer;
        MediaView nativeAdIcon;
        TextView nativeAdTitle;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        TextView nativeAdSocialContext;
        Button nativeAdCallToAction;
        MediaView nativeAdMedia;

        public NativeHolder(View itemView) {
            super(itemView);
            nativeAdLayout = itemView.findViewById(R.id.fl_native_ad_container);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
        }

        @Override
        public void onBindView(Context context, BaseAd<com.facebook.ads.NativeAd> ad) {
            com.facebook.ads.NativeAd nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            if (adChoicesContainer != null) {
                // The ad options view is tied to both the ad and the NativeAdLayout. The container
                // is cleared before adding so that repeated binds show a single options view.
                com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(context, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }

            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE keeps the button's space in the layout, so the card does not shift when an
            // ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());

            sponsoredLabel.setText(R.string.sponsored);


            // Register the icon, media and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            // Hands the SDK the root layout, media view, icon view and clickable list. Clicks and
            // rendering of the media and icon then go through the ad, so this must follow the text
            // setup on the same views.
            nativeAd.registerViewForInteraction(
                    nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
            // Tags each view with its native component role for the SDK. Title and body are tagged
            // but are not in the clickable list.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

        }


        /**
         * Destroys the two MediaViews because the SDK attached content to them. After this the
         * holder should not be bound again, which matches the outer onUnbindView dropping it.
         */
        @Override
        public void onUnbindView(BaseAd ad) {
            if (null != ad) {
                ad.unbindView();
            }
            if (nativeAdIcon != null) {
                nativeAdIcon.destroy();
            }
            if (nativeAdMedia != null) {
                nativeAdMedia.destroy();
            }
        }
    }

    /**
     * Binds a Facebook native banner ad into the smaller banner layout, which has an icon but no
     * media view.
     */
    private static class BannerHolder extends ViewHolder<NativeBannerAd> {
        NativeAdLayout nativeAdLayout;
        FrameLayout adChoicesContainer;
        TextView nativeAdTitle;
        TextView nativeAdSocialContext;
        TextView sponsoredLabel;
        MediaView nativeAdIconView;
        Button nativeAdCallToAction;

        public BannerHolder(View itemView) {
            super(itemView);
            nativeAdLayout = itemView.findViewById(R.id.fl_native_ad_container);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            nativeAdIconView = itemView.findViewById(R.id.native_icon_view);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
        }

        @Override
        public void onBindView(Context context, BaseAd<NativeBannerAd> ad) {
            NativeBannerAd nativeAd = ad.getAd();
            if (nativeAd == null) {
                return;
            }
            // Uses the AdOptionsView constructor that takes an orientation and a size, here
            // horizontal with 20. The container is cleared so rebinding keeps one instance.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);

            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // Only the call-to-action button is registered as clickable, so taps on the title or
            // icon are not passed to the SDK.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(this.nativeAdCallToAction);
            // Register the CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdIconView, clickableViews);
            sponsoredLabel.setText(R.string.sponsored);
        }

        @Override
        public void onUnbindView(BaseAd ad) {
            if (null != ad) {
                ad.unbindView();
            }
            // Releases the icon MediaView that registerViewForInteraction filled.
            if (null != nativeAdIconView) {
                nativeAdIconView.destroy();
            }
        }
    }

    /**
     * Base for all holders, wrapping the inflated item view. D is the SDK object type that
     * BaseAd.getAd returns for that holder.
     */
    private static abstract class ViewHolder<D> {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void onBindView(Context context, BaseAd<D> ad);

        public abstract void onUnbindView(BaseAd<D> ad);
    }
}
