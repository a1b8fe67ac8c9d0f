/*
 * Fetches comics for a tag through ComicsRepository and publishes the response body in one
 * LiveData, which getComicsList returns to the caller. Each call writes the refresh flag into the
 * caller's parameter map, starts the request and reports its duration. A response lacking a body,
 * model or entity list, or a failed call, posts an empty NewsDetailBigBean instead, so each
 * request ends in a posted value.
 */
package com.vallaria.freetubi.flimbox.modules.comics.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.comics.repository.ComicsRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComicsListViewModel extends ViewModel {

    /**
     * The same instance is returned by every call, so results of repeated calls arrive on one
     * stream and a later result replaces an earlier one.
     */
    private MutableLiveData<NewsDetailBigBean> mComicsList = new MutableLiveData<>();

    public LiveData<NewsDetailBigBean> getComicsList(int tagId, Map<String, String> param, boolean refresh) {
        // Writes into the caller's map in place, so it must be non-null and mutable, and "more" is
        // left there as "true" or "false" afterwards.
        param.put("more", String.valueOf(refresh));
        long start = System.currentTimeMillis();
        ComicsRepository.getComicsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "COMICS", "", tagId, System.currentTimeMillis() - start, "", "v1/feed4/{locale}/{tagId}", "");
                // A null entity list counts as failure, but an empty one is passed on as a real
                // result.
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.entities != null) {
                    mComicsList.postValue(response.body());
                } else {
                    mComicsList.postValue(new NewsDetailBigBean());
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "COMICS", "", tagId, System.currentTimeMillis() - start, "", "v1/feed4/{locale}/{tagId}", "");
                mComicsList.postValue(new NewsDetailBigBean());
            }
        }, tagId, 12, 1, param);
        return mComicsList;
    }

}
