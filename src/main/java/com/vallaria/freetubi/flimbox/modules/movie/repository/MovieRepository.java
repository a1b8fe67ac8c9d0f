/*
 * Static pass-through layer from callers to DataSource for film, TV, comment, search and actor
 * requests. Each method forwards its arguments, sometimes fixing or reordering one, and results
 * come back through the supplied Retrofit Callback. Nothing is cached or held between calls. The
 * list methods write a type entry into the caller's query map before forwarding, so that map must
 * be mutable, and the caller sees the change afterwards.
 */
package com.vallaria.freetubi.flimbox.modules.movie.repository;

import com.vallaria.freetubi.flimbox.bean.ActorChannelList;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;

import java.util.List;
import java.util.Map;

import retrofit2.Callback;

public class MovieRepository {

    public static void getFilmChannelList(Callback<ResultBean<ChannelInfo>> callback) {
        DataSource.getFilmChannelList(callback);
    }

    /**
     * The type argument is not passed on; DataSource.getFilmCondition receives only the callback
     * and mQueries.
     */
    public static void getFilmCondition(Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>> callback,
                                        int type, Map<String, String> mQueries) {

        DataSource.getFilmCondition(callback, mQueries);
    }

    public static void getFilmCollectionsChannelList(Callback<ResultBean<ChannelInfo>> callback) {
        DataSource.getFilmCollectionsChannelList(callback);
    }

    public static void getTopChannelList(String topType, Callback<ResultBean<ChannelInfo>> callback) {
        DataSource.getTopChannelList(topType, callback);
    }

    public static void getTvFeaturedChannelList(Callback<ResultBean<ChannelInfo>> callback) {
        DataSource.getTvFeaturedChannelList(callback);
    }

    public static void getFilmList(Callback<NewsDetailBigBean> callback, int channelId, int pageIndex, int pageSize,
                                   Map<String, String> mQueries) {
        // Overwrites any existing type entry with FILM; a null or unmodifiable map throws here,
        // before any request is made.
        mQueries.put("type", "FILM");
        DataSource.getNewsList(callback, channelId, pageIndex, pageSize, mQueries);
    }

    public static void getTvList(Callback<NewsDetailBigBean> callback, int channelId, int pageIndex, int pageSize,
                                 Map<String, String> mQueries) {
        // Same as getFilmList, but the type entry becomes TV.
        mQueries.put("type", "TV");
        DataSource.getNewsList(callback, channelId, pageIndex, pageSize, mQueries);
    }

    public static void getTvMovieList(Callback<NewsDetailBigBean> callback, int channelId, int pageIndex, int pageSize,
                                      Map<String, String> mQueries, String type) {
        // The caller picks the value, for example FILM or TV, and it replaces any type entry
        // already in the map.
        mQueries.put("type", type);
        DataSource.getNewsList(callback, channelId, pageIndex, pageSize, mQueries);
    }

    public static void getRecommendFilm(Callback<ResultInfo<RecommendFilmList>> callback, String id, int page, int size) {
        DataSource.getRecommendFilm(callback, id, page, size);
    }

    public static void getNewsInfo(Callback<ResultInfo<NewsInfo>> callback, String id, String channelId, String authToken) {
        // Passes null in the fourth position and the token last to the five-argument getFullNews4.
        DataSource.getFullNews4(callback, id, channelId, null, authToken);
    }

    public static void getNewsInfo5(Callback<ResultInfo<NewsInfo>> callback, String id, String channelId, String authToken) {
        // Same argument layout as getNewsInfo, but sent to getFullNews5.
        DataSource.getFullNews5(callback, id, channelId, null, authToken);
    }

    public static void getNewsInfo(Callback<ResultInfo<NewsInfo>> callback, String id, String channelId,
                                   String tag, String authToken) {
        // Six-argument getFullNews4 overload: null stays fourth, tag goes fifth and the token
        // last.
        DataSource.getFullNews4(callback, id, channelId, null, tag, authToken);
    }

    public static void getTvNewsInfo(Callback<ResultInfo<NewsInfo>> callback, String id, String channelId, String authToken) {
        // Unlike getNewsInfo5, this puts authToken fourth and null last, so the two methods fill
        // different getFullNews5 parameters despite having the same signature.
        DataSource.getFullNews5(callback, id, channelId, authToken, null);
    }

    public static void getComments(Callback<ResultInfos<FilmComment>> callback, String id, boolean times) {
        // Fixes the third DataSource argument at 10; the times flag is forwarded unchanged.
        DataSource.getComments(callback, id, 10, times);
    }

    public static void getSearchHotWord(Callback<HotSearchWordBean> callback, Map<String, String> mQueries, String type) {
        // DataSource takes type before the query map, so the order is swapped here.
        DataSource.getSearchHotWord(callback, type, mQueries);
    }

    public static void getSearchResultList(Callback<SearchResultBean<NewsInfo>> callback, Map<String, String> mQueries, String type) {
        // Same swap as getSearchHotWord: type goes before the query map.
        DataSource.getSearchResultList(callback, type, mQueries);
    }

    public static void getFilmActorList(Callback<ResultInfo<ActorChannelList>> callback, String key, String value) {
        DataSource.getFilmActorList(callback, key, value);
    }
}
