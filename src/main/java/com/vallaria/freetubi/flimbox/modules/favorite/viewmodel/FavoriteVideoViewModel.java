/*
 * Reads VIDEO favorites from the database in pages of 10, on a new thread per call, and posts each
 * page to favoriteVideoList for FavoriteVideoFragment. offset holds how many rows were already
 * delivered, and clean resets it to 0.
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
public class FavoriteVideoViewModel extends ViewModel {

    //收藏的视频数据列表
    private MutableLiveData<List<NewsInfo>> _favoriteVideoList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> favoriteVideoList = _favoriteVideoList;

    private int offset;

    public void getFavoriteVideoList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> newsInfos = DbUtils.findAllFavoriteNews(offset, 10, "VIDEO");
                if (newsInfos != null && newsInfos.size() > 0) {
                    // Moves ahead by the rows returned, e.g. 10 then 6 gives 10 and 16. An empty
                    // result leaves offset unchanged and posts an empty list.
                    offset += newsInfos.size();
                    _favoriteVideoList.postValue(newsInfos);
                } else {
                    _favoriteVideoList.postValue(new ArrayList<>());
                }
            }
        }).start();
    }

    /**
     * Must run on the main thread because of setValue, as it does from onDestroyView.
     */
    public void clean() {
        if (_favoriteVideoList.getValue() != null) {
            _favoriteVideoList.setValue(null);
        }
        offset=0;
    }
}
