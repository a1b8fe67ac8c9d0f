/*
 * Base for ad objects. It keeps a synchronized set of listeners and fans out load, show, close and
 * click events to them. Each notify method builds one runnable over a snapshot of the listeners.
 * With isMain true it posts that runnable to the main-thread handler; with isMain false it runs it
 * at once on the caller's thread. load and show register the caller's listener inside a one-shot
 * adapter that removes itself after the matching event, so a caller hears only the outcome of its
 * own call. NullAd is a shared placeholder that is never ready and fails every load and show
 * immediately.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.vallaria.freetubi.flimbox.DebugSwitch;

import java.util.HashSet;

/**
 * 广告对象的实现
 *
 * 注意：对广告时，要在ui thread中
 */

public abstract class BaseAd<AD> implements Ad<AD>{

    protected static final String TAG = "andy";

    /**
     * One main-looper handler shared by all instances. It posts notifications when isMain is true,
     * and subclasses use it to run their load and show hooks.
     */
    protected static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Read once when the class loads. Together with DBG_SELF it gates the debug logging in this
     * class.
     */
    public static final boolean DBG_LOG = DebugSwitch.debugEnable("adlog");
    /**
     * Stands in where no real ad exists, for example from the default newAd and from the multi-ad
     * getAd when nothing is ready. Its load and show call super first so the caller's one-shot
     * wrapper gets registered, then fail synchronously. Because the wrapper removes itself on that
     * failure, listeners do not pile up on this shared instance.
     */
    public static final BaseAd NullAd = new BaseAd() {
        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public Object getAd() {
            return null;
        }

        @Override
        public String getAdTag() {
            return "null";
        }

        @Override
        public String getAdId() {
            return "null";
        }

        @Override
        public String getAdPlatform() {
            return "null";
        }

        @Override
        public String getAdPos() {
            return null;
        }

        @Override
        public String getAdType() {
            return "null";
        }

        @Override
        public void load(Context context, AdListener listener) {
            super.load(context, listener);
            notifyAdLoaded(false, false, "ad not ready ok");
        }

        @Override
        public void show(Context context, AdListener listener) {
            super.show(context, listener);
            notifyAdShow(false, false, "ad not ready ok");
        }

        @Override
        public Ad[] getAds() {
            return new Ad[0];
        }
    };

    /**
     * Copies the set under the lock so callbacks run without holding it. This lets the one-shot
     * wrappers remove themselves during delivery without a ConcurrentModificationException.
     */
    final AdListener[] getListeners(){
        synchronized (mListener){
            return mListener.toArray(new AdListener[mListener.size()]);
        }
    }

    /**
     * Per-instance switch for detailed logs. Subclasses may reassign it; the multi-ad does so with
     * its own key.
     */
    boolean DBG_SELF = DebugSwitch.debugEnable("adinfo");

    /**
     * Adding the same listener twice keeps one entry. The wrappers made by load and show are new
     * objects with identity equality, so each call adds its own entry.
     */
    private final HashSet<AdListener> mListener = new HashSet<>();

    public BaseAd() {
    }

    @Override
    public void addListener(AdListener listener) {
        if(listener != null) {
            synchronized (mListener) {
                mListener.add(listener);
            }
        }
    }

    @Override
    public void removeListener(AdListener listener) {
        if(listener != null) {
            synchronized (mListener) {
                mListener.remove(listener);
            }
        }
    }

    @Override
    public void clearListener(){
        synchronized (mListener) {
            mListener.clear();
        }
    }

    /**
     * Destroys the ad when it is garbage-collected, which clears its listeners.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    protected void notifyAdClose(boolean isMain, final boolean isOk, final String info){
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->notifyAdClose("+isOk+", "+info+")");
        Runnable runnable = () -> {
            for(AdListener listener : getListeners()){
                listener.onAdClose(BaseAd.this, isOk, info);
            }
        };
        if(isMain){
            uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected void notifyAdShow(boolean isMain, final boolean isOk, final String info){
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->notifyAdShow("+isOk+", "+info+")");
        Runnable runnable = () -> {
            for(AdListener listener : getListeners()){
                // A failed show is followed by a close to the same listener. That close is what
                // unregisters the show wrapper.
                listener.onAdShow(BaseAd.this, isOk, info);
                //如果显示失败，则也回调关闭广告
                if (!isOk) listener.onAdClose(BaseAd.this, false,
                        "ad show fail!!!( "+ info + ")");
            }
        };
        if(isMain){
            uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected void notifyAdLoaded(boolean isMain, final boolean isOk, final String info){
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->notifyAdLoaded("+isOk +", "+info+")");
        Runnable runnable = () -> {
            for(AdListener listener : getListeners()){
                listener.onAdLoaded(BaseAd.this, isOk, info);
            }
        };
        if(isMain){
            uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected void notifyAdClicked(boolean isMain){
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->notifyAdClicked()");
        Runnable runnable = () -> {
            for(AdListener listener : getListeners()){
                listener.onAdClicked(BaseAd.this);
            }
        };
        if(isMain){
            uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Drops every listener, so no later event reaches any caller.
     */
    @Override
    public void destroy() {
        if(DBG_LOG)Log.e(TAG, getAdTag() + "->show()");
        clearListener();
    }

