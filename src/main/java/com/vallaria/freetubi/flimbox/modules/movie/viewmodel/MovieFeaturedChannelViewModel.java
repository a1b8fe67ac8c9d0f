/*
 * Loads the child channels of a tag for a featured channel list. getChannelList calls
 * MovieRepository.getFilmList with the tag, 12, 1 and a map holding the "more" flag, then reports
 * the outcome and elapsed time. channel.children is posted when it is non-empty; an empty list is
 * posted otherwise and on failure. There is no cache and no in-progress guard, so every call sends
 * a request and each response replaces the previous value.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieFeaturedChannelViewModel extends ViewModel {
    private MutableLiveData<List<ChannelInfo>> _channelInfoList = new MutableLiveData<>();
    /**
     * Read-only view of _channelInfoList; only this class posts values.
     */
    public LiveData<List<ChannelInfo>> mChannelInfoList = _channelInfoList;



    public void getChannelList(final int tagId, final boolean more) {
        HashMap<String, String> updateData = new HashMap<>();
        // The flag is sent as the string "true" or "false"; it changes nothing else in this
        // method.
        updateData.put("more", String.valueOf(more));
        long start = System.currentTimeMillis();
        MovieRepository.getFilmList(new Callback<NewsDetailBigBean>() {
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
                // Every link from body to channel.children must be non-null and the list non-empty
                // for the children to be posted.
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.channel != null && response.body().model.channel.children != null && response.body().model.channel.children.size() > 0) {
                    // The response's own list is posted directly, without a copy.
                    _channelInfoList.postValue(response.body().model.channel.children);
                } else {
                    _channelInfoList.postValue(new ArrayList<>());
                }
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
                // A transport failure looks the same to observers as an empty response: both post
                // an empty list.
                _channelInfoList.postValue(new ArrayList<>());
            }
        }, tagId, 12, 1, updateData);
    }

}
