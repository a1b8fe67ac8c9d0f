/*
 * Searches songs by keyword, sending the common query parameters plus keywords, more and a limit
 * of 20. It posts the answer, or an empty SearchResultBean when the body is missing or the call
 * fails, to one LiveData that every call returns.
 */
package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Songs whose title holds the word, a page at a time; more asks for the page after the last.
 */
public class MusicSearchResultViewModel extends ViewModel {
    private static final int PAGE_SIZE = 20;
    private final MutableLiveData<SearchResultBean<NewsInfo>> mResult = new MutableLiveData<>();

    public LiveData<SearchResultBean<NewsInfo>> getResultList(boolean more, String word) {
        // A copy, so the shared common parameters stay unchanged; a null word is sent as an empty
        // keyword.
        HashMap<String, String> map = new HashMap<>(DataSource.common);
        map.put("keywords", word == null ? "" : word);
        map.put("more", String.valueOf(more));
        map.put("limit", String.valueOf(PAGE_SIZE));
        MusicRepository.getSearchMusicResultList(new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, Response<SearchResultBean<NewsInfo>> response) {
                mResult.postValue(response.body() != null ? response.body() : new SearchResultBean<>());
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                mResult.postValue(new SearchResultBean<>());
            }
        }, map);
        return mResult;
    }
}
