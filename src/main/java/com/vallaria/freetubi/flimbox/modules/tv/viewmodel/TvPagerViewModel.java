package com.vallaria.freetubi.flimbox.modules.tv.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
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

public class TvPagerViewModel extends ViewModel {

    // 电视剧分类条件弹窗条件
    private MutableLiveData<List<FilmCondition.KeyKeyValue>> _bottomSheetCondition = new MutableLiveData<>();

    public LiveData<List<FilmCondition.KeyKeyValue>> mBottomSheetCondition = _bottomSheetCondition;
    /**
     * The flag is set once a cached list has been posted and is never cleared in this class; after
     * that, network results are only saved, not posted.
     */
    private boolean isBottomSheetConditionPost = false;

    /**
     * This holds the tabs from the first non-empty response. Empty or failed responses are not
     * cached, so the next call retries.
     */
    private MutableLiveData<List<ChannelInfo>> _tvTopChannelCache = new MutableLiveData<>();

    private UnPeekLiveData<List<ChannelInfo>> _tvTopChannelList = new UnPeekLiveData<>();

    public ProtectedUnPeekLiveData<List<ChannelInfo>> mTvTopChannelList = _tvTopChannelList;

    // 搜索热词
    private UnPeekLiveData<ArrayList<String>> _hotData = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<ArrayList<String>> mHotData = _hotData;

    // 热词轮播下标
    private UnPeekLiveData<Integer> _searchKeyIndex = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<Integer> mSearchKeyIndex = _searchKeyIndex;

    // 每 10 秒刷新一次热词下标
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            _searchKeyIndex.postValue(AppConfig.getSearchKeyIndex());
            sendEmptyMessageDelayed(0, 10000);
        }
    };

    public void startHandler() {
        // Pending messages are removed first so that repeated calls restart one chain instead of
        // adding a second; the first tick comes after 10 s, not at once.
        mHandle.removeMessages(0);
        mHandle.sendEmptyMessageDelayed(0, 10000);
    }

    /**
     * 获取搜索热词
     */
    public void getHotWords(boolean last, String tagId) {

        HashMap<String, String> header = new HashMap<>();
        header.put("more", String.valueOf(last));
        MovieRepository.getSearchHotWord(new Callback<HotSearchWordBean>() {
            @Override
            public void onResponse(Call<HotSearchWordBean> call, Response<HotSearchWordBean> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    // A copy of the returned words is posted; bad responses and failures post an
                    // empty list instead.
                    _hotData.postValue(new ArrayList<>(response.body().model));
                } else {
                    _hotData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<HotSearchWordBean> call, Throwable t) {
                _hotData.postValue(new ArrayList<>());
            }
        }, header, tagId);

    }

    /**
     * 获取电视剧分类条件弹窗条件
     */
    public void getBottomSheetCondition() {

        List<FilmCondition.KeyKeyValue> conditionList = (List<FilmCondition.KeyKeyValue>) MMKVUtils.get("TV_SERVICE_CONDITION_CACHE", new TypeToken<List<FilmCondition.KeyKeyValue>>() {
        }.getType());

        // Unlike TvMasterViewModel, any non-null cached list is used, even an empty one, and the
        // network is skipped. For example, a stored "[]" posts an empty list without fetching.
        if (conditionList != null) {
            isBottomSheetConditionPost = true;
            _bottomSheetCondition.postValue(conditionList);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "TV");

        long time = System.currentTimeMillis();
        MovieRepository.getFilmCondition(new Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>>() {
            @Override
            public void onResponse(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Response<ResultInfo<List<FilmCondition.KeyKeyValue>>> response) {

                // The value 0 is reported as the tag id because this request has no tag.
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "TV",
                        "", 0,
                        System.currentTimeMillis() - time, "",
                        "v1/film/filter/condition", "");

                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    if (response.body().model.size() > 0) {
                        if (!isBottomSheetConditionPost) {
                            _bottomSheetCondition.postValue(response.body().model);
                        }
                        // The full list is saved so that later calls, here and in
                        // TvMasterViewModel, can start from the cache.
                        MMKVUtils.save("TV_SERVICE_CONDITION_CACHE", GsonUtils.toJson(new ArrayList<>(response.body().model)));
                    } else {
                        if (!isBottomSheetConditionPost) {
                            _bottomSheetCondition.postValue(new ArrayList<>());
                        }
                    }
                } else {
                    if (!isBottomSheetConditionPost) {
                        _bottomSheetCondition.postValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "TV",
                        "", 0,
                        System.currentTimeMillis() - time, "",
                        "v1/film/filter/condition", "");

                Log.e("xbit", "error: " + t.getMessage());
                if (!isBottomSheetConditionPost) {
                    _bottomSheetCondition.postValue(new ArrayList<>());
                }
            }
        }, 0, map);
    }

    public void saveMediaType(int mediaType) {
        MMKVUtils.save("LAST_TV_TYPE", mediaType);
    }

    public int getMediaType() {
        MMKV mmkv = MMKV.defaultMMKV();
        // The value is read from the default MMKV instance and is 0 when nothing has been saved
        // under "LAST_TV_TYPE".
        return mmkv.getInt("LAST_TV_TYPE", 0);
    }

    /**
     * 获取用户选择的条件
     */
    public Map<String, String> getConditionMap() {
        // This returns the map that TvMasterViewModel.saveConditionMap stored as JSON.
        return (Map<String, String>) MMKVUtils.get("TV_USER_CONDITION_CACHE", new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public void getTvTopChannelList() {

        // After one non-empty load, calls replay the cached list and make no network request.
        if (_tvTopChannelCache.getValue() != null && _tvTopChannelCache.getValue().size() > 0) {
            _tvTopChannelList.postValue(_tvTopChannelCache.getValue());
            return;
        }

        MovieRepository.getTopChannelList("TVFEATURED", new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.size() > 0) {
                    // The same list object is posted and cached, not a copy; setValue relies on
                    // Retrofit delivering this callback on the main thread.
                    _tvTopChannelList.postValue(response.body().model);
                    _tvTopChannelCache.setValue(response.body().model);
                } else {
                    _tvTopChannelList.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                _tvTopChannelList.postValue(new ArrayList<>());
            }
        });

    }

    public void onDestroy() {
        // ViewModel does not call this method itself, because it does not override onCleared, so
        // the owner must call it to stop the hot-word timer.
        mHandle.removeMessages(0);
    }

}
