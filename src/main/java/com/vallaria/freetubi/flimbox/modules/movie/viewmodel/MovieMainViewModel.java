/*
 * Drives the film listing screen: it loads filter conditions and pages of films for a tag, and
 * keeps the user's chosen filter map and scroll position. getFilmCondition first shows a condition
 * list stored with MMKV, then refreshes that store from the network. It pushes the network result
 * to the UI only when nothing cached was shown. getFilmList uses the same overlap guard, cache
 * replay and page-append pattern as the featured list. It adds a byUser mode that restarts from
 * the first page, and it remembers the channel returned with the latest page so later reports use
 * that channel's tag.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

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

public class MovieMainViewModel extends ViewModel {
    public MutableLiveData<List<FilmCondition.KeyKeyValue>> mFilmCondition = new MutableLiveData<>();
    public MutableLiveData<List<FilmCondition.KeyKeyValue>> mBottomSheetCondition = new MutableLiveData<>();

    /**
     * The filter map currently chosen, set with setValue, so setConditionMap must be called on the
     * main thread. saveConditionMap persists a map separately, and getConditionMap reads only this
     * in-memory value.
     */
    private MutableLiveData<Map<String, String>> _conditionMap = new MutableLiveData<>();

    /**
     * All films received across pages since the last user-initiated reload. A byUser request
     * clears it.
     */
    private MutableLiveData<List<NewsInfo>> filmListCache = new MutableLiveData<>();
    private UnPeekLiveData<ArrayList<NewsInfo>> _filmList = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<ArrayList<NewsInfo>> mFilmList = _filmList;

    /**
     * Set once the cached condition list has been posted, so the network callback does not post a
     * second time. It is reset on each getFilmCondition call and is shared by overlapping calls.
     */
    private boolean isConditionPost = false;

    private boolean requestIsProgress = false;

    private MutableLiveData<Integer> _posCache = new MutableLiveData<>(0);

    /**
     * Channel from the most recent successful list response. It is null until then and is
     * overwritten with whatever the response carries, which may itself be null.
     */
    private ChannelInfo mChannelInfo;


    public void setPos(int pos) {
        _posCache.postValue(pos);
    }

    public int getPos() {
        // postValue in setPos lands later on the main thread, so this can briefly return the
        // previous position.
        if (_posCache.getValue() != null) {
            return _posCache.getValue();
        }
        return 0;
    }

    public ChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    public void setConditionMap(Map<String, String> map) {
        this._conditionMap.setValue(map);
    }

    public void getFilmCondition(int tagId) {
        // Example: if the stored list has 5 entries, they are posted at once. The later network
        // result, even a different one, only replaces the stored copy for the next visit.
        List<FilmCondition.KeyKeyValue> cacheList = MMKVUtils.get("MOVIE_SERVICE_CONDITION_CACHE", new TypeToken<List<FilmCondition.KeyKeyValue>>() {
        }.getType());
        isConditionPost = false;
        if (cacheList != null && cacheList.size() > 0) {
            isConditionPost = true;
            mFilmCondition.postValue(cacheList);
        }
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("type", "FILM");
        long start = System.currentTimeMillis();
        MovieRepository.getFilmCondition(new Callback<ResultInfo<List<FilmCondition.KeyKeyValue>>>() {
            @Override
            public void onResponse(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Response<ResultInfo<List<FilmCondition.KeyKeyValue>>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", "", tagId,
                        System.currentTimeMillis() - start, "", "v1/film/filter/condition", "");
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.size() > 0) {
                    if (!isConditionPost)
                        mFilmCondition.postValue(response.body().model);

                    // The model is copied into an ArrayList before serializing. The stored JSON is
                    // what the next getFilmCondition reads back with the same TypeToken.
                    MMKVUtils.save("MOVIE_SERVICE_CONDITION_CACHE", GsonUtils.toJson(new ArrayList<>(response.body().model)));
                } else {
                    // If a cached list is already shown, a bad or empty response leaves it on
                    // screen; otherwise an empty list tells the UI no conditions are available.
                    if (!isConditionPost)
                        mFilmCondition.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<List<FilmCondition.KeyKeyValue>>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", "", tagId,
                        System.currentTimeMillis() - start, "", "v1/film/filter/condition", "");
                Log.e("xbit", "error: " + t.getMessage());
                if (!isConditionPost)
                    mFilmCondition.postValue(new ArrayList<>());
            }

        }, tagId, queryMap);
    }


    public Map<String, String> getConditionMap() {
        return this._conditionMap.getValue();
    }

    public void saveConditionMap(Map<String, String> map) {
        MMKVUtils.save("MOVIE_USER_CONDITION_CACHE", GsonUtils.toJson(map));
    }


    public void getFilmList(int tagId, Map<String, String> queryMap, boolean more, boolean byUser) {
        if (requestIsProgress) return;
        requestIsProgress = true;

        if (more) {
            // Once a page has supplied a channel, events use that channel's tagId instead of the
            // argument.
            if (mChannelInfo != null) {
                DataReportUtils.postReport("FEED", "FILM", null,
                        mChannelInfo.tagId, 0L, null);

            } else {
                DataReportUtils.postReport("FEED", "FILM", null,
                        tagId, 0L, null);

            }
        } else {
            if (mChannelInfo != null) {
                DataReportUtils.postReport("FIRST_LOAD", "FILM", null,
                        mChannelInfo.tagId, 0L, null);
            } else {
                DataReportUtils.postReport("FIRST_LOAD", "FILM", null,
                        tagId, 0L, null);

            }
        }

        // Only a plain first load replays the cache; a load-more or user-triggered request always
        // goes to the network.
        if (!more && !byUser) {
            List<NewsInfo> list = filmListCache.getValue();
            if (list != null && list.size() > 0) {
                _filmList.postValue(new ArrayList<>(list));
                requestIsProgress = false;
                return;
            }
        }

        // a new request from the user starts the list over from the first page
        if (byUser) {
            setPos(0);
            if (filmListCache.getValue() != null) {
                filmListCache.getValue().clear();
            }
            // The caller's map is modified directly, so the "more" key written here stays in it
            // afterwards. byUser forces false whatever value of more was passed.
            queryMap.put("more", String.valueOf(false));
        } else {
            queryMap.put("more", String.valueOf(more));
        }


        long start = System.currentTimeMillis();

        MovieRepository.getFilmList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", "", tagId,
                        System.currentTimeMillis() - start, "", "v1/feed4/{locale}/{tagId}", "");
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    mChannelInfo = response.body().model.channel;
                    if (filmListCache.getValue() == null) {
                        filmListCache.setValue(new ArrayList<>());
                    }
                    // Entities are appended to the cache, while only this page's copy is posted,
                    // so observers receive pages rather than the whole list.
                    filmListCache.getValue().addAll(response.body().model.entities);
                    _filmList.postValue(new ArrayList<>(response.body().model.entities));
                } else {
                    // A rejected response or a missing body or model posts an empty list and
                    // reports a fail event that matches the request kind.
                    _filmList.postValue(new ArrayList<>());
                    if (more) {
                        DataReportUtils.postReport("FEED_FAIL", "FILM", null,
                                tagId, 0L, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null,
                                tagId, 0L, null);
                    }
                }
                // Both callbacks clear the flag in every branch. If neither callback ran, every
                // later getFilmList call would be dropped.
                requestIsProgress = false;
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM",
                        "", tagId, System.currentTimeMillis() - start, "",
                        "v1/feed4/{locale}/{tagId}", "");
                if (more) {
                    DataReportUtils.postReport("FEED_FAIL", "FILM", null,
                            tagId, 0L, null);
                } else {
                    DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null,
                            tagId, 0L, null);
                }
                _filmList.postValue(new ArrayList<>());
                requestIsProgress = false;
            }

        }, tagId, 12, 1, queryMap);
    }
}
