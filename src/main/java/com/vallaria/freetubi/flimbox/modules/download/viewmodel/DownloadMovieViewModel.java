/*
 * Loads downloaded movie entries of one type, in pages of up to 9, on a background thread and
 * publishes each page through downloadNewsList. offset and generation are shared by caller and
 * worker threads under this object's monitor. A reset, either a non-load-more call or clean, bumps
 * generation, so a fetch already running drops its result instead of moving offset or posting an
 * outdated page.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.download.repository.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

public class DownloadMovieViewModel extends ViewModel {

    private MutableLiveData<List<NewsInfo>> _downloadNewsList = new MutableLiveData<>();
    public LiveData<List<NewsInfo>> downloadNewsList = _downloadNewsList;

    private int offset = 0;
    /**
     * Bumped on every reset; a worker whose captured value no longer matches has been superseded.
     */
    private int generation = 0;

    public void getDownloadList(boolean isLoadMore, String type) {
        final int startOffset;
        final int startGeneration;
        // Snapshotting both values under the lock fixes the worker's start position even if a
        // reset happens while it queries.
        synchronized (this) {
            if (!isLoadMore) {
                offset = 0;
                generation++;
            }
            startOffset = offset;
            startGeneration = generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> downloadMovie = DownloadRepository.getAllDownload(startOffset, 9, type);
                synchronized (DownloadMovieViewModel.this) {
                    if (startGeneration != generation) {
                        return;
                    }
                    // An empty list, not null, is posted when nothing comes back, so it stays
                    // distinct from the null set by clean.
                    if (downloadMovie != null && downloadMovie.size() > 0) {
                        offset += downloadMovie.size();
                        _downloadNewsList.postValue(downloadMovie);
                    } else {
                        _downloadNewsList.postValue(new ArrayList<>());
                    }
                }

            }
        }).start();
    }

    /**
     * setValue must run on the main thread, so clean is called there; the generation bump discards
     * any fetch still in flight.
     */
    public void clean() {
        if (_downloadNewsList.getValue() != null) {
            _downloadNewsList.setValue(null);
        }
        synchronized (this) {
            offset = 0;
            generation++;
        }
    }
}
