/*
 * Reads MV favorites from the database in pages of 10, on a new thread for each call, and posts
 * each page to favoriteVideoList. offset counts the rows already handed out, so successive calls
 * move forward until clean resets it.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻收藏的数据类
 */
public class FavoriteMVVideoViewModel extends ViewModel {

    //收藏的视频数据列表
    private MutableLiveData<List<NewsInfo>> _favoriteVideoList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> favoriteVideoList = _favoriteVideoList;

    private int offset;

    public void getFavoriteVideoList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> newsInfos = DbUtils.findAllFavoriteNews(offset, 10, "MV");
                if (newsInfos != null && newsInfos.size() > 0) {
                    // Advances by the rows actually returned: pages of 10, 10 and 4 give offsets
                    // 10, 20 and 24.
                    offset += newsInfos.size();
                    _favoriteVideoList.postValue(newsInfos);
                } else {
                    _favoriteVideoList.postValue(new ArrayList<>());
                }
            }
        }).start();
    }

    /**
     * setValue must run on the main thread, so clean must as well.
     */
    public void clean() {
        if (_favoriteVideoList.getValue() != null) {
            _favoriteVideoList.setValue(null);
        }
        offset = 0;
    }
}
