/*
 * Static helpers that forward music and MV requests to DataSource. Each one fixes the content type
 * ("MUSIC" or "MV") and passes the Retrofit callback through unchanged. Results arrive only
 * through that callback, and no state is kept here.
 */
package com.vallaria.freetubi.flimbox.modules.music.repository;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

public class MusicRepository {

    public static void getMusicChannelList(Callback<ResultInfo<MusicChannelList>> callback, boolean more) {
        HashMap<String, String> map = new HashMap<>();
        // The flag is sent as the string "true" or "false".
        map.put("more", String.valueOf(more));
        DataSource.getHomePage(callback, "MUSIC", map);
    }

    public static void getMusicList(Callback<NewsDetailBigBean> callback, int lastId, int pageSize, int channelId, Map<String, String> map) {
        // Writes into the caller's map, replacing any existing "type" key. The map must therefore
        // be non-null and mutable, and a reused map keeps "MUSIC" afterwards.
        map.put("type", "MUSIC");
        DataSource.getNewsList(callback, lastId, pageSize, channelId, map);
    }

    public static void getFullNewsInfo(Callback<ResultInfo<NewsInfo>> callback, String newsId, int channelId) {
        // The channel id is sent as a decimal string, so 12 becomes "12".
        DataSource.getFullNewsInfo(callback, newsId, String.valueOf(channelId));
    }

    public static void getAllMusicChannelList(Callback<ResultBean<ChannelInfo>> callback) {
        DataSource.getMusicChannelList(callback);
    }

    public static void getMvChannelList(Callback<ResultBean<ChannelInfo>> callback) {
        // Gets MV channels through the general channel-list call with type "MV". Music channels
        // use their own DataSource method instead.
        DataSource.getChannelList(callback, "MV");
    }

    public static void getMvList(Callback<NewsDetailBigBean> callback, int lastId, int pageSize, int channelId, Map<String, String> map) {
        // Works the same way as getMusicList but tags the request "MV", and it changes the
        // caller's map in the same way.
        map.put("type", "MV");
        DataSource.getNewsList(callback, lastId, pageSize, channelId, map);
    }

    public static void getSearchMusicHotWord(Callback<HotSearchWordBean> callback, Map<String, String> map) {
        DataSource.getSearchHotWord(callback, "MUSIC", map);
    }

    public static void getSearchMusicResultList(Callback<SearchResultBean<NewsInfo>> callback, Map<String, String> map) {
        DataSource.getSearchResultList(callback, "MUSIC", map);
    }

}
