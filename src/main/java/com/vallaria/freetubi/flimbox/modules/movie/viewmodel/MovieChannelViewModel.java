/*
 * Loads the film channel list with a cache-first, then network pattern. getChannelInfoList reads a
 * list stored under "FILM_CHANNEL_LIST_CACHE" through MMKVUtils and, if one exists, posts it after
 * a 100 ms delay on the main looper. It then asks MovieRepository for the list and reports the
 * outcome and elapsed time through DataReportUtils. A non-empty response is saved back to the same
 * key. That response is posted only when no cached list existed, so a cached list stays shown for
 * this call and the fresh list appears on the next call.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieChannelViewModel extends ViewModel {
    /**
     * One holder shared by every call to getChannelInfoList; each call starts a new request, but
     * all results land in this same LiveData.
     */
    private MutableLiveData<List<ChannelInfo>> mChannelInfoList = new MutableLiveData<>();

    public LiveData<List<ChannelInfo>> getChannelInfoList() {
        // A null result means nothing has been cached yet; the type token supplies the generic
        // list type so the stored JSON reads back as a list of ChannelInfo.
        List<ChannelInfo> cache = (List<ChannelInfo>) MMKVUtils.get("FILM_CHANNEL_LIST_CACHE", new TypeToken<List<ChannelInfo>>(){}.getType());
        if (null != cache){
            // The cached list is delivered 100 ms later, after this method has already returned
            // the LiveData to the caller.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChannelInfoList.postValue(cache);
                }
            }, 100);
        }
        // Start time for the elapsed-time value passed to both the success and the failure report.
        long start = System.currentTimeMillis();

        MovieRepository.getFilmChannelList(new Callback<ResultBean<ChannelInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<ChannelInfo>> call, Response<ResultBean<ChannelInfo>> response) {
                DataReportUtils.postReport(
                        "API_REQUEST_SUCCESS",
                        "FILM",
                        "",
                        0,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/channel/list/FILM",
                        "");
                // Only a non-empty model counts as data; a successful response with an empty or
                // null list falls through to the else branch.
                if (response.isSuccessful() && response.body().model != null && response.body().model.size() > 0) {
                    if (null == cache) {
                        mChannelInfoList.postValue(response.body().model);
                    }
                    // The cache is overwritten even when the cached list was the one shown, so the
                    // next call starts from this newer list.
                    MMKVUtils.save("FILM_CHANNEL_LIST_CACHE", GsonUtils.toJson(response.body().model));
                } else {
                    // The empty list is posted only when no cached list was shown, so a bad
                    // response leaves the cached list in place.
                    if (null == cache) {
                        mChannelInfoList.postValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultBean<ChannelInfo>> call, Throwable t) {
                DataReportUtils.postReport(
                        "API_REQUEST_FAIL",
                        "FILM",
                        "",
                        0,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/channel/list/FILM",
                        "");
                // Without a cache, failure still posts an empty list, so observers always receive
                // a value to stop waiting on.
                if (null == cache) {
                    mChannelInfoList.postValue(new ArrayList<>());
                }
            }
        });
        // Returned before any value arrives; cached and network results are posted into it later.
        return mChannelInfoList;
    }
}
