/*
 * Each getChannelInfo call starts a new request for the MV channels and returns the same LiveData.
 * MusicChannelViewModel.postChannels fills it with the channels, or with an empty list when the
 * answer has none or the call fails.
 */
package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;

import java.util.List;

/**
 * The MV channels, one tab each.
 */
public class MVViewModel extends ViewModel {
    private final MutableLiveData<List<ChannelInfo>> mChannelInfoList = new MutableLiveData<>();

    public LiveData<List<ChannelInfo>> getChannelInfo() {
        MusicRepository.getMvChannelList(MusicChannelViewModel.postChannels(mChannelInfoList));
        return mChannelInfoList;
    }
}
