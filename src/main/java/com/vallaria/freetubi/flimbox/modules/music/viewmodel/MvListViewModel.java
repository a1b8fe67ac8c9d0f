/*
 * Fetches a music-video list for a tag and exposes it through one LiveData held by the view model.
 * Each getMvList call writes the "more" flag into the caller's params map, starts a repository
 * request and returns that same LiveData at once. The callback later posts either the response
 * body or an empty NewsDetailBigBean, and reports success or failure with the elapsed
 * milliseconds.
 */
package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MvListViewModel extends ViewModel {

    /**
     * Shared by every getMvList call, so each request's result reaches the same observers;
     * postValue is used because it may be called from any thread.
     */
    private MutableLiveData<NewsDetailBigBean> mMvList = new MutableLiveData<>();

    public LiveData<NewsDetailBigBean> getMvList(int tagId, Map<String, String> params, boolean isMore) {
        // This changes the caller's map, so the flag stays in it after the call returns.
        params.put("more", String.valueOf(isMore));
        // Both callbacks subtract this start time to report request duration.
        long start = System.currentTimeMillis();
        MusicRepository.getMvList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // Logged as success for any HTTP response, including non-2xx codes and unusable
                // bodies.
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "MUSIC", "", tagId,
                        System.currentTimeMillis() - start, "", "v1/feed4/{locale}/{tagId}", "");
                // Posts an empty bean when the status is not 2xx or the body, model or entities is
                // null, so observers get an object rather than null and must check its content.
                if (!(response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.entities != null)) {
                    mMvList.postValue(new NewsDetailBigBean());
                } else {
                    mMvList.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "MUSIC", "", tagId,
                        System.currentTimeMillis() - start, "", "v1/feed4/{locale}/{tagId}", "");
                // A network or conversion failure also yields an empty bean.
                mMvList.postValue(new NewsDetailBigBean());
            }
        }, tagId, 12, 1, params);
        return mMvList;
    }

}
