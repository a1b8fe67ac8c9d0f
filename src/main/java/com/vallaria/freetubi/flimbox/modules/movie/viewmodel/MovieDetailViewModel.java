/*
 * Fetches the data shown for one film: recommendations, comments and the item's own info. Each
 * getter starts a MovieRepository request, reports the outcome with elapsed time through
 * DataReportUtils and returns its LiveData at once, before the value arrives. Recommendations and
 * comments are posted only on a success that has a non-null model; otherwise the previous value
 * stays. getNewsInfo posts a value on every outcome, falling back to an empty NewsInfo. On success
 * it also passes the item's adFreeEndTime to AppConfig.setAdSwitch.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieDetailViewModel extends ViewModel {
    /**
     * Each of these three holders is reused across calls, so a later request for another newsId
     * replaces the value its observers see.
     */
    private MutableLiveData<RecommendFilmList> mRecommendFilmList = new MutableLiveData<>();
    private MutableLiveData<List<FilmComment>> mComments = new MutableLiveData<>();
    private MutableLiveData<NewsInfo> mNewsInfo = new MutableLiveData<>();

    public LiveData<RecommendFilmList> getRecommendFilm(String newsId, int tagId, String mimeType) {
        int contentType;
        // Content type 0 is sent for "FILM" and 1 for any other value; a null mimeType also maps
        // to 1, since "FILM".equals(null) is false.
        if ("FILM".equals(mimeType)) {
            contentType = 0;
        } else {
            contentType = 1;
        }
        long start = System.currentTimeMillis();
        MovieRepository.getRecommendFilm(new Callback<ResultInfo<RecommendFilmList>>() {
            @Override
            public void onResponse(Call<ResultInfo<RecommendFilmList>> call, Response<ResultInfo<RecommendFilmList>> response) {
                DataReportUtils.postReport(
                        "API_REQUEST_SUCCESS",
                        "FILM",
                        "",
                        tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/recommend/FILM",
                        "");
                // Nothing is posted on a bad response or a failure, so observers keep whatever
                // value they last received.
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    mRecommendFilmList.postValue(response.body().model);
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<RecommendFilmList>> call, Throwable t) {
                DataReportUtils.postReport(
                        "API_REQUEST_FAIL",
                        "FILM",
                        "",
                        tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/recommend/FILM",
                        "");
            }
        }, newsId, tagId, contentType);
        return mRecommendFilmList;
    }

    /**
     * ignoreCache is passed to the repository unchanged; this class keeps no comment cache of its
     * own.
     */
    public LiveData<List<FilmComment>> getComments(String newsId, boolean ignoreCache) {
        long start = System.currentTimeMillis();
        MovieRepository.getComments(new Callback<ResultInfos<FilmComment>>() {
            @Override
            public void onResponse(Call<ResultInfos<FilmComment>> call, Response<ResultInfos<FilmComment>> response) {
                // The newsId goes into the report, while the tag argument is 0.
                DataReportUtils.postReport(
                        "API_REQUEST_SUCCESS",
                        "FILM",
                        newsId,
                        0,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/comments/{newsId}",
                        "");
                // As with recommendations, an unusable response leaves the previous comment list
                // in place.
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    mComments.postValue(response.body().model);
                }
            }

            @Override
            public void onFailure(Call<ResultInfos<FilmComment>> call, Throwable t) {
                DataReportUtils.postReport(
                        "API_REQUEST_FAIL",
                        "FILM",
                        newsId,
                        0,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/comments/{newsId}",
                        "");
            }
        }, newsId, ignoreCache);
        return mComments;
    }

    public LiveData<NewsInfo> getNewsInfo(String newsId, String type, String locale) {
        long start = System.currentTimeMillis();
        MovieRepository.getNewsInfo(new Callback<ResultInfo<NewsInfo>>() {
            @Override
            public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                DataReportUtils.postReport(
                        "API_REQUEST_SUCCESS",
                        "FILM",
                        newsId,
                        0,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/news4/{newsId}",
                        "");
                if (response.isSuccessful() && response.body() != null) {
                    // The body's model is posted as it is; only the body itself is checked for
                    // null on this path.
                    mNewsInfo.postValue(response.body().model);
                    // The ad switch is updated from the item's adFreeEndTime each time its info
                    // loads successfully.
                    AppConfig.setAdSwitch(((NewsInfo)response.body().model).adFreeEndTime);
                } else {
                    // An empty NewsInfo is posted instead of nothing, so observers get a value for
                    // every outcome and must tell an empty item apart from a loaded one.
                    mNewsInfo.postValue(new NewsInfo());
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                DataReportUtils.postReport(
                        "API_REQUEST_FAIL",
                        "FILM",
                        newsId,
                        0,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/news4/{newsId}",
                        "");
                // A transport failure posts the same empty NewsInfo as a non-success response.
                mNewsInfo.postValue(new NewsInfo());
            }
        }, newsId, type, locale);
        return mNewsInfo;
    }
}
