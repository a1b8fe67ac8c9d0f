/*
 * Loads the comic channel list from ComicsRepository and publishes it through mChannelInfoList,
 * which the channel fragment observes. A first load (refresh false) posts any list cached in MMKV
 * at once, then on a good network response saves the fresh list to the cache but posts it only if
 * no cache was shown. A refresh posts the network list and leaves the cache untouched. Each call
 * reports its start, the request time and success or failure through DataReportUtils, and a failed
 * request posts an empty list so the observer can end its loading state.
 */
package com.vallaria.freetubi.flimbox.modules.comics.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.modules.comics.repository.ComicsRepository;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComicsChannelViewModel extends ViewModel {

    /**
     * Public and mutable so the fragment can observe it; every result, cached or fetched, is
     * posted here with postValue, which works from the network callback thread.
     */
    public MutableLiveData<List<ChannelInfo>> mChannelInfoList = new MutableLiveData<>();

    /**
     * Set once a cached list has been posted and never reset in this class, so it affects later
     * first loads on the same view model too.
     */
    private boolean isCache = false;

    public void getChannelInfo(boolean refresh) {
        if (refresh) {
            DataReportUtils.postReport("FEED", "COMICS", null, 0, 0L, null);
        } else {
            DataReportUtils.postReport("FIRST_LOAD", "COMICS", null, 0, 0L, null);
        }

        // Show the cached channel list first on the initial load
        List<ChannelInfo> channelInfoList = (List<ChannelInfo>) MMKVUtils.get("COMICS_CHANNEL_LIST_CACHE", new TypeToken<List<ChannelInfo>>() {
        }.getType());
        // The cache is read on every call but used only on the first load; a refresh ignores it.
        if (!refresh && channelInfoList != null) {
            isCache = true;
            mChannelInfoList.postValue(channelInfoList);
        }

        // Start time captured by the callbacks to report request duration.
        long start = System.currentTimeMillis();
        ComicsRepository.getComicsChannelList(new Callback<ResultInfo<MusicChannelList>>() {
            @Override
            public void onResponse(Call<ResultInfo<MusicChannelList>> call, Response<ResultInfo<MusicChannelList>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "COMICS", "", 0, System.currentTimeMillis() - start, "", "v1/home/{type}", "");
                // Success needs a body, a model and a non-empty channel list; an empty channel
                // list takes the failure branch.
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.channels != null && response.body().model.channels.size() > 0) {
                    // Example: first load with a cached list posts the cache and sets isCache; the
                    // network list is then saved to the cache but not posted, so it shows only on
                    // a later first load.
                    if (!isCache && !refresh) {
                        mChannelInfoList.postValue(response.body().model.channels);
                    }
                    if (!refresh) {
                        MMKVUtils.save("COMICS_CHANNEL_LIST_CACHE", GsonUtils.toJson(response.body().model.channels));
                    } else {
                        mChannelInfoList.postValue(response.body().model.channels);
                    }
                    if (refresh) {
                        DataReportUtils.postReport("FEED_SUCCESS", "COMICS", null, 0, 0L, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "COMICS", null, 0, 0L, null);
                    }
                } else {
                    // If a cached list was already shown, a bad response posts nothing and the
                    // cached rows stay; otherwise an empty list is posted so the fragment closes
                    // its dialog.
                    if (!isCache) {
                        mChannelInfoList.postValue(new ArrayList<>());
                    }
                    if (refresh) {
                        DataReportUtils.postReport("FEED_FAIL", "COMICS", null, 0, 0L, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_FAIL", "COMICS", null, 0, 0L, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<MusicChannelList>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "COMICS", "", 0, System.currentTimeMillis() - start, "", "v1/home/{type}", "");
                // Unlike the bad-response path, this posts an empty list even when a cached list
                // was shown.
                mChannelInfoList.postValue(new ArrayList<>());
                if (refresh) {
                    DataReportUtils.postReport("FEED_FAIL", "COMICS", null, 0, 0L, null);
                } else {
                    DataReportUtils.postReport("FIRST_LOAD_FAIL", "COMICS", null, 0, 0L, null);
                }
            }
        }, refresh);
    }

}
