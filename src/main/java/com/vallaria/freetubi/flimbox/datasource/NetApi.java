/*
 * Declares the server's endpoints for Retrofit, which turns each method into a Call whose relative
 * path is resolved against AppConfig.getHost(). Creator builds the instance lazily; its OkHttp
 * client runs the token header interceptor first and then ServerOverride. A response is decoded by
 * the first converter that accepts the declared type. The scalars converter takes only String and
 * primitive bodies, and no method here declares one, so Gson decodes every response.
 */
package com.vallaria.freetubi.flimbox.datasource;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.evnovex.bean.AccountBean;
import com.vallaria.freetubi.flimbox.bean.ActorChannelList;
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
import com.vallaria.freetubi.flimbox.bean.UserBean;
import com.vallaria.freetubi.flimbox.bean.UserLevelBean;
import com.vallaria.freetubi.flimbox.bean.VerificationCodeBean;
import com.vallaria.freetubi.flimbox.bean.VipOrderBean;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.bean.WebDialogBean;
import com.vallaria.freetubi.flimbox.bean.WelfareBean;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Constants;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The app server's API, under AppConfig.getHost(); every parameter map travels as the query string.
 */
public interface NetApi {
    /**
     * Path values are URL-encoded, so a tagId containing a slash stays one segment as %2F. A null
     * path value, or a null map, key or value in the QueryMap, makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @GET("v1/feed4/{locale}/{tagId}")
    Call<NewsDetailBigBean> getVideoList3(@Path("locale") String locale, @Path("tagId") String tagId, @QueryMap Map<String, String> map);

    /**
     * news4 and news5 take the same parameters and return the same type, differing only in the
     * path.
     */
    @GET("v1/news4/{newsId}")
    Call<ResultInfo<NewsInfo>> getSingleNews4(@Path("newsId") String newsId, @QueryMap Map<String, String> map);

    @GET("v1/news5/{newsId}")
    Call<ResultInfo<NewsInfo>> getSingleNews5(@Path("newsId") String newsId, @QueryMap Map<String, String> map);

    @GET("v1/film/actors")
    Call<ResultInfo<ActorChannelList>> getFilmActorList(@QueryMap Map<String, String> map);

    /**
     * Call<Object> leaves the body to Gson's untyped parsing, which yields maps, lists, strings,
     * numbers or booleans rather than typed fields.
     */
    @POST("v1/feedback/{platform}/{locale}")
    Call<Object> postFeedback(@Path("platform") String platform, @Path("locale") String locale, @QueryMap Map<String, String> map);

    @POST("v1/welfare/{platform}")
    Call<ResultBean<WelfareBean>> postGetWelfareInfo(@Path("platform") String platform, @QueryMap Map<String, String> map);

    @POST("v1/share/{platform}")
    Call<ShareBean> postGetShare(@Path("platform") String platform, @QueryMap Map<String, String> map);

    /**
     * tags fills a single path segment, so several tags must arrive already joined into one
     * string.
     */
    @GET("v1/feed3/list/{locale}/{tags}")
    Call<ResultInfos<FeedListBean>> getFeedList3(@Path("locale") String locale, @Path("tags") String tags, @QueryMap Map<String, String> map);

    @GET("v1/search/hotwords")
    Call<HotSearchWordBean> getHotSearchWord(@QueryMap Map<String, String> map);

    @GET("v1/search/keywords3/{type}")
    Call<HotSearchWordBean> getSearchHotWord(@Path("type") String type, @QueryMap Map<String, String> map);

    @GET("v1/search2/{locale}")
    Call<SearchResultBean<NewsInfo>> getSearchResult2(@Path("locale") String locale, @QueryMap Map<String, String> map);

    @GET("v1/search/list/{tagId}")
    Call<SearchResultBean<NewsInfo>> getSearchResultList(@Path("tagId") String tagId, @QueryMap Map<String, String> map);

    @GET("v1/search/channels")
    Call<ResultInfos<SearchChannel>> getSearchChannel(@QueryMap Map<String, String> map);

    @GET("v1/search/middle/{tagId}")
    Call<ResultInfos<ChannelInfo>> getSearchMiddleList(@Path("tagId") String tagId, @QueryMap Map<String, String> map);

    /**
     * getChannels3 wraps ChannelInfo in ResultBean, while getChannelData and getSearchMiddleList
     * wrap the same item type in ResultInfos.
     */
    @GET("v1/channels3/{locale}")
    Call<ResultBean<ChannelInfo>> getChannels3(@Path("locale") String locale, @QueryMap Map<String, String> map);

