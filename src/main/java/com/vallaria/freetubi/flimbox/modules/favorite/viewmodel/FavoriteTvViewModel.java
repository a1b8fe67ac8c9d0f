/*
 * Loads TV favorites on a background thread, building each page of up to 9 entries with distinct
 * ids before posting it to favoriteVideoList. getFavoriteNews queries, merges rows by id into an
 * insertion-ordered map and advances mOffset. It then recurses one row at a time until the map
 * holds 9 or a query returns nothing. clean resets mOffset to 0.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 新闻收藏的数据类
 */
public class FavoriteTvViewModel extends ViewModel {

    //收藏的视频数据列表
    private MutableLiveData<List<NewsInfo>> _favoriteVideoList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> favoriteVideoList = _favoriteVideoList;

    private int mOffset;

    public void getFavoriteTvList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The posted list follows insertion order, which is the order the query
                // returned rows in.
                HashMap<String, NewsInfo> newsInfoHashMap = getFavoriteNews(mOffset, 9, "TV", new LinkedHashMap<>());
                List<NewsInfo> newsInfos = new ArrayList<>(newsInfoHashMap.values());
                if (newsInfos.size() > 0) {
                    _favoriteVideoList.postValue(newsInfos);
                } else {
                    _favoriteVideoList.postValue(new ArrayList<>());
                }
            }
        }).start();

    }

    /**
     * Example: at mOffset 0 the query returns 9 rows, two of them sharing an id, so table holds 8
     * and mOffset becomes 9. The next call fetches row 9 alone; if its id is new, table reaches 9
     * and mOffset 10. One further query then runs before the size check returns. Ids are compared
     * only within the current call's table, and the table never exceeds 9.
     */
    private HashMap<String, NewsInfo> getFavoriteNews(int offset, int i, String tv, HashMap<String, NewsInfo> table) {
        List<NewsInfo> newsInfos = DbUtils.findAllFavoriteNews(offset, i, tv);
        if (table.size() == 9 || newsInfos.size() == 0) {
            return table;
        } else {
            for (NewsInfo favoriteNew : newsInfos) {
                if (table.keySet().contains(favoriteNew.id)) {
                    continue;
                } else {
                    table.put(favoriteNew.id, favoriteNew);
                }
            }
            mOffset = mOffset + newsInfos.size();
            return getFavoriteNews(mOffset, 1, "TV", table);
        }
    }

    public void clean() {
        if (_favoriteVideoList.getValue() != null) {
            _favoriteVideoList.setValue(null);
        }
        mOffset = 0;
    }
}
