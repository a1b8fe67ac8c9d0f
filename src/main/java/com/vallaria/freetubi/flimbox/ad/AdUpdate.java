package com.vallaria.freetubi.flimbox.ad;

import android.app.Application;
import android.os.Handler;

import com.blankj.utilcode.util.GsonUtils;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.datasource.ServerOverride;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Runs on the "ads" thread that AdsManager.init starts: fetches the ad configuration, keeps it
 * (AppConfig.saveAdsConfig) and applies it (AdsManager.setGlobalAd), then refreshes the own image
 * ad placements. Without an answer the kept configuration is applied and the fetch is tried again later.
 */
class AdUpdate implements Runnable {
    private static final long RETRY_MS = 60 * 1000;
    private final Application context;
    private final Handler handler;

    AdUpdate(Application context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        AdsConfig config = fetch();
        if (config != null) {
            AppConfig.saveAdsConfig(config);
        } else {
            handler.postDelayed(this, RETRY_MS);
            config = AppConfig.getAdsConfig();
            if (config == null || AdsManager.isAdInit()) return;
        }
        AdsManager.setGlobalAd(config);
        Utils.getAdsInfo();
    }

    private AdsConfig fetch() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        Request request = new Request.Builder().url(AppConfig.getAdConfigHost()).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                ResultInfo<AdsConfig> result = GsonUtils.fromJson(response.body().string(),
                        GsonUtils.getType(ResultInfo.class, AdsConfig.class));
                return result == null ? null : result.model;
            }
        } catch (Exception e) {
            Timber.i(e, "ads config");
        }
        return null;
    }
}
