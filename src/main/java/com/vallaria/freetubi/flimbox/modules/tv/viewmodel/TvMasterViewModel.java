package com.vallaria.freetubi.flimbox.modules.tv.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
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

public class TvMasterViewModel extends ViewModel {

    public MutableLiveData<List<FilmCondition.KeyKeyValue>> mFilmCondition = new MutableLiveData<>();

    public MutableLiveData<List<FilmCondition.KeyKeyValue>> mBottomSheetCondition = new MutableLiveData<>();

    /**
     * This is the in-memory selection. saveConditionMap persists a map separately, and
     * getConditionMap reads only this field, not the stored copy.
     */
    private MutableLiveData<Map<String, String>> _conditionMap = new MutableLiveData<>();

    /**
     * Every page fetched since the last reset, in arrival order.
     */
    private MutableLiveData<List<NewsInfo>> filmListCache = new MutableLiveData<>();

    private UnPeekLiveData<ArrayList<NewsInfo>> _filmList = new UnPeekLiveData<>();

    public ProtectedUnPeekLiveData<ArrayList<NewsInfo>> mFilmList = _filmList;

    /**
     * This is null until a successful list response arrives, and it is stored as-is even when the
     * response carries no channel.
     */
    private ChannelInfo mChannelInfo;

    /**
     * This flag is true once this call has posted a cached condition list, so the network result
     * must not be posted over it.
     */
    private boolean isConditionPost = false;

    /**
     * This flag blocks only load-more calls; first loads and resets go ahead even while a request
     * is pending.
     */
    private boolean requestIsProgress = false;

    private MutableLiveData<Integer> _posCache = new MutableLiveData<>(0);

    /**
     * 更新列表位置
     */
    public void setPos(int pos) {
        this._posCache.postValue(pos);
    }

    /**
     * 获取列表位置
     */
    public int getPos() {
        if (_posCache.getValue() != null) {
            return _posCache.getValue();
        } else {
            return 0;
        }
    }

    public ChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    public void setConditionMap(Map<String, String> conditionMap) {
        _conditionMap.setValue(conditionMap);
    }

