/*
 * Wraps the app's backend HTTP API in static methods: each one builds a parameter map, merges in
 * the shared `common` device and app parameters, and enqueues a Retrofit call whose reply goes to
 * the caller's callback or listener. `common` is filled when the class loads and copied into most
 * requests. A few methods send it directly, and getToken adds entries to it that every later
 * request then carries. The Retrofit service is fetched lazily and fetched again whenever the
 * field is null. Besides the asynchronous calls, getToken and getInterfaceData make blocking
 * OkHttp requests. A lock-guarded registry of FileDownloader tasks downloads APK files, and one
 * shared finish listener either starts installation or shows an update dialog when a download
 * completes.
 */
package com.vallaria.freetubi.flimbox.datasource;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.proxy.AdProxy;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.evnovex.bean.AccountBean;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ActorChannelList;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdsBean;
import com.vallaria.freetubi.flimbox.bean.AuthBean;
import com.vallaria.freetubi.flimbox.bean.BottomTagInfo;
import com.vallaria.freetubi.flimbox.bean.CamAndReserveBean;
import com.vallaria.freetubi.flimbox.bean.ChannelConfigBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.CommonDictBean;
import com.vallaria.freetubi.flimbox.bean.DiscipleBean;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.FissionUrlBean;
import com.vallaria.freetubi.flimbox.bean.HomePageData;
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NoticeDataBean;
import com.vallaria.freetubi.flimbox.bean.RestPasswordBean;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.bean.SearchChannel;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.bean.ShareBean;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.bean.UpdateBean;
import com.vallaria.freetubi.flimbox.bean.UpdateVersionBean;
import com.vallaria.freetubi.flimbox.bean.UserBean;
import com.vallaria.freetubi.flimbox.bean.UserLevelBean;
import com.vallaria.freetubi.flimbox.bean.VerificationCodeBean;
import com.vallaria.freetubi.flimbox.bean.VipOrderBean;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.bean.WebDialogBean;
import com.vallaria.freetubi.flimbox.bean.WelfareBean;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.NewsType;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.utils.udid.UdidHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DataSource {

    /**
     * Device and app parameters attached to almost every request. As a ConcurrentHashMap it
     * rejects null values, so a null from any lookup in the static block below would throw while
     * the class initializes. The static block and getToken both write into it, and methods that
     * pass it straight to NetApi send whatever it holds at that moment.
     */
    public static Map<String, String> common = new ConcurrentHashMap<>();

    /**
     * Retrofit service created at class load. Every request method checks it for null and asks
     * NetApi.Creator again, so a null here is recovered on the next call rather than failing at
     * once.
     */
    private static NetApi mNetApi = NetApi.Creator.getNetApi();

    /**
     * Locale captured once at class load. Methods that pass this field keep sending this value
     * even if the device locale changes later, unlike the few methods that call Utils.getLocale on
     * each request.
     */
    final private static String locale = Utils.getLocale(APP.getAppContext());

    static {
        // These six entries form the baseline of every merged request. "channel" starts empty and
        // is never updated here; registration and login read their channel from APP.mACache
        // instead.
        common.put("platform", "ANDROID");
        common.put("udid", UdidHelper.getUDID(APP.mContext));
        common.put("channel", "");
        common.put("locale", locale);
        common.put("pkgName", AdProxy.getHostName(APP.mContext));
        common.put("version", Utils.getAppVersionName(APP.getAppContext()));
    }

    /**
     * The int channelId becomes its decimal string, e.g. 12 becomes "12", before it is used as the
     * path id for the video list.
     */
    public static void getVideoList(final BaseDataLoadListener<List<NewsInfo>> baseDataLoadListener, int channelId, int limit, int channelType) {
        realData(baseDataLoadListener, channelId + "", limit, channelType);
    }

    /**
     * Loads one page of videos for a channel and adapts the Retrofit callback to the simpler
     * BaseDataLoadListener, which only sees a list or a message.
     */
    private static void realData(
            final BaseDataLoadListener<List<NewsInfo>> baseDataLoadListener,
            String id, int limit,
            int channelType
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "" + limit);
        map.put("channelType", "" + channelType);
        // common is merged after limit and channelType, so a key of the same name in common would
        // win; common holds neither key today.
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        // Locale and channel id go as separate endpoint arguments, in addition to the query map,
        // which also carries locale through common.
        mNetApi.getVideoList3(
                locale,
                id,
                map
        ).enqueue(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // Success needs both a 2xx status and a non-null model. A 2xx reply with a null
                // model is reported as a failure with an empty message.
                if (response.isSuccessful() && response.body().model != null) {
                    List<NewsInfo> infos = response.body().model.entities;
                    // NewsType classifies each entry in place before the list reaches the
                    // listener, so listeners receive items whose display type is already set.
                    NewsType.initNewsDetailItemType(infos);
                    baseDataLoadListener.onLoadSuccess(infos);
                } else {
                    baseDataLoadListener.onLoadFailure("");
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable e) {
                // Transport errors forward the Throwable's localized message; if no Throwable
                // arrives, the fixed text "failure" is passed instead.
                if (e != null)
                    baseDataLoadListener.onLoadFailure(e.getLocalizedMessage());
                else
                    baseDataLoadListener.onLoadFailure("failure");
            }
        });
    }

    /**
     * Same request as getVideoList, but the raw Retrofit callback is handed to the caller, who
     * must check the status and body itself.
     */
    public static void getNewsList(Callback<NewsDetailBigBean> listener, int channelId, int limit, int channelType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "" + limit);
        map.put("channelType", "" + channelType);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getVideoList3(
                locale,
                channelId + "",
                map
        ).enqueue(listener);
    }

    /**
     * Adds a "type" query value. common has no "type" key, so the caller's value survives the
     * merge.
     */
    public static void getNewsList(Callback<NewsDetailBigBean> listener, int channelId, int limit, int channelType, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "" + limit);
        map.put("channelType", "" + channelType);
        map.put("type", type);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getVideoList3(
                locale,
                channelId + "",
                map
        ).enqueue(listener);
    }

    /**
     * Writes limit, channelType and every common entry into the caller's own filter map. The
     * caller sees those keys afterwards, and a map reused for the next page still holds them.
     * filter must be non-null and mutable.
     */
    public static void getNewsList(Callback<NewsDetailBigBean> listener, int channelId, int limit, int channelType, Map<String, String> filter) {
        filter.put("limit", "" + limit);
        filter.put("channelType", "" + channelType);
        filter.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getVideoList3(
                locale,
                channelId + "",
                filter
        ).enqueue(listener);
    }

    /**
     * A null item counts as not favorite without touching the database; any other item is checked
     * through DbUtils.
     */
    public static boolean isFavorite(NewsInfo dataModel) {
        if (dataModel == null)
            return false;
        return
                DbUtils.isInFavoriteNews(dataModel);
    }

    public static void getSingleNews(String newsId, String channelId,
                                     final BaseDataLoadListener<NewsInfo> baseDataLoadListener
    ) {
        // common is merged both before and after tagId. tagId is not a common key, so both merges
        // leave it intact, and the request carries the common parameters plus tagId.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);
        map.put("tagId", channelId);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSingleNews4(newsId, map).enqueue(new Callback<ResultInfo<NewsInfo>>() {
            @Override
            public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                // Same success rule as the video list: a 2xx reply with a null model is reported
                // as a failure with an empty message.
                if (response.isSuccessful() && response.body().model != null) {
                    baseDataLoadListener.onLoadSuccess(response.body().model);
                    // Runs after the listener returns, so every successful detail load also pushes
                    // the item's adFreeEndTime into AppConfig.setAdSwitch.
                    AppConfig.setAdSwitch(response.body().model.adFreeEndTime);
                } else {
                    baseDataLoadListener.onLoadFailure("");
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable e) {
                if (e != null)
                    baseDataLoadListener.onLoadFailure(e.getLocalizedMessage());
                else
                    baseDataLoadListener.onLoadFailure("failure");
            }
        });
    }

    /**
     * Same parameters as getSingleNews but on getSingleNews5, with the response left to the
     * caller. No ad-switch update happens on this path.
     */
    public static void getFullNewsInfo(Callback<ResultInfo<NewsInfo>> listener, String newsId, String channelId) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);
        map.put("tagId", channelId);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSingleNews5(newsId, map).enqueue(listener);
    }

    /**
     * epid and ssid are sent only when non-empty; TextUtils.isEmpty treats null and "" alike, so
     * either one leaves the key out. common is merged first here, so these explicit values would
     * override a common key of the same name.
     */
    public static void getFullNews4(Callback<ResultInfo<NewsInfo>> listener, String newsId, String channelId, String epid, String ssid) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);
        map.put("tagId", channelId);
        if (!TextUtils.isEmpty(epid))
            map.put("epid", epid);
        if (!TextUtils.isEmpty(ssid))
            map.put("ssid", ssid);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSingleNews4(newsId, map).enqueue(listener);
    }

    /**
     * Same parameter rules as the getFullNews4 overload above, routed to the getSingleNews5
     * endpoint.
     */
    public static void getFullNews5(Callback<ResultInfo<NewsInfo>> listener, String newsId, String channelId, String epid, String ssid) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);
        map.put("tagId", channelId);
        if (!TextUtils.isEmpty(epid))
            map.put("epid", epid);
        if (!TextUtils.isEmpty(ssid))
            map.put("ssid", ssid);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSingleNews5(newsId, map).enqueue(listener);
    }

    /**
     * Adds an optional "source" under the same non-empty rule as epid and ssid, e.g. source "" or
     * null sends no "source" key at all.
     */
    public static void getFullNews4(Callback<ResultInfo<NewsInfo>> listener, String newsId, String channelId, String epid, String ssid, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);
        map.put("tagId", channelId);
        if (!TextUtils.isEmpty(epid))
            map.put("epid", epid);
        if (!TextUtils.isEmpty(ssid))
            map.put("ssid", ssid);
        if (!TextUtils.isEmpty(source))
            map.put("source", source);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSingleNews4(newsId, map).enqueue(listener);
    }

    /**
     * newsId travels as a query value next to tagId instead of as a path segment.
     */
    public static void getFilmActorList(final Callback<ResultInfo<ActorChannelList>> listener, String newsId, String channelId) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);
        map.put("newsId", newsId);
        map.put("tagId", channelId);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getFilmActorList(map).enqueue(listener);
    }

    /**
     * "ANDROID" and the cached locale go as separate endpoint arguments, alongside the platform
     * and locale entries that common also adds to the map.
     */
    public static void postFeedback(String content, Callback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postFeedback(
                "ANDROID",
                locale,
                map
        ).enqueue(callback);

    }

    /**
     * Same request as the one-argument form, with an extra deviceInfo field in the map.
     */
    public static void postFeedback(String content, String deviceInfo, Callback<Object> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("deviceInfo", deviceInfo);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postFeedback(
                "ANDROID",
                locale,
                map
        ).enqueue(callback);
    }

    /**
     * The explicit locale is overwritten by common's locale during the merge. Both come from the
     * same cached field, so the value sent is unchanged.
     */
    public static void postGetWelfareInfo(Callback<ResultBean<WelfareBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("locale", locale);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postGetWelfareInfo(
                "ANDROID",
                map
        ).enqueue(callback);
    }

    public static void postGetShare(Callback<ShareBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("locale", locale);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postGetShare(
                "ANDROID",
                map
        ).enqueue(callback);
    }

    /**
     * The channel id arrives already as a string. Only channelType is added on top of common.
     */
    public static void getFeedList3(Callback<ResultInfos<FeedListBean>> listener, String channelId, int channelType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channelType", "" + channelType);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getFeedList3(
                locale,
                channelId,
                map
        ).enqueue(listener);
    }

    public static void getHotSearchWord(Callback<HotSearchWordBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("locale", locale);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getHotSearchWord(
                map
        ).enqueue(listener);
    }

    /**
     * The filter map is forwarded as given, and common is not merged here. The caller must include
     * any device parameters the endpoint needs.
     */
    public static void getSearchHotWord(Callback<HotSearchWordBean> listener, String searchType, Map<String, String> filter) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSearchHotWord(
                searchType,
                filter
        ).enqueue(listener);
    }

    /**
     * "first" carries the boolean `more` rendered as "true" or "false"; keywords goes under
     * "keywords".
     */
    public static void getSearchResult(boolean more, String s, Callback<SearchResultBean<NewsInfo>> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", s);
        map.put("first", "" + more);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSearchResult2(
                locale,
                map
        ).enqueue(listener);
    }

    /**
     * Like getSearchHotWord, this forwards the caller's filter without merging common.
     */
    public static void getSearchResultList(Callback<SearchResultBean<NewsInfo>> listener, String id, Map<String, String> filter) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSearchResultList(
                id,
                filter
        ).enqueue(listener);
    }

    /**
     * Sends the shared common map itself as the query, not a copy.
     */
    public static void getSearchChannel(Callback<ResultInfos<SearchChannel>> listener) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSearchChannel(
                common
        ).enqueue(listener);
    }

    /**
     * The boolean `more` is sent as the string "true" or "false" under "more".
     */
    public static void getSearchMiddleList(Callback<ResultInfos<ChannelInfo>> listener, String channelId, String s, boolean more) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", s);
        map.put("more", String.valueOf(more));
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getSearchMiddleList(
                channelId,
                map
        ).enqueue(listener);
    }

    /**
     * Reads the locale again through Utils.getLocale on every call, rather than using the field
     * cached at class load.
     */
    public static void getChannels3(Callback<ResultBean<ChannelInfo>> listener, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getChannels3(
                Utils.getLocale(APP.getAppContext()),
                map
        ).enqueue(listener);
    }

    public static void getFilmChannelList(Callback<ResultBean<ChannelInfo>> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getFilmChannelList(map).enqueue(listener);
    }

    /**
     * The request carries the shared common map directly as its parameters.
     */
    public static void getFilmCollectionsChannelList(Callback<ResultBean<ChannelInfo>> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getFilmCollectionsChannelList(common).enqueue(listener);
    }

    /**
     * url chooses the endpoint, and the shared common map is sent as the parameters.
     */
    public static void getTopChannelList(String url, Callback<ResultBean<ChannelInfo>> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getTopChannelList(url, common).enqueue(listener);
    }

    /**
     * Parameters are the shared common map, as in the two methods above.
     */
    public static void getTvFeaturedChannelList(Callback<ResultBean<ChannelInfo>> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getTvFeaturedChannelList(common).enqueue(listener);
    }

    /**
     * Parameters are the shared common map.
     */
    public static void getMusicChannelList(Callback<ResultBean<ChannelInfo>> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getMusicChannelList(common).enqueue(listener);
    }

    /**
     * Here the request gets the copied map, so NetApi never receives the shared instance; url
     * chooses the endpoint.
     */
    public static void getChannelList(Callback<ResultBean<ChannelInfo>> listener, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getChannelList(url, map).enqueue(listener);
    }

    /**
     * Merges common into the caller's filter map itself, so that map is changed after the call and
     * common wins any key clash.
     */
    public static void getHomePage(Callback<ResultInfo<MusicChannelList>> listener, String channelId, Map<String, String> filter) {
        filter.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getHomePage(channelId, filter).enqueue(listener);
    }

    /**
     * Same in-place merge as getHomePage; filter must be non-null and mutable.
     */
    public static void getFilmCondition(Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>> listener, Map<String, String> filter) {
        filter.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getFilmCondition(filter).enqueue(listener);
    }

    /**
     * channelId becomes the "tagId" string. A type of 1 selects the TV recommendation endpoint,
     * and any other value, e.g. 0 or 2, selects the film endpoint.
     */
    public static void getRecommendFilm(Callback<ResultInfo<RecommendFilmList>> listener, String newsId, int channelId, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tagId", String.valueOf(channelId));
        map.put("newsId", newsId);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        if (1 == type) {
            mNetApi.getRecommendTV(map).enqueue(listener);
        } else {
            mNetApi.getRecommendFilm(map)
                    .enqueue(listener);
        }


    }

    /**
     * url chooses the endpoint, so one method can serve several recommendation sources with the
     * same tagId and newsId parameters.
     */
    public static void getRecommendChannel(Callback<ResultInfo<RecommendFilmList>> listener, String newsId, String channelId, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tagId", channelId);
        map.put("newsId", newsId);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getRecommendChannel(url, map)
                .enqueue(listener);
    }

    /**
     * forward is sent as the "more" flag ("true" or "false"), and id is the path value.
     */
    public static void getComments(final Callback<ResultInfos<FilmComment>> listener, String id, final int p, boolean forward) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("more", String.valueOf(forward));
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getComments(String.valueOf(id), map)
                .enqueue(listener);
    }

    /***************************************下载相关****************************************/
    static HashMap<String, BaseDownloadTask> gDownloadTask = new HashMap<>();

    /**
     * Deletes downloaded data through Utils, then empties the task registry while holding the
     * map's lock. addApkDownloadTask takes the same lock, so the two never change the map at the
     * same time.
     */
    public static void clearAllDownloadData() {
        Utils.cleanDownloadData();
        synchronized (gDownloadTask) {
            gDownloadTask.clear();
        }
    }

    /**
     * Runs synchronously on the caller's thread. It scans every downloaded item from the database
     * and reports the first one whose id equals dataModel.id, passing along that stored record.
     * dataModel and each stored id must be non-null.
     */
    public static void isInDownloadList(NewsInfo dataModel, BaseBooleanListener booleanListener) {
        ArrayList<NewsInfo> news = DbUtils.findAllDownloadNews();
        if (null != news && news.size() > 0) {
            for (NewsInfo info : news) {
                if (info.id.equals(dataModel.id)) {
                    booleanListener.onFinish(true, info);
                    return;
                }
            }
        }
        // Reached on no match, a null list or an empty list; all three report false with a null
        // record.
        booleanListener.onFinish(false, null);
    }

    /***************************************登录注册相关****************************************/

    public static void postRegister(Map<String, String> map, Callback<AuthBean> callback) {
        // A null map is passed on as null, with no device fields added. A non-null map is changed
        // in place. The channel comes from APP.mACache rather than common, and no pkgName is
        // added.
        if (map != null) {
            map.put("platform", "ANDROID");
            map.put("udid", UdidHelper.getUDID(APP.mContext));
            map.put("channel", APP.mACache.getAsString("CHANNEL_ID"));
            map.put("version", Utils.getAppVersionName(APP.getAppContext()));
            map.put("locale", Utils.getLocale(APP.getAppContext()));
        }
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postRegister(
                map
        ).enqueue(callback);
    }

    /**
     * A null map becomes an empty one. common is merged last, so it overrides any caller key of
     * the same name, e.g. a caller "locale".
     */
    public static void postSms(Map<String, String> map, Callback<VerificationCodeBean> callback) {
        if (map == null)
            map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postSms(
                map
        ).enqueue(callback);
    }

    /**
     * Same merge order as postSms: common values replace caller values for keys both contain.
     */
    public static void postLogin(Map<String, String> map, Callback<AuthBean> callback) {
        if (map == null)
            map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postLogin(
                map
        ).enqueue(callback);
    }


    /**
     * API for User Information
     */
    public static void getUserInfo(Callback<UserBean> callback) {
        // A ConcurrentHashMap copy. common itself cannot hold nulls, so copying it into a map that
        // also rejects nulls always works.
        final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getUserInfo(
                locale,
                map
        ).enqueue(callback);
    }

    /**
     * Null map replaced and common merged last, as in the login calls.
     */
    public static void getDisciple(Map<String, String> map, Callback<DiscipleBean> callback) {
        if (map == null)
            map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getDisciple(
                map
        ).enqueue(callback);
    }

    /**
     * Same pattern: the caller's map, when given, is changed in place and common wins key clashes.
     */
    public static void postRestPassword(Map<String, String> map, Callback<RestPasswordBean> callback) {
        if (map == null)
            map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postRestPassword(
                map
        ).enqueue(callback);
    }

    public static void postWatch(String videoId, String channelId, Callback<WatchResultBean> callback) {
        // Logs the video id before sending.
        Logger.e("makati", "postWatch: " + videoId);
        HashMap<String, String> map = new HashMap<>();

        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        // videoId and channelId go as endpoint arguments, and the shared common map is sent as the
        // parameters.
        mNetApi.postWatch(
                videoId, channelId, common
        ).enqueue(callback);
    }

    /**
     * Same request shape as postWatch, without the log line.
     */
    public static void postDownload(String videoId, String channelId, Callback<WatchResultBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postDownload(
                videoId, channelId, common
        ).enqueue(callback);
    }

    /**
     * type is passed as its own argument next to the platform string, with a copy of common as the
     * map.
     */
    public static void postGetAds(final String type, Callback<AdsBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postGetAds2(
                "ANDROID",
                type,
                map
        ).enqueue(callback);
    }

    /**
     * Fire-and-forget: the caller gets no callback, and a null map becomes a fresh map holding
     * only common.
     */
    public static void postReport(final String type, Map<String, String> map) {
        if (map == null)
            map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postReport(
                "ANDROID",
                type,
                map
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a successful "EVENT_REPORT" leads to DbUtils.getUserInfo(); other types,
                // failed statuses and transport errors are ignored.
                if (response.isSuccessful() && "EVENT_REPORT".equals(type)) {
                    DbUtils.getUserInfo();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    public static void postFirebaseToken(Map<String, String> map) {
        // Once a report has succeeded, the MMKV flag makes every later call return here without
        // any network traffic.
        if (MMKVUtils.getBoolean("FIREBASE_TOKEN_IS_REPORT", false))
            return;
        Timber.e("start report firebase token");
        if (map == null)
            map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postFirebaseToken(
                map
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Timber.e("report firebase token success.");
                    // The flag is set only on a 2xx reply with a non-null body. An error status,
                    // an empty body or a transport failure leaves it false, so the next call tries
                    // again.
                    MMKVUtils.save("FIREBASE_TOKEN_IS_REPORT", true);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Timber.e("post firebase token failure");
            }
        });

    }

    /**
     * Sends a copy of common with no extra fields.
     */
    public static void postPromotionRole(Callback<ResultBean<UserLevelBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postPromotionRole(
                map
        ).enqueue(callback);
    }

    /**
     * locale and "ANDROID" go as separate endpoint arguments besides the copied common map.
     */
    public static void getHomepageData3(
            Callback<ResultInfo<HomePageData>> callback
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getHomepageData3(locale, "ANDROID", map).enqueue(callback);
    }

    /**
     * type is sent as its decimal string, e.g. 2 becomes "2".
     */
    public static void getChannelData(int type, Callback<ResultInfos<ChannelInfo>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getChannelData(locale, map).enqueue(callback);
    }

    /**
     * type is an endpoint argument; the explicit locale is overwritten by the equal value from
     * common.
     */
    public static void postNotice(String type, Callback<NoticeDataBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("locale", locale);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postNotice(
                type,
                "ANDROID",
                map
        ).enqueue(callback);
    }

    /**
     * The code entered by the user goes under "activationCode"; platform and locale are also
     * passed separately.
     */
    public static void postExchange(String code, Callback<UserBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activationCode", code);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.postExchange(
                "ANDROID",
                locale,
                map
        ).enqueue(callback);
    }

    /**
     * offset is a long sent as its decimal string, e.g. 20 becomes "20".
     */
    public static void getVipOrderList(Callback<ResultInfos<VipOrderBean>> callback, long offset) {
        HashMap<String, String> map = new HashMap<>();
        map.put("offset", String.valueOf(offset));
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getOrderList(map).enqueue(callback);
    }

    public static void getCommonDict(Callback<ResultInfo<CommonDictBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getCommonDict(locale, map).enqueue(callback);
    }

    /**
     * Any Throwable raised while obtaining the service or enqueueing is printed and swallowed. In
     * that case, or when Creator still returns null, the callback is never invoked.
     */
    public static void getFissionUrl(Callback<ResultInfo<FissionUrlBean>> callback) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();
        try {
            if (mNetApi != null)
                mNetApi.getFissionUrl(
                        common
                ).enqueue(callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享语言包
     *
     */
    public static void getShareConfig(Callback<ResultInfo<ShareConfigBean>> callback) {
        // Same guard as getFissionUrl: a failure before enqueueing leaves the callback uncalled.
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();
        try {
            if (mNetApi != null)
                mNetApi.getShareConfig(
                        common
                ).enqueue(callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取闪屏图列表
     *
     */
    public static void getLoadingList(Callback<ResultInfo<List<String>>> callback) {
        // Only the shared common map is sent, and there is no try/catch here, unlike the two calls
        // above.
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getLoadingList(
                common
        ).enqueue(callback);
    }

    public static void getBottomTagInfo(Callback<ResultInfos<BottomTagInfo>> callback) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();
        mNetApi.getBottomTagInfo(common).enqueue(callback);
    }

    public static void getUpdateInfo(Callback<ResultInfo<UpdateBean>> callback) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();
        mNetApi.getUpdateInfo(common).enqueue(callback);
    }

    /**
     * videoId is placed under "newsIds" exactly as given.
     */
    public static void getCamAndReserve(Callback<ResultInfo<CamAndReserveBean>> callback, String videoId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("newsIds", videoId);
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();
        mNetApi.getCamAndReserve(map).enqueue(callback);
    }

    public static void getUserChannelConfig(Callback<ResultInfo<ChannelConfigBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getUserChannelConfig(map).enqueue(callback);
    }

    public static void getCreateAccount(Callback<ResultInfo<AccountBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(common);

        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();
        mNetApi.getCreateAccount(map).enqueue(callback);
    }

    /**
     * Sends the cached locale and "ANDROID" as arguments, with the shared common map as the
     * parameters.
     */
    public static void getWebTips(Callback<ResultInfos<WebDialogBean>> callback) {
        if (mNetApi == null)
            mNetApi = NetApi.Creator.getNetApi();

        mNetApi.getWebTips(locale, "ANDROID", common).enqueue(callback);
    }

    /**
     * Equivalent to addApkDownloadTask(adData, true), which is the notification-showing variant.
     */
    public static void addApkDownloadTask(AdDataBean adData) {
        addApkDownloadTask(adData, true);
    }

    public static void addApkDownloadTask(AdDataBean adData, boolean show) {
        try {
            // The registry key and the file name both derive from the MD5 of the decrypted app
            // URL. The same URL therefore always maps to the same task and the same .apk file, and
            // sFinishListener rebuilds this path in the same way.
            final String key = Utils.cryptMd5(Utils.decryptString(adData.appUrl));
            String fileName = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + key + ".apk";
            // Lookup, creation and listener changes happen under the map's lock, so two callers
            // with the same URL cannot create two tasks for it.
            synchronized (gDownloadTask) {
                if (!gDownloadTask.containsKey(key)) {
                    BaseDownloadTask downloadTask = FileDownloader.getImpl().create(Utils.decryptString(adData.appUrl))
                            .setPath(fileName)
                            .setTag(adData);
                    // With show false, or a task already completed, a plain sample listener is
                    // attached and no notification appears. Otherwise ApkDownloadListener sets up
                    // a notification identified by the same key.
                    if (!show || downloadTask.getStatus() == FileDownloadStatus.completed) {
                        downloadTask.setListener(new FileDownloadSampleListener());
                    } else {
                        ApkDownloadListener downloadListener = new ApkDownloadListener();
                        downloadListener.initNotification(key);
                        downloadTask.setListener(downloadListener);
                    }
                    // The shared finish listener is attached only when a task is created, and
                    // reused tasks keep it. The task is registered before start() so a second call
                    // finds it.
                    downloadTask.addFinishListener(sFinishListener);
                    gDownloadTask.put(key, downloadTask);
                    downloadTask.start();
                } else {
                    BaseDownloadTask downloadTask = gDownloadTask.get(key);
                    if (!show || downloadTask.getStatus() == FileDownloadStatus.completed) {
                        downloadTask.setListener(new FileDownloadSampleListener());
                    } else {
                        ApkDownloadListener downloadListener = new ApkDownloadListener();
                        downloadListener.initNotification(key);
                        downloadTask.setListener(downloadListener);
                    }
                    // The tag is replaced with the latest adData, so the finish listener reads the
                    // isClick value from the most recent request.
                    downloadTask.setTag(adData);
                    // A running task only gets its new listener and tag. A task that has already
                    // run is reset with reuse() before start(), because FileDownloader does not
                    // start a used task again without it.
                    if (!downloadTask.isRunning()) {
                        if (downloadTask.isUsing())
                            downloadTask.reuse();
                        downloadTask.start();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the request is dropped; the caller has no callback to
            // learn of it.
            e.printStackTrace();
        }
    }

    /**
     * Shared by every task created above. It acts only on completed tasks and branches on the
     * tag's type; a tag of any other type is ignored.
     */
    private static BaseDownloadTask.FinishListener sFinishListener = task -> {
        if (task.getStatus() == FileDownloadStatus.completed) {
            if (task.getTag() instanceof AdDataBean) {
                AdDataBean data = (AdDataBean) task.getTag();
                // An ad APK is installed automatically only when its tag has isClick set;
                // otherwise the finished file simply stays on disk.
                if (data.isClick) {
                    String id = Utils.cryptMd5(Utils.decryptString(data.appUrl));
                    String fileName = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + id + ".apk";
                    Utils.startInstall(APP.getAppContext(), new File(fileName));
                }
            } else if (task.getTag() instanceof UpdateVersionBean && ActivityUtils.getTopActivity() != null) {
                // This branch runs only when a foreground activity exists to host the dialog; with
                // none, the finished update is left without a prompt.
                UpdateVersionBean versionData = (UpdateVersionBean)task.getTag();
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
                builder.setTitle(R.string.Prompt);
                builder.setMessage(versionData.model.content);
                builder.setPositiveButton(R.string.update, (dialog1, which) -> {
                    dialog1.dismiss();
                    // This path hashes versionData.model.appUrl without decryptString, unlike the
                    // ad branch. Whatever started the update download must have saved it under the
                    // MD5 of that same raw string, or the install will not find the file.
                    String id = Utils.cryptMd5(versionData.model.appUrl);
                    String fileName = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + id + ".apk";
                    Utils.startInstall(APP.getAppContext(), new File(fileName));
                });
                builder.setNegativeButton(R.string.cancle, (dialog12, which) -> {
                    dialog12.dismiss();
                });
                builder.create().show();
            }
        }
    };

    /**
     * 拉取token
     */
    public synchronized static String getToken() {
        // The method is synchronized on the class, so concurrent callers wait and then find the
        // cached token here. It makes blocking network calls and must run off the main thread.
        String token = CacheDiskStaticUtils.getString("TOKEN", "");
        if (!TextUtils.isEmpty(token))
            return token;

        // Credentials come from the stored user record; an empty user name or password selects the
        // anonymous device path below.
        String accountName = DbUtils.getUserInfo4Db().getUserName();
        String pwd = DbUtils.getUserInfo4Db().getPassword();
        try {
            if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(pwd)) {
                // These writes go into the shared common map, so from now on every request that
                // copies common also carries channelCode, and version is refreshed.
                common.put("version", Utils.getAppVersionName(APP.mContext));
                common.put("channelCode", "DBzolSbw");
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new ServerOverride())
                        .build();
                // Every entry currently in common becomes a query parameter, including the
                // channelCode added just above.
                HttpUrl.Builder builder = HttpUrl.parse(AppConfig.getTokenUrl()).newBuilder();

                for (String key : common.keySet()) {
                    builder.addQueryParameter(key, common.get(key));
                }
                String model = android.os.Build.MODEL;
                // Models longer than 32 characters are cut to their first 31, e.g. a 40-character
                // name becomes 31 characters, while a name of exactly 32 passes unchanged.
                if (model != null && model.length() > 32) {
                    model = model.substring(0, 31);
                }
                builder.addQueryParameter("deviceName", model);
                Request request = new Request.Builder()
                        .url(builder.build())
                        .addHeader("User-Agent", System.getProperty("http.agent"))
                        .build();

                okhttp3.Response response = client.newCall(request).execute();
                // Only status 200 with a body counts. Anything else closes the response and
                // returns "" with nothing cached, so the next call tries again.
                if (200 == response.code() && response.body() != null) {
                    String jsonStr = new String(response.body().bytes(), Charset.forName("utf-8"));
                    AuthBean authBean = GsonUtils.fromJson(jsonStr, AuthBean.class);
                    // The stored value already carries the "Bearer " prefix of the HTTP Bearer
                    // scheme, so callers can use it as-is.
                    token = "Bearer " + authBean.model.accessToken;
                    UserInfo dbUserInfo = DbUtils.getUserInfo4Db();
                    dbUserInfo.setToken(token);
                    dbUserInfo.setUserId(authBean.model.userId);
                    dbUserInfo.save();
                    // The token is saved both in the database record and in the disk cache, and
                    // the disk cache is what the first check of this method reads.
                    CacheDiskStaticUtils.put("TOKEN", token);//启动过且没有用户登录的情况
                    // Records the channel id that postRegister and the login branch below read
                    // from APP.mACache.
                    APP.mACache.put("CHANNEL_ID", "DBzolSbw");
                    return token;
                }
                response.close();
                return "";
            }

            // Logged-in path: a login with the stored credentials. This map is built by hand and
            // not merged with common, so udid and platform are not sent.
            HashMap<String, String> map = new HashMap<>();
            map.put("phonenum", accountName);
            map.put("password", pwd);
            map.put("channel", APP.mACache.getAsString("CHANNEL_ID"));
            map.put("version", Utils.getAppVersionName(APP.getAppContext()));
            map.put("locale", Utils.getLocale(APP.getAppContext()));
            map.put("pkgName", AdProxy.getHostName(APP.mContext));

            // Uses a fresh service from Creator rather than mNetApi, and execute() blocks until
            // the reply arrives.
            Response<AuthBean> response = NetApi.Creator.getNetApi().postLogin(map).execute();
            if (response.isSuccessful()) {
                // A successful reply without a model or token clears the stored credentials, so
                // the next call takes the anonymous path. A non-2xx reply skips both branches and
                // returns "" with the credentials kept.
                if (response.body().model == null || TextUtils.isEmpty(response.body().model.accessToken)) {
                    UserInfo dbUserInfo = DbUtils.getUserInfo4Db();
                    dbUserInfo.setUserName("");
                    dbUserInfo.setPassword("");
                    dbUserInfo.save();
                } else {
                    token = "Bearer " + response.body().model.accessToken;
                    UserInfo dbUserInfo = DbUtils.getUserInfo4Db();
                    dbUserInfo.setToken(token);
                    dbUserInfo.setUserId(response.body().model.userId);
                    dbUserInfo.save();
                    CacheDiskStaticUtils.put("TOKEN", token);
                    return token;
                }
            }
        } catch (Exception e) {
            // Any exception from either path is printed and logged, and the method then returns ""
            // with nothing cached.
            e.printStackTrace();
            Timber.e("get token error: %s", e.getMessage());
        }

        return "";
    }

    /**
     * Blocking POST of a fixed set of device fields as a form body. It returns the body text only
     * for status 200; any other status closes the response and returns "", as does an IOException.
     * It does not read or change common.
     */
    public static String getInterfaceData(String urlStr) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("udid", UdidHelper.getUDID(APP.mContext));
        builder.add("platform", "ANDROID");
        builder.add("pkgName", AdProxy.getHostName(APP.mContext));
        builder.add("locale", Utils.getLocale(APP.getAppContext()));
        // This channelCode is set here directly and does not come from common or from the value
        // getToken writes.
        builder.add("channelCode", "619c53b3e0f9bb492b69917d");
        builder.add("version", Utils.getAppVersionName(APP.mContext));

        Request request = new Request.Builder()
                .url(urlStr)
                .post(builder.build())
                .build();
        try {
            okhttp3.Response response = client.newCall(request).execute();
            int code = response.code();
            if (200 == code) {
                return response.body().string();
            } else {
                response.close();
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
