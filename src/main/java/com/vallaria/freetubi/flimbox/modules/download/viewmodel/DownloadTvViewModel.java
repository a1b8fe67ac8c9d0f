/*
 * Pages downloaded TV entries, 9 at a time, from DownloadRepository on a new thread and posts each
 * page to downloadNewsList. offset is guarded by the private offsetLock rather than this object.
 * Each worker holds that lock across the query and the offset update, so overlapping fetches run
 * in turn, and clean empties the list and rewinds offset to 0.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.download.repository.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

public class DownloadTvViewModel extends ViewModel {

    private MutableLiveData<List<NewsInfo>> _downloadNewsList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> downloadNewsList = _downloadNewsList;

    private int offset = 0;
    private final Object offsetLock = new Object();

    public void getDownloadList(boolean isLoadMore) {
        if (!isLoadMore) {
            synchronized (offsetLock) {
                offset = 0;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: with offset 9 and a page of 4 rows, the next load-more call queries
                // from 13.
                synchronized (offsetLock) {
                    List<NewsInfo> downloadMvs = DownloadRepository.getAllDownloadTv(offset, 9);
                    if (downloadMvs != null && downloadMvs.size() > 0) {
                        offset += downloadMvs.size();
                        _downloadNewsList.postValue(downloadMvs);
                    } else {
                        // Null or no rows posts an empty list and keeps offset unchanged.
                        _downloadNewsList.postValue(new ArrayList<>());
                    }
                }

            }
        }).start();
    }

    /**
     * setValue requires the main thread; clean empties the published list before rewinding offset
     * under the same lock the worker uses.
     */
    public void clean() {
        if (_downloadNewsList.getValue() != null) {
            _downloadNewsList.setValue(null);
        }
        synchronized (offsetLock) {
            offset = 0;
        }
    }
}
