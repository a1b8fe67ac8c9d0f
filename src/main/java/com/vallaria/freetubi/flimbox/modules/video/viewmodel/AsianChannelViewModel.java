/*
 * Reads the asian channel that is cached under GLOBAL_CHANNEL_INFO in APP.mACache. It then
 * requests the feed list for that channel's tag id and posts the children of the first feed's
 * channel as the tab's pages. Every path posts exactly one list, so observers always get an
 * answer. The cache must hold the channel before the call, or the result is empty and no request
 * is made.
 */
package com.vallaria.freetubi.flimbox.modules.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.modules.video.repository.VideoRepository;
import com.vallaria.freetubi.flimbox.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The asian tab's pages: the sub-channels of the asian channel that AdultMainViewModel kept; an
 * empty list while that channel is not known or the feed has none.
 */
public class AsianChannelViewModel extends ViewModel {

    public final MutableLiveData<List<ChannelInfo>> mFeedListLiveData = new MutableLiveData<>();

    public void getAsianFeedList() {
        // The cast expects a ChannelInfo under this key, and a null entry is handled just below.
        ChannelInfo asian = (ChannelInfo) APP.mACache.getAsObject(Constants.GLOBAL_CHANNEL_INFO);
        if (asian == null) {
            mFeedListLiveData.postValue(new ArrayList<>());
            return;
        }
        VideoRepository.getFeedList(new Callback<ResultInfos<FeedListBean>>() {
            @Override
            public void onResponse(Call<ResultInfos<FeedListBean>> call, Response<ResultInfos<FeedListBean>> response) {
                List<FeedListBean> feeds = response.body() == null ? null : response.body().model;
                // Only the first feed counts: for a feed list [A, B], the pages are
                // A.channel.children and B is ignored.
                ChannelInfo channel = feeds == null || feeds.isEmpty() ? null : feeds.get(0).channel;
                // The children are copied into a new ArrayList, so the posted list is not the
                // bean's own list object.
                mFeedListLiveData.postValue(channel == null || channel.children == null ? new ArrayList<>() : new ArrayList<>(channel.children));
            }

            @Override
            public void onFailure(Call<ResultInfos<FeedListBean>> call, Throwable t) {
                mFeedListLiveData.postValue(new ArrayList<>());
            }
        }, String.valueOf(asian.tagId), 1);
    }
}
