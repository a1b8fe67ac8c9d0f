package com.vallaria.freetubi.flimbox.modules.history.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Music history, a page at a time from the local DB, newest first. An empty list marks the end.
 */
public class HistoryMusicViewModel extends ViewModel {

    private MutableLiveData<List<NewsInfo>> _favoriteVideoList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> favoriteVideoList = _favoriteVideoList;

    private int offset;

    public void getFavoriteVideoList() {
        new Thread(() -> {
            List<NewsInfo> newsInfos = DbUtils.findAllMusicHistoryNews(offset, 10);
            if (newsInfos != null && newsInfos.size() > 0) {
                offset += newsInfos.size();
                _favoriteVideoList.postValue(newsInfos);
            } else {
                _favoriteVideoList.postValue(new ArrayList<>());
            }
        }).start();
    }

    /** On the main thread: drops the last page and starts again from the first row. */
    public void clean() {
        if (_favoriteVideoList.getValue() != null) {
            _favoriteVideoList.setValue(null);
        }
        offset = 0;
    }
}