    /**
     * This fixed path is the same request getChannelList("FILM", map) builds, and likewise
     * FILMSPECIAL, TVFEATURED and MUSIC below.
     */
    @GET("v1/channel/list/FILM")
    Call<ResultBean<ChannelInfo>> getFilmChannelList(@QueryMap Map<String, String> map);

    @GET("v1/channel/list/FILMSPECIAL")
    Call<ResultBean<ChannelInfo>> getFilmCollectionsChannelList(@QueryMap Map<String, String> map);

    /**
     * Same path, parameters and return type as getChannelList, so the two are interchangeable.
     */
    @GET("v1/channel/list/{type}")
    Call<ResultBean<ChannelInfo>> getTopChannelList(@Path("type") String type, @QueryMap Map<String, String> map);

    @GET("v1/channel/list/TVFEATURED")
    Call<ResultBean<ChannelInfo>> getTvFeaturedChannelList(@QueryMap Map<String, String> map);

    @GET("v1/channel/list/MUSIC")
    Call<ResultBean<ChannelInfo>> getMusicChannelList(@QueryMap Map<String, String> map);

    @GET("v1/channel/list/{type}")
    Call<ResultBean<ChannelInfo>> getChannelList(@Path("type") String type, @QueryMap Map<String, String> map);

    @GET("v1/home/{type}")
    Call<ResultInfo<MusicChannelList>> getHomePage(@Path("type") String type, @QueryMap Map<String, String> map);

    /**
     * Retrofit keeps the full generic return type, so Gson builds a list of
     * FilmCondition.KeyKeyValue inside the ResultInfo.
     */
    @GET("v1/film/filter/condition")
    Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> getFilmCondition(@QueryMap Map<String, String> map);

    @GET("v1/recommend/TV")
    Call<ResultInfo<RecommendFilmList>> getRecommendTV(@QueryMap Map<String, String> map);

    @GET("v1/recommend/FILM")
    Call<ResultInfo<RecommendFilmList>> getRecommendFilm(@QueryMap Map<String, String> map);

    /**
     * getRecommendChannel("TV", map) and getRecommendChannel("FILM", map) request the same paths
     * as getRecommendTV and getRecommendFilm.
     */
    @GET("v1/recommend/{type}")
    Call<ResultInfo<RecommendFilmList>> getRecommendChannel(@Path("type") String type, @QueryMap Map<String, String> map);

    @GET("v1/comments/{newsId}")
    Call<ResultInfos<FilmComment>> getComments(@Path("newsId") String newsId, @QueryMap Map<String, String> map);

    /**
     * With no body parameter, Retrofit sends this POST, like the others here, with an empty body.
     */
    @POST("v1/user/register")
    Call<AuthBean> postRegister(@QueryMap Map<String, String> map);

    @POST("v1/sms")
    Call<VerificationCodeBean> postSms(@QueryMap Map<String, String> map);

    @POST("v1/user/login")
    Call<AuthBean> postLogin(@QueryMap Map<String, String> map);

    @GET("v1/user/info/{locale}")
    Call<UserBean> getUserInfo(@Path("locale") String locale, @QueryMap Map<String, String> map);

    @GET("v1/user/disciples")
    Call<DiscipleBean> getDisciple(@QueryMap Map<String, String> map);

    @POST("v1/user/password/reset")
    Call<RestPasswordBean> postRestPassword(@QueryMap Map<String, String> map);

    @POST("v1/watch/{newsId}/{tagId}")
    Call<WatchResultBean> postWatch(@Path("newsId") String newsId, @Path("tagId") String tagId, @QueryMap Map<String, String> map);

    @POST("v1/download/{newsId}/{tagId}")
    Call<WatchResultBean> postDownload(@Path("newsId") String newsId, @Path("tagId") String tagId, @QueryMap Map<String, String> map);

    /**
     * The only v2 path; every other endpoint is under v1.
     */
    @POST("v2/ads/{platform}/{type}")
    Call<AdsBean> postGetAds2(@Path("platform") String platform, @Path("type") String type, @QueryMap Map<String, String> map);

    @POST("v1/report/{platform}/{type}")
    Call<Object> postReport(@Path("platform") String platform, @Path("type") String type, @QueryMap Map<String, String> map);

