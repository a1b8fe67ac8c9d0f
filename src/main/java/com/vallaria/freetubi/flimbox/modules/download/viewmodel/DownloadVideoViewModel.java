/*
 * Pages downloaded video entries, 9 at a time, from DownloadRepository on a new thread and posts
 * each page to downloadNewsList. A non-load-more call sets offset back to 0 before the thread
 * starts. The worker holds this object's monitor across the query and the offset update, so
 * overlapping fetches run one at a time.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.download.repository.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

public class DownloadVideoViewModel extends ViewModel {

    private MutableLiveData<List<NewsInfo>> _downloadNewsList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> downloadNewsList = _downloadNewsList;

    private int offset = 0;

    public void getDownloadList(boolean isLoadMore) {
        if (!isLoadMore) {
            offset = 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadVideoViewModel.this) {
                List<NewsInfo> downloadVideo = DownloadRepository.getAllDownloadVideo(offset, 9);
                if (downloadVideo != null && downloadVideo.size() > 0) {
                    offset += downloadVideo.size();
                    _downloadNewsList.postValue(downloadVideo);
                } else {
                    // A null or empty result posts an empty list and leaves offset unchanged.
                    _downloadNewsList.postValue(new ArrayList<>());
                }
                }
            }
        }).start();
    }
}
