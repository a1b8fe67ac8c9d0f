/*
 * Static entry points that fetch comics data through DataSource, tagging each request with
 * "COMICS" and passing the result to the caller's Retrofit callback.
 */
package com.vallaria.freetubi.flimbox.modules.comics.repository;

import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

public class ComicsRepository {
    public static void getComicsChannelList(Callback<ResultInfo<MusicChannelList>> callback,boolean more) {
        HashMap<String, String> params = new HashMap<>();
        // The flag is sent as the text "true" or "false".
        params.put("more", String.valueOf(more));
        DataSource.getHomePage(callback,"COMICS",params);

    }
    public static void getComicsList(Callback<NewsDetailBigBean> callback,int page,int type,int first,Map<String, String> params){
        // Writes into the caller's map, so params must be non-null and mutable, and any existing
        // "type" entry is replaced; the int type argument is passed separately and leaves this
        // entry alone.
        params.put("type","COMICS");
        DataSource.getNewsList(callback,page,type,first,params);
    }
}
