package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows of the audio page. The list saved when a channel was opened shows first, so the page
 * comes back at the row that was left; the server's rows then replace it at that row.
 */
public class MusicViewModel extends ViewModel {
    private static final String CACHE_KEY = "MUSIC_CHANNEL_LIST";
    public final MutableLiveData<MusicChannelList> mChannelInfoList = new MutableLiveData<>();

    public void getChannelInfo(boolean more) {
        MusicChannelList cached = more ? null : (MusicChannelList) APP.mACache.getAsObject(CACHE_KEY);
        if (cached != null) mChannelInfoList.setValue(cached);
        MusicRepository.getMusicChannelList(new Callback<ResultInfo<MusicChannelList>>() {
            @Override
            public void onResponse(Call<ResultInfo<MusicChannelList>> call, Response<ResultInfo<MusicChannelList>> response) {
                MusicChannelList list = response.body() != null && response.body().model != null
                        ? response.body().model : new MusicChannelList();
                if (cached != null) list.pos = cached.pos;
                mChannelInfoList.postValue(list);
            }

            @Override
            public void onFailure(Call<ResultInfo<MusicChannelList>> call, Throwable t) {
                if (cached == null) mChannelInfoList.postValue(new MusicChannelList());
            }
        }, more);
    }

    public void saveMusicChannelListCache(MusicChannelList list) {
        APP.mACache.put(CACHE_KEY, list);
    }
}
