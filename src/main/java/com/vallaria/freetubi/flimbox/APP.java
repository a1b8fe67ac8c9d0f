package com.vallaria.freetubi.flimbox;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jeffmony.downloader.VideoDownloadManager;
import com.tencent.mmkv.MMKV;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.event.DownloadStateEvent;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import net.jalvovia.server.ServiceContext;

import org.litepal.LitePal;
import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * The Application: holds the app context, a small disk cache and flags shared between screens.
 */
public class APP extends Application {
    public static Context mContext;
    public static ACache mACache;

    public static boolean canShowBackAd = true;
    public static boolean canShowPushAd = false;
    public static boolean isJumpAd = true;
    public static boolean pronLockState = true;
    public static boolean isCheckPron = true;
    public static int musicCount;
    public static int gLastSubtitleSelectedIndex;

    private static ServiceContext sCastProxyService;

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * The local HLS proxy that cast devices fetch from, bound to the Wi-Fi address on a free port
     * and started on first use. Once stopped, the next call binds a new one.
     */
    public static synchronized ServiceContext getCastProxyService(Context context) {
        if (sCastProxyService == null || sCastProxyService.serverSocket == null) {
            try {
                sCastProxyService = new ServiceContext(context.getApplicationContext(), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            sCastProxyService.start();
        }
        return sCastProxyService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mACache = ACache.get(this);
        LitePal.initialize(this);
        com.blankj.utilcode.util.Utils.init(this);
        MMKV.initialize(this);
        // The language chosen on the Me page (saved in MMKV) applies to the app's resources.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(AppConfig.getUserLocale());
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        AdsManager.init(this);
        com.liulishuo.filedownloader.FileDownloader.setup(this);
        // Download screens follow their tasks through DownloadStateEvent.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(item -> EventBus.getDefault().post(new DownloadStateEvent(item)));
        registerActivityLifecycleCallbacks(new com.vallaria.freetubi.flimbox.lock.AppLock());
        // The earn-money pages' bridge messages become ShowAdEvent / OpenBrowserEvent.
        com.sky.fission.web.jsbridge.CustomWebViewJsBridge.setDefaultMessageHandler(new com.vallaria.freetubi.flimbox.modules.money.utils.JsBridgeEvents());
        // A visitor gets a token (and the channel id) from the server before signing in.
        new Thread(com.vallaria.freetubi.flimbox.datasource.DataSource::getToken).start();
    }
}
