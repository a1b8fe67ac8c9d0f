/*
 * Backs the film search results screen: it runs keyword searches and fetches autocomplete
 * suggestions. getResultList starts a search and returns the same LiveData on each call; that
 * LiveData later receives either the response body or an empty bean. getSuggestWordList checks an
 * in-memory map keyed by keyword first. It then picks a suggestion source from the stored user's
 * searchApi value and always ends by posting a list, which is empty on any error or unknown
 * source.
 */
package com.vallaria.freetubi.flimbox.modules.movie.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.bean.search.SuggestWords;
import com.vallaria.freetubi.flimbox.bean.search.Words;
import com.vallaria.freetubi.flimbox.datasource.YoungApi;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.Continuation;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieSearchResultViewModel extends ViewModel {

    /**
     * One LiveData serves all searches, so a new result replaces the previous one for every
     * observer, whichever call asked for it.
     */
    private MutableLiveData<SearchResultBean<NewsInfo>> mSearchResultList = new MutableLiveData<>();

    private UnPeekLiveData<ArrayList<String>> _suggestWordList = new UnPeekLiveData<>();

    public String lastSearchWord = "";

    public ProtectedUnPeekLiveData<ArrayList<String>> mSuggestWordList = _suggestWordList;

    /**
     * Keyed by the exact keyword string, so keywords that differ only in case or spacing are
     * separate entries.
     */
    private HashMap<String, ArrayList<String>> suggestWordListCache = new HashMap<>();

    /**
     * Returns at once with the shared LiveData; the value arrives later through postValue. Because
     * LiveData replays its last value, an observer attached now may first see an earlier search's
     * result.
     */
    public LiveData<SearchResultBean<NewsInfo>> getResultList(boolean more,
                                                              String keyword, String searchType) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("more", String.valueOf(more));
        queryMap.put("keywords", keyword);
        long start = System.currentTimeMillis();
        MovieRepository.getSearchResultList(new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, Response<SearchResultBean<NewsInfo>> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS", "FILM", "", 0,
                        System.currentTimeMillis() - start, "", "/v1/search3/{type}", "");
                // A successful response whose model is empty becomes an empty bean, the same as a
                // failure, so the UI cannot tell no matches from an error.
                if (response.isSuccessful() && response.body() != null && response.body().model != null
                        && response.body().model.size() > 0) {
                    mSearchResultList.postValue(response.body());
                } else {
                    mSearchResultList.postValue(new SearchResultBean<>());
                }
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL", "FILM", "", 0,
                        System.currentTimeMillis() - start, "", "/v1/search3/{type}", "");
                mSearchResultList.postValue(new SearchResultBean<>());
            }
        }, queryMap, searchType);
        return mSearchResultList;
    }


    public void getSuggestWordList(String keyword) {
        // Only a non-empty cached list counts as a hit; an empty entry falls through to a fresh
        // request.
        if (suggestWordListCache != null && suggestWordListCache.size() > 0) {
            final ArrayList<String> list = suggestWordListCache.get(keyword);
            if (list != null && list.size() > 0) {
                _suggestWordList.postValue(list);
                return;
            }
        }
        UserInfo userInfo = DbUtils.getUserInfo4Db();
        // searchApi chooses the source. A value of 1 uses YoungApi's suggestion call, 2 uses the
        // suggest service with a query map, and any other value posts an empty list straight away.
        if (1 == userInfo.getSearchApi()) {
            try {
                // The suspend-style call is driven from Java by passing a Continuation. resume
                // delivers the list, resumeWithException delivers the error, and the outer catch
                // handles anything the call throws directly.
                YoungApi.INSTANCE.getGoogleSuggestion(keyword, new Continuation<List<? extends String>>() {
                    @Override
                    public void resume(List<? extends String> list) {
                        _suggestWordList.postValue(new ArrayList<>(list));
                    }

                    @Override
                    public void resumeWithException(Throwable throwable) {
                        _suggestWordList.postValue(new ArrayList<>());
                    }

                    @Override
                    public CoroutineContext getContext() {
                        // An empty context supplies no dispatcher, so the callbacks run on
                        // whichever thread resumes them; postValue moves the update to the main
                        // thread in either case.
                        return EmptyCoroutineContext.INSTANCE;
                    }
                });
            } catch (Throwable e) {
                _suggestWordList.postValue(new ArrayList<>());
            }
        } else if (2 == userInfo.getSearchApi()) {
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("output", "json");
            // Requests JSON output and 10 results, with the keyword passed as "command".
            queryMap.put("nresults", "10");
            queryMap.put("command", keyword);
            try {
                YoungApi.INSTANCE.getSuggestService().getSuggestList(queryMap, new Continuation<SuggestWords>() {
                    @Override
                    public void resume(SuggestWords suggestWords) {
                        if (suggestWords != null && suggestWords.getGossip() != null) {
                            // Each result's key becomes one suggestion string, in the order
                            // returned. A missing gossip or an empty result list yields an empty
                            // list.
                            List<Words> wordsList = suggestWords.getGossip().getResults();
                            if (wordsList != null && wordsList.size() > 0) {
                                ArrayList<String> stringList = new ArrayList<>();
                                for (Words words : wordsList) {
                                    stringList.add(words.getKey());
                                }
                                _suggestWordList.postValue(stringList);
                            } else {
                                _suggestWordList.postValue(new ArrayList<>());
                            }
                        } else {
                            _suggestWordList.postValue(new ArrayList<>());
                        }
                    }

                    @Override
                    public void resumeWithException(Throwable throwable) {
                        _suggestWordList.postValue(new ArrayList<>());
                    }

                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }
                });
            } catch (Throwable e) {
                _suggestWordList.postValue(new ArrayList<>());
            }

        } else {
            _suggestWordList.postValue(new ArrayList<>());
        }
    }
}
