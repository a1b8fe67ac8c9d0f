/*
 * Runs the music search screen: a text box, tappable hot-word tags loaded from
 * MusicSearchSuggestViewModel, and tappable history tags kept in APP.mACache under
 * "MUSIC_SEARCH_WORDS_HISTORY". There are four ways to start a search: the keyboard search action,
 * the search button, a hot-word tap and a history tap. Each one moves or adds the chosen word to
 * the front of the cached history. It then navigates to the search-result destination with the
 * word stored under "PARAM_SEARCH_WORD". The history tags are built once, from the cache as read
 * when the view is created. The clear link writes an empty list back to the cache and swaps in an
 * empty adapter.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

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
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicSearchSuggestViewModel;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MusicSearchSuggestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MusicSearchSuggestFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate for the two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView mBack;
    private LinearLayout mRlSearch;
    private EditText mEtSearchWord;
    private TextView mTvSearch;
    private TagFlowLayout mTfHotWord;
    private TagFlowLayout mTfSearchHistory;
    /**
     * History list read from the cache in initView and given to the history adapter, so a tag
     * position indexes straight into it.
     */
    private List<String> mSearchHistory;
    private TextView mTvSearchHistoryClear;
    /**
     * Backing list for the hot-word tags. The observer clears and refills it in place, and the
     * hot-word tap listener looks up the tapped word here by position.
     */
    private List<String> mHotWordList = new ArrayList<>();
    private HotSearchWordAdapter mHotWordAdapter;
    private HotSearchWordAdapter mSearchHistoryAdapter;
    private String lastWords = "";

    private MusicSearchSuggestViewModel mViewModel;

    public MusicSearchSuggestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MusicSearchSuggestFragment.
     */
    public static MusicSearchSuggestFragment newInstance(String param1, String param2) {
        MusicSearchSuggestFragment fragment = new MusicSearchSuggestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mViewModel = new ViewModelProvider(this).get(MusicSearchSuggestViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_music_search_suggest, container, false);
        // mViewModel must already be set here, because initView subscribes to its hot-word
        // LiveData.
        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        mBack = rootView.findViewById(R.id.btn_back);
        mRlSearch = rootView.findViewById(R.id.rl_search);
        mEtSearchWord = rootView.findViewById(R.id.et_search_word);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        // Consumes only the IME search action with non-blank trimmed text; returning false
        // otherwise leaves the action to the editor's default handling.
        mEtSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWord = mEtSearchWord.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchWord)) {
                        mEtSearchWord.clearFocus();
                        handSearch(searchWord);
                        return true;
                    }
                }
                return false;
            }
        });
        mBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        mTfHotWord = rootView.findViewById(R.id.tf_hot_word);
        mTfHotWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                // lastClick is also used by the history listener, so a tap on either tag list
                // within 1000 ms of the last accepted tap is ignored; taps at 0 ms and 800 ms
                // accept only the first.
                if (System.currentTimeMillis() - lastClick > 1000L) {
                    lastClick = System.currentTimeMillis();
                } else {
                    return false;
                }

                // Guards against a tap position outside the current word list.
                if (mHotWordList != null && mHotWordList.size() > position) {
                    String keyWord = mHotWordList.get(position);
                    // A word already in the history is moved to the front rather than duplicated:
                    // tapping a in [b, a] gives [a, b], while a new word c gives [c, b, a]; a
                    // fresh ArrayList copy is what gets stored.
                    List<String> list1 = (List<String>) APP.mACache.getAsObject("MUSIC_SEARCH_WORDS_HISTORY");
                    if (list1 == null || list1.size() == 0) {
                        List<String> list2 = new ArrayList<>();
                        list2.add(keyWord);
                        APP.mACache.put("MUSIC_SEARCH_WORDS_HISTORY", new ArrayList<>(list2));
                    } else {
                        if (list1.contains(keyWord)) {
                            list1.remove(keyWord);
                            list1.add(0, keyWord);
                        } else {
                            list1.add(0, keyWord);
                        }
                        APP.mACache.put("MUSIC_SEARCH_WORDS_HISTORY", new ArrayList<>(list1));
                    }
                    NavController navigate = NavHostFragment.findNavController(MusicSearchSuggestFragment.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_SEARCH_WORD", keyWord);
                    navigate.navigate(R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result, bundle);
                }
                return true;
            }
        });
        mTfSearchHistory = rootView.findViewById(R.id.tf_search_history);
        mTfSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (System.currentTimeMillis() - lastClick > 1000L) {
                    lastClick = System.currentTimeMillis();
                } else {
                    return false;
                }

                // Reorders a copy of the list loaded in initView rather than rereading the cache;
                // mSearchHistory itself keeps its order, so the shown tags do not change before
                // navigation.
                if (mSearchHistory != null && mSearchHistory.size() > position) {
                    String keyWord = mSearchHistory.get(position);
                    List<String> list1 = new ArrayList<>(mSearchHistory);
                    list1.remove(keyWord);
                    list1.add(0, keyWord);
                    APP.mACache.put("MUSIC_SEARCH_WORDS_HISTORY", new ArrayList<>(list1));
                    NavController navigate = NavHostFragment.findNavController(MusicSearchSuggestFragment.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_SEARCH_WORD", keyWord);
                    navigate.navigate(R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result, bundle);
                }
                return true;
            }
        });
        mTvSearchHistoryClear = rootView.findViewById(R.id.tv_search_history_clear);
        mTvSearchHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty list instead of deleting the key, so later reads get size 0 and
                // take the start-a-new-list branch.
                APP.mACache.put("MUSIC_SEARCH_WORDS_HISTORY", new ArrayList<String>());
                mSearchHistoryAdapter = new HotSearchWordAdapter(requireContext(), new ArrayList<>());
                mTfSearchHistory.setAdapter(mSearchHistoryAdapter);
            }
        });
        mSearchHistory = (List<String>) APP.mACache.getAsObject("MUSIC_SEARCH_WORDS_HISTORY");
        if (mSearchHistory != null && mSearchHistory.size() > 0) {
            // The adapter is set in a runnable posted to the tag view, so it runs later on the
            // main thread rather than inside initView; with no stored history, no adapter is set
            // at all.
            mTfSearchHistory.post(() -> {
                mSearchHistoryAdapter = new HotSearchWordAdapter(getContext(), mSearchHistory);
                mTfSearchHistory.setAdapter(mSearchHistoryAdapter);
            });
        }
        // The loading dialog is closed in onChanged, whether the result is null, empty or filled.
        DialogUtil.createLoadingDialog(requireActivity());
        // Observed with the view lifecycle owner, so updates stop once the view is destroyed.
        mViewModel.getHotWords(false).observe(getViewLifecycleOwner(), new Observer<HotSearchWordBean>() {
            @Override
            public void onChanged(HotSearchWordBean hotSearchWordBean) {
                if (hotSearchWordBean != null) {
                    // Only a non-empty list replaces the hot words; a null or empty result leaves
                    // the current tags shown.
                    if (hotSearchWordBean.model != null && hotSearchWordBean.model.size() > 0) {
                        mHotWordList.clear();
                        mHotWordList.addAll(hotSearchWordBean.model);
                        mHotWordAdapter = new HotSearchWordAdapter(requireContext(), mHotWordList);
                        mTfHotWord.setAdapter(mHotWordAdapter);
                    }
                }
                DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
    }

    /**
     * The search button trims the text first, like the keyboard action, so blank input is
     * rejected by handSearch.
     */
    @Override
    public void onClick(View v) {
        // Back defers to the activity's back handling instead of popping the nav controller
        // directly.
        switch (v.getId()) {
            case R.id.btn_back:
                requireActivity().onBackPressed();
                break;
            case R.id.tv_search:
                handSearch(mEtSearchWord.getText().toString().trim());
                break;
        }
    }

    /**
     * Shows a toast and returns for empty input. Otherwise it applies the same move-to-front
     * history rule as a hot-word tap, hides the keyboard and navigates to the result destination.
     */
    private void handSearch(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            ToastUtils.showToastCustom(requireContext(), getString(R.string.search_content_cannot_empty));
            return;
        }
        List<String> list1 = (List<String>) APP.mACache.getAsObject("MUSIC_SEARCH_WORDS_HISTORY");
        if (list1 == null || list1.size() == 0) {
            List<String> list2 = new ArrayList<>();
            list2.add(searchWord);
            APP.mACache.put("MUSIC_SEARCH_WORDS_HISTORY", new ArrayList<>(list2));
        } else {
            if (list1.contains(searchWord)) {
                list1.remove(searchWord);
                list1.add(0, searchWord);
            } else {
                list1.add(0, searchWord);
            }
            APP.mACache.put("MUSIC_SEARCH_WORDS_HISTORY", new ArrayList<>(list1));
        }
        // The soft keyboard is hidden before navigating, using the search box's window token.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearchWord.getWindowToken(), 0);
        NavController navigate = NavHostFragment.findNavController(MusicSearchSuggestFragment.this);
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_SEARCH_WORD", searchWord);
        navigate.navigate(R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result, bundle);
    }

    /**
     * Drops view references so the fragment does not hold the destroyed view tree; the word lists
     * and view model stay with the fragment.
     */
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
        mTvSearch = null;
    }
}
