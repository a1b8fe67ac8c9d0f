/*
 * Loads the featured anime film channel through MovieRepository, passing 12 as the limit, and
 * hands its rows to the page through LiveData while keeping every loaded row in a cache. A guard
 * flag lets only one request run at a time.
 */
package com.vallaria.freetubi.flimbox.modules.animes.movies.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The anime film featured page: its channel rows (the children of the featured channel, paged by
 * "more"), the channel itself and the row last opened. A first load after rows were loaded replays
 * them without a request.
 */
public class AnimeMovieFeaturedViewModel extends ViewModel {
    private final MutableLiveData<List<ChannelInfo>> _channelList = new MutableLiveData<>();
    /**
     * Read-only view of _channelList; each value is a fresh copy, so the page may keep or change
     * it.
     */
    public final LiveData<List<ChannelInfo>> mChannelList = _channelList;
    public ChannelInfo mChannelInfo;
    /**
     * Grows with every successful answer and is never cleared here, so a later first load replays
     * all rows: 12 rows plus 12 more replays 24.
     */
    private final List<ChannelInfo> mCache = new ArrayList<>();
    /**
     * Set before the request and cleared in both callbacks, so calls made while a request runs
     * return at once and are dropped, not queued.
     */
    private boolean mLoading;
    private int mPos;

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    public void getFilmList(int tagId, boolean more) {
        if (mLoading) return;
        if (!more && !mCache.isEmpty()) {
            _channelList.setValue(new ArrayList<>(mCache));
            return;
        }
        mLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("more", String.valueOf(more));
        MovieRepository.getTvMovieList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                mLoading = false;
                NewsDetailBigBean body = response.body();
                if (body != null && body.model != null && body.model.channel != null && body.model.channel.children != null) {
                    mChannelInfo = body.model.channel;
                    mCache.addAll(body.model.channel.children);
                    // Posts only this answer's children, not the cache, so a "more" answer brings
                    // just the new rows for the page to append.
                    _channelList.postValue(new ArrayList<>(body.model.channel.children));
                } else {
                    // A missing body or channel posts an empty list, and mChannelInfo keeps its
                    // last value.
                    _channelList.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                mLoading = false;
                _channelList.postValue(new ArrayList<>());
            }
        }, tagId, 12, 1, params, "ANIMESMOVIE");
    }
}
