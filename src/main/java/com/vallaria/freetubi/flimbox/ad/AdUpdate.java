package com.vallaria.freetubi.flimbox.ad;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.blankj.utilcode.util.GsonUtils;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import timber.log.Timber;

/**
 * Runs on the ads thread: fetches the ad configuration from the server, keeps it, and hands it to
 * AdsManager. Without an answer the kept configuration is used and the fetch is tried again a
 * minute later.
 */
public class AdUpdate implements Runnable {
    private static final long RETRY_MS = 60 * 1000L;
    private final Handler mHandler;

    public AdUpdate(Application context, Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        AdsConfig config = null;
        try {
            String body = DataSource.getInterfaceData(AppConfig.getAdConfigHost());
            if (!TextUtils.isEmpty(body)) {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject() && ((JsonObject) json).has("model")) json = ((JsonObject) json).get("model");
                config = GsonUtils.fromJson(json.toString(), AdsConfig.class);
                if (config != null) AppConfig.saveAdsConfig(config);
            }
        } catch (Throwable e) {
            Timber.e(e, "ad config");
        }
        if (config == null) {
            // Asks again later; meanwhile the kept configuration serves.
            mHandler.postDelayed(this, RETRY_MS);
            config = AppConfig.getAdsConfig();
        }
        AdsManager.setGlobalAd(config);
    }
}
