/*
 * Shows search results for one word and content type, and lets the user start a new search with
 * live suggestions. onCreate reads the word and type from the arguments, and initView wires the
 * views and requests the first page through the view model. One shared observer receives both the
 * first page and later load-more pages, and the isMore flag tells it whether to replace or append
 * the list. Every new search goes through handSearch, which saves history with updateKey and
 * navigates to the search-middle destination instead of reloading this screen. lastWords, mType
 * and isMore are the state that these paths share.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieSearchResultViewModel;
import com.vallaria.freetubi.flimbox.modules.search.adapter.SuggestionsAdapter;
import com.vallaria.freetubi.flimbox.utils.CacheUtil;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Acts as its own load-more listener for the refresh layout and its own click listener for the
 * back and search views.
 */
public class MovieSearchResultFragment extends BaseFragment implements OnLoadMoreListener, View.OnClickListener {

    private FilmListAdapter mFilmListAdapter;
    private RecyclerView mFilmListRecyclerView;
    /**
     * Number of columns that a type-888 item spans; kept at 3 to match the 3-column
     * GridLayoutManager set in the observer.
     */
    private int spanSize = 3;
    /**
     * Built once by getObserver so the first page and every load-more page reuse one instance;
     * cleared in onDestroyView so the next view gets a new one.
     */
    private Observer<SearchResultBean<NewsInfo>> mNewsObserver;

    private RefreshLayout mRefreshLayout;
    /**
     * False for a first page or new search, true once onLoadMore runs; the observer clears old
     * data only when it is false.
     */
    private boolean isMore = false;

    /**
     * Current search word, taken from the arguments and replaced by handSearch; every
     * getResultList call sends it.
     */
    private String lastWords = "";

    private ImageView mBack;
    private EditText mEtSearchWord;
    private TextView mTvSearch;
    private ImageView mIvClean;

    private SuggestionsAdapter mSuggestionAdapter;

    /**
     * True when a start word exists, so the setText that prefills the box does not fire a
     * suggestion request.
     */
    private boolean isFirstInput = true;
    RecyclerView mSuggestionRecyclerView;
    public static final String PARAM_SEARCH_WORD = "PARAM_SEARCH_WORD";

    private MovieSearchResultViewModel mViewModel;

