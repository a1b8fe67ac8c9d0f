/*
 * Runs the movie search-suggestion screen, which shows hot words fetched through the view model
 * and a search history kept in APP.mACache under "MOVIE_SEARCH_WORDS_HISTORY". There are four ways
 * to search: the keyboard search action, the search button, a hot-word tag and a history tag. Each
 * one moves the chosen word to the front of the history and then navigates to the result
 * destination with the word and mType. One lastClick timestamp limits tag taps and the clear
 * button to one accepted tap per second. The views are bound in initView from onCreateView and
 * released in onDestroyView.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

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

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fastgo.sydialoglib.DialogUtil;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.HotSearchWordAdapter;
import com.vallaria.freetubi.flimbox.bean.HotSearchWordBean;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieSearchSuggestViewModel;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MovieSearchSuggestFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The hot-word adapter is built over this same list instance, so the position from a hot-tag
     * click indexes straight into it. It is cleared and refilled on each non-empty response.
     */
    private List<String> mHotWordList = new ArrayList<>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private MovieSearchSuggestViewModel mViewModel;
    private TextView mTvSearchHistoryClear;
    private HotSearchWordAdapter mHotWordAdapter;
    private HotSearchWordAdapter mSearchHistoryAdapter;
    private TagFlowLayout mTfHotWord;
    private TagFlowLayout mTfSearchHistory;
    private ImageView mBack;
    private LinearLayout mRlSearch;
    private EditText mEtSearchWord;
    private TextView mTvSearch;
    /**
     * Read from the "PARAMS_MOVIE_TYPE" argument and set to "FILM" in initView when empty. It is
     * passed to the view model request and to every result navigation.
     */
    private String mType;
    /**
     * Read once from the cache when the view is built. History-tag clicks index into this
     * snapshot, and the history adapter is built over it.
     */
    private List<String> mSearchHistory;
    private String lastWords = "";

    public MovieSearchSuggestFragment() {
    }

    /**
     * Only param1 and param2 go into the bundle. "PARAMS_MOVIE_TYPE" is not set here, so a
     * fragment made this way gets mType from the "FILM" default in initView.
     */
    public static MovieSearchSuggestFragment newInstance(String param1, String param2) {
        MovieSearchSuggestFragment fragment = new MovieSearchSuggestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-arg constructor is used without setArguments, and then
        // all three fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mType = getArguments().getString("PARAMS_MOVIE_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoping the provider to the fragment keeps the view model, and its hot-word request,
        // across view recreation within the same fragment.
        mViewModel = new ViewModelProvider(this).get(MovieSearchSuggestViewModel.class);
        View root = inflater.inflate(R.layout.fragment_movie_search_suggest, container, false);
        initView(root);
        return root;
    }

    /**
     * Millisecond time of the last accepted tap, shared by the hot-word, history and clear
     * listeners, so a tap on any one of them blocks all three. For example, a clear at 5000
     * rejects a history tap at 5800 (800 is not over 1000) but accepts one at 6100.
     */
    private long lastClick;

    private void initView(View root) {
        mBack = root.findViewById(R.id.btn_back);
        mRlSearch = root.findViewById(R.id.rl_search);
        mEtSearchWord = root.findViewById(R.id.et_search_word);
        mTvSearch = root.findViewById(R.id.tv_search);

        // Only IME_ACTION_SEARCH with non-blank trimmed text is consumed. Other actions, and blank
        // text, return false and are left to the default editor handling.
        mEtSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String word = mEtSearchWord.getText().toString().trim();
                    if (!TextUtils.isEmpty(word)) {
                        mEtSearchWord.clearFocus();
                        handSearch(word);
                        return true;
                    }
                }
                return false;
            }
        });

        mBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        mTfHotWord = root.findViewById(R.id.tf_hot_word);
        mTfHotWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap inside the one-second window returns false and does nothing. An accepted
                // tap returns true even when the position check below fails.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // The bound check skips a position that no longer exists in the current list.
                    if (mHotWordList != null && mHotWordList.size() > position) {
                        String word = mHotWordList.get(position);
                        // Same move-to-front update as handSearch, so a word never appears twice.
                        // For example, ["a","b","c"] with a tap on "b" becomes ["b","a","c"], and
                        // a tap on a new "d" gives ["d","a","b","c"].
                        List<String> searchWords = (List<String>) APP.mACache.getAsObject("MOVIE_SEARCH_WORDS_HISTORY");
                        if (searchWords != null && searchWords.size() != 0) {
                            if (searchWords.contains(word)) {
                                searchWords.remove(word);
                                searchWords.add(0, word);
                            } else {
                                searchWords.add(0, word);
                            }
                            // A fresh ArrayList copy is stored, so the cache always receives an
                            // ArrayList whatever list type getAsObject returned.
                            APP.mACache.put("MOVIE_SEARCH_WORDS_HISTORY", new ArrayList<>(searchWords));
                        } else {
                            List<String> temp = new ArrayList<>();
                            temp.add(word);
                            APP.mACache.put("MOVIE_SEARCH_WORDS_HISTORY", new ArrayList<>(temp));
                        }

                        NavController navController = NavHostFragment.findNavController(MovieSearchSuggestFragment.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("PARAM_SEARCH_WORD", word);
                        bundle.putString("PARAMS_MOVIE_TYPE", mType);
                        navController.navigate(R.id.action_navigation_movie_search_suggest_to_navigation_movie_search_result, bundle);
                    }
                    return true;
                }
                return false;
            }
        });

        mTfSearchHistory = root.findViewById(R.id.tf_search_history);
        mTfSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();

                    if (mSearchHistory != null && mSearchHistory.size() > position) {
                        String word = mSearchHistory.get(position);

                        // Works on a copy so that mSearchHistory, which backs the history adapter,
                        // keeps its order until the screen is left. The new order is built from
                        // the snapshot, not re-read from the cache.
                        List<String> searchWords = new ArrayList<>(mSearchHistory);
                        searchWords.remove(word);
                        searchWords.add(0, word);
                        APP.mACache.put("MOVIE_SEARCH_WORDS_HISTORY", new ArrayList<>(searchWords));

                        NavController navController = NavHostFragment.findNavController(MovieSearchSuggestFragment.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("PARAM_SEARCH_WORD", word);
                        bundle.putString("PARAMS_MOVIE_TYPE", mType);
                        navController.navigate(R.id.action_navigation_movie_search_suggest_to_navigation_movie_search_result, bundle);
                    }
                    return true;
                }
                return false;
            }
        });

        mTvSearchHistoryClear = root.findViewById(R.id.tv_search_history_clear);
        mTvSearchHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();

                    // Storing an empty list and attaching an empty adapter clears both the cache
                    // and the tags. mSearchHistory keeps its old entries, but no tag remains to
                    // reach them.
                    APP.mACache.put("MOVIE_SEARCH_WORDS_HISTORY", new ArrayList<String>());

                    mSearchHistoryAdapter = new HotSearchWordAdapter(requireContext(), new ArrayList<>());
                    mTfSearchHistory.setAdapter(mSearchHistoryAdapter);
                }
            }
        });
        // The unchecked cast relies on the key holding a List<String>, which is what every put in
        // this class stores.
        mSearchHistory = (List<String>) APP.mACache.getAsObject("MOVIE_SEARCH_WORDS_HISTORY");
        if (mSearchHistory != null && mSearchHistory.size() > 0) {
            // The adapter is attached in a Runnable posted to the tag layout rather than right
            // away.
            mTfSearchHistory.post(() -> {
                mSearchHistoryAdapter = new HotSearchWordAdapter(getContext(), mSearchHistory);
                mTfSearchHistory.setAdapter(mSearchHistoryAdapter);
            });
        }
        // The loading dialog opened here is closed inside the observer on every emission, whether
        // or not any words arrived.
        DialogUtil.createLoadingDialog(requireActivity());
        if (TextUtils.isEmpty(mType)) mType = "FILM";
        // Observing with the view lifecycle owner stops callbacks once onDestroyView runs, before
        // the nulled views could be touched.
        mViewModel.getHotWords(false, mType).observe(getViewLifecycleOwner(), new Observer<HotSearchWordBean>() {
            @Override
            public void onChanged(HotSearchWordBean searchWordBean) {
                // A null or empty response keeps the previous hot list and adapter, so the tags
                // shown last stay visible.
                if (searchWordBean != null && searchWordBean.model != null && searchWordBean.model.size() > 0) {
                    mHotWordList.clear();
                    mHotWordList.addAll(searchWordBean.model);
                    mHotWordAdapter = new HotSearchWordAdapter(requireContext(), mHotWordList);
                    mTfHotWord.setAdapter(mHotWordAdapter);
                }

                DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back is handed to the activity, which applies its own back handling, such as
                // popping this destination.
                requireActivity().onBackPressed();
                break;
            case R.id.tv_search:
                // The field text goes in trimmed, so whitespace-only input counts as empty.
                handSearch(mEtSearchWord.getText().toString().trim());
                break;
        }
    }

    private void handSearch(String word) {
        // Empty input only shows a toast, and neither the history nor navigation is touched.
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showToastCustom(requireContext(), getString(R.string.search_content_cannot_empty));
            return;
        }
        List<String> searchWords = (List<String>) APP.mACache.getAsObject("MOVIE_SEARCH_WORDS_HISTORY");
        if (searchWords != null && searchWords.size() != 0) {
            if (searchWords.contains(word)) {
                searchWords.remove(word);
                searchWords.add(0, word);
            } else {
                searchWords.add(0, word);
            }
            APP.mACache.put("MOVIE_SEARCH_WORDS_HISTORY", new ArrayList<>(searchWords));
        } else {
            List<String> temp = new ArrayList<>();
            temp.add(word);
            APP.mACache.put("MOVIE_SEARCH_WORDS_HISTORY", new ArrayList<>(temp));
        }

        // The keyboard is hidden before navigating, using the edit text's window token.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearchWord.getWindowToken(), 0);//强制隐藏键盘

        // The result destination reads the word and type from this bundle, since the action itself
        // carries no arguments.
        NavController navController = NavHostFragment.findNavController(MovieSearchSuggestFragment.this);
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_SEARCH_WORD", word);
        bundle.putString("PARAMS_MOVIE_TYPE", mType);
        navController.navigate(R.id.action_navigation_movie_search_suggest_to_navigation_movie_search_result, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvSearchHistoryClear = null;
        mHotWordAdapter = null;
        mSearchHistoryAdapter = null;
        mTfHotWord = null;
        mTfSearchHistory = null;
        mBack = null;
        mRlSearch = null;
        mEtSearchWord = null;
    }
}
