/*
 * Backs a movie/TV screen with observable state filled by MovieRepository callbacks: top channels,
 * hot search words, filter conditions per type, and a search keyword index refreshed on a timer.
 * Each fetch method posts to a private live-data field, and screens observe it through the public
 * read-only alias declared next to it. A failed or empty reply posts an empty list rather than
 * nothing. Top channels and filter conditions are kept in memory after the first non-empty reply,
 * so repeat calls post the kept copy without a request. The index timer runs on the main looper
 * from startHandler until onDestroy removes its pending message.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieTvViewModel extends ViewModel {
    UnPeekLiveData<List<ChannelInfo>> _movieTopChannel = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<List<ChannelInfo>> mMovieTopChannel = _movieTopChannel;
    /**
     * In-memory copy of the last non-empty top channel reply; only getMovieTopChannelList reads
     * and writes it.
     */
    MutableLiveData<List<ChannelInfo>> _movieTopChannelCache = new MutableLiveData<>();
    /**
     * Filter conditions keyed by type string; only non-empty replies are stored, so a type that
     * failed or came back empty is requested again next time.
     */
    private Map<String, ArrayList<FilmCondition.KeyKeyValue>> bottomSheetConditionCache = new HashMap<>();
    /**
     * Shared by every call to getBottomSheetCondition: while true, network replies still fill the
     * cache but are not posted.
     */
    private boolean isBottomSheetConditionPost = false;
    private UnPeekLiveData<ArrayList<String>> _hotData = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<ArrayList<String>> mHotData = _hotData;

    private UnPeekLiveData<Integer> _searchKeyIndex = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<Integer> mSearchKeyIndex = _searchKeyIndex;
    //每10秒刷新一次搜索关键词索引
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posts whatever AppConfig returns at this tick; this class does not compute the
            // index.
            _searchKeyIndex.postValue(AppConfig.getSearchKeyIndex());
            // Rescheduling here keeps the tick going every 10 seconds until onDestroy removes the
            // pending message.
            sendEmptyMessageDelayed(0, 10000L);
        }
    };

    public void startHandler(){
        // Dropping any pending tick first means repeated calls restart the 10-second wait instead
        // of stacking extra loops.
        mHandle.removeMessages(0);
        mHandle.sendEmptyMessageDelayed(0, 10000L);

    }
    public MutableLiveData<List<FilmCondition.KeyKeyValue>> mBottomSheetCondition = new MutableLiveData<>();


    /**
     * The more flag goes into the query map as the text "true" or "false", and language is handed
     * to the repository. Observers always get a list, which is empty when the reply fails or has
     * no model.
     */
    public void getHotWords(boolean isMore,String language){
        HashMap<String, String> map = new HashMap<>();
        map.put("more",String.valueOf(isMore));
        MovieRepository.getSearchHotWord(new Callback<HotSearchWordBean>() {
            @Override
            public void onResponse(Call<HotSearchWordBean> call, Response<HotSearchWordBean> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null){
                    _hotData.postValue(new ArrayList<>(response.body().model));
                }else {
                    _hotData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<HotSearchWordBean> call, Throwable t) {
                _hotData.postValue(new ArrayList<>());
            }
        },map,language);
    }

    public void getBottomSheetCondition(String type) {

        // On a cache hit the kept list is posted and no request is made.
        List<FilmCondition.KeyKeyValue> cache = bottomSheetConditionCache.get(type);
        if (cache != null) {
            // This flag is cleared when a new request starts, so network results are posted again
            // for an uncached type.
            isBottomSheetConditionPost = true;
            mBottomSheetCondition.postValue(cache);
            return;
        }
        // Cleared before the request so this type's reply gets posted; if another call hits the
        // cache before the reply arrives, the flag is set again and this reply is only cached.
        isBottomSheetConditionPost = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        // Start time for the elapsed milliseconds sent with the success or failure report.
        final long startTime = System.currentTimeMillis();
        MovieRepository.getFilmCondition(new Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>>() {
            @Override
            public void onResponse(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Response<ResultInfo<List<FilmCondition.KeyKeyValue>>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS","FILM","",0,System.currentTimeMillis() - startTime,"","v1/film/filter/condition","");
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.size() > 0) {
                    if( !isBottomSheetConditionPost ){
                        mBottomSheetCondition.postValue(response.body().model);
                    }
                    // Stores a separate list from the one posted, so changes made to the posted
                    // list do not reach the cache.
                    bottomSheetConditionCache.put(type, new ArrayList<>(response.body().model));
                } else {
                    if( !isBottomSheetConditionPost ){
                        mBottomSheetCondition.postValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL","FILM","",0,System.currentTimeMillis() - startTime,"","v1/film/filter/condition","");
                if( !isBottomSheetConditionPost ){
                    mBottomSheetCondition.postValue(new ArrayList<>());
                }
            }
        }, 0, map);
    }


    /**
     * Remembers the tab last shown (its tag id), which getMediaType returns.
     */
    public void saveMediaType(int mediaType) {
        MMKVUtils.save("LAST_FILM_TYPE", mediaType);
    }

    /**
     * The film filter conditions the user last chose, or null before any choice.
     */
    public Map<String, String> getConditionMap() {
        return MMKVUtils.get("MOVIE_USER_CONDITION_CACHE", new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public int getMediaType() {
        // Returns 0 when no tab has been saved.
        return MMKV.defaultMMKV().getInt("LAST_FILM_TYPE", 0);
    }

    public void getMovieTopChannelList() {
        // A kept non-empty list is posted again without a request; an empty or failed reply leaves
        // the cache unset, so the next call retries.
        if( _movieTopChannelCache.getValue() != null && _movieTopChannelCache.getValue().size() > 0 ){
            _movieTopChannel.postValue(_movieTopChannelCache.getValue());
            return;
        }
        MovieRepository.getTopChannelList("FILMSPECIAL", new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.size() > 0) {
                    _movieTopChannel.postValue(response.body().model);
                    _movieTopChannelCache.setValue(response.body().model);
                } else {
                    _movieTopChannel.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                _movieTopChannel.postValue(new ArrayList<>());
            }
        });
    }


    /**
     * Stops the search index timer started by startHandler by removing its pending message.
     */
    public void onDestroy(){
        mHandle.removeMessages(0);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
