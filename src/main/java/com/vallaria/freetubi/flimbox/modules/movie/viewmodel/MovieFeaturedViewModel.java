/*
 * Loads the featured film channel's child channels for a tag and hands each page to the UI through
 * an event-style LiveData. getFilmList blocks overlapping requests with a flag. On a first load it
 * replays the cache it has built up, when there is one; otherwise it calls the repository, appends
 * the returned children to the cache and posts only the new page. Each exit path, including
 * failures, posts a list (possibly empty) and clears the flag, so the UI can always end its
 * loading state. setPos and getPos keep a scroll position across view recreation.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MovieFeaturedViewModel extends ViewModel {
    /**
     * Scroll position stored by setPos. It starts at 0 so getPos has a value before any set.
     */
    private final MutableLiveData<Integer> _posCache = new MutableLiveData<>(0);
    /**
     * Every child channel received so far, across pages. It grows in place through addAll, which
     * changes the list without notifying any observer.
     */
    private final MutableLiveData<ArrayList<ChannelInfo>> childrenChannelInfoListCache = new MutableLiveData<>();
    /**
     * Receives one page per request, or the whole cache on a replayed first load. The read-only
     * view below is what the UI observes.
     */
    private final UnPeekLiveData<ArrayList<ChannelInfo>> _childrenChannelInfoList = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<ArrayList<ChannelInfo>> mChildrenChannelInfoList = _childrenChannelInfoList;

    public MutableLiveData<ChannelInfo> channelInfoCache = new MutableLiveData<>();

    /**
     * True while a request is in flight. getFilmList returns at once while it is set, so a second
     * call is dropped rather than queued, and nothing is posted for it.
     */
    private boolean requestIsProgress = false;

    public void setPos(int pos) {
        // postValue applies the value later on the main thread, so a getPos right after setPos can
        // still return the old position.
        _posCache.postValue(pos);
    }

    public int getPos() {
        if (_posCache.getValue() != null) {
            return _posCache.getValue();
        }
        return 0;
    }


    public void getFilmList(int tagId, boolean isMore) {
        if (requestIsProgress) return;
        requestIsProgress = true;
        if (isMore) {
            DataReportUtils.postReport("FEED", "FILM", null,
                    tagId, 0L, null);

        } else {
            DataReportUtils.postReport("FIRST_LOAD", "FILM", null,
                    tagId, 0L, null);
        }
        // A first load with a non-empty cache re-posts the pages already fetched instead of going
        // to the network; load-more always requests. The FIRST_LOAD event above is still reported
        // for a replayed load.
        if (!isMore) {
            if (childrenChannelInfoListCache.getValue() != null && childrenChannelInfoListCache.getValue().size() > 0) {
                _childrenChannelInfoList.postValue(childrenChannelInfoListCache.getValue());
                requestIsProgress = false;
                return;
            }
        }

        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("more", String.valueOf(isMore));
        Timber.i("getFilmList more: %s", isMore);

        long start = System.currentTimeMillis();

        MovieRepository.getFilmList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", "", tagId,
                        System.currentTimeMillis() - start, "", "v1/feed4/{locale}/{tagId}", "");
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().model != null && response.body().model.channel != null
                            && response.body().model.channel.children != null && response.body().model.channel.children.size() > 0) {
                        // setValue, unlike postValue, must run on the main thread. The cache has
                        // to exist before the addAll on the next line.
                        if (childrenChannelInfoListCache.getValue() == null)
                            childrenChannelInfoListCache.setValue(new ArrayList<>());
                        childrenChannelInfoListCache.getValue().addAll(response.body().model.channel.children);
                        channelInfoCache.setValue(response.body().model.channel);
                        // A copy of just this page is posted, so the UI never holds the list that
                        // the cache keeps growing.
                        _childrenChannelInfoList.postValue(new ArrayList<>(response.body().model.channel.children));
                        if (isMore) {
                            DataReportUtils.postReport("FEED_SUCCESS", "FILM", null,
                                    tagId, 0L, null);
                        } else {
                            DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "FILM", null,
                                    tagId, 0L, null);
                        }
                    } else {
                        // A successful response with no children is handled like a failure: an
                        // empty list is posted and a fail event is reported.
                        _childrenChannelInfoList.postValue(new ArrayList<>());
                        if (isMore) {
                            DataReportUtils.postReport("FEED_FAIL", "FILM", null,
                                    tagId, 0L, null);
                        } else {
                            DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null,
                                    tagId, 0L, null);
                        }
                    }
                } else {
                    _childrenChannelInfoList.postValue(new ArrayList<>());
                    if (isMore) {
                        DataReportUtils.postReport("FEED_FAIL", "FILM", null,
                                tagId, 0L, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null,
                                tagId, 0L, null);
                    }
                }
                // The flag is cleared only after every branch has posted, so a new request can
                // start once the UI has its result.
                requestIsProgress = false;
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM",
                        "", tagId, System.currentTimeMillis() - start, "",
                        "v1/feed4/{locale}/{tagId}", "");
                _childrenChannelInfoList.postValue(new ArrayList<>());
                if (isMore) {
                    DataReportUtils.postReport("FEED_FAIL", "FILM", null,
                            tagId, 0L, null);
                } else {
                    DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null,
                            tagId, 0L, null);
                }
                requestIsProgress = false;
            }

        }, tagId, 12, 1, queryMap);
    }
}
