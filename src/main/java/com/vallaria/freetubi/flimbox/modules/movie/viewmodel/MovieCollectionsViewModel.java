/*
 * Loads the child channels of a film tag, records load events and keeps an in-memory cache with a
 * guard against overlapping requests. getFilmList first reports "FEED" for a more=true load or
 * "FIRST_LOAD" otherwise. On a first load it then replays childrenChannelInfoCache if it has
 * entries. Otherwise MovieRepository.getFilmList runs: non-empty channel.children are appended to
 * the cache, the new batch is posted through _childrenChannelInfoList (observed as
 * mChildrenChannelInfoList), and the matching _SUCCESS event is reported. An empty or failed
 * response posts an empty list and the matching _FAIL event.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieCollectionsViewModel extends ViewModel {
    /**
     * setPos writes with postValue, so getPos read immediately afterwards can still see the old
     * position.
     */
    private MutableLiveData<Integer> _posCache = new MutableLiveData<>(0);
    private MutableLiveData<List<ChannelInfo>> childrenChannelInfoCache = new MutableLiveData<>();
    private UnPeekLiveData<List<ChannelInfo>> _childrenChannelInfoList = new UnPeekLiveData<>();
    /**
     * Only this class writes through _childrenChannelInfoList; outside code observes through the
     * protected type.
     */
    public ProtectedUnPeekLiveData<List<ChannelInfo>> mChildrenChannelInfoList = _childrenChannelInfoList;

    public void setPos(int pos) {
        _posCache.postValue(pos);
    }

    public int getPos() {
        if (_posCache.getValue() != null) {
            return _posCache.getValue();
        } else {
            return 0;
        }
    }


    /**
     * Cleared on every exit path, including the cache replay; a call made while it is set returns
     * before reporting any event.
     */
    private boolean requestIsProgress = false;
    public void getFilmList(final int tagId, final boolean more) {
        if (requestIsProgress)
            return;
        requestIsProgress = true;
        // The load event is reported before the cache check, so a cache replay logs FIRST_LOAD
        // with no matching success or fail event.
        if (more) {
            DataReportUtils.postReport(
                    "FEED",
                    "FILM",
                    null,
                    tagId,
                    0,
                    null);
        } else {
            DataReportUtils.postReport(
                    "FIRST_LOAD",
                    "FILM",
                    null,
                    tagId,
                    0,
                    null);
        }
        // Only a first load may be answered from the cache; a more=true load always makes a
        // request.
        if (!more) {
            List<ChannelInfo> ci = childrenChannelInfoCache.getValue();
            if (ci != null && ci.size() > 0) {
                _childrenChannelInfoList.postValue(ci);
                requestIsProgress = false;
                return;
            }
        }
        HashMap<String, String> updateData = new HashMap<>();
        updateData.put("more", String.valueOf(more));
        // Start time for the elapsed-time value sent with API_REQUEST_SUCCESS or API_REQUEST_FAIL.
        long start = System.currentTimeMillis();
        MovieRepository.getFilmList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                DataReportUtils.postReport(
                        "API_REQUEST_SUCCESS",
                        "FILM",
                        "",
                        tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                // Every link from body to channel.children must be non-null and the list
                // non-empty; otherwise the else branch runs.
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.channel != null && response.body().model.channel.children != null && response.body().model.channel.children.size() > 0) {
                    if (null == childrenChannelInfoCache.getValue()) {
                        childrenChannelInfoCache.setValue(new ArrayList<>());
                    }
                    // The cache accumulates every page, so a later first-load replay returns all
                    // pages loaded so far, for example 12 plus 12 gives 24.
                    childrenChannelInfoCache.getValue().addAll(response.body().model.channel.children);
                    // Observers receive only this page, as a copy separate from the cache list.
                    _childrenChannelInfoList.postValue(new ArrayList<>(response.body().model.channel.children));
                    if (more) {
                        DataReportUtils.postReport(
                                "FEED_SUCCESS",
                                "FILM",
                                null,
                                tagId,
                                0,
                                null);
                    } else {
                        DataReportUtils.postReport(
                                "FIRST_LOAD_SUCCESS",
                                "FILM",
                                null,
                                tagId,
                                0,
                                null);
                    }
                } else {
                    // The empty list tells observers that nothing was added.
                    _childrenChannelInfoList.postValue(new ArrayList<>());
                    if (more) {
                        DataReportUtils.postReport(
                                "FEED_FAIL",
                                "FILM",
                                null,
                                tagId,
                                0,
                                null);
                    } else {
                        DataReportUtils.postReport(
                                "FIRST_LOAD_FAIL",
                                "FILM",
                                null,
                                tagId,
                                0,
                                null);
                    }
                }
                requestIsProgress = false;
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                // A transport failure produces two reports: the API failure with elapsed time,
                // then the FEED_FAIL or FIRST_LOAD_FAIL event chosen by more.
                DataReportUtils.postReport(
                        "API_REQUEST_FAIL",
                        "FILM",
                        "",
                        tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                _childrenChannelInfoList.postValue(new ArrayList<>());
                if (more) {
                    DataReportUtils.postReport(
                            "FEED_FAIL",
                            "FILM",
                            null,
                            tagId,
                            0,
                            null);
                } else {
                    DataReportUtils.postReport(
                            "FIRST_LOAD_FAIL",
                            "FILM",
                            null,
                            tagId,
                            0,
                            null);
                }
                requestIsProgress = false;
            }
        }, tagId, 12, 1, updateData);
    }
}
