/*
 * Backs the video detail and playback screen: it requests recommendations, comments, movie or TV
 * details and actor channels through MovieRepository and reports each request's outcome and
 * elapsed time through DataReportUtils. Results go out through private UnPeekLiveData fields,
 * which are exposed as read-only ProtectedUnPeekLiveData. Detail loads reset the pending playback
 * state, record the latest NewsInfo, and fill a fallback queue of alternate source URLs.
 * getOtherPlayerUrl first drains the NewsPlaySource queue filled by postNewsPlaySource, then that
 * URL queue. setPlayerUrl holds a URL back until a call asks for it to be posted.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.bean.ActorChannelList;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.NewsPlaySource;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmComment;
import com.vallaria.freetubi.flimbox.modules.movie.model.RecommendFilmList;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideoPlayDetailViewModel extends ViewModel {
    /**
     * Reset to 0 each time getPlayerUrlFromSourceUrl starts a new source analysis.
     */
    private int serverIndex;
    public String referer; //播放地址参数携带
    /**
     * Episode id taken from the latest getTvNewsInfo call and stamped onto the returned model's
     * epid.
     */
    private String mEpId;
    /**
     * Remembers the isPost flag of the previous setPlayerUrl call, so a later call can post its
     * URL even when it passes false; detail loads clear it.
     */
    private boolean isPostPlayerUrl; //是否可以推送播放地址

    //一页多个接口请求
    private final UnPeekLiveData<RecommendFilmList> _recommendFilmList = new UnPeekLiveData<>();
    /**
     * Each private mutable holder below has a public read-only view of the same object, so only
     * this class can emit values.
     */
    private final UnPeekLiveData<List<FilmComment>> _commentList = new UnPeekLiveData<>();
    private final UnPeekLiveData<NewsInfo> _movieNewsInfo = new UnPeekLiveData<>();
    private final UnPeekLiveData<NewsInfo> _tvNewsInfo = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<RecommendFilmList> mRecommendFilmList = _recommendFilmList;
    public ProtectedUnPeekLiveData<List<FilmComment>> mCommentList = _commentList;
    public ProtectedUnPeekLiveData<NewsInfo> mMovieNewsInfo = _movieNewsInfo;
    public ProtectedUnPeekLiveData<NewsInfo> mTvNewsInfo = _tvNewsInfo;

    /**
     * Set with setValue alongside every posted URL, so getValue returns the newest URL at once,
     * while postValue on _playerUrl is delivered later on the main thread.
     */
    public final MutableLiveData<String> playerUrlCache = new MutableLiveData<>();
    private final UnPeekLiveData<String> _playerUrl = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<String> mPlayerUrl = _playerUrl;

    private final UnPeekLiveData<List<NewsInfo.VideoSubtitle>> _subtitleList = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<List<NewsInfo.VideoSubtitle>> mSubtitleList = _subtitleList;
    /**
     * URL waiting to be posted by setPlayerUrl; detail loads reset it to null.
     */
    private String tmpPlayerUrl = null;
    private final UnPeekLiveData<List<NewsInfo.SeasonInfo>> _seasonInfoList = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<List<NewsInfo.SeasonInfo>> mSeasonInfoList = _seasonInfoList;

    private final UnPeekLiveData<List<NewsInfo.EpisodesInfo>> _episodesInfoList = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<List<NewsInfo.EpisodesInfo>> mEpisodesInfoList = _episodesInfoList;

    /**
     * Fallback queue of alternate source URLs, consumed from the head by getOtherPlayerUrl.
     */
    private final List<String> mPlayerUrlList = new ArrayList<>();

    /**
     * Copy of the first non-empty actor channel list received, which later calls reuse without a
     * request.
     */
    private MutableLiveData<List<ChannelInfo>> actorChannelCache = new MutableLiveData<>();
    private UnPeekLiveData<List<ChannelInfo>> _actorChannelList = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<List<ChannelInfo>> mActorChannelList = _actorChannelList;

    /**
     * Null while a detail load is in flight, so getPlayerUrlFromSourceUrl reports only once
     * details have arrived.
     */
    private MutableLiveData<NewsInfo> _lastNewsInfo = new MutableLiveData<>();
    public LiveData<NewsInfo> mLastNewsInfo = _lastNewsInfo;

    private UnPeekLiveData<NewsPlaySource> _newsPlaySource = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<NewsPlaySource> mNewsPlaySource = _newsPlaySource;
    /**
     * Pending play sources; getOtherPlayerUrl tries these before the URL queue.
     */
    private List<NewsPlaySource> newsPlaySourceList = new ArrayList<>();

    public boolean showAdSwitch = true; // 是否展示广告
    public String mLastEpsId = ""; // 上一集id
    /**
     * Set only by getTvNewsInfo and cleared in both of its callbacks.
     */
    private boolean isGetNewsInfo = false; // 是否正在获取新闻

    /**
     * 获取详情页推荐影片列表
     *
     * @param newsId
     * @param tagId
     * @param newsType
     */
    public void getRecommendFilm(String newsId, int tagId, String newsType) {
        // Anything other than a film type counts as TV, so "FILM" gives 0 and "TV" gives 1; a null
        // type also gives 1, because equals on the literal is null-safe.
        int isTv = !("FILM".equals(newsType) || "ANIMESMOVIE".equals(newsType)) ? 1 : 0;
        long start = System.currentTimeMillis();
        MovieRepository.getRecommendFilm(new Callback<ResultInfo<RecommendFilmList>>() {
            @Override
            public void onResponse(Call<ResultInfo<RecommendFilmList>> call, Response<ResultInfo<RecommendFilmList>> response) {
                // Success is reported for any HTTP response, error codes included, but only a body
                // with a model is posted; failures post nothing, so observers receive no value.
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", "", tagId, System.currentTimeMillis() - start, "", "v1/recommend/FILM", "");
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    _recommendFilmList.postValue(response.body().model);
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<RecommendFilmList>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", "", tagId, System.currentTimeMillis() - start, "", "v1/recommend/FILM", "");
            }
        }, newsId, tagId, isTv);

    }

    /**
     * 获取评论列表
     *
     * @param newsId
     */
    public void getComments(String newsId, boolean isTv) {
        long start = System.currentTimeMillis();
        MovieRepository.getComments(new Callback<ResultInfos<FilmComment>>() {
            @Override
            public void onResponse(Call<ResultInfos<FilmComment>> call, Response<ResultInfos<FilmComment>> response) {
                // Same pattern as the recommendation call: any response is reported as success,
                // but only a non-null model reaches _commentList.
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", newsId, 0, System.currentTimeMillis() - start, "", "v1/comments/{newsId}", "");
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    _commentList.postValue(response.body().model);
                }
            }

            @Override
            public void onFailure(Call<ResultInfos<FilmComment>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", newsId, 0, System.currentTimeMillis() - start, "", "v1/comments/{newsId}", "");
            }
        }, newsId, isTv);
    }

    /**
     * 获取新闻详情
     *
     * @param newsId   新闻id
     * @param newsType 新闻类型
     */
    public void getNewsInfo(String newsId, String newsType, String pageFrom) {
        // Pending playback state is cleared before the request, so a URL held from the previous
        // title cannot be posted for this one.
        DataReportUtils.postReport("PLAY", "FILM", newsId, 0, 0, null);
        _lastNewsInfo.setValue(null);
        tmpPlayerUrl = null;
        isPostPlayerUrl = false;
        long start = System.currentTimeMillis();
        MovieRepository.getNewsInfo5(new Callback<ResultInfo<NewsInfo>>() {
            @Override
            public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", newsId, 0, System.currentTimeMillis() - start, "", "v1/news5/{newsId}", "");
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    _movieNewsInfo.postValue(response.body().model);
                    NewsInfo info = response.body().model;
                    AppConfig.setAdSwitch(info.adFreeEndTime);
                    // setValue must run on the main thread, so this callback has to be delivered
                    // there; the movie info itself is posted before _lastNewsInfo is set.
                    _lastNewsInfo.setValue(info);
                    // Source 0 is left out, and the remaining URLs become the fallback queue used
                    // by getOtherPlayerUrl. The queue is cleared first and refilled only when there
                    // are at least two sources.
                    mPlayerUrlList.clear();
                    if (info != null && info.originalVideo != null && info.originalVideo.sources != null && info.originalVideo.sources.size() > 1) {
                        for (int i = 1; i < info.originalVideo.sources.size(); i++) {
                            mPlayerUrlList.add(info.originalVideo.sources.get(i).url);
                        }
                    }
                    // TV types can also arrive through this method. Season and episode lists are
                    // posted only when non-empty, so an empty list emits nothing.
                    if (info != null && ("TV".equals(info.newsType) || "ANIMESTV".equals(info.newsType))) {
                        if (info.season != null && info.season.size() > 0) {
                            _seasonInfoList.postValue(info.season);
                        }
                        if (info.tvList != null && info.tvList.size() > 0) {
                            _episodesInfoList.postValue(info.tvList);
                        }
                    }
                } else {
                    // An empty NewsInfo is posted when the response fails or has no model, so
                    // observers still get a value for this load.
                    _movieNewsInfo.postValue(new NewsInfo());
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", newsId, 0, System.currentTimeMillis() - start, "", "v1/news5/{newsId}", "");
                _movieNewsInfo.postValue(new NewsInfo());
            }
        }, newsId, newsType, pageFrom);
    }

    public void setSeasonList(List<NewsInfo.SeasonInfo> listSeason) {
        _seasonInfoList.postValue(listSeason);
    }

    public void setEpisodesList(List<NewsInfo.EpisodesInfo> listEpisodes) {
        _episodesInfoList.postValue(listEpisodes);
    }

    /**
     * 获取电视剧信息
     *
     * @param newsId
     * @param newsType
     * @param epId
     */
    public void getTvNewsInfo(String newsId, String newsType, String epId) {
        // A call made while a TV load is in flight is dropped, not queued; the flag is cleared in
        // both callbacks so the next call can proceed.
        if (isGetNewsInfo) return;
        isGetNewsInfo = true;
        DataReportUtils.postReport("PLAY", "TV", newsId, 0, 0, null);
        _lastNewsInfo.setValue(null);
        tmpPlayerUrl = null;
        isPostPlayerUrl = false;
        mEpId = epId;
        MovieRepository.getTvNewsInfo(new Callback<ResultInfo<NewsInfo>>() {

            @Override
            public void onResponse(Call<ResultInfo<NewsInfo>> call, Response<ResultInfo<NewsInfo>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    Timber.tag("VideoPlayDetailFragment").i("getTvNewsInfo success: %s", GsonUtils.toJson(response.body().model));
                    // Uses the field rather than the parameter; the guard above keeps mEpId from
                    // changing while this request is in flight.
                    response.body().model.epid = mEpId;
                    NewsInfo info = response.body().model;
                    AppConfig.setAdSwitch(info.adFreeEndTime);
                    _lastNewsInfo.setValue(info);
                    mPlayerUrlList.clear();
                    if (info.originalVideo != null && info.originalVideo.sources != null && info.originalVideo.sources.size() > 1) {
                        for (int i = 1; i < info.originalVideo.sources.size(); i++) {
                            mPlayerUrlList.add(info.originalVideo.sources.get(i).url);
                        }
                    }
                    // Unlike getNewsInfo, this posts after the fallback queue is filled and does
                    // not publish season or episode lists.
                    _tvNewsInfo.postValue(response.body().model);
                } else {
                    _tvNewsInfo.postValue(new NewsInfo());
                }
                isGetNewsInfo = false;
            }

            @Override
            public void onFailure(Call<ResultInfo<NewsInfo>> call, Throwable t) {
                _tvNewsInfo.postValue(new NewsInfo());
                isGetNewsInfo = false;
            }
        }, newsId, newsType, epId);
    }

    /**
     * Example: (false,"a") only holds "a". (true,"") keeps "a" because the URL is empty, posts it,
     * then holds "" with the flag true. (false,"b") then posts "b", because the previous call's
     * flag was true.
     */
    public void setPlayerUrl(boolean isPost, String url) {
        Timber.tag("VideoPlayDetailFragment").i("setPlayerUrl isPost: " + isPost + " url: " + url);
        if (!TextUtils.isEmpty(url)) {
            tmpPlayerUrl = url;
        }
        if (isPost || isPostPlayerUrl) {
            if (!TextUtils.isEmpty(tmpPlayerUrl)) {
                // Every posted URL switches the ad flag back on.
                showAdSwitch = true;
                _playerUrl.postValue(tmpPlayerUrl);
                playerUrlCache.setValue(tmpPlayerUrl);
            }
        }
        // Overwritten even with an empty URL, so a held URL survives only one further call.
        tmpPlayerUrl = url;
        isPostPlayerUrl = isPost;
    }

    public void setSubtitleList(List<NewsInfo.VideoSubtitle> subtitles) {
        _subtitleList.postValue(subtitles);
    }

    private long jsAnalyzeTime = 0;

    /**
     * 上报开始解析播放来源，并记录解析开始时间
     *
     * @param context 上下文
     * @param url     播放影视来源url
     */
    public void getPlayerUrlFromSourceUrl(Context context, String url) {
        // Each source analysis starts with server index 0 and an empty referer.
        serverIndex = 0;
        referer = "";
        if (_lastNewsInfo.getValue() != null) {
            // The analysis start is reported, and its time recorded, only when detail info is
            // present.
            DataReportUtils.postReport("PLAY_JS_ANALYZE", _lastNewsInfo.getValue().newsType, _lastNewsInfo.getValue().id, _lastNewsInfo.getValue().tagId, 0, null);
            jsAnalyzeTime = System.currentTimeMillis();
        }
    }

    /**
     * 切换到下一个播放源或备用播放地址
     *
     * @return 是否还有可用的播放地址
     */
    public boolean getOtherPlayerUrl() {
        // Passing null leaves the queue as it is and emits its next entry, so queued play sources
        // take priority over the URL queue.
        if (newsPlaySourceList != null && newsPlaySourceList.size() > 0) {
            postNewsPlaySource(null);
            return true;
        }
        if (mPlayerUrlList.size() > 0) {
            // Head removal means each alternate URL is tried once; returns false only when both
            // queues are empty.
            String newUrl = mPlayerUrlList.remove(0);
            _playerUrl.postValue(newUrl);
            playerUrlCache.setValue(newUrl);
            return true;
        }
        return false;
    }

    /**
     * 设置缓存的新闻信息
     *
     * @param newsInfo
     */
    public void setCacheNewsInfo(NewsInfo newsInfo) {
        // Applies cached details without a request and without resetting _lastNewsInfo or the held
        // URL. The URL queue is replaced only when there are at least two sources; otherwise the
        // old queue stays. Other news types post nothing.
        if ("FILM".equals(newsInfo.newsType) || "ANIMESMOVIE".equals(newsInfo.newsType)) {
            if (newsInfo.originalVideo != null && newsInfo.originalVideo.sources != null && newsInfo.originalVideo.sources.size() > 1) {
                mPlayerUrlList.clear();
                for (int i = 1; i < newsInfo.originalVideo.sources.size(); i++) {
                    mPlayerUrlList.add(newsInfo.originalVideo.sources.get(i).url);
                }
            }
            _movieNewsInfo.postValue(newsInfo);
        } else if ("TV".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) {
            if (newsInfo.originalVideo != null && newsInfo.originalVideo.sources != null && newsInfo.originalVideo.sources.size() > 1) {
                mPlayerUrlList.clear();
                for (int i = 1; i < newsInfo.originalVideo.sources.size(); i++) {
                    mPlayerUrlList.add(newsInfo.originalVideo.sources.get(i).url);
                }
            }
            // As in getNewsInfo, season and episode lists are posted only when non-empty.
            if (newsInfo.season != null && newsInfo.season.size() > 0) {
                _seasonInfoList.postValue(newsInfo.season);
            }
            if (newsInfo.tvList != null && newsInfo.tvList.size() > 0) {
                _episodesInfoList.postValue(newsInfo.tvList);
            }
            _tvNewsInfo.postValue(newsInfo);
        }
    }

    /**
     * 获取演员渠道
     *
     * @param actorId
     * @param articleType
     */
    public void getActorChannelList(String actorId, String articleType) {
        // A cached non-empty list is replayed without a request; empty results are never cached,
        // so they lead to a new request next time.
        if (actorChannelCache.getValue() != null && actorChannelCache.getValue().size() > 0) {
            _actorChannelList.postValue(actorChannelCache.getValue());
            return;
        }
        MovieRepository.getFilmActorList(new Callback<ResultInfo<ActorChannelList>>() {
            @Override
            public void onResponse(Call<ResultInfo<ActorChannelList>> call, Response<ResultInfo<ActorChannelList>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().model != null && response.body().model.channels != null && response.body().model.channels.size() > 0) {
                    _actorChannelList.postValue(response.body().model.channels);
                    // A copy is cached, separate from the list just posted.
                    actorChannelCache.setValue(new ArrayList<>(response.body().model.channels));
                } else {
                    _actorChannelList.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<ActorChannelList>> call, Throwable t) {
                // A failed request posts an empty list, so observers can tell the load has
                // finished.
                _actorChannelList.postValue(new ArrayList<>());
            }
        }, actorId, articleType);
    }

    /**
     * 发送播放源
     */
    public void postNewsPlaySource(List<NewsPlaySource> sources) {
        // A non-empty list replaces the queue; null or empty keeps it. Example: [A,B] emits A and
        // leaves [B]; getOtherPlayerUrl then emits B, and the next call falls through to the URL
        // queue.
        if (sources != null && sources.size() > 0) {
            newsPlaySourceList.clear();
            newsPlaySourceList.addAll(sources);
        }
        if (newsPlaySourceList != null && newsPlaySourceList.size() > 0) {
            NewsPlaySource source = newsPlaySourceList.remove(0);
            Timber.i("发送播放源: %s", source);
            _newsPlaySource.postValue(source);
        }
    }

    /**
     * 设置播放源
     */
    public void setNewsPlaySource(NewsPlaySource source) {
        // Emits the given source directly and leaves the pending queue untouched.
        _newsPlaySource.postValue(source);
    }

}
