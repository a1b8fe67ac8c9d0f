/*
 * Base for ads backed by one platform placement. It stores platform, type and id, builds a display
 * name, and routes load and show to the abstract onLoadAd and onShowAd hooks. load reports success
 * at once when isReady already holds; otherwise it posts onLoadAd to the main thread. show posts
 * onShowAd only when ready and otherwise fails at once. An exception from either hook is caught
 * and reported as a failed load or show, and instances with the same ad id are equal.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

abstract class BaseAdImpl<AD> extends BaseAd<AD> {
    /**
     * Shared by all subclasses. Each instance built by the public constructor gets the next serial
     * in its name, e.g. platform p, type t, id a as the third one gives "p.t::a(3)".
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    private final String adPlatform;
    private final String adType;
    private final String AD_NAME;
    private final String adId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Only adId is compared, so platform and type are ignored. adId must be non-null, or
        // equals and hashCode throw.
        if (o == null || o instanceof BaseAdImpl == false) return false;

        BaseAdImpl baseAd = (BaseAdImpl) o;

        return adId.equals(baseAd.adId);
    }

    @Override
    public String toString() {
        return AD_NAME;
    }
    @Override
    public int hashCode() {
        return adId.hashCode();
    }

    @Override
    public String getAdTag() {
        return AD_NAME;
    }

    @Override
    public final String getAdPos() {
        return "it is ad object!!!";
    }

    @Override
    public final String getAdId() {
        return adId;
    }

    @Override
    public final String getAdType() {
        return adType;
    }

    @Override
    public final String getAdPlatform() {
        return adPlatform;
    }

    @Override
    public void destroy() {
        clearListener();
    }

    public BaseAdImpl(String adPlatform,
                      String adType, String adId) {
        this.adPlatform = adPlatform;
        this.adType = adType;
        this.adId = adId;
        AD_NAME = adPlatform + "."+adType +"::"+adId +"("+instanceCounter.incrementAndGet()+")";
    }

    /**
     * Copies identity from another instance. The name has no serial suffix, so the copy's name is
     * the source's name minus "(n)".
     */
    protected BaseAdImpl(BaseAdImpl impl) {
        this.adPlatform = impl.adPlatform;
        this.adType = impl.adType;
        this.adId = impl.adId;
        AD_NAME = adPlatform + "."+adType +"::"+adId;
    }


    @Override
    public void show(final Context context, AdListener listener) {
        super.show(context, listener);

        // Readiness is checked on the caller's thread, but onShowAd runs later on the main thread.
        if(isReady()){
            uiHandler.post(() -> {
                try {
                    onShowAd(context);
                } catch (Throwable e) {
                    Log.e(TAG, "show", e);
                    notifyAdShow(false, false, "show ad exception: "+e.getMessage());
                }
            });
        } else {
            // The not-ready failure is delivered synchronously, and the show wrapper then also
            // gets a close.
            notifyAdShow(false, false, "ad no ready: "+getAdTag());
        }
    }

    @Override
    public void load(final Context context, AdListener listener) {
        super.load(context, listener);
        if(isReady()){
            // No new request is made. The caller's load listener fires before load returns.
            notifyAdLoaded(false, true, "ad already ready: "+getAdTag());
        } else {
            // Posting here is what puts onLoadAd on the main thread.
            uiHandler.post(()->{
                try {
                    onLoadAd(context);
                } catch (Throwable e) {
                    notifyAdLoaded(false, false, "load ad except: "+e.getMessage());
                }
            });
        }
    }


    /**
     * Runs on the main thread. It has to report through notifyAdLoaded eventually, or the caller's
     * load listener never fires.
     */
    protected abstract void onLoadAd(Context context);

    /**
     * Runs on the main thread, and only if isReady was true when show was requested.
     */
    protected abstract void onShowAd(Context context);
}
