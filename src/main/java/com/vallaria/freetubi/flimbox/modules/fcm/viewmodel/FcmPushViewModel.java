/*
 * Loads one item for a push through MovieRepository and exposes it as LiveData. It reports success
 * or failure, with the elapsed milliseconds, through DataReportUtils. One MutableLiveData is
 * created per ViewModel, so every call returns the same object and a later response overwrites an
 * earlier one.
 */
package com.vallaria.freetubi.flimbox.modules.fcm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmPushViewModel extends ViewModel {

    private MutableLiveData<NewsInfo> mNewsInfo;

    public FcmPushViewModel() {
        mNewsInfo = new MutableLiveData<>();
    }

    public LiveData<NewsInfo> getNewsInfo(String newsId, String tagId, String newsType) {
        // Start time used to compute the request duration sent with either report.
        long start = System.currentTimeMillis();
        Callback<ResultInfo<NewsInfo>> callback = new Callback<ResultInfo<NewsInfo>>() {
            @Override
            public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", newsId, 0, System.currentTimeMillis() - start, "", "v1/news4/{newsId}", "");
                if (response.isSuccessful() && response.body() != null) {
                    // postValue is used because the Retrofit callback may run off the main thread.
                    // A null model is posted as null.
                    mNewsInfo.postValue(response.body().model);
                    // The ad switch is updated from adFreeEndTime only when the response carried a
                    // model.
                    if (response.body().model != null) AppConfig.setAdSwitch(response.body().model.adFreeEndTime);
                } else {
                    // Unsuccessful responses and failures post an empty NewsInfo, not null, so the
                    // observer still receives a value and can move on.
                    mNewsInfo.postValue(new NewsInfo());
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", newsId, 0, System.currentTimeMillis() - start, "", "v1/news4/{newsId}", "");
                mNewsInfo.postValue(new NewsInfo());
            }
        };
        // The call is asynchronous. The LiveData is returned right away and fills in later; "push"
        // is passed as the last argument of the repository call.
        MovieRepository.getNewsInfo(callback, newsId, tagId, newsType, "push");
        return mNewsInfo;
    }
}
