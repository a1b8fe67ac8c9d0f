/*
 * Loads the featured page into three LiveData fields and requests the banner ads lazily.
 * getAllChannelInfo chains two channel-list requests: FEATURE fills mChannelInfoListLiveData, and
 * only from that callback does the VIDEO request for mAllChannelInfoList start. The second request
 * therefore begins after the first has finished, whether it succeeded or failed. getFeedList
 * reduces a feed response to the channels it carries, for mFeedListLiveData. Every channel and
 * feed path posts a list, empty on failure; the ads post nothing when their request fails.
 */
package com.vallaria.freetubi.flimbox.modules.video.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.AdsBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.video.repository.VideoRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The featured page: its banner ads, its own rows (the FEATURE channels), then every video channel
 * (the VIDEO list) for the rows that load more brings one at a time, each with its items.
 */
public class FeatureChannelViewModel extends ViewModel {

    /**
     * All three lists are posted from Retrofit callbacks with postValue and never receive null.
     */
    public final MutableLiveData<List<ChannelInfo>> mChannelInfoListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ChannelInfo>> mAllChannelInfoList = new MutableLiveData<>();
    public final MutableLiveData<List<ChannelInfo>> mFeedListLiveData = new MutableLiveData<>();
    /**
     * Null until getAdsData first runs; later calls return the same LiveData without making a new
     * request.
     */
    private MutableLiveData<AdsBean> mAdsData;

    /** The BANNER house ads, requested on the first call. */
    public LiveData<AdsBean> getAdsData() {
        if (mAdsData == null) {
            mAdsData = new MutableLiveData<>();
            VideoRepository.getAdData("BANNER", new Callback<AdsBean>() {
                @Override
                public void onResponse(Call<AdsBean> call, Response<AdsBean> response) {
                    // The body is null on an HTTP error response, so observers can receive a null
                    // AdsBean.
                    mAdsData.postValue(response.body());
                }

                @Override
                public void onFailure(Call<AdsBean> call, Throwable t) {
                    // A failure is only logged and the LiveData keeps no value, so its observers
                    // are not called.
                    Timber.i(t, "banner ads");
                }
            });
        }
        return mAdsData;
    }

    /** The page's own rows first, then all channels, so that the rows are known when all arrive. */
    public void getAllChannelInfo() {
        // The VIDEO request is passed as the Runnable, so it is started from inside the FEATURE
        // callback.
        channels("FEATURE", mChannelInfoListLiveData, () -> channels("VIDEO", mAllChannelInfoList, null));
    }

    /**
     * Fetches one named channel list into the given LiveData, then runs then (when it is not null)
     * on success and on failure alike. A chain therefore continues even when one step fails, and
     * the value is posted before the next request starts.
     */
    private void channels(String list, MutableLiveData<List<ChannelInfo>> into, Runnable then) {
        DataSource.getChannelList(new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                List<ChannelInfo> channels = response.body() == null ? null : response.body().model;
                into.postValue(channels == null ? new ArrayList<>() : channels);
                if (then != null) then.run();
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                into.postValue(new ArrayList<>());
                if (then != null) then.run();
            }
        }, list);
    }

    /** The channels of the comma-separated tag ids, each with its items. */
    public void getFeedList(String tags) {
        VideoRepository.getFeedList(new Callback<ResultInfos<FeedListBean>>() {
            @Override
            public void onResponse(Call<ResultInfos<FeedListBean>> call, Response<ResultInfos<FeedListBean>> response) {
                List<ChannelInfo> channels = new ArrayList<>();
                if (response.body() != null && response.body().model != null) {
                    for (FeedListBean feed : response.body().model) {
                        // Feeds without a channel are skipped, so the result can be shorter than
                        // the feed list: three feeds with one null channel post two channels.
                        if (feed.channel != null) channels.add(feed.channel);
                    }
                }
                mFeedListLiveData.postValue(channels);
            }

            @Override
            public void onFailure(Call<ResultInfos<FeedListBean>> call, Throwable t) {
                mFeedListLiveData.postValue(new ArrayList<>());
            }
        }, tags, 1);
    }
}
