/*
 * Serves a TV listing screen: filter conditions, the paged listing and the user's chosen filters,
 * with MMKV holding JSON copies so the screen can show saved data first. getFilmCondition posts a
 * saved condition list at once and still requests a fresh one, which replaces the saved copy for
 * next time. getFilmList may return the saved listing, and in either case it records the channel
 * of the listing it posts in mChannelInfo. saveFilmList writes that channel with the shown items,
 * so it relies on a prior load.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBean;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvMainViewModel extends ViewModel {
    /**
     * Channel of the last listing posted by getFilmList, taken from the reply or the saved copy;
     * null until a load sets it.
     */
    private ChannelInfo mChannelInfo;
    /**
     * Set when a saved condition list was posted, so the network reply then only refreshes
     * storage.
     */
    private boolean isConditionPost = false;

    public MutableLiveData<List<FilmCondition.KeyKeyValue>> mFilmCondition = new MutableLiveData<>();
    public MutableLiveData<NewsDetailBigBean> mFilmList = new MutableLiveData<>();

    public void getFilmCondition(int tagId) {
        List<FilmCondition.KeyKeyValue> cache = (List<FilmCondition.KeyKeyValue>) MMKVUtils.get("TV_SERVICE_CONDITION_CACHE",new TypeToken<List<FilmCondition.KeyKeyValue>>() {}.getType());
        isConditionPost = false;
        // A non-null saved list is posted at once, and the request below runs whether or not one
        // was found.
        if (cache != null) {
            isConditionPost = true;
            mFilmCondition.postValue(cache);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type","TV");
        MovieRepository.getFilmCondition(new Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>>() {
            @Override
            public void onResponse(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Response<ResultInfo<List<FilmCondition.KeyKeyValue>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.size() > 0) {
                    if( !isConditionPost ){
                        mFilmCondition.postValue(response.body().model);
                    }
                    // Overwrites the saved copy, so the next call shows this reply first.
                    MMKVUtils.save("TV_SERVICE_CONDITION_CACHE",GsonUtils.toJson(new ArrayList<>(response.body().model)));
                } else {
                    if( !isConditionPost ){
                        mFilmCondition.postValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Throwable t) {
                Log.e("xbit","error: " + t.getMessage());
                if( !isConditionPost ){
                    mFilmCondition.postValue(new ArrayList<>());
                }
            }
        }, tagId, map);
    }

    /**
     * Returns null when no filters have been saved.
     */
    public Map<String, String> getConditionMap() {
        Map<String, String> cache = (Map<String, String>) MMKVUtils.get("TV_USER_CONDITION_CACHE", new TypeToken<Map<String, String>>(){}.getType());
        return cache;
    }

    /**
     * Items are copied into a new list, leaving out the 888 type. If none remain, nothing is
     * written and both saved entries stay as they were. Otherwise the listing is saved with
     * isCache false, the given position and filters, and the channel from the last load.
     */
    public void saveFilmList(List<NewsInfo> list, int pos, Map<String, String> conditionMap) {
        //跳过 itemType 为 888 的条目
        List<NewsInfo> fList = new ArrayList<>();
        for(NewsInfo newsInfo : list){
            if( newsInfo.getItemType() != 888 ){
                fList.add(newsInfo);
            }
        }
        if( fList.size() > 0 ){
            NewsDetailBigBean bigBean = new NewsDetailBigBean();
            bigBean.model = new NewsDetailBean();
            bigBean.model.entities = fList;
            bigBean.model.channel = mChannelInfo;
            bigBean.isCache = false;
            bigBean.pos = pos;
            bigBean.condition = conditionMap;
            MMKVUtils.save("TV_PULL_LIST_CACHE",GsonUtils.toJson(bigBean));
            MMKVUtils.save("TV_USER_CONDITION_CACHE",GsonUtils.toJson(conditionMap));
        }
    }

    public void saveConditionMap(Map<String, String> map) {
        MMKVUtils.save("TV_USER_CONDITION_CACHE",GsonUtils.toJson(map));
    }


    /**
     * Reports FIRST_LOAD or FEED at the start of every call, before any cache check.
     */
    public void getFilmList(int tagId, Map<String, String> conditionMap, boolean isMore, boolean isCache) {
        if( isMore ){
            DataReportUtils.postReport("FEED", "FILM", null, tagId, 0L, null);
        }else {
            DataReportUtils.postReport("FIRST_LOAD", "FILM", null, tagId, 0L, null);
        }

        //首次加载且允许缓存时优先使用缓存
        if( !isMore && isCache ){
            // A saved listing with at least one entity is posted in place of a request.
            NewsDetailBigBean cache = MMKVUtils.get("TV_PULL_LIST_CACHE",NewsDetailBigBean.class);
            if( cache != null && cache.model != null && cache.model.entities != null && cache.model.entities.size() > 0 ){
                // Restores the channel, so a following saveFilmList writes the same one.
                mChannelInfo = cache.model.channel;
                // Marks the posted bean as coming from storage; saveFilmList always writes it with
                // false.
                cache.isCache = true;
                mFilmList.postValue(cache);
                return;
            }
        }
        // Writes into the caller's map, which must be modifiable. The key stays there afterwards,
        // so if the same map is later saved, the more flag is saved with it.
        conditionMap.put("more",String.valueOf(isMore));
        MovieRepository.getTvList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // A reply with a model is posted whole, even when it has no entities. Otherwise an
                // empty bean with a null model is posted and a TV failure event is reported.
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    mChannelInfo = response.body().model.channel;
                    mFilmList.postValue(response.body());
                } else {
                    mFilmList.postValue(new NewsDetailBigBean());
                    if( isMore ){
                        DataReportUtils.postReport("FEED_FAIL", "TV", null, tagId,0L, null);
                    }else {
                        DataReportUtils.postReport("FIRST_LOAD_FAIL", "TV", null, tagId,0L, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                // A failure posts the same empty bean, so observers must check for a null model.
                mFilmList.postValue(new NewsDetailBigBean());
                if( isMore ){
                    DataReportUtils.postReport("FEED_FAIL", "TV", null, tagId,0L, null);
                }else {
                    DataReportUtils.postReport("FIRST_LOAD_FAIL", "TV", null, tagId,0L, null);
                }
            }
        }, tagId, 12, 1, conditionMap);
    }

}
