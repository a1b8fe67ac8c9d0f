package com.vallaria.freetubi.flimbox.modules.video.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.video.model.GlobalChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Constants;
import com.vallaria.freetubi.flimbox.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The video tab's own data: the asian and global tabs' channels, whose titles name those tabs and
 * which their pages read back from the cache, and the image ads the tab shows.
 */
public class AdultMainViewModel extends ViewModel {

    public final MutableLiveData<GlobalChannelInfo> mGlobalChannelInfo = new MutableLiveData<>();
    private final GlobalChannelInfo mTitles = new GlobalChannelInfo();

    /** Posts the titles once both the ASIAN and the GLOBAL channel lists have answered. */
    public void getGlobalChannelInfo() {
        load("ASIAN", Constants.GLOBAL_CHANNEL_INFO);
        load("GLOBAL", Constants.COUNTRY_CHANNEL_INFO);
    }

    private void load(String list, String cacheKey) {
        DataSource.getChannelList(new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                if (response.body() == null || response.body().model == null || response.body().model.isEmpty()) return;
                ChannelInfo channel = response.body().model.get(0);
                APP.mACache.put(cacheKey, channel);
                if ("ASIAN".equals(list)) mTitles.asianTitle = channel.title;
                else mTitles.globalTitle = channel.title;
                if (mTitles.asianTitle != null && mTitles.globalTitle != null) mGlobalChannelInfo.postValue(mTitles);
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                Timber.i(t, "%s channel", list);
            }
        }, list);
    }

    /** Refreshes the own image ad placements (list, header and row ads) that the tab's pages show. */
    public void getAdData() {
        Utils.getAdsInfo();
    }
}
