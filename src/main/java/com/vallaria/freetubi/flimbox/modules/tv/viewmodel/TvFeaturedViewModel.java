/*
 * Loads the featured TV feed for one tag and hands each result to observers through an
 * UnPeekLiveData that outside code sees only through its read-only ProtectedUnPeekLiveData type. A
 * first load (last == false) replays the in-memory cache when it holds items and skips the
 * network. A load-more always calls MovieRepository.getTvList, appends the returned page to the
 * cache and posts just that page. A single requestIsProgress flag drops calls that arrive while
 * one is pending, and every path posts analytics events through DataReportUtils.
 */
package com.vallaria.freetubi.flimbox.modules.tv.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TvFeaturedViewModel extends ViewModel {

    // 用来标记回到专区后定位
    private MutableLiveData<Integer> _posCache = new MutableLiveData<>(0);

    // 缓存已加载的数据
    private MutableLiveData<ArrayList<ChannelInfo>> childrenChannelInfoListCache = new MutableLiveData<>();
    /**
     * Observers get only the newly fetched page after a network response, but the whole
     * accumulated cache on a replay.
     */
    private UnPeekLiveData<ArrayList<ChannelInfo>> _childrenChannelInfoList = new UnPeekLiveData<>();
    /**
     * This is the same object as _childrenChannelInfoList, exposed so callers can observe it but
     * not post to it.
     */
    public ProtectedUnPeekLiveData<ArrayList<ChannelInfo>> mChildrenChannelInfoList = _childrenChannelInfoList;

    // 缓存频道信息
    public MutableLiveData<ChannelInfo> channelInfoCache = new MutableLiveData<>();

    // 判断是否正在请求数据
    private boolean requestIsProgress = false;

    /**
     * 更新列表位置
     */
    public void setPos(int pos) {
        // postValue hands the value to the main thread later, so a getPos call made right after,
        // in the same main-thread pass, can still return the old position.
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

    /**
     * 获取专区首页电视剧列表
     *
     * @param tagId 标签 ID
     * @param last  是否请求更多数据 false：首次加载（有缓存时直接返回缓存）、true：加载更多
     */
    public void getFilmList(int tagId, boolean last) {

        // While a request is pending, both first loads and load-mores return here without
        // reporting anything; the flag is cleared on a cache replay and in both callbacks.
        if (requestIsProgress) return;
        requestIsProgress = true;

        if (last) {
            DataReportUtils.postReport("FEED", "FILM", null, tagId, 0, null);
        } else {
            DataReportUtils.postReport("FIRST_LOAD", "FILM", null, tagId, 0, null);
        }

        if (!last) {
            // The cache list itself is posted, not a copy, so later addAll calls on the cache also
            // change the list that observers received.
            if (childrenChannelInfoListCache.getValue() != null && childrenChannelInfoListCache.getValue().size() > 0) {
                _childrenChannelInfoList.postValue(childrenChannelInfoListCache.getValue());
                requestIsProgress = false;
                return;
            }
        }

        HashMap<String, String> header = new HashMap<>();
        // The server learns whether this is a follow-up page through the "more" header, sent as
        // "true" or "false".
        header.put("more", String.valueOf(last));
        Timber.i("getFilmList more: %s", last);
        // The start time lets both callbacks report the request latency in milliseconds.
        long time = System.currentTimeMillis();
        MovieRepository.getTvList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {

                DataReportUtils.postReport("API_REQUEST_SUCCESS", "TV",
                        "", tagId,
                        System.currentTimeMillis() - time, "",
                        "v1/feed4/{locale}/{tagId}", "");

                // Success needs every level down to channel.children to be non-null and children
                // to be non-empty; an HTTP success with no children takes the failure branch.
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.channel != null && response.body().model.channel.children != null && response.body().model.channel.children.size() > 0) {
                    if (childrenChannelInfoListCache.getValue() == null) {
                        childrenChannelInfoListCache.setValue(new ArrayList<>());
                    }
                    // Pages accumulate in arrival order with no de-duplication: a first page of 12
                    // followed by a load-more of 12 leaves 24 cached.
                    childrenChannelInfoListCache.getValue().addAll(response.body().model.channel.children);

                    channelInfoCache.setValue(response.body().model.channel);
                    // A copy of this page alone is posted, so observers and the cache never share
                    // this list.
                    _childrenChannelInfoList.postValue(new ArrayList<>(response.body().model.channel.children));

                    if (last) {
                        DataReportUtils.postReport("FEED_SUCCESS", "FILM", null, tagId, 0, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "FILM", null, tagId, 0, null);
                    }
                } else {
                    // An empty list tells observers that the load ended with nothing new; failure
                    // events in this branch are reported under "TV", while onFailure reports them
                    // under "FILM".
                    _childrenChannelInfoList.postValue(new ArrayList<>());
                    if (last) {
                        DataReportUtils.postReport("FEED_FAIL", "TV", null, tagId, 0, null);
                    } else {
                        DataReportUtils.postReport("FIRST_LOAD_FAIL", "TV", null, tagId, 0, null);
                    }
                }
                // The flag is released only after the results are posted.
                requestIsProgress = false;
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "TV",
                        "", tagId,
                        System.currentTimeMillis() - time, "",
                        "v1/feed4/{locale}/{tagId}", "");

                _childrenChannelInfoList.postValue(new ArrayList<>());
                if (last) {
                    DataReportUtils.postReport("FEED_FAIL", "FILM", null, tagId, 0, null);
                } else {
                    DataReportUtils.postReport("FIRST_LOAD_FAIL", "FILM", null, tagId, 0, null);
                }
                requestIsProgress = false;
            }
        }, tagId, 12, 1, header);

    }

}
