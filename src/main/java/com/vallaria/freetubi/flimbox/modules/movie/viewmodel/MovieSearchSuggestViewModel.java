/*
 * Fetches popular search keywords for the search suggestion screen and exposes them through one
 * LiveData that getHotWords returns on every call. Each call starts a request and later posts the
 * body on success, or an empty bean on an error or a missing model, so observers always get a
 * value.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieSearchSuggestViewModel extends ViewModel {

    private MutableLiveData<HotSearchWordBean> mHotWords = new MutableLiveData<>();


    /**
     * The keyword is passed to the repository separately from the query map, which carries only
     * the "more" flag. The LiveData returned is the same object on every call.
     */
    public LiveData<HotSearchWordBean> getHotWords(boolean more, String keyword) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("more", String.valueOf(more));
        long start = System.currentTimeMillis();
        MovieRepository.getSearchHotWord(new Callback<HotSearchWordBean>() {
            @Override
            public void onResponse(Call<HotSearchWordBean> call, Response<HotSearchWordBean> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", "", 0,
                        System.currentTimeMillis() - start, "", "v1/search/keywords3/{type}", "");
                // Unlike the search results, a model that is present but empty is still posted as
                // it is.
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    mHotWords.postValue(response.body());
                } else {
                    mHotWords.postValue(new HotSearchWordBean());
                }
            }

            @Override
            public void onFailure(Call<HotSearchWordBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", "", 0,
                        System.currentTimeMillis() - start, "", "v1/search/keywords3/{type}", "");
                mHotWords.postValue(new HotSearchWordBean());
            }
        }, queryMap, keyword);
        return mHotWords;
    }

}
