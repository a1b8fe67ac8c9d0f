/*
 * Static accessors for the app's stored settings and fixed server addresses. Simple values go to
 * SharedPreferences through SPStaticUtils, and larger objects are stored as JSON in the disk
 * cache. Most flags, counters and lists live in MMKV, reached directly or via MMKVUtils. Many
 * getters catch exceptions and fall back to a default, and two methods reinitialise MMKV after a
 * failed call. The time-throttle helpers save the current time whenever they return true, so each
 * successful check also starts the next wait window.
 */
package com.vallaria.freetubi.flimbox.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.ad.AdsConfig;
import com.vallaria.freetubi.flimbox.bean.BottomTagInfo;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AppConfig {
    private static final String APP_INSTALL_REFERRER = "APP_INSTALL_REFERRER";
    private static final String ADS_CONFIG = "ADS_CONFIG";
    private static final String DYNAMIC_ADS_CONFIG = "DYNAMIC_ADS_CONFIG";
    private static final String WHICH_FACE = "WHICH_FACE";

    /**
     * Decoded once when the class loads; the getters below return these fixed strings.
     */
    private static final String A_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkuaGlzcC5saXZlLw==", Base64.DEFAULT));
    private static final String B_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkuZHljb3ZuLnh5ei8=", Base64.DEFAULT));

    private static final String REFERRER_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkuZHljb3ZuLnh5ei92MS9jaGVjay9yZWZlcnJlci9BTkRST0lE", Base64.DEFAULT));
    private static final String AD_CONFIG_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkueWJuYi54eXovdjEvYWRzL2NvbmZpZy9BTkRST0lE", Base64.DEFAULT));
    private static final String DYNAMIC_AD_INFO_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkuZHljb3ZuLnh5ei92Mi9keW5hbWljL2Fkcy9wbGFjZW1lbnQvQU5EUk9JRA==", Base64.DEFAULT));
    private static final String SERVER_ERROR_TIP_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkueWJuYi54eXovdjEvd2VidGlwcy9BTkRST0lE", Base64.DEFAULT));
    private static final String ANALYZE_JS_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkuZHljb3ZuLnh5ei92Mi9wbGF5L2FuYWx5emUvY29uZmlnL0FORFJPSUQ=", Base64.DEFAULT));
    private static final String FB_DYNAMIC_INFO_HOST = new String(Base64.decode("aHR0cHM6Ly9hcGkuZHljb3ZuLnh5ei92MS9keW5hbWljL2Fkcy9wbGFjZW1lbnQvQU5EUk9JRA==", Base64.DEFAULT));

    public static String getAnalyzeJsHost() {
        return ANALYZE_JS_HOST;
    }

    //domain switch status
    public static synchronized boolean getWhichFace() {
        return SPStaticUtils.getBoolean(WHICH_FACE, true);
    }

    public static synchronized void saveWhichFace(boolean which) {
        SPStaticUtils.put(WHICH_FACE, which);
    }

    //important host
    public static String getHost() {
        return B_HOST;
    }

    public static String getTokenUrl() {
        // The path is appended to getHost() as is, with no separator handling.
        return getHost() + "/auth/token";
    }

    public static void saveHost(String host) {
        getWhichFace();
    }

    public static String getRefHost() {
        return REFERRER_HOST;
    }

    public static String getAdConfigHost() {
        return AD_CONFIG_HOST;
    }

    public static String getDynamicAdInfoHost() {
        return DYNAMIC_AD_INFO_HOST;
    }

    public static String getServerErrorTipHost() {
        return SERVER_ERROR_TIP_HOST;
    }

    public static void saveAppInstallReferrer(String referrer) {
        SPStaticUtils.put(APP_INSTALL_REFERRER, referrer);
    }

    public static String getAppInstallReferrer() {
        // Empty string when no referrer has been saved.
        return SPStaticUtils.getString(APP_INSTALL_REFERRER, "");
    }

    public static void saveAdsConfig(AdsConfig config) {
        CacheDiskStaticUtils.put(ADS_CONFIG, GsonUtils.toJson(config));
    }

    /**
     * Returns null when nothing is cached or the JSON fails to parse; parse failures are logged at
     * info level.
     */
    public static AdsConfig getAdsConfig() {
        String info = CacheDiskStaticUtils.getString(ADS_CONFIG);
        if (!TextUtils.isEmpty(info)) {
            try {
                return GsonUtils.fromJson(info, AdsConfig.class);
            } catch (Throwable e) {
                Timber.i(e);
            }
        }
        return null;
    }

    public static String getDynamicInfoHost() {
        return FB_DYNAMIC_INFO_HOST;
    }

    public static void saveShareConfig(ShareConfigBean info) {
        CacheDiskStaticUtils.put("SHARE_CONFIG", GsonUtils.toJson(info));
    }

    /**
     * Returns null when nothing is cached or parsing fails, logging the failure at error level.
     */
    public static ShareConfigBean getShareConfig() {
        String info = CacheDiskStaticUtils.getString("SHARE_CONFIG");
        if (!TextUtils.isEmpty(info)) {
            try {
                return GsonUtils.fromJson(info, ShareConfigBean.class);
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
        return null;
    }

    /**
     * Counts share-dialog shows per calendar day. If the stored stamp is in another year, or on a
     * later day of this year, the count resets to 1 and now becomes the stamp. Otherwise the count
     * goes up by one. Example: stamp on day 120, call on day 121 gives 1; a second call that day
     * gives 2.
     */
    public static void shareDialogShowIncrease() {
        long oldTime = MMKV.defaultMMKV().getLong("SHARE_DIALOG_SHOW_CONTENT_TIME", 0);

        Calendar calendar0 = Calendar.getInstance();
        calendar0.setTimeInMillis(oldTime);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        if (calendar1.get(Calendar.YEAR) != calendar0.get(Calendar.YEAR)
                || calendar1.get(Calendar.DAY_OF_YEAR) - calendar0.get(Calendar.DAY_OF_YEAR) > 0) {
            MMKV.defaultMMKV().encode("SHARE_DIALOG_SHOW_CONTENT_TIME", System.currentTimeMillis());
            MMKV.defaultMMKV().encode("SHARE_DIALOG_SHOW_CONTENT", 1);
        } else {
            int tempCount = MMKV.defaultMMKV().getInt("SHARE_DIALOG_SHOW_CONTENT", 0);
            MMKV.defaultMMKV().encode("SHARE_DIALOG_SHOW_CONTENT", tempCount + 1);
        }
    }

    /**
     * If MMKV throws, it is initialised with the application context and this call returns 0.
     */
    public static int getShareDialogShowCount() {
        try {
            return MMKV.defaultMMKV().decodeInt("SHARE_DIALOG_SHOW_CONTENT", 0);
        } catch (Throwable eee) {
            MMKV.initialize(APP.mContext.getApplicationContext());
            return 0;
        }
    }

    /**
     * time is an epoch-millis deadline, and 0 means none. With 0, AD_SWITCH is set true and the
     * local order result false. Otherwise AD_SWITCH is true only once the deadline has passed, and
     * the order result is true while now is before it. Example: a deadline one hour ahead gives
     * AD_SWITCH false and order result true.
     */
    public static void setAdSwitch(long time) {
        try {
            if (time == 0) {
                MMKV.defaultMMKV().encode("AD_SWITCH", true);
                com.evnovex.Utils.INSTANCE.setOrderLocalValidResult(false, false);
            } else {
                MMKV.defaultMMKV().encode("AD_SWITCH", (System.currentTimeMillis() - time) > 0);
                com.evnovex.Utils.INSTANCE.setOrderLocalValidResult(System.currentTimeMillis() < time, false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Ads are on only when AD_SWITCH (default true) holds and the local order result is false; any
     * exception yields true.
     */
    public static boolean getAdSwitch() {
        try {
            return MMKV.defaultMMKV().decodeBool("AD_SWITCH", true) && !com.evnovex.Utils.INSTANCE.getOrderLocalValidResult();
        } catch (Throwable e) {
            return true;
        }
    }

    public static int getSearchKeyIndex() {
        return MMKV.defaultMMKV().decodeInt("SEARCH_KEY_INDEX", 0);
    }

    public static void saveSearchKeyIndex(int index) {
        MMKV.defaultMMKV().encode("SEARCH_KEY_INDEX", index);
    }

    public static void setPronSwitch(int p) {
        MMKV.defaultMMKV().encode("PRON_SWITCH", p);
    }

    public static int getPronSwitch() {
        return MMKV.defaultMMKV().decodeInt("PRON_SWITCH", 0);
    }

    public static String getUserAgent(Context context) {
        // A stored USER_AGENT value is returned directly; when empty, the agent string is read
        // from a temporary WebView that is destroyed right after.
        String ua = MMKV.defaultMMKV().decodeString("USER_AGENT", "");
        if (TextUtils.isEmpty(ua)) {
            try {
                // If creating or querying the WebView throws, the fixed agent string below is
                // returned instead.
                WebView webView = new WebView(context);
                ua = webView.getSettings().getUserAgentString();
                webView.destroy();
            } catch (Exception e) {
                ua = "Mozilla/5.0 (Linux; Android 11; Mi 10) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/98.0.4758.101 Mobile Safari/537.36";
            }
        }
        return ua;
    }

    /**
     * Only tags in this list can be hidden. For those, the per-tag flag decides, e.g. tag 8211
     * reads HOT_18_HIDE_8211, with shown as the default.
     */
    private static ArrayList<Integer> hot18List = new ArrayList<>(Arrays.asList(8211, 8608));

    public static boolean isHot18TagHide(int tag) {
        if (!hot18List.contains(tag)) return false;
        return MMKVUtils.getBoolean("HOT_18_HIDE_" + tag, false);
    }

    private static ArrayList<Integer> reserveChannelList = new ArrayList<>(Arrays.asList(8208, 8616, 10114, 10214));

    public static boolean isReserveChannelList(int tag) {
        return reserveChannelList.contains(tag);
    }

    //新导航
    public static void saveBottomTagInfo(String json) {
        try {
            MMKVUtils.save("BOTTOM_TAG_INFO", json);
        } catch (Throwable eee) {
            eee.printStackTrace();
        }
    }

    /**
     * Defaults to 1 when unset.
     */
    public static int getPornSwitch() {
        return MMKVUtils.getInt("PORN_SWITCH", 1);
    }

    public static void savePornSwitch(int s) {
        try {
            MMKVUtils.save("PORN_SWITCH", s);
        } catch (Throwable eee) {
            // On a failed write, MMKV is initialised with the application context; the value from
            // this call is not written again.
            MMKV.initialize(APP.mContext.getApplicationContext());
            eee.printStackTrace();
        }
    }

    /**
     * Parses the stored JSON into a list of BottomTagInfo; empty storage or any exception gives a
     * new empty list.
     */
    public static List<BottomTagInfo> getBottomTagInfo() {
        try {
            String info = MMKVUtils.getString("BOTTOM_TAG_INFO");
            if (!TextUtils.isEmpty(info)) {
                Type type = new TypeToken<List<BottomTagInfo>>() {
                }.getType();
                return (List<BottomTagInfo>) GsonUtils.fromJson(info, type);
            }
        } catch (Throwable throwable) {
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    public static boolean isRemindCamTip() {
        return MMKVUtils.getBoolean("CAM_IS_REMIND", false);
    }

    public static void saveRemindCamTip() {
        MMKVUtils.save("CAM_IS_REMIND", true);
    }

    /**
     * Looks up id in the JSON string list under CAM_2_HD_LIST; any exception during reading,
     * parsing or lookup gives false.
     */
    public static boolean isHd(String id) {
        try {
            String json = MMKVUtils.getString("CAM_2_HD_LIST");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> array = GsonUtils.fromJson(json, type);
            return array.contains(id);
        } catch (Throwable eee) {
            eee.printStackTrace();
            return false;
        }
    }

    public static void saveHdList(ArrayList<String> it) {
        MMKVUtils.save("CAM_2_HD_LIST", GsonUtils.toJson(it));
    }

    /**
     * Same lookup as isHd, against the list saved under RESERVE_IS_COMING.
     */
    public static boolean isCanPlay(String id) {
        try {
            String json = MMKVUtils.getString("RESERVE_IS_COMING");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> array = GsonUtils.fromJson(json, type);
            return array.contains(id);
        } catch (Throwable eee) {
            eee.printStackTrace();
            return false;
        }
    }

    public static void saveCanPlayList(ArrayList<String> it) {
        MMKVUtils.save("RESERVE_IS_COMING", GsonUtils.toJson(it));
    }

    public static void saveKvInitState(boolean is) {
        try {
            MMKVUtils.save("kv_init_state", is);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean getKvInitState() {
        try {
            return MMKVUtils.getBoolean("kv_init_state", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveTenjinInitRate(int is) {
        try {
            MMKVUtils.save("tenjin_init_rate", is);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The init getters in this group return their default when a read throws: rate 0, switch true,
     * init state false.
     */
    public static int getTenjinInitRate() {
        try {
            return MMKVUtils.getInt("tenjin_init_rate", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveTenjinInitSwitch(boolean is) {
        try {
            MMKVUtils.save("tenjin_init_switch", is);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean getTenjinInitSwitch() {
        try {
            return MMKVUtils.getBoolean("tenjin_init_switch", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }


    public static void saveTenjinInitState(boolean is) {
        try {
            MMKVUtils.save("tenjin_is_init", is);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean getTenjinInitState() {
        try {
            return MMKVUtils.getBoolean("tenjin_is_init", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * key is chosen by the caller, so these flags share MMKV's key space with the fixed keys used
     * in this class.
     */
    public static void saveAttributionState(String key, boolean state) {
        try {
            MMKVUtils.save(key, state);
        } catch (Throwable eee) {
            eee.printStackTrace();
        }
    }

    public static boolean getAttributionState(String key) {
        try {
            return MMKVUtils.getBoolean(key, false);
        } catch (Throwable eee) {
            eee.printStackTrace();
            return false;
        }
    }

    public static void saveNeedConfigAttribution(boolean state) {
        try {
            MMKVUtils.save("kv_need_init", state);
        } catch (Throwable eee) {
            eee.printStackTrace();
        }
    }


    /**
     * Defaults to true both when unset and when the read throws.
     */
    public static boolean getNeedConfigAttribution() {
        try {
            return MMKVUtils.getBoolean("kv_need_init", true);
        } catch (Throwable eee) {
            eee.printStackTrace();
        }
        return true;
    }

    public static String getSubtitleLanguage() {
        return MMKVUtils.getString("DEFAULT_SUBTITLE_LANGUAGE");
    }

    public static void saveSubtitleLanguage(String language) {
        MMKVUtils.save("DEFAULT_SUBTITLE_LANGUAGE", language);
    }

    public static void savePaySwitch(boolean isShow) {
        try {
            MMKVUtils.save("pay_switch", isShow);
        } catch (Throwable eee) {
            eee.printStackTrace();
        }
    }

    public static boolean getPaySwitch() {
        try {
            return MMKVUtils.getBoolean("pay_switch", true);
        } catch (Throwable eee) {
            return true;
        }
    }

    /**
     * Allows a channel-config fetch when no ANALYZE_JS_HOST value is stored, or when over 9 hours
     * (32,400,000 ms) have passed since GET_JS_TIME. Each true result stores now as the new
     * GET_JS_TIME. Example: a stamp 10 hours old gives 36,000,000 > 32,400,000, so true. Any
     * exception also gives true.
     */
    public static boolean canGetChannelConfig() {
        try {
            String js = MMKVUtils.getString("ANALYZE_JS_HOST");
            if (TextUtils.isEmpty(js)) {
                // Saving the time here starts the 9-hour window from the first fetch as well.
                MMKVUtils.save("GET_JS_TIME", System.currentTimeMillis());
                return true;
            } else {
                long oldTime = MMKVUtils.getLong("GET_JS_TIME", 0);
                long now = System.currentTimeMillis();
                long delta = now - oldTime;
                Timber.tag("andy").i("js time: %s", delta);
                if (delta > 3600 * 1000 * 9L) {
                    MMKVUtils.save("GET_JS_TIME", System.currentTimeMillis());
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Throwable eee) {
            return true;
        }
    }

    /**
     * Same throttle with a 5-hour window (18,000,000 ms) on GET_ERROR_TIME. An unset time of 0
     * makes delta the whole epoch time, so the first call returns true. Errors return true as
     * well.
     */
    public static boolean canGetError() {
        try {
            long oldTime = MMKVUtils.getLong("GET_ERROR_TIME", 0);
            long now = System.currentTimeMillis();
            long delta = now - oldTime;
            Timber.tag("andy").i("error time: %s", delta);
            if (delta > 3600 * 1000 * 5L) {
                MMKVUtils.save("GET_ERROR_TIME", System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } catch (Throwable eee) {
            return true;
        }
    }

    public static boolean isShowPronTip() {
        return MMKVUtils.getBoolean("PORN_HIDE_TIP", false);
    }

    public static void setShowPronTip() {
        MMKVUtils.save("PORN_HIDE_TIP", true);
    }

    /**
     * 判断是否是新版本
     */
    public static boolean isNewVersion() {
        // The saved version name is compared with the running one. On any mismatch, including
        // nothing saved yet, the new name is stored and true returned, so only the first call
        // after a version change sees true.
        try {
            String ov = MMKVUtils.getString("VERSION_CODE");
            if (!AppUtils.getAppVersionName().equals(ov)) {
                MMKVUtils.save("VERSION_CODE", AppUtils.getAppVersionName());
                return true;
            }
        } catch (Throwable eee) {
            eee.printStackTrace();
        }
        return false;
    }

    public static String getCastType(String path) {
        // path is used directly as the MMKV key; unset paths read as connect.
        return MMKVUtils.getString(path, "connect");
    }

    public static void saveCastType(String path, String type) {
        MMKVUtils.save(path, type);
    }

    public static void saveUserLocale(Locale locale) {
        try {
            // Saved as language-country, e.g. en-US; a locale with an empty country is saved as
            // en-.
            MMKVUtils.save("USER_LOCALE", locale.getLanguage() + "-" + locale.getCountry());
        } catch (Throwable eee) {

        }
    }

    public static Locale getUserLocale() {
        try {
            String locale = MMKVUtils.getString("USER_LOCALE");
            if (TextUtils.isEmpty(locale)) {
                // With nothing saved, the first locale of the current system configuration is
                // used.
                return APP.mContext.getResources().getConfiguration().getLocales().get(0);
            } else {
                // split drops trailing empty strings, so en- becomes one part and gives new
                // Locale(en), while en-US gives two parts. More than two parts falls back to the
                // system locale.
                String[] sp = locale.split("-");
                if (sp.length == 1) {
                    return new Locale(sp[0]);
                } else if (sp.length == 2) {
                    return new Locale(sp[0], sp[1]);
                } else {
                    return APP.mContext.getResources().getConfiguration().getLocales().get(0);
                }
            }
        } catch (Throwable throwable) {
            return APP.mContext.getResources().getConfiguration().getLocales().get(0);
        }
    }
}
