/*
 * Reads MUSIC favorites from the database in pages of 10 on a fresh background thread per call and
 * posts each page to favoriteVideoList. offset remembers how many rows were already delivered. A
 * null or empty result posts an empty list, and clean starts paging over from 0.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMusicViewModel extends ViewModel {

    //收藏的视频数据列表
    private MutableLiveData<List<NewsInfo>> _favoriteVideoList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> favoriteVideoList = _favoriteVideoList;

    private int offset;

    public void getFavoriteVideoList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> newsInfos = DbUtils.findAllFavoriteNews(offset, 10, "MUSIC");
                if (newsInfos != null && newsInfos.size() > 0) {
                    // Grows by the returned count, so a short final page of 3 after two full ones
                    // leaves offset at 23.
                    offset += newsInfos.size();
                    _favoriteVideoList.postValue(newsInfos);
                } else {
                    _favoriteVideoList.postValue(new ArrayList<>());
                }
            }
        }).start();
    }

    /**
     * setValue requires the main thread, unlike postValue used by the loader.
     */
    public void clean() {
        if (_favoriteVideoList.getValue() != null) {
            _favoriteVideoList.setValue(null);
        }
        offset =0;
    }
}
