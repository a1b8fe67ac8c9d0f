/*
 * Pages downloaded music-video entries, 9 at a time, from DownloadRepository on a new thread and
 * posts each page to downloadNewsList. A non-load-more call first resets offset to 0. The worker
 * holds this object's monitor across the query and the offset update, so overlapping fetches run
 * one at a time, each continuing from the previous end.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.download.repository.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

public class DownloadMvViewModel extends ViewModel {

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
                synchronized (DownloadMvViewModel.this) {
                List<NewsInfo> downloadMvs = DownloadRepository.getAllDownloadMv(offset, 9);
                if (downloadMvs != null && downloadMvs.size() > 0) {
                    offset += downloadMvs.size();
                    _downloadNewsList.postValue(downloadMvs);
                } else {
                    // A null or empty result posts an empty list and leaves offset where it was.
                    _downloadNewsList.postValue(new ArrayList<>());
                }
                }
            }
        }).start();
    }
}