    /**
     * Detaching the view counts as closing the ad. Listeners get onAdClose with isOk true,
     * synchronously.
     */
    @Override
    public void unbindView() {
        notifyAdClose(false, true, "unbindView");
    }

    /**
     * Attaching a view counts as a successful show. view must be non-null because its class is put
     * into the message.
     */
    @Override
    public void bindView(View view) {
        notifyAdShow(false, true, "bindView< "+view.getClass() + " >");
    }

    @Override
    public void onCreate(Activity activity) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->onCreate("+activity+")");
    }

    @Override
    public void onStart(Activity activity) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->onStart("+activity+")");
    }

    @Override
    public void onResume(Activity activity) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->onResume("+activity+")");
    }

    @Override
    public void onPause(Activity activity) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->onPause("+activity+")");
    }

    @Override
    public void onStop(Activity activity) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->onStop("+activity+")");
    }

    @Override
    public void onDestroy(Activity activity) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->onDestroy("+activity+")");
    }

    /**
     * Default factory returns the shared NullAd. Subclasses override it.
     */
    @Override
    public BaseAd<AD> newAd() {
        return NullAd;
    }

    @Override
    public void load(Context context, AdListener listener) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->load("+context+", "+listener+")");
        // The wrapper hands the caller only the next onAdLoaded and then removes itself.
        // Subclasses call this first, so the listener is in place before any result can arrive.
        if(listener != null)addListener(new loadListener(listener));
    }

    @Override
    public void show(Context context, AdListener listener) {
        if(DBG_LOG && DBG_SELF)Log.e(TAG, getAdTag() + "->show("+context+", "+listener+")");
        // The wrapper forwards show and close events until the next close, then removes itself.
        if(listener != null)addListener(new showListener(listener));
    }

    /**
     * Only logs here. Nothing is loaded or shown unless a subclass overrides this.
     */
    @Override
    public void loadAndshow(Context context, AdListener listener) {
        if(DBG_LOG)Log.e(TAG, getAdTag() + "->loadAndshow("+context+", "+listener+")");
    }

    /**
     * A single ad lists only itself. The multi-ad returns its children instead.
     */
    @Override
    public Ad[] getAds() {
        return new Ad[]{this};
    }

    /**
     * One-shot adapter for show. It forwards onAdShow and onAdClose, drops load and click events,
     * and unregisters itself on the first close. A show caller therefore never hears clicks
     * through this path.
     */
    private final class showListener implements AdListener {
        private final AdListener showListener;

        public showListener(AdListener listener) {
            this.showListener = listener;
        }

        @Override
        public void onAdClose(BaseAd ad, boolean isOk, String info) {
            removeListener(this);
            if(showListener != null) showListener.onAdClose(ad, isOk, info);
        }

        @Override
        public void onAdShow(BaseAd ad, boolean isOk, String info) {
            if(showListener != null) showListener.onAdShow(ad, isOk, info);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public void onAdClicked(BaseAd ad) {

        }

        @Override
        public void onAdLoaded(BaseAd ad, boolean isOk, String info) {

        }
    }

    /**
     * One-shot adapter for load. Only the first onAdLoaded after registration is forwarded, then
     * the adapter removes itself; later load results and all other events are dropped.
     */
    private final class loadListener implements AdListener {

        private final AdListener loadlistener;

        public loadListener(AdListener listener) {
            this.loadlistener = listener;
        }

        @Override
        public void onAdClose(BaseAd ad, boolean isOk, String info) {

        }

        @Override
        public void onAdShow(BaseAd ad, boolean isOk, String info) {

        }

        @Override
        public void onAdClicked(BaseAd ad) {

        }

        @Override
        public void onAdLoaded(BaseAd ad, boolean isOk, String info) {
            removeListener(this);
            if (this.loadlistener != null) loadlistener.onAdLoaded(ad, isOk, info);
        }
    }
}
