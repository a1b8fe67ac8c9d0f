/*
 * Fetches music hot search words and hands every caller of getHotWords the same LiveData, so
 * repeated calls feed one stream. Each call sends a request through MusicRepository. A null body
 * and a failed call both post an empty HotSearchWordBean, so observers get a value on either path.
 */
package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hot search words of music.
 */
public class MusicSearchSuggestViewModel extends ViewModel {
    private final MutableLiveData<HotSearchWordBean> mHotWords = new MutableLiveData<>();

    public LiveData<HotSearchWordBean> getHotWords(boolean more) {
        // The shared DataSource.common entries are copied into a new map, so adding the more key
        // does not change the common map.
        HashMap<String, String> map = new HashMap<>(DataSource.common);
        map.put("more", String.valueOf(more));
        MusicRepository.getSearchMusicHotWord(new Callback<HotSearchWordBean>() {
            @Override
            public void onResponse(Call<HotSearchWordBean> call, Response<HotSearchWordBean> response) {
                mHotWords.postValue(response.body() != null ? response.body() : new HotSearchWordBean());
            }

            @Override
            public void onFailure(Call<HotSearchWordBean> call, Throwable t) {
                mHotWords.postValue(new HotSearchWordBean());
            }
        }, map);
        return mHotWords;
    }
}
