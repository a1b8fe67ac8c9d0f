/*
 * Supplies the films of one tag, keeps every loaded page in memory and blocks overlapping
 * requests. getFilmList with more=false replays the accumulated filmListCache when it has entries.
 * Otherwise it calls MovieRepository.getTvMovieList, passing the tag, 12, 1, a "more" map and the
 * locale. A non-empty response appends its entities to the cache and posts only the new batch to
 * _filmList, which outside code observes as mFilmList; an empty or failed response posts an empty
 * list. The response's channel goes into channelInfoCache separately, and setPos/getPos hold a
 * position value.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MovieCollectionsListViewModel extends ViewModel {
    /**
     * setPos uses postValue, so a getPos call made right after it may still return the previous
     * position until the main thread applies the post.
     */
    private MutableLiveData<Integer> _posCache = new MutableLiveData<>(0);
    private MutableLiveData<ArrayList<NewsInfo>> filmListCache = new MutableLiveData<>(new ArrayList<>());
    private UnPeekLiveData<ArrayList<NewsInfo>> _filmList = new UnPeekLiveData<>();
    /**
     * Written only through the private _filmList, and exposed under the protected type so outside
     * code can only observe it.
     */
    public ProtectedUnPeekLiveData<ArrayList<NewsInfo>> mFilmList = _filmList;

    public MutableLiveData<ChannelInfo> channelInfoCache = new MutableLiveData<>();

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
     * Cleared on all three exits: a cache replay, a response and a failure; while it is set,
     * further calls return at once and are ignored.
     */
    private boolean requestIsProgress = false;
    public void getFilmList(final int tagId, final boolean more, String locale) {
        if (requestIsProgress)
            return;
        requestIsProgress = true;
        // Example: after a first load of 12 films, calling again with more=false reposts those 12
        // with no request, while more=true always goes to the network.
        if (!more && filmListCache.getValue() != null && filmListCache.getValue().size() > 0) {
            _filmList.postValue(filmListCache.getValue());
            requestIsProgress = false;
            return;
        }
        HashMap<String, String> updateData = new HashMap<>();
        updateData.put("more", String.valueOf(more));
        long start = System.currentTimeMillis();
        MovieRepository.getTvMovieList(new Callback<NewsDetailBigBean>() {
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
                NewsDetailBigBean movieListBean = response.body();

                // The channel is stored whenever the response carries one, even when the entity
                // list is empty.
                if (movieListBean != null && movieListBean.model != null && movieListBean.model.channel != null) {
                    channelInfoCache.setValue(movieListBean.model.channel);
                }

                if (response.isSuccessful() && movieListBean != null && movieListBean.model != null && movieListBean.model.entities != null && movieListBean.model.entities.size() > 0) {
                    Timber.i("getFilmList post value.");
                    if (null == filmListCache.getValue()) {
                        filmListCache.setValue(new ArrayList<>());
                    }
                    // The cache keeps all pages, but observers get only this page as a copy, so a
                    // more=true observer must append rather than replace.
                    filmListCache.getValue().addAll(movieListBean.model.entities);
                    _filmList.postValue(new ArrayList<>(movieListBean.model.entities));
                } else {
                    // An empty list is the signal for both an empty page and an unusable response.
                    _filmList.postValue(new ArrayList<>());
                }
                requestIsProgress = false;
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport(
                        "API_REQUEST_FAIL",
                        "FILM",
                        "",
                        tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                _filmList.postValue(new ArrayList<>());
                requestIsProgress = false;
            }
        }, tagId, 12, 1,updateData,locale);
    }
}
