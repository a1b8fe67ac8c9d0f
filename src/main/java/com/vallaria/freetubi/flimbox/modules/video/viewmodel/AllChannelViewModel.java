/*
 * Requests the channel list named ALL through DataSource and posts it to a single LiveData, so
 * callers observe mChannelInfoListLiveData instead of getting a return value. Each call posts
 * exactly one list, because Retrofit runs either onResponse or onFailure and each of them posts.
 */
package com.vallaria.freetubi.flimbox.modules.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The channels of the video tab's first page (the server's ALL list); an empty list when there
 * are none or the request fails.
 */
public class AllChannelViewModel extends ViewModel {

    /**
     * Set only with postValue from the Retrofit callbacks, so it can be written off the main
     * thread, and it never holds null.
     */
    public final MutableLiveData<List<ChannelInfo>> mChannelInfoListLiveData = new MutableLiveData<>();

    public void getChannelInfoListLiveData() {
        DataSource.getChannelList(new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                // A response with no body, such as an HTTP error, or a body with a null model ends
                // up as an empty list, just like a failed request.
                List<ChannelInfo> channels = response.body() == null ? null : response.body().model;
                mChannelInfoListLiveData.postValue(channels == null ? new ArrayList<>() : channels);
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                mChannelInfoListLiveData.postValue(new ArrayList<>());
            }
        }, "ALL");
    }
}