    private String mType;
    /**
     * Stores the word under PARAM_SEARCH_WORD and the type under "PARAMS_MOVIE_TYPE", the same
     * keys that onCreate reads back.
     */
    public static MovieSearchResultFragment newInstance(String searchWord , String type) {
        MovieSearchResultFragment fragment = new MovieSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_SEARCH_WORD, searchWord);
        args.putString("PARAMS_MOVIE_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, lastWords stays "" and mType stays null until initView sets the
        // "FILM" default.
        if (getArguments() != null) {
            lastWords = getArguments().getString(PARAM_SEARCH_WORD);
            mType = getArguments().getString("PARAMS_MOVIE_TYPE");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The view model is scoped to this fragment and must exist before initView, which observes
        // its LiveData.
        mViewModel = new ViewModelProvider(this).get(MovieSearchResultViewModel.class);
        View root = inflater.inflate(R.layout.fragment_movie_search_result, container, false);
        initView(root);
        return root;
    }

    /**
     * Time of the last accepted item click, used to drop any click that comes within 1000 ms of
     * it.
     */
    private long lastClick;

    private void initView(View view) {

        isFirstInput = !TextUtils.isEmpty(lastWords);
        mBack = view.findViewById(R.id.btn_back);
        mEtSearchWord = view.findViewById(R.id.et_search_word);
        mTvSearch = view.findViewById(R.id.tv_search);
        mIvClean = view.findViewById(R.id.iv_search_clean);

        mEtSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard search action, the typed text is used first, then the hint,
                // which handSearch sets to the last searched word, so an empty box repeats that
                // search. It returns false when both are empty, leaving the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String input = mEtSearchWord.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        mEtSearchWord.clearFocus();
                        handSearch(input);
                        return true;
                    } else {
                        CharSequence hint = mEtSearchWord.getHint();
                        if (hint != null && !TextUtils.isEmpty(hint.toString())) {
                            mEtSearchWord.clearFocus();
                            handSearch(hint.toString().trim());
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });


        mEtSearchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Timber.i("beforeTextChanged: %s", s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.i("onTextChanged: %s", s);
                // Non-empty text asks for suggestions, except for the first prefill, and shows the
                // clear icon. Empty text hides the suggestion list and the clear icon 500 ms
                // later.
                if (!TextUtils.isEmpty(s)) {
                    if (!isFirstInput) {
                        mViewModel.getSuggestWordList(s.toString());
                    }
                    isFirstInput = false;
                    mIvClean.setVisibility(View.VISIBLE);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSuggestionRecyclerView.setVisibility(View.GONE);
                            mIvClean.setVisibility(View.GONE);
                        }
                    }, 500);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Timber.i("afterTextChanged: %s", s);

            }
        });

        // Prefilling here triggers onTextChanged while isFirstInput is still true, so no
        // suggestion request is sent, and the flag then drops to false; setSelection puts the
        // cursor at the end.
        if (!TextUtils.isEmpty(lastWords)) {
            mEtSearchWord.setText(lastWords);
            mEtSearchWord.setSelection(lastWords.length());
        }

        // Emptying the text also runs the empty branch of onTextChanged, which hides the
        // suggestion list.
        mIvClean.setOnClickListener(v -> {
            mIvClean.setVisibility(View.GONE);
            mEtSearchWord.setText("");
        });


        mBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);


        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so the layout only drives paging through onLoadMore.
        mRefreshLayout.setEnableRefresh(false);

        mFilmListRecyclerView = view.findViewById(R.id.rv_movie_list);
        mFilmListAdapter = new FilmListAdapter("movie_native", new ArrayList<>());
        // A type-888 item takes spanSize columns, which fills a row of the 3-column grid; every
        // other item takes one column.
        mFilmListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (mFilmListAdapter != null && 888 == mFilmListAdapter.getItem(position).getItemType()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        mFilmListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // lastClick updates before the type-888 check, so tapping that item also starts a
                // new 1-second window.
                if ((System.currentTimeMillis() - lastClick) > 1000L) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    if (newsInfo.getItemType() == 888)
                        return;
                    NavController navController = NavHostFragment.findNavController(MovieSearchResultFragment.this);
                    // showType is set on the item object itself, which then goes to the detail
                    // destination as its newsInfo argument.
                    newsInfo.showType = 100;
                    navController.navigate(MovieSearchResultFragmentDirections.actionNavMovieSearchResultToNavFilmDetail(newsInfo));
                }
            }
        });


        mSuggestionRecyclerView = view.findViewById(R.id.rv_suggest_list);
        mSuggestionRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tapping a suggestion hides the list and searches that word, the same path as the search
        // button.
        SuggestionsAdapter suggestionsAdapter = new SuggestionsAdapter((inputWord) -> {
            mSuggestionRecyclerView.setVisibility(View.GONE);
            handSearch(inputWord);
            return null;
        });
        mSuggestionRecyclerView.setAdapter(suggestionsAdapter);

        mSuggestionAdapter = suggestionsAdapter;

        // A null or empty list hides the suggestions after 500 ms; otherwise the list is shown and
        // filled, and focus goes back to the edit box so typing can go on.
        mViewModel.mSuggestWordList.observe(getViewLifecycleOwner(), list -> {
            if (list == null || list.size() <= 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSuggestionRecyclerView.setVisibility(View.GONE);
                    }
                }, 500);

                return;
            }
            mSuggestionRecyclerView.setVisibility(View.VISIBLE);

            mSuggestionAdapter.submitList(list);
            mEtSearchWord.requestFocus();

        });

        // This loading dialog is closed at the end of the observer's onChanged.
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = false;
        // The same "FILM" default is repeated in onLoadMore and handSearch, so mType is never
        // empty when it is sent on.
        if (TextUtils.isEmpty(mType)) {
            mType = "FILM";
        }
        mViewModel.getResultList(isMore, lastWords, mType).observe(getViewLifecycleOwner(), getObserver());


    }

    /**
     * Lazily creates the single observer. For a non-empty page it iterates over a copy of
     * bean.model so removals do not break the loop, drops incoming type-888 items, retypes the
     * rest as 103, and appends one new type-888 item. For example, 20 items with one 888 become 19
     * retyped items plus one new 888.
     */
    private Observer<? super SearchResultBean<NewsInfo>> getObserver() {
        if (null == mNewsObserver) {
            mNewsObserver = new Observer<SearchResultBean<NewsInfo>>() {
                public void onChanged(SearchResultBean<NewsInfo> bean) {

                    if (bean.model != null && bean.model.size() > 0) {
                        for (NewsInfo newsInfo : new ArrayList<>(bean.model)) {
                            if (newsInfo.getItemType() == 888) {
                                bean.model.remove(newsInfo);
                            } else {
                                newsInfo.setItemType(103);
                            }
                        }
                        // append a full-row item of type 888 at the end
                        NewsInfo adNewsInfo1 = new NewsInfo();
                        adNewsInfo1.setItemType(888);
                        bean.model.add(adNewsInfo1);

                        // A first page clears the old data, installs a fresh 3-column grid and
                        // reattaches the adapter; a load-more page skips this and only appends.
                        if (!isMore) {
                            mFilmListAdapter.getData().clear();
                            mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                            spanSize = 3;
                            mFilmListRecyclerView.setAdapter(mFilmListAdapter);
                        }
                        mFilmListAdapter.addData(bean.model);
                        mRefreshLayout.finishLoadMore();
                    } else {
                        if (mFilmListAdapter != null) {
                            if (!isMore) {
                                mFilmListAdapter.getData().clear();
                            }
                            mFilmListAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    // When nothing is left to show, a placeholder view is set as the empty view;
                    // any Throwable, such as requireActivity failing after the fragment is
                    // detached, is logged and not thrown.
                    if (mFilmListAdapter != null && mFilmListAdapter.getData().size() == 0) {//设置展位符
                        try {
                            View emptyView = View.inflate(requireActivity(), R.layout.empty_activity_one, null);
                            mFilmListAdapter.setEmptyView(emptyView);
                            mFilmListAdapter.notifyDataSetChanged();
                        } catch (Throwable e) {
                            Timber.i(e);
                        }
                    }
                    // Runs for both empty and non-empty pages, so the dialog opened by initView or
                    // handSearch is closed either way.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mNewsObserver;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isMore = true;

        if (TextUtils.isEmpty(mType)) {
            mType = "FILM";
        }
        mViewModel.getResultList(isMore, lastWords, mType).observe(getViewLifecycleOwner(), getObserver());
    }


    @Override
    public void onClick(View v) {
        // The search view takes the trimmed text with no fallback to the hint, so an empty box
        // gets the toast in handSearch.
        switch (v.getId()) {

            case R.id.btn_back:
                requireActivity().onBackPressed();
                break;
            case R.id.tv_search:
                String input = mEtSearchWord.getText().toString().trim();
                handSearch(input);
                break;

            default:
                break;
        }
    }

    /**
     * Keeps a most-recent-first history of at most 10 words for each type. A repeated word moves
     * to the front; a new word added to a full list first drops the oldest. For example, a full
     * list a to j with k added loses j and becomes k, a to i. The list is saved as JSON.
     */
    private void updateKey(String type, String word) {
        ArrayList<String> data = CacheUtil.INSTANCE.getSearchHistoryData(type);
        if (data.contains(word)) {
            data.remove(word);
        } else if (data.size() >= 10) {
            data.remove(data.size() - 1);
        }
        data.add(0, word);
        CacheUtil.INSTANCE.setSearchHistoryData(type, GsonUtils.toJson(data));
    }


    /**
     * Order matters: empty input shows a toast and stops. Otherwise it schedules hiding the
     * suggestions, records history, updates lastWords, opens the loading dialog, hides the
     * keyboard, resets isMore, and sets the hint that the keyboard action falls back to. It then
     * navigates with the new word and type.
     */
    private void handSearch(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToastCustom(requireContext(), getString(R.string.search_content_cannot_empty));
            return;
        }


        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mSuggestionRecyclerView.setVisibility(View.GONE);
            }
        }, 500);


        // 存储搜索历史
        if (TextUtils.isEmpty(mType)) {
            mType = "FILM";
        }

        updateKey(mType, input);

        lastWords = input;

        DialogUtil.createLoadingDialog(requireActivity());


        // 隐藏
        final InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearchWord.getWindowToken(), 0);

        isMore = false;
        mEtSearchWord.setHint(lastWords);
        NavController navController = NavHostFragment.findNavController(MovieSearchResultFragment.this);

        navController.navigate(MovieSearchResultFragmentDirections.actionNavMovieSearchResultToNavSearchMiddle(lastWords, mType));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mFilmListAdapter = null;

        mFilmListRecyclerView = null;
        mNewsObserver = null;

        mRefreshLayout = null;
        mBack = null;
        mEtSearchWord = null;
        mTvSearch = null;

    }
}
