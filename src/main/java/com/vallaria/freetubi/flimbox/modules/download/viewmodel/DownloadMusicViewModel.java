/*
 * Pages downloaded music entries, 9 at a time, from DownloadRepository on a new thread and posts
 * each page to downloadNewsList. A non-load-more call first resets offset to 0. The worker holds
 * this object's monitor across the query and the offset update, so overlapping fetches run one
 * after another, each starting where the last one ended.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.download.repository.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

public class DownloadMusicViewModel extends ViewModel {

    private MutableLiveData<List<NewsInfo>> _downloadNewsList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> downloadNewsList = _downloadNewsList;

    private int offset = 0;

    public void getDownloadList(boolean isLoadMore) {
        if (!isLoadMore) {
            synchronized (this) {
                offset = 0;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadMusicViewModel.this) {
                List<NewsInfo> downloadMusic = DownloadRepository.getAllDownloadMusic(offset, 9);
                if (downloadMusic != null && downloadMusic.size() > 0) {
                    offset += downloadMusic.size();
                    _downloadNewsList.postValue(downloadMusic);
                } else {
                    // Posts an empty list when the query returns null or nothing, leaving offset
                    // unchanged.
                    _downloadNewsList.postValue(new ArrayList<>());
                }
                }
            }
        }).start();
    }
}
