/*
 * Holds the process-wide registry of ad positions and drives their loading and showing. init runs
 * only in the app's main process: it starts an "ads" worker thread and posts an AdUpdate task to
 * it. setGlobalAd then rebuilds the position map from an AdsConfig, builds one ad object per
 * distinct ad id through buildAd, marks ads as initialised and notifies registered observers.
 * Screens call entryModel with a MODEL, whose position keys go to loadAd, which queues a LoadTask
 * on the worker thread to stagger the individual loads. showAd and getAd read the same map, and
 * getAd shares the class lock with setGlobalAd, so a lookup never sees the maps half rebuilt.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class AdsManager {
    /**
     * Maps a position key to the holder that picks among that position's ads; cleared and refilled
     * on each setGlobalAd.
     */
    private static final HashMap<String, BaseMultiAd> mAdPoss = new HashMap<>();
    /**
     * Ads keyed by ad id, so positions configured with the same id share one instance; e.g. if
     * "movie_play" and "movie_down" both list id X, buildAd runs once for X and both holders get
     * that object.
     */
    private static final HashMap<String, BaseAdImpl> mAds = new HashMap<>();
    /**
     * Observers registered here are notified at the end of every setGlobalAd call, including when
     * the config passed was null.
     */
    private static final DataSetObservable mAdObservable = new DataSetObservable();
    /**
     * Set by init only in the main process; setGlobalAd passes it to Audience Network
     * initialisation.
     */
    static Application mContext;
    /**
     * Becomes true after the first setGlobalAd and is not reset anywhere in this class.
     */
    private static final AtomicBoolean adInit = new AtomicBoolean(false);
    /**
     * Stays null outside the main process or before init, which turns loadAd into a no-op.
     */
    private static Handler workHandler = null;

    /**
     * Logging-only listener attached to every position holder that setGlobalAd builds.
     */
    static AdListener global = new AdListener() {

        @Override
        public void onAdClose(BaseAd ad, boolean isDismiss, String msg) {
            Timber.i("onAdClose adPos: %s, adId: %s, adType: %s, adPlatform: %s, isSHow: %s", ad.getAdPos(), ad.getAdId(), ad.getAdType(), ad.getAdPlatform(), isDismiss);
        }

        @Override
        public void onAdShow(BaseAd ad, boolean success, String msg) {
            Timber.i("onAdShow adPos: %s, adId: %s, adType: %s, adPlatform: %s, success: %s", ad.getAdPos(), ad.getAdId(), ad.getAdType(), ad.getAdPlatform(), success);
        }

        @Override
        public void onAdLoaded(BaseAd ad, boolean success, String msg) {
            Timber.i("onAdLoaded adPos: %s, adId: %s, adType: %s, adPlatform: %s, success: %s", ad.getAdPos(), ad.getAdId(), ad.getAdType(), ad.getAdPlatform(), success);
        }

        @Override
        public void onAdClicked(BaseAd ad) {
            Timber.i("onAdClicked adId: %s, adType: %s, adPlatform: %s", ad.getAdId(), ad.getAdType(), ad.getAdPlatform());
        }
    };

    public static void registerAdObserver(DataSetObserver observer) {
        mAdObservable.registerObserver(observer);
    }

    public static void unregisterAdObserver(DataSetObserver observer) {
        mAdObservable.unregisterObserver(observer);
    }

    /**
     * Reads this process's name from /proc/<pid>/cmdline and returns true only if it equals one of
     * the package names sharing this uid; Android names secondary processes "package:suffix", so
     * those don't match.
     */
    public static boolean isMainProcess(Context context) {
        int myPid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        String[] allPackages = pm.getPackagesForUid(android.os.Process.myUid());
        // Falls back to this app's own package name when the package manager reports none for the
        // uid.
        if (allPackages == null || allPackages.length == 0) {
            allPackages = new String[1];
            allPackages[0] = packageName;
        }
        String mainProcessName = "";
        // Any failure opening or reading the file is swallowed, leaving mainProcessName empty.
        try {
            String procCmdline = String.format("/proc/%d/cmdline", myPid);
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(procCmdline)))) {
                String processName = reader.readLine();
                if (null != processName) {
                    mainProcessName = processName.trim();
                }
            }
        } catch (Throwable throwable) {
        }

        for (String pack :
                allPackages) {
            if (pack.equals(mainProcessName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Precondition: context must be the Application, since it is cast to one. Outside the main
     * process nothing is set up, so workHandler stays null.
     */
    public static void init(Context context) {
        if (isMainProcess(context)) {
            mContext = (Application) context;
            HandlerThread thread = new HandlerThread("ads");
            thread.start();
            // Runnables posted to this handler run on the "ads" thread; handleMessage adds nothing
            // to the default handling.
            workHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            workHandler.post(new AdUpdate(mContext, workHandler));
        }
    }

    /**
     * Synchronized with getAd on the class lock. Audience Network initialisation is started on
     * every call, before the maps are rebuilt. With a null config the previous maps are kept, yet
     * adInit is still set and observers are notified.
     */
    public synchronized static void setGlobalAd(AdsConfig ad) {
        AudienceNetworkAds.buildInitSettings(mContext)
                .withInitListener((nad) -> {
                    Timber.i("fb ad initialize result: %s", nad.isSuccess());
                }).initialize();

        if (ad != null) {
            BaseMultiAd adHolder;
            // Both maps are cleared, so ads from an earlier config are dropped rather than merged
            // with the new ones.
            mAdPoss.clear();
            mAds.clear();
            for (AdsConfig.AdPosCfg pos : ad.mAdPos) {

                // A position with showRate 0 or below gets no holder, so getAd later returns
                // NullAd for it.
                if (pos.showRate <= 0) {
                    continue;
                }

                // A repeated position key is only logged; the holder built below replaces the
                // earlier one in mAdPoss.
                if ((adHolder = mAdPoss.get(pos.pos)) != null) {
                    Timber.tag("andy").e("%s config mult ads", pos.pos);
                }

                adHolder = new BaseMultiAd(pos.pos, pos.showRate);
                BaseAdImpl imp;
                AdsManager.mAdPoss.put(pos.pos, adHolder);
                ArrayList<BaseMultiAd.AdItem> ads = new ArrayList<>();
                for (AdsConfig.AdPlatformCfg plat :
                        pos.mPlatforms) {
                    // Reuses the instance already built for this ad id; otherwise buildAd returns
                    // null for an unsupported platform/type pair and that entry is skipped without
                    // dropping the position.
                    if ((imp = mAds.get(plat.adId)) == null) {
                        imp = buildAd(plat.platform, plat.adType, plat.adId);
                        if (imp == null) {
                            continue;
                        }
                        mAds.put(plat.adId, imp);
                    }

                    // Each item pairs the ad with its platRate; a holder can end with an empty
                    // list if every platform entry was skipped.
                    ads.add(new BaseMultiAd.AdItem(imp, plat.platRate));
                    if (BaseAd.DBG_LOG) {
                        Log.e("andy", "addAd: " + pos.pos + "<" + pos.showRate + "> >> " + imp.getAdTag());
                    }
                }
                adHolder.addListener(global);
                adHolder.setAds(ads);
            }
        }
        // Set only after the maps are complete, so observers notified next see the new
        // configuration.
        adInit.set(true);
        mAdObservable.notifyChanged();
    }

    public static boolean isAdInit() {
        return adInit.get();
    }

    /**
     * Does nothing when the ad switch is off or workHandler was never created; otherwise the loads
     * run on the worker thread.
     */
    public static void loadAd(Context context, String[] adPoss) {
        if (AppConfig.getAdSwitch() && workHandler != null) {
            workHandler.post(new LoadTask(context, adPoss));
        }
    }

    /**
     * With ads switched off the listener still gets onAdClose with NullAd and isDismiss false, so
     * callers can continue their flow; an unconfigured position resolves to NullAd through getAd.
     */
    public static void showAd(Context context, String adPos, AdListener listener) {
        if (AppConfig.getAdSwitch()) {
            getAd(adPos).show(context, listener);
        } else if (listener != null) {
            listener.onAdClose(BaseAd.NullAd, false, "ads off");
        }
    }

    /**
     * Starts a load with no listener and then calls show right away on the same holder; nothing
     * here waits for that load to finish.
     */
    public static void LoadAndShowAd(Context context, String adPos, AdListener listener) {
        Timber.tag("FilmDetailFragment").i("LoadAndShowAd: " + adPos);
        if (AppConfig.getAdSwitch()) {
            getAd(adPos).load(context, null);
            getAd(adPos).show(context, listener);
        } else if (listener != null) {
            listener.onAdClose(BaseAd.NullAd, false, "ads off");
        }
    }

    /**
     * AppLovin is set to the "max" mediation provider, and if not yet enabled is initialised with
     * the Android ID as user id, only when context is an Activity; the model's positions are
     * loaded for any context.
     */
    public static void entryModel(Context context, MODEL model) {
        if (context instanceof Activity) {
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            if (!AppLovinSdk.getInstance(context).isEnabled()) {
                AppLovinSdk.getInstance(context).initializeSdk();
                AppLovinSdk.getInstance(context).setUserIdentifier(getAndroidID(context));
            }
        }
        loadAd(context, model.adPoss);
    }

    /**
     * Returns NullAd rather than null when ads are off or the position has no holder, so callers
     * can chain load or show without null checks.
     */
    public synchronized static BaseAd getAd(String adPos) {
        if (!AppConfig.getAdSwitch()) {
            return BaseAd.NullAd;
        }

        BaseAd baseAd = mAdPoss.get(adPos);
        if (baseAd == null) {
            baseAd = BaseAd.NullAd;
            Log.e("andy", adPos + " not " + "ad config!!!");
        }
        return baseAd;
    }

    /**
     * Runs on the worker thread; gathers every ad of each requested position and posts their loads
     * with a growing delay.
     */
    private static class LoadTask implements Runnable {
        private Context context;
        private String[] adPoss;

        public LoadTask(Context context, String[] adPoss) {
            this.context = context;
            this.adPoss = adPoss;
        }

        @Override
        public void run() {
            ArrayList<Ad> ads = new ArrayList<>(32);
            BaseAd ad;
            for (String pos :
                    adPoss) {
                // Only BaseMultiAd holders contribute ads; any other result, such as NullAd, is
                // just logged.
                if ((ad = getAd(pos)) instanceof BaseMultiAd) {
                    ads.addAll(Arrays.asList(((BaseMultiAd) ad).getAds()));
                } else {
                    Log.e("andy", pos + " >> " + ad.getAdTag());
                }
            }

            // stagger the loads three seconds apart
            long delay = 0;
            while (ads.size() > 0) {
                Ad impl = ads.remove(0);
                // The delay grows only when a load is actually posted; e.g. three gathered ads
                // load 0, 3000 and 6000 ms after this task runs.
                if (workHandler != null) {
                    workHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            impl.load(context, null);
                        }
                    }, delay);
                    delay += 3 * 1000;
                }
            }
        }
    }


    /**
     * Returns the device's ANDROID_ID, or an empty string when it is null or equals the one value
     * checked below.
     */
    public static String getAndroidID(Context context) {
        String ANDROID_ID = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if ("9774d56d682e549c".equals(ANDROID_ID)) ANDROID_ID = "";
        if (ANDROID_ID == null) ANDROID_ID = "";
        return ANDROID_ID;
    }

    /**
     * Returns null when any argument is empty or the platform/type pair has no match; platform
     * keys are matched exactly as "applovin" and "fackbook". E.g. ("applovin",
     * "applovin_native_small", id) yields a BannerNativeOfMax.
     */
    static BaseAdImpl buildAd(String platform, String adType, String adId) {
        if (TextUtils.isEmpty(platform)
                || TextUtils.isEmpty(adType)
                || TextUtils.isEmpty(adId)) {
            return null;
        }

        switch (platform) {
            case "applovin":
                switch (adType) {
                    case "inter":
                        return new InterstitialOfApplovin(platform, adType, adId);
                    case "banner":
                        return new BannerOfApplovin(platform, adType, adId);
                    case "rewarded":
                        return new RewardedOfApplovin(platform, adType, adId);
                    case "native":
                        return new NativeAdOfApplovin(platform, adType, adId);
                    case "applovin_native":
                        return new NativeAdOfMax(platform, adType, adId);
                    case "applovin_native_small":
                        return new BannerNativeOfMax(platform, adType, adId);
                }
                break;
            case "fackbook":
                switch (adType) {
                    case "inter":
                        return new InterstitialOfFB(platform, adType, adId);
                    case "banner":
                        return new BannerOfFB(platform, adType, adId);
                    case "native":
                        return new NativeOfFB(platform, adType, adId);
                    case "default_banner":
                        return new DefaultBannerOfFb(platform, adType, adId);
                }
                break;
        }
        return null;
    }

    /**
     * Each constant lists the position keys whose ads entryModel preloads for one screen or stage;
     * keys without a holder resolve to NullAd in LoadTask and are only logged.
     */
    public enum MODEL {
        DOWNLOAD(new String[]{
                "movie_down",
                "music_down",
                "video_down",
                "video_seek", "video_interval",
                "movie_play",
        }),
        VIDEO(new String[]{
                "video_play",
                "video_seek", "video_interval", "video_down", "play_video_banner"
        }),
        MOVIE(new String[]{
                "movie_play",
                "movie_seek", "movie_interval", "movie_down", "play_video_banner",
                "search_common_banner",
                "search_native"
        }),
        MUSIC(new String[]{
                "music_play",
                "music_seek", "music_down",
                "mv_play", "mv_interval",
        }),
        START(new String[]{
                "open_ad",
                "pos_test",
                "movie_play",
                "movie_native",

                "video_play",
                "video_native",
                "video_seek", "video_interval", "video_down",
                "video_banner",
                "play_video_banner",

                "movie_seek", "movie_interval", "movie_down",
                "movie_banner",

                "music_play",
                "music_seek", "music_down",
                "music_native", "music_banner",

                "mv_play", "mv_seek", "mv_interval", "mv_down",
                "mv_native", "mv_banner",

                "video_down_play", "movie_down_play", "music_down_play", "mv_down_play",
                "comics_play", "comics_inters",
                "comics_seek",
                "comics_native",
                "comics_banner",

                "search_common_banner",
                "search_native",

        }),
        PLAYER(new String[]{
                "movie_play",
                "movie_native",
                "play_video_banner",
                "movie_banner",
        }),
        VIDEO_PLAYER(new String[]{
                "play_video_banner"
        }),
        APP(new String[]{
                "open_ad"
        });
        private final String[] adPoss;

        MODEL(String[] adPoss) {
            this.adPoss = adPoss;
        }
    }
}
