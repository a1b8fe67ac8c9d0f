/*
 * Groups several single-placement ads for one ad position and presents them to callers as one ad.
 * It subscribes to each child and re-posts every child event to its own listeners on the main
 * thread. load asks every child that is not ready to load. show first makes a percentage roll
 * against showRate, then picks one ready child at random, weighted by platRate. The reported
 * platform, type and id follow the latest child show event: the child's values on success,
 * placeholders otherwise.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.Log;

import com.vallaria.freetubi.flimbox.DebugSwitch;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 *  复合广告对象，通过{@link #show(Context, AdListener)} 展示广告时，检查所有广告记录
 *   并且选择其中一个广告进行展示【一个广告配置广告】
 *
 *   注意：{@link #load(Context, AdListener)} 时，会触发当前对象所有广告进行load操作
 */
final class BaseMultiAd extends BaseAd implements AdListener{

    /**
     * Pairs a child ad with its relative weight. A weight of 0 means show never picks that child.
     */
    public static class AdItem{
        //广告
        BaseAdImpl mAd;
        //比例
        int platRate;

        public AdItem(BaseAdImpl ad, int platRate) {
            this.mAd = ad;
            this.platRate = platRate;
        }
    }

    //子广告列表
    private final ArrayList<AdItem> mAds = new ArrayList<>();
    //显示概率
    private final int showRate;
    // 广告位置
    private final String adPos;
    // 已经使用的
    private String adId;
    /**
     * Reported identity, together with adId above. These hold placeholders from setNowAd(null)
     * until a child show event sets them.
     */
    private String adType;
    private String adPlatform;

    public BaseMultiAd(String adPos, int showRate) {
        Timber.i("BaseMultiAd ");
        this.adPos = adPos;
        this.showRate = showRate;
        setNowAd(null);
        // Gives this object its own debug-log switch, replacing the one set in the base class.
        DBG_SELF = DebugSwitch.debugEnable("adpos");
    }

    @Override
    public Ad[] getAds() {
        Timber.i("getAds");
        final BaseAdImpl[] ads = new BaseAdImpl[mAds.size()];
        for(int i = 0;i<mAds.size();++i ){
            ads[i] = mAds.get(i).mAd;
        }
        return ads;
    }

    @Override
    public String getAdTag() {Timber.i("getAdTag");
        return adPos +"<"+showRate+">"; }

    @Override
    public String getAdPos() {
        Timber.i("getAdPos "); return adPos; }

    /**
     * Subscribes to each child so its events reach this object's listeners. With exactly one
     * child, that child's identity is reported from the start. A call with an empty list leaves
     * mAds empty, so a later call is still accepted.
     */
    void setAds(List<AdItem> ads) {
        Timber.i("setAds ");
        if(mAds.size()>0){
            throw new RuntimeException("can only be set once ads");
        }
        mAds.addAll(ads);
        for(AdItem item: mAds){
            item.mAd.addListener(this);
        }
        if(ads.size() == 1){
            setNowAd(ads.get(0).mAd);
        }
    }

    /**
     * Unsubscribes from the children and forgets them. The children themselves are not destroyed
     * here.
     */
    @Override
    public void destroy() {
        Timber.i("destroy ");
        for(AdItem item: mAds){
            item.mAd.removeListener(this);
        }
        mAds.clear();
    }

    /**
     * null sets all three fields to the same placeholder value.
     */
    private final void setNowAd(BaseAdImpl curAd){
        Timber.i("setNowAd ");
        if(curAd == null){
            adPlatform = "adPos";
            adType = "adPos";
            adId = "adPos";
        } else {
            adType = curAd.getAdType();
            adPlatform = curAd.getAdPlatform();
            adId = curAd.getAdId();
        }
    }


    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public String getAdPlatform() {
        return adPlatform;
    }

