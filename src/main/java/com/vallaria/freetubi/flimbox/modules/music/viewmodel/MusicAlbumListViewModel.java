/*
 * Requests one page of a channel's albums and songs and posts it to a single LiveData that every
 * call returns, so an observer added after the first call also receives later pages. A missing
 * body or a failed call posts an empty NewsDetailBigBean, so observers never get null.
 */
package com.vallaria.freetubi.flimbox.modules.music.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.music.repository.MusicRepository;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of a music channel: its albums (model.channel.children) and its songs
 * (model.entities). more asks for the page after the last one loaded.
 */
public class MusicAlbumListViewModel extends ViewModel {
    private static final int PAGE_SIZE = 12;
    private final MutableLiveData<NewsDetailBigBean> mMusicList = new MutableLiveData<>();

    public LiveData<NewsDetailBigBean> getMusicList(int tagId, HashMap<String, String> map, boolean more) {
        // The caller's map gets "more" as "true" or "false" and is sent as it is.
        map.put("more", String.valueOf(more));
        MusicRepository.getMusicList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                mMusicList.postValue(response.body() != null ? response.body() : new NewsDetailBigBean());
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                mMusicList.postValue(new NewsDetailBigBean());
            }
        }, tagId, PAGE_SIZE, 1, map);
        return mMusicList;
    }
}
