/*
 * A FrameLayout that hosts one native or banner ad and binds the ad's views only while the box is
 * attached to a window. Binds and unbinds are delayed through a shared main-thread Handler.
 * setNativeAd picks a layout helper by ad type, then either starts a load, whose Listener posts
 * the bind on success, or binds right away when ready and attached. Attaching or showAd posts a
 * bind after 100 ms, while detaching or hideAd schedules an unbind after 30 s and queues it in the
 * static delayList. The static adCount counts bound boxes across all instances; at CACHE_COUNT, a
 * bind first runs the oldest queued unbinds early.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vallaria.freetubi.flimbox.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class NativeAdBox extends FrameLayout implements Observer {

    /**
     * Number of bound boxes at which a bind first flushes queued unbinds.
     */
    private static final int CACHE_COUNT = 5;
    /**
     * Delay in milliseconds (30,000) before a detached or hidden box releases its ad.
     */
    private static final int DEALY_TIMER = 30 * 1000;
    private static final boolean DBG_LGO = false;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending unbind tasks across all boxes, oldest first; it is always accessed inside
     * synchronized (delayList).
     */
    private static final LinkedList<Runnable> delayList = new LinkedList<>();
    private static final AtomicInteger boxIds = new AtomicInteger(0);
    /**
     * Incremented in onBindView and decremented in onUnbindView, so it counts boxes whose ad views
     * are currently bound.
     */
    private static final AtomicInteger adCount = new AtomicInteger(0);

    private final String name;
    private boolean bAttachedToWindow = false;   //View是否attach
    private boolean bBindAdView = false;   //是否已经绑定广告数据
    private BindAdViewImpl bindShowAd = new BindAdViewImpl(this);
    private UnbindAdViewImpl unbindShowAd = new UnbindAdViewImpl(this);

    /**
     * Set when the ad or helper changes; setNativeAd consumes it once the ad is ready and the box
     * is attached.
     */
    private boolean bNeedRefresh = false;
    private BaseAd nativeAd;
    private AdViewHelper adHelper;

    public NativeAdBox(Context context) {
        this(context, null, 0);
    }

    public NativeAdBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdBox(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public NativeAdBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setVisibility(View.VISIBLE);
        // Ids start at 1, so the first box is named "NativeAdBox.1", and toString returns this
        // name.
        name = "NativeAdBox." + boxIds.incrementAndGet();
    }

    public NativeAdBox setNativeAd(BaseAd nativeAd) {
        // getAdHelper returns null unless supportReuse is overridden to return true, so by default
        // each call creates a new helper by ad type. Ad types not listed keep the current helper.
        if (getAdHelper() == null) {
            if (nativeAd instanceof NativeOfFB) {
                setAdHelper(new AdViewHelper(getContext(), R.layout.native_ad_layout));
            } else if (nativeAd instanceof BannerOfFB) {
                setAdHelper(new AdViewHelper(getContext(), R.layout.native_banner_ad_unit));
            } else if (nativeAd instanceof DefaultBannerOfFb) {
                setAdHelper(new AdViewHelper(getContext(), R.layout.item_max_ad_view_container));
            } else if(nativeAd instanceof NativeAdOfApplovin){
                setAdHelper(new AdViewHelper(getContext(), R.layout.item_max_ad_view_container));
            } else if(nativeAd instanceof BannerOfApplovin){
                setAdHelper(new AdViewHelper(getContext(), R.layout.item_max_ad_view_container));
            } else if (nativeAd instanceof NativeAdOfFyber) {
                setAdHelper(new AdViewHelper(getContext(), R.layout.fyber_native_ad_layout));
            }  else if (nativeAd instanceof NativeAdOfVungle) {
                setAdHelper(new AdViewHelper(getContext(), R.layout.vungle_native_ad_layout));
            }else if (nativeAd instanceof NativeAdOfMax || nativeAd instanceof BannerNativeOfMax) {
                setAdHelper(new AdViewHelper(getContext(), R.layout.item_max_ad_view_container));
            }
        }
        // Unbinds at once (run directly, not posted) while the old ad is still set, so the old ad
        // and helper are the ones released.
        if (this.nativeAd != nativeAd) {
            unbindShowAd.run();
            this.nativeAd = nativeAd;
            bNeedRefresh = true;
        }
        // If the ad is not ready, binding waits for Listener.onAdLoaded. If it is ready but the
        // box is detached, binding waits for onAttachedToWindow.
        if (this.nativeAd != null && !this.nativeAd.isReady()) {
            this.nativeAd.load(getContext(), new Listener(this));
        } else if (bNeedRefresh && bAttachedToWindow) {
            bNeedRefresh = false;
            bindAdView();
        }
        return this;
    }

    public BaseAd getNativeAd() {
        return nativeAd;
    }
    
    public NativeAdBox setAdHelper(AdViewHelper adHelper) {
        if (this.adHelper != adHelper) {
            // Runs before the field is replaced, so the unbind goes through the old helper.
            unbindShowAd.run();
        }
        this.adHelper = adHelper;
        bNeedRefresh = true;
        return this;
    }
    
    public AdViewHelper getAdHelper() {
        if (supportReuse()) {
            return adHelper;
        }
        return null;
    }

    protected boolean supportReuse() {
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
    }

    private final void unbindAdView(boolean hide) {
        Timber.tag("NativeAdBox").i("unbindAdView");
        // Removing then re-adding keeps one entry per box and moves it to the tail, so the queue
        // stays ordered by detach time.
        synchronized (delayList) {
            delayList.remove(unbindShowAd);
            delayList.add(unbindShowAd);
        }
        uiHandler.removeCallbacks(unbindShowAd);
        uiHandler.removeCallbacks(bindShowAd);
        // If the box is attached again within 30 s, bindAdView cancels this and the ad stays
        // bound.
        uiHandler.postDelayed(unbindShowAd, DEALY_TIMER);
    }

    private final void bindAdView() {
        Timber.tag("NativeAdBox").i("bindAdView");
        synchronized (delayList) {
            // Cancelling the queued unbind means a quick detach and reattach keeps the same
            // binding and does not change adCount.
            delayList.remove(unbindShowAd);
        }
        uiHandler.removeCallbacks(unbindShowAd);
        uiHandler.removeCallbacks(bindShowAd);
        uiHandler.postDelayed(bindShowAd, 100);
    }
    
    private final boolean checkViewShow() {
        return bAttachedToWindow;
    }
    
    private final boolean checkAdShow() {
        return adHelper != null && nativeAd != null && nativeAd.isReady();
    }
    
    @Override
    public String toString() {
        return name;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bAttachedToWindow = true;
        Timber.tag("NativeAdBox").i("onAttachedToWindow");
        bindAdView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bAttachedToWindow = false;
        Timber.tag("NativeAdBox").i("onDetachedFromWindow");
        unbindAdView(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the ad is ready and a helper is set, the box measures to full width but 1 px high,
        // so an empty box takes almost no space.
        if (checkAdShow()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
        }
    }

    public void showAd() {
        setVisibility(View.VISIBLE);
        bindAdView();
    }

    public void hideAd() {
        setVisibility(View.GONE);
        unbindAdView(true);
    }

    private void refreshAdView() {
    }

    @Override
    protected void finalize() throws Throwable {
        // Cancels this box's pending tasks and posts one last unbind on the main thread, which
        // runs only if the box is still bound.
        super.finalize();
        uiHandler.removeCallbacks(bindShowAd);
        uiHandler.removeCallbacks(unbindShowAd);
        synchronized (delayList) {
            delayList.remove(unbindShowAd);
        }
        final UnbindAdViewImpl unbind = unbindShowAd;
        uiHandler.post(() -> unbind.onUnbindView(this));
        unbindShowAd = null;
        bindShowAd = null;
    }

    private static final class UnbindAdViewImpl implements Runnable {
        private final WeakReference<NativeAdBox> box;

        UnbindAdViewImpl(NativeAdBox owner) {
            this.box = new WeakReference<>(owner);
        }

        @Override
        public final void run() {
            NativeAdBox owner = box.get();
            synchronized (delayList) {
                // Removes itself from the queue first, so a direct run, a flush from
                // BindAdViewImpl and the delayed post leave no stale entry.
                delayList.remove(this);
            }
            if (owner != null) {
                onUnbindView(owner);
            }
        }

        protected void onUnbindView(NativeAdBox owner) {
            // The bound flag makes repeated unbinds harmless, so adCount is decremented once per
            // bind. The ad is unbound before the helper is told.
            if (owner.bBindAdView) {
                owner.bBindAdView = false;
                adCount.decrementAndGet();

                if (owner.nativeAd != null) {
                    owner.nativeAd.unbindView();
                }
                if (owner.adHelper != null) {
                    owner.adHelper.onUnbindView(owner, owner.nativeAd);
                }
            }
        }
    }

    private static final class BindAdViewImpl implements Runnable {
        private final WeakReference<NativeAdBox> box;

        BindAdViewImpl(NativeAdBox owner) {
            this.box = new WeakReference<>(owner);
        }

        @Override
        public final void run() {
            NativeAdBox owner = box.get();
            // Release pending unbinds while the number of bound ads is at the cache limit
            int bound = adCount.get();
            // With CACHE_COUNT 5 and adCount 6, two queued unbinds run, counting 6 to 5 to 4,
            // before this box binds. The loop stops early if the queue runs dry.
            while (bound >= CACHE_COUNT) {
                Runnable task;
                synchronized (delayList) {
                    task = delayList.poll();
                }
                if (task == null) {
                    break;
                }
                bound--;
                task.run();
            }
            // The box may have been garbage-collected; any flushed unbinds still took effect.
            if (owner != null) {
                onBindView(owner);
            }
        }

        protected void onBindView(NativeAdBox owner) {
            // Binds only when not already bound, attached, helper set and ad ready. requestLayout
            // makes onMeasure switch from the 1 px placeholder to the full size.
            if (!owner.bBindAdView && owner.checkViewShow() && owner.checkAdShow()) {
                owner.bBindAdView = true;
                adCount.incrementAndGet();
                owner.adHelper.onBindView(owner, owner.nativeAd);
                owner.requestLayout();
            }
        }
    }
    
    private static final class Listener implements AdListener {
        private final WeakReference<NativeAdBox> box;
        
        Listener(NativeAdBox box) {
            this.box = new WeakReference<>(box);
        }

        private void checkNull(BaseAd ad) {
            // Once the box is collected, the listener removes itself from the ad on its next
            // callback.
            if (ad != null && box.get() == null) {
                ad.removeListener(this);
            }
        }
        
        @Override
        public void onAdClose(BaseAd ad, boolean interceptor, String reason) {
            checkNull(ad);
            Timber.tag("AdsManager").i("Native Ad onAdClose adId: %s, adType: %s, adPlatform: %s, isShow: %s", ad.getAdId(), ad.getAdType(), ad.getAdPlatform(), interceptor);
        }

        @Override
        public void onAdShow(BaseAd ad, boolean succ, String reason) {
            checkNull(ad);
            Timber.tag("AdsManager").i("Native Ad onAdShow adId: %s, adType: %s, adPlatform: %s, success: %s", ad.getAdId(), ad.getAdType(), ad.getAdPlatform(), succ);
        }

        @Override
        public void onAdLoaded(BaseAd ad, boolean succ, String reason) {
            checkNull(ad);
            NativeAdBox owner = box.get();
            if (succ && owner != null) {
                // Posts the bind task directly instead of calling bindAdView, so a queued unbind
                // is not cancelled; onBindView still checks that the box is attached.
                uiHandler.post(owner.bindShowAd);
            }
            Timber.tag("AdsManager").i("Native Ad onAdLoaded adId: %s, adType: %s, adPlatform: %s, success: %s", ad.getAdId(), ad.getAdType(), ad.getAdPlatform(), succ);
        }

        @Override
        public void onAdClicked(BaseAd ad) {
            checkNull(ad);
            Timber.tag("AdsManager").i("Native Ad onAdClicked adId: %s, adType: %s, adPlatform: %s", ad.getAdId(), ad.getAdType(), ad.getAdPlatform());
        }
    }
}