    /**
     * True when any child is ready. With no children it is false.
     */
    @Override
    public boolean isReady() {
        Timber.i("isReady ");
        for(AdItem ad: mAds){
            if(ad.mAd.isReady()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void load(Context context, AdListener listener) {
        super.load(context, listener);
        Timber.i("load ");
        // Posted to the main thread, so even this failure reaches the caller after load returns.
        if(mAds.isEmpty()){
            notifyAdLoaded(true, false, "no ads configured< " + adPos + " >");
        } else {
            for(AdItem item: mAds){
                if(item.mAd.isReady()){
                    // A ready child reports success here, and a child that is still loading
                    // reports later through onAdLoaded. The caller's one-shot wrapper takes
                    // whichever result arrives first, from any child.
                    notifyAdLoaded(true, true, "< " + item.mAd.getAdTag() +" >");
                } else {
                    // No listener of its own is passed. The child's result comes back through the
                    // subscription made in setAds.
                    item.mAd.load(context, null);
                }
            }
        }
    }

    @Override
    public void show(Context context, AdListener listener) {
        super.show(context, listener);
        Timber.i("show ");
        if(mAds.isEmpty()) {
            notifyAdShow(true, false, "no ads configured < " + adPos +" >");
        } else {
            BaseAd adItem;
            final int ratemax = 100;
            final int rate = new SecureRandom().nextInt(ratemax);
            if(DBG_LOG && DBG_SELF){
                Log.e(TAG, getAdTag()+".show rate: "+showRate +"/"+rate);
            }
            if(showRate < 0 || showRate >= rate){
               adItem = getReadyAd();
               if(adItem == null){
                notifyAdShow(true, false, "no ads ready ok < " + adPos +" >");
                } else {
                    // No wrapper is passed to the child. Its show and close events reach this
                    // object's callers through the subscription.
                    adItem.show(context, null);
                }
            } else {
                // A lost roll is reported as a failed show, so the caller also gets a close.
                notifyAdShow(true, false, "show rate("+showRate+"/"+rate+")");
            }
        }
    }

    /**
     * Weighted pick among ready items. With weights 30 and 70, rate is 0..99. The first item is
     * chosen for rate 0..29; otherwise rate minus 30 is compared with 70. Returns null when
     * nothing is ready or all ready weights are 0.
     */
    private BaseAd getReadyAd(){
        Timber.i("getReadyAd ");
        int platformRate = 0;
        final List<AdItem> readyList = new ArrayList<>(mAds.size());
        for(AdItem ad: mAds){
            if(ad.mAd.isReady()){
                platformRate += ad.platRate;
                readyList.add(ad);
            }
        }
        if(platformRate > 0){
            int rate = new SecureRandom().nextInt(platformRate);
            if(DBG_LOG && DBG_SELF){
                Log.e(TAG, getAdTag()+".platform rate: "+platformRate +"/"+rate);
            }
            for(AdItem ad: readyList){
                if(rate < ad.platRate){
                    return ad.mAd;
                }
                rate-=ad.platRate;
            }
        }
        return null;
    }

    /**
     * A weighted random ready child, so repeated calls may return different children. NullAd is
     * returned when none is ready.
     */
    @Override
    public BaseAd getAd() { Timber.i("getAd ");
        final BaseAd ad = getReadyAd();
        return ad == null ? NullAd : ad;
    }


    /**
     * Any close a child sends is relayed through onAdClose and posted to the main thread. It
     * therefore arrives after the close this method sends synchronously.
     */
    @Override
    public void unbindView() {
        for(AdItem ad: mAds){
            ad.mAd.unbindView();
        }
        super.unbindView();
    }

    /**
     * Picks a child by weight over all children, ready or not, and returns that child's newAd
     * subscribed to this object. With weights 0 and 50, rate is 0..49 and the second child is
     * always chosen. When the weights sum to 0 the first child is used; with no children this
     * object returns itself.
     */
    @Override
    public BaseAd newAd() {
        Timber.i("newAd ");
        if(mAds.isEmpty()) return this;

        int platformRate = 0;
        final List<AdItem> readyList = new ArrayList<>(mAds.size());
        for(AdItem ad: mAds){
            platformRate += ad.platRate;
            readyList.add(ad);
        }

        Timber.i("native newAd readyList: %s", readyList.size());

        if(platformRate > 0){
            int rate = new SecureRandom().nextInt(platformRate);
            Timber.i("native platformRate: %s", rate);
            if(platformRate>= rate){
                for(AdItem ad: readyList){
                    if(rate < ad.platRate){
                        BaseAd baseAd = ad.mAd.newAd();
                        baseAd.addListener(this);
                        Timber.i("native baseAd: %s", baseAd);
                        return baseAd;
                    }
                    rate-=ad.platRate;
                }
            }

        }
        BaseAd baseAd = mAds.get(0).mAd.newAd();
        baseAd.addListener(this);
        return  baseAd;
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getAdTag()).append(" {");
        for(AdItem ad: mAds){
            builder.append("\n").append("  ").append(ad.mAd.getAdTag());
        }
        return builder.append(" }").toString();
    }

    /**
     * Relays are posted to the main thread, so callers get a child event only after the child's
     * own callback has returned. The child's tag is prefixed to the info.
     */
    @Override
    public void onAdClose(BaseAd ad, boolean isOk, String info) {
        Timber.i("onAdClose : %s", ad);
        notifyAdClose(true, isOk, "< "+ad.getAdTag() + " >: "+ info);
    }

    /**
     * Updates the reported identity before relaying. A successful show from a BaseAdImpl child
     * takes that child's platform, type and id; a failure or any other kind of ad resets them to
     * placeholders.
     */
    @Override
    public void onAdShow(BaseAd ad, boolean isOk, String info) {
        Timber.i("onAdShow : %s", ad);
        if(isOk && ad instanceof BaseAdImpl){
            setNowAd((BaseAdImpl) ad);
        } else {
            setNowAd(null);
        }
        notifyAdShow(true, isOk, "< "+ad.getAdTag() + " >: "+ info);
    }

    @Override
    public void onAdLoaded(BaseAd ad, boolean isOk, String info) {
        Timber.i("onAdLoaded : %s", ad);
        notifyAdLoaded(true, isOk, "< "+ad.getAdTag() + " >: "+ info);
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        Timber.i("onAdClicked : %s", ad);
        notifyAdClicked(true);
    }
}
