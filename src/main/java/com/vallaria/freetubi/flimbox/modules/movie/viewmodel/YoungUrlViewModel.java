/*
 * Looks up a play URL for a film or an episode and publishes it, or "error", on one LiveData.
 * getMoviePlayUrl and getEpsPlayUrl build a request on the configured host with the common query
 * parameters. They send it on an OkHttpClient shared by all instances. Checks that fail before
 * sending set "error" at once, so those calls belong on the main thread. Answers arrive on
 * OkHttp's worker thread and are posted.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.datasource.ServerOverride;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Play URLs of the YOUNG source: a film by its media id, an episode by its episode id. The URL, or
 * "error" when there is none, arrives in getMYoungPlayUrl.
 */
public class YoungUrlViewModel extends ViewModel {
    /**
     * Built once, on the first request, and shared by every instance; its interceptor is
     * ServerOverride.
     */
    private static OkHttpClient sClient;
    private final MutableLiveData<String> mYoungPlayUrl = new MutableLiveData<>();

    public LiveData<String> getMYoungPlayUrl() {
        return mYoungPlayUrl;
    }

    public void getMoviePlayUrl(String mediaId) {
        request("movie", mediaId);
    }

    public void getEpsPlayUrl(String epsId) {
        request("eps", epsId);
    }

    private void request(String kind, String id) {
        HttpUrl base = HttpUrl.parse(AppConfig.getHost());
        // An empty id, or a host that does not parse, ends at once with "error".
        if (TextUtils.isEmpty(id) || base == null) {
            mYoungPlayUrl.setValue("error");
            return;
        }
        // For example, kind eps and id 42 give the path v1/young/eps/42 under the host, followed
        // by one query parameter per common entry.
        HttpUrl.Builder url = base.newBuilder().addPathSegments("v1/young/" + kind).addPathSegment(id);
        for (Map.Entry<String, String> e : DataSource.common.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        synchronized (YoungUrlViewModel.class) {
            if (sClient == null) sClient = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        }
        sClient.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String playUrl = null;
                // The response is closed when the block ends. An answer that fails to parse, or
                // whose model decrypts to empty, ends as "error".
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        ResultInfo<String> result = GsonUtils.fromJson(r.body().string(), GsonUtils.getType(ResultInfo.class, String.class));
                        if (result != null) playUrl = Utils.decryptString(result.model);
                    }
                } catch (RuntimeException ignored) {
                    // not a play URL answer
                }
                mYoungPlayUrl.postValue(TextUtils.isEmpty(playUrl) ? "error" : playUrl);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mYoungPlayUrl.postValue("error");
            }
        });
    }
}
