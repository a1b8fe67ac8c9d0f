/*
 * Shows two tag clouds on the search screen. One holds hot search words fetched through
 * DataSource; the other holds the user's past searches, read from APP.mACache under
 * SEARCH_WORDS_HISTORY. Tapping a tag in either cloud moves that word to the front of the cached
 * history, then passes it to the host SearchActivity through goSearchResultFragment and
 * setEditTextString. The clear link stores an empty history and shows an empty cloud. Both click
 * listeners read mHotWordList and mSearchHistory only at click time, so they work whenever
 * initData's callbacks have filled those lists.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fastgo.sydialoglib.DialogUtil;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.SearchActivity;
import com.vallaria.freetubi.flimbox.adapter.HotSearchWordAdapter;
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    private TagFlowLayout mTfHotWord, mTfSearchHistory;
    private TextView mTvSearchHistoryClear;
    /**
     * mHotWordList starts empty and is refilled in place, so the hot-word listener always has a
     * list to index. mSearchHistory stays null until the background read in initData assigns the
     * cached list.
     */
    private List<String> mHotWordList = new ArrayList<>(), mSearchHistory;
    private HotSearchWordAdapter mHotWordAdapter, mSearchHistoryAdapter;

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance() {
        // The Bundle is empty, so getArguments returns a non-null Bundle that holds no keys.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned Bundle is not used, because this fragment reads no arguments.
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fra_search, container, false);
        // initView must come first, because the callbacks started by initData call setAdapter on
        // the TagFlowLayout fields that initView assigns.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("makati", "SearchFragment onResume");
    }

    private void initView(View view) {
        mTfHotWord = view.findViewById(R.id.tf_hot_word);
        // The listener acts only when the host is a SearchActivity and the position lies inside
        // mHotWordList. It returns true in every case.
        mTfHotWord.setOnTagClickListener((tagView, position, layout) -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof SearchActivity) {
                if (mHotWordList != null && mHotWordList.size() > position) {
                    String searchWord = mHotWordList.get(position);
                    ArrayList<String> arrayList = (ArrayList<String>) APP.mACache.getAsObject("SEARCH_WORDS_HISTORY");
                    // A missing or empty cached list starts a new history that holds just this
                    // word. For example, tapping "a" with no history stores [a].
                    if (arrayList == null || arrayList.size() == 0) {
                        arrayList = new ArrayList<>();
                        arrayList.add(searchWord);
                        APP.mACache.put("SEARCH_WORDS_HISTORY", arrayList);
                    } else {
                        // An existing word is moved, not duplicated: with history [b, a, c], a tap
                        // on a gives [a, b, c], and a new word d gives [d, b, a, c]. Both branches
                        // write the list back to the cache.
                        if (arrayList.contains(searchWord)) {
                            arrayList.remove(searchWord);
                            arrayList.add(0, searchWord);
                        } else {
                            arrayList.add(0, searchWord);
                        }
                        APP.mACache.put("SEARCH_WORDS_HISTORY", arrayList);
                    }
                    SearchActivity searchActivity = (SearchActivity) activity;
                    searchActivity.goSearchResultFragment(searchWord);
                    searchActivity.setEditTextString(searchWord);
                }
            }
            return true;
        });

        mTfSearchHistory = view.findViewById(R.id.tf_search_history);
        mTfSearchHistory.setOnTagClickListener((tagView, position, layout) -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof SearchActivity) {
                if (mSearchHistory != null && mSearchHistory.size() > position) {
                    String searchWord = mSearchHistory.get(position);
                    // The change is made on a copy, so mSearchHistory and the shown cloud keep
                    // their old order while the cache gets the new one. The tapped word comes from
                    // the list, so remove followed by add(0) moves it to the front without adding
                    // a second entry.
                    ArrayList<String> arrayList = new ArrayList<>(mSearchHistory);
                    arrayList.remove(searchWord);
                    arrayList.add(0, searchWord);
                    APP.mACache.put("SEARCH_WORDS_HISTORY", arrayList);
                    SearchActivity searchActivity = (SearchActivity) activity;
                    searchActivity.goSearchResultFragment(searchWord);
                    searchActivity.setEditTextString(searchWord);
                }
            }
            return true;
        });
        mTvSearchHistoryClear = view.findViewById(R.id.tv_search_history_clear);
        mTvSearchHistoryClear.setOnClickListener(this);
    }

    public void initData() {
        // The loading dialog is closed in both callbacks, including when the response carries no
        // words.
        DialogUtil.createLoadingDialog(getActivity());
        DataSource.getHotSearchWord(new Callback<HotSearchWordBean>() {
            @Override
            public void onResponse(Call<HotSearchWordBean> call, Response<HotSearchWordBean> response) {
                DialogUtil.closeLoadingDialog(getActivity());
                // An unsuccessful or empty response leaves the hot-word cloud as it was.
                if (!response.isSuccessful() || response.body().model == null || response.body().model.size() <= 0) {
                    return;
                }
                // The list is refilled in place rather than replaced, so the click listener
                // indexes the same list the new adapter shows.
                mHotWordList.clear();
                mHotWordList.addAll(response.body().model);
                mHotWordAdapter = new HotSearchWordAdapter(getContext(), mHotWordList);
                try {
                    mTfHotWord.setAdapter(mHotWordAdapter);
                } catch (Throwable e1) {
                }
            }

            @Override
            public void onFailure(Call<HotSearchWordBean> call, Throwable t) {
                DialogUtil.closeLoadingDialog(getActivity());
            }
        });

        // The cached history is read on a separate thread. The adapter is then set through post,
        // so the view is changed on the UI thread. Nothing is shown when the cache holds no list
        // or an empty one.
        new Thread(() -> {
            mSearchHistory = (List<String>) APP.mACache.getAsObject("SEARCH_WORDS_HISTORY");
            if (mSearchHistory != null && mSearchHistory.size() > 0) {
                mTfSearchHistory.post(() -> {
                    mSearchHistoryAdapter = new HotSearchWordAdapter(getContext(), mSearchHistory);
                    try {
                        mTfSearchHistory.setAdapter(mSearchHistoryAdapter);
                    } catch (Throwable e1) {
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_history_clear) {
            // An empty list is stored rather than removing the key. The hot-word listener treats
            // an empty list the same as no history.
            APP.mACache.put("SEARCH_WORDS_HISTORY", new ArrayList<String>());//清空搜索历史
            mSearchHistoryAdapter = new HotSearchWordAdapter(getContext(), new ArrayList<String>());
            try {
                mTfSearchHistory.setAdapter(mSearchHistoryAdapter);
            } catch (Throwable e) {
            }
        }
    }
}