    /**
     * 获取分类条件
     *
     * @param tagId 标签 ID
     */
    public void getFilmCondition(int tagId) {

        // The list is read back from the JSON that earlier successful fetches saved, either here
        // or in TvPagerViewModel.
        List<FilmCondition.KeyKeyValue> conditionList = (List<FilmCondition.KeyKeyValue>) MMKVUtils.get("TV_SERVICE_CONDITION_CACHE", new TypeToken<List<FilmCondition.KeyKeyValue>>() {
        }.getType());

        // The flag is reset on each call, so a cache hit from an earlier call does not suppress
        // this call's network result.
        isConditionPost = false;

        // An empty cached list is treated like no cache, and observers wait for the network
        // instead.
        if (conditionList != null && conditionList.size() > 0) {
            isConditionPost = true;
            mFilmCondition.postValue(conditionList);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "TV");

        long time = System.currentTimeMillis();
        MovieRepository.getFilmCondition(new Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>>() {
            @Override
            public void onResponse(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Response<ResultInfo<List<FilmCondition.KeyKeyValue>>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "TV",
                        "", tagId,
                        System.currentTimeMillis() - time, "",
                        "v1/film/filter/condition", "");

                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    if (response.body().model.size() > 0) {
                        // When the cached list was already shown, the fresh list is not posted but
                        // is still saved, so it appears on the next call.
                        if (!isConditionPost) {
                            mFilmCondition.postValue(response.body().model);
                        }
                        // The list is copied into an ArrayList before serializing; an empty server
                        // list never overwrites the stored cache.
                        MMKVUtils.save("TV_SERVICE_CONDITION_CACHE", GsonUtils.toJson(new ArrayList<>(response.body().model)));
                    } else {
                        if (!isConditionPost) {
                            mFilmCondition.postValue(new ArrayList<>());
                        }
                    }
                } else {
                    if (!isConditionPost) {
                        mFilmCondition.postValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "TV",
                        "", tagId,
                        System.currentTimeMillis() - time, "",
                        "v1/film/filter/condition", "");

                Log.e("xbit", "error: " + t.getMessage());
                if (!isConditionPost) {
                    mFilmCondition.postValue(new ArrayList<>());
                }
            }
        }, tagId, map);

    }

    public Map<String, String> getConditionMap() {
        return _conditionMap.getValue();
    }

    public void saveConditionMap(Map<String, String> conditionMap) {
        // The map is stored as JSON; this class never reads the key back, but
        // TvPagerViewModel.getConditionMap does.
        MMKVUtils.save("TV_USER_CONDITION_CACHE", GsonUtils.toJson(conditionMap));
    }

    /**
     * 获取电视剧列表
     *
     * @param tagId   标签 ID
     * @param header  条件
     * @param last    是否滚动请求（不重置数据）
     * @param isReset 是否手动重新请求（重置数据）
     */
    public void getFilmList(int tagId, Map<String, String> header, boolean last, boolean isReset) {

        // Only load-more calls are dropped while a request is pending. A first load or a reset
        // still starts another request, and both responses are posted when they arrive.
        if (requestIsProgress && last) return;

        if (last) {
            DataReportUtils.postReport("FEED", "FILM", null, tagId, 0, null);
        } else {
            DataReportUtils.postReport("FIRST_LOAD", "FILM", null, tagId, 0, null);
        }

        // A plain first load replays a copy of the cache without fetching anything; the
        // requestIsProgress reset here leaves any pending request unguarded.
        if (!last && !isReset) {
            List<NewsInfo> newsInfoList = filmListCache.getValue();
            if (newsInfoList != null && newsInfoList.size() > 0) {
                _filmList.postValue(new ArrayList<>(newsInfoList));
                requestIsProgress = false;
                return;
            }
        }

        // Say 36 items are loaded and the user picks a new filter: position becomes 0, the cache
        // is emptied in place, and the next response's entities become its first items.
        if (isReset) {
            setPos(0);
            if (filmListCache.getValue() != null) {
                filmListCache.getValue().clear();
            }
            // This writes into the caller's header map, so the caller's map keeps the "more" entry
            // afterwards.
            header.put("more", String.valueOf(false));
        } else {
            header.put("more", String.valueOf(last));
        }

        // The flag is set only after the replay check, so a replay never marks a request as
        // pending.
        requestIsProgress = true;

        long time = System.currentTimeMillis();
        MovieRepository.getTvList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // The flag is cleared before any result handling, in both callbacks.
                requestIsProgress = false;

                DataReportUtils.postReport("API_REQUEST_SUCCESS", "TV",
                        "", tagId,
                        System.currentTimeMillis() - time, "",
                        "v1/feed4/{locale}/{tagId}", "");

                // Success is checked only down to model. An empty entities list therefore counts
                // as success: nothing is added, and an empty page is posted.
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {

                    //拿到FilmList的频道信息
                    mChannelInfo = response.body().model.channel;

                    if (filmListCache.getValue() == null) {
                        filmListCache.setValue(new ArrayList<>());
                    }
                    filmListCache.getValue().addAll(response.body().model.entities);
                    _filmList.postValue(new ArrayList<>(response.body().model.entities));
                } else {
                    // An empty list signals that this load produced nothing; the failure events
                    // here are tagged "TV", while onFailure tags them "FILM".
                    _filmList.postValue(new ArrayList<>());

                    if (last) {
                        DataReportUtils.postReport("FEED_FAIL", "TV", null, tagId, 0, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_FAIL", "TV", null, tagId, 0, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                requestIsProgress = false;
                DataReportUtils.postReport("API_REQUEST_FAIL", "TV",
                        "", tagId,
                        System.currentTimeMillis() - time, "",
                        "v1/feed4/{locale}/{tagId}", "");

                if (last) {
                    DataReportUtils.postReport("FEED_FAIL", "FILM", null, tagId, 0, null);
                } else {
                    DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null, tagId, 0, null);
                }
                // Network errors end like a bad response: observers get an empty page.
                _filmList.postValue(new ArrayList<>());
            }
        }, tagId, 12, 1, header);

    }

}