    @POST("v1/firebase/token")
    Call<Object> postFirebaseToken(@QueryMap Map<String, String> map);

    @POST("v1/promotion/role")
    Call<ResultBean<UserLevelBean>> postPromotionRole(@QueryMap Map<String, String> map);

    @GET("v1/homepage3/{locale}/{platform}")
    Call<ResultInfo<HomePageData>> getHomepageData3(@Path("locale") String locale, @Path("platform") String platform, @QueryMap Map<String, String> map);

    @GET("v1/channel/data/{locale}")
    Call<ResultInfos<ChannelInfo>> getChannelData(@Path("locale") String locale, @QueryMap Map<String, String> map);

    @POST("v1/notice/{type}/{platform}")
    Call<NoticeDataBean> postNotice(@Path("type") String type, @Path("platform") String platform, @QueryMap Map<String, String> map);

    /**
     * Answers with the same UserBean type as getUserInfo.
     */
    @POST("v1/exchange/{platform}/{locale}")
    Call<UserBean> postExchange(@Path("platform") String platform, @Path("locale") String locale, @QueryMap Map<String, String> map);

    @GET("v1/orderList")
    Call<ResultInfos<VipOrderBean>> getOrderList(@QueryMap Map<String, String> map);

    @GET("v1/dict/{locale}")
    Call<ResultInfo<CommonDictBean>> getCommonDict(@Path("locale") String locale, @QueryMap Map<String, String> map);

    @GET("v1/fission/url")
    Call<ResultInfo<FissionUrlBean>> getFissionUrl(@QueryMap Map<String, String> map);

    @GET("v1/share/config")
    Call<ResultInfo<ShareConfigBean>> getShareConfig(@QueryMap Map<String, String> map);

    @GET("v1/loading/list")
    Call<ResultInfo<List<String>>> getLoadingList(@QueryMap Map<String, String> map);

    @GET("v1/bottom/tags")
    Call<ResultInfos<BottomTagInfo>> getBottomTagInfo(@QueryMap Map<String, String> map);

    @GET("v1/update")
    Call<ResultInfo<UpdateBean>> getUpdateInfo(@QueryMap Map<String, String> map);

    @GET("v1/cam/reserve")
    Call<ResultInfo<CamAndReserveBean>> getCamAndReserve(@QueryMap Map<String, String> map);

    @GET("v1/user/channel/config")
    Call<ResultInfo<ChannelConfigBean>> getUserChannelConfig(@QueryMap Map<String, String> map);

    @POST("v1/family/create")
    Call<ResultInfo<AccountBean>> getCreateAccount(@QueryMap Map<String, String> map);

    @GET("v1/webtips/{locale}/{platform}")
    Call<ResultInfos<WebDialogBean>> getWebTips(@Path("locale") String locale, @Path("platform") String platform, @QueryMap Map<String, String> map);

    /**
     * Holds the shared NetApi, created on first request.
     */
    class Creator {
        /**
         * Written and read only inside the synchronized getNetApi, so every thread sees the same
         * instance.
         */
        private static NetApi sNetApi;

        /**
         * One shared client: Authorization carries the stored token, and ServerOverride may redirect every call.
         */
        public static synchronized NetApi getNetApi() {
            // Only the first call builds anything, so a host change made after that call never
            // reaches the base URL.
            if (sNetApi == null) {
                // Each timeout is 30 seconds and applies per phase, to connecting and to each read
                // or write, not to the whole call. Interceptors run in the order they were added,
                // so ServerOverride sees a request that already carries the token header. The
                // token is read from the disk cache on every request, so a token stored later
                // applies without rebuilding the client. With none stored, the header goes out
                // with an empty value, and header() replaces any value already set under that
                // name.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .header(Constants.HTTP_HEADER_KEY, CacheDiskStaticUtils.getString(Constants.TOKEN, ""))
                                .build()))
                        .addInterceptor(new ServerOverride())
                        .build();
                // The base URL must end in a slash or Retrofit throws. Because endpoint paths have
                // no leading slash, any path prefix in the host stays in front of them. The
                // executor affects only enqueue callbacks, while execute() still runs on the
                // calling thread.
                sNetApi = new Retrofit.Builder()
                        .baseUrl(AppConfig.getHost())
                        .client(client)
                        // answers come on the main thread, as Retrofit does on Android
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(NetApi.class);
            }
            return sNetApi;
        }
    }
}
