/*
 * Fetches all music channels into mChannelInfoList. postChannels builds the Retrofit callback that
 * this class and MVViewModel share.
 */
package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every music channel, for the channel grid; an empty list when the server gives none.
 */
public class MusicChannelViewModel extends ViewModel {
    /**
     * Public, so the screen observes it directly; each getChannelInfoList call fills it again.
     */
    public final MutableLiveData<List<ChannelInfo>> mChannelInfoList = new MutableLiveData<>();

    public void getChannelInfoList() {
        MusicRepository.getAllMusicChannelList(postChannels(mChannelInfoList));
    }

    /** Posts the channels of an answer to data, an empty list without them. */
    static Callback<ResultBean<ChannelInfo>> postChannels(MutableLiveData<List<ChannelInfo>> data) {
        // An answer with no body or no model, or a failed call, posts an empty list, so observers
        // never see null from here.
        return new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                data.postValue(response.body() != null && response.body().model != null
                        ? response.body().model : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                data.postValue(new ArrayList<>());
            }
        };
    }
}
