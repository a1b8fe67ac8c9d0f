/*
 * Reads FILM favorites from the database in pages of 9, one background thread per call, and posts
 * each page to favoriteVideoList. offset tracks the rows already delivered so each call continues
 * where the last stopped. An empty or null result posts an empty list, and clean sets offset back
 * to 0.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMovieViewModel extends ViewModel {

    //收藏的视频数据列表
    private MutableLiveData<List<NewsInfo>> _favoriteVideoList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> favoriteVideoList = _favoriteVideoList;

    private int offset;

    public void getFavoriteVideoList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> newsInfos = DbUtils.findAllFavoriteNews(offset, 9, "FILM");
                if (newsInfos != null && newsInfos.size() > 0) {
                    // For example, pages of 9 and 5 move offset to 9 and then 14.
                    offset += newsInfos.size();
                    _favoriteVideoList.postValue(newsInfos);
                } else {
                    _favoriteVideoList.postValue(new ArrayList<>());
                }
            }
        }).start();
    }

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    public void clean() {
        if (_favoriteVideoList.getValue() != null) {
            _favoriteVideoList.setValue(null);
        }
        offset = 0;
    }
}
