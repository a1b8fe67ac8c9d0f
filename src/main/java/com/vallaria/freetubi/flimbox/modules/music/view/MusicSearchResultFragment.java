/*
 * Shows music search results for a keyword and lets the user start new searches or page through
 * more results. It builds a single-column list and asks the view model for the first page of the
 * word passed in the arguments. Further pages are requested when the refresh layout signals
 * load-more. New searches come from the keyboard's search action or the search button and pass
 * through handSearch, which records the word in history and requests page one. One shared observer
 * handles every result, and isMore decides whether it clears the list before adding. A tapped item
 * shows an ad, and once the ad closes the app navigates to the song player with the whole list as
 * JSON and the tapped position.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicListAdapter;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicSearchResultViewModel;
import com.vallaria.freetubi.flimbox.utils.CacheUtil;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * 输入关键字后显示搜索结果
 */
public class MusicSearchResultFragment extends BaseFragment implements OnLoadMoreListener, View.OnClickListener {

    /**
     * Stores the two strings under ARG_PARAM1 and ARG_PARAM2 but not PARAM_SEARCH_WORD, so
     * onCreate reads a null search word for a fragment built this way.
     */
    public static MusicSearchResultFragment newInstance(String param1, String param2) {
        MusicSearchResultFragment fragment = new MusicSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String PARAM_SEARCH_WORD = "PARAM_SEARCH_WORD";
    private String mParam1;
    private String mParam2;
    /**
     * Keyword of the current search; onLoadMore reuses it so later pages continue the same query.
     */
    private String lastWords;
    private RecyclerView mRecyclerView;
    private MusicListAdapter mMusicSearchListAdapter;
    private MusicSearchResultViewModel mViewModel;
    private Observer<SearchResultBean<NewsInfo>> mNewsObserver;
    private RefreshLayout mRefreshLayout;
    /**
     * Set false before every first-page request and true before load-more; the observer clears the
     * adapter only while it is false.
     */
    private boolean isMore = false;

    private ImageView mBack;
    private LinearLayout mRlSearch;
    private EditText etSearchWord;
    private TextView mTvSearch;

    /**
     * Starts as an empty string so lastWords is non-null when the fragment has no arguments.
     */
    public MusicSearchResultFragment() {
        lastWords = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Overwrites the default, and becomes null if the bundle lacks this key.
            lastWords = getArguments().getString(PARAM_SEARCH_WORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MusicSearchResultViewModel.class);

        View root = inflater.inflate(R.layout.fragment_music_search_result, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        mBack = root.findViewById(R.id.btn_back);
        mRlSearch = root.findViewById(R.id.rl_search);
        etSearchWord = root.findViewById(R.id.et_search_word);
        mTvSearch = root.findViewById(R.id.tv_search);

        mBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);


        // Only the search action with non-empty trimmed text is consumed; returning false lets the
        // system handle other actions and empty input.
        etSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String words = etSearchWord.getText().toString().trim();
                    if (!TextUtils.isEmpty(words)) {
                        etSearchWord.clearFocus();
                        handSearch(words);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is disabled, so the layout only triggers load-more at the bottom.
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = root.findViewById(R.id.rv_music_list);
        mMusicSearchListAdapter = new MusicListAdapter("music_native", new ArrayList<>());
        // A grid with span count 1 lays items out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        mRecyclerView.setAdapter(mMusicSearchListAdapter);

        mMusicSearchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps less than 1000 ms after the last accepted one are ignored, so quick
                // repeated taps do not open several ads or navigations.
                if ((System.currentTimeMillis() - lastClick) > 1000) {
                    lastClick = System.currentTimeMillis();
                    AdsManager.LoadAndShowAd(MusicSearchResultFragment.this.getActivity(), "music_play", new AdListener.CallBack() {
                        @Override
                        public void onAdClose(BaseAd ad, boolean flag, String where) {
                            super.onAdClose(ad, flag, where);
                            // Navigation runs only after the ad closes; any exception from finding
                            // the controller or navigating is printed and swallowed, leaving the
                            // user on this screen.
                            try {
                                NavController findNavController = NavHostFragment.findNavController(MusicSearchResultFragment.this);
                                MusicSearchResultFragmentDirections.ActionNavMusicAudioSearchResultToNavSongPlay action
                                        = MusicSearchResultFragmentDirections.actionNavMusicAudioSearchResultToNavSongPlay(GsonUtils.toJson(adapter.getData()), position);
                                findNavController.navigate(action);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        // This dialog is closed at the end of the observer's onChanged once the first result
        // arrives.
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = false;

        mViewModel.getResultList(false, lastWords).observe(getViewLifecycleOwner(), getObserver());
    }

    /**
     * Built once and reused by every request (first page, new search, load-more), so all results
     * share this handling; onDestroyView nulls it so a new view gets a fresh observer.
     */
    private Observer<SearchResultBean<NewsInfo>> getObserver() {
        if (mNewsObserver == null) {
            mNewsObserver = new Observer<SearchResultBean<NewsInfo>>() {
                @Override
                public void onChanged(@Nullable SearchResultBean<NewsInfo> listSearchResultBean) {
                    // Items of type 888 are dropped and all others are retyped to 1000; for
                    // example, a page of 5 items with two of type 888 adds 3 items.
                    if (listSearchResultBean.model != null && listSearchResultBean.model.size() > 0) {
                        // iterate over a copy so removing items does not break the loop
                        for (NewsInfo newsInfo : new ArrayList<>(listSearchResultBean.model)) {
                            if (newsInfo.getItemType() == 888) {
                                listSearchResultBean.model.remove(newsInfo);
                            } else {
                                newsInfo.setItemType(1000);
                            }
                        }
                        // A first-page result replaces the old items, and a load-more result is
                        // appended after them.
                        if (!isMore) {
                            mMusicSearchListAdapter.getData().clear();
                        }

                        mMusicSearchListAdapter.addData(listSearchResultBean.model);
                        mRefreshLayout.finishLoadMore();
                    } else {
                        // An empty result clears the list only for a new search; in both cases the
                        // load-more indicator is stopped.
                        if (mMusicSearchListAdapter != null) {
                            if (!isMore) {
                                mMusicSearchListAdapter.getData().clear();
                            }

                            mMusicSearchListAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    // When nothing remains after filtering, a placeholder view is shown; inflation
                    // errors are only logged.
                    if (mMusicSearchListAdapter != null && mMusicSearchListAdapter.getData().size() == 0) {
                        try {
                            @SuppressLint("InflateParams")
                            View errorView = View.inflate(requireActivity(), R.layout.empty_activity_one, null);
                            mMusicSearchListAdapter.setEmptyView(errorView);
                            mMusicSearchListAdapter.notifyDataSetChanged();
                        } catch (Throwable e) {
                            Timber.i(e);
                        }
                    }
                    // Closes the loading dialog opened by whichever call produced this result.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mNewsObserver;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            requireActivity().onBackPressed();
        } else if (id == R.id.tv_search) {
            handSearch(etSearchWord.getText().toString().trim());
        }
    }

    //通过sp保存搜索历史
    private void updateKey(String type, String tag) {
        // Keeps at most 10 entries, most recent first. An existing tag moves to the front, and a
        // new tag evicts the last entry when 10 are stored, so [a..j] plus k becomes [k, a..i].
        ArrayList<String> list = CacheUtil.INSTANCE.getSearchHistoryData(type);

        if (list.contains(tag)) {  //如果包含这个Tag
            list.remove(tag);
        } else { //不包含这个tag
            if (list.size() >= 10) {   //如果大于等于10，最后一个元素删除
                list.remove(list.size() - 1);
            }
        }
        list.add(0, tag);
        // The whole list is written back as JSON under the type key.
        CacheUtil.INSTANCE.setSearchHistoryData(type, GsonUtils.toJson(list));
    }

    /**
     * Empty input only shows a toast. Otherwise the word is saved to history, becomes lastWords
     * for later pages, the keyboard is hidden and the first page is requested.
     */
    private void handSearch(String words) {
        if (TextUtils.isEmpty(words)) {
            ToastUtils.showToastCustom(requireContext(), getString(R.string.search_content_cannot_empty));
            return;
        }
        updateKey("MUSIC", words);
        lastWords = words;

        DialogUtil.createLoadingDialog(requireActivity());
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etSearchWord.getWindowToken(), 0);

        // Reset so the observer replaces the previous search's results instead of appending to
        // them.
        isMore = false;
        mViewModel.getResultList(false, words).observe(getViewLifecycleOwner(), getObserver());
    }

    /**
     * Requests the next page of lastWords; setting isMore first makes the observer append rather
     * than clear.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = true;
        mViewModel.getResultList(true, lastWords).observe(getViewLifecycleOwner(), getObserver());
    }

    /**
     * Drops view references and the observer so the next view creates a new observer bound to its
     * own lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mNewsObserver = null;
        mRecyclerView = null;
        mBack = null;
        mRlSearch = null;
        etSearchWord = null;
        mTvSearch = null;
    }
}
