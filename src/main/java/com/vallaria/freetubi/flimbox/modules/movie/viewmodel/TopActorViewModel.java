/*
 * Loads channel entries for an actor screen, either from MovieRepository or from a JSON copy
 * persisted in MMKV, and posts them through _actorList. saveActorList writes that copy and a
 * position. After that, a first-page getChannelList call returns the saved list without any
 * request, until the key is overwritten with another non-empty list.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopActorViewModel extends ViewModel {
    private MutableLiveData<List<ChannelInfo>> _actorList = new MutableLiveData<>();
    public LiveData<List<ChannelInfo>> mActorList = _actorList;

    private MutableLiveData<List<ChannelInfo>> _channelList = new MutableLiveData<>();
    public LiveData<List<ChannelInfo>> mChannelList = _channelList;

    /**
     * Only a non-empty list replaces the persisted copy, while the position is saved every time.
     * The current lists are then emptied in place, which changes their contents without notifying
     * observers.
     */
    public void saveActorList(List<ChannelInfo> list,int pos){
        if( list != null && list.size() > 0 ){
            MMKVUtils.save("MOVIE_ACTOR_CHANNEL_LIST_CACHE",GsonUtils.toJson(list));
        }
        MMKVUtils.save("MOVIE_ACTOR_POS",pos);
        if( mActorList.getValue() != null ){
            mActorList.getValue().clear();
        }
        if(mChannelList.getValue() != null){
            mChannelList.getValue().clear();
        }
    }

    public void getChannelList(int tagId, boolean isMore){
        HashMap<String, String> map = new HashMap<>();
        // Sent as the text "true" or "false".
        map.put("more",String.valueOf(isMore));
        //非加载更多时优先使用缓存
        if( !isMore ){
            // First-page loads read the persisted copy; an absent or empty copy falls through to
            // the request.
            List<ChannelInfo> cache = (List<ChannelInfo>) MMKVUtils.get("MOVIE_ACTOR_CHANNEL_LIST_CACHE",new TypeToken<List<ChannelInfo>>(){}.getType());
            if( cache != null && cache.size() > 0 ){
                _actorList.postValue(cache);
                return;
            }
        }
        final long startTime = System.currentTimeMillis();
        MovieRepository.getFilmList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // Reports the tag id and the elapsed milliseconds for this request.
                DataReportUtils.postReport("API_REQUEST_SUCCESS","FILM","",tagId,System.currentTimeMillis() - startTime,"","v1/feed4/{locale}/{tagId}","");
                // Only a non-empty children list of the reply's channel is posted. Any missing
                // level or empty list posts an empty list instead, as a failure does.
                if (response.isSuccessful() && response.body() != null && response.body().model != null
                        && response.body().model.channel != null && response.body().model.channel.children != null
                        && response.body().model.channel.children.size() > 0){
                    _actorList.postValue(response.body().model.channel.children);
                }else {
                    _actorList.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {

                DataReportUtils.postReport("API_REQUEST_FAIL","FILM","",tagId,System.currentTimeMillis() - startTime,"","v1/feed4/{locale}/{tagId}","");
                _actorList.postValue(new ArrayList<>());
            }
        }, tagId, 12, 1, map);
    }
}
