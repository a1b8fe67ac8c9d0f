/*
 * Shows a music home screen with header buttons, a rotating hot search word and a two-page
 * ViewPager for audio channels and MV. onCreateView gets a MovieTvViewModel scoped to this
 * fragment, and initView then uses it throughout. initView wires the buttons with a shared
 * 1-second tap guard and observes two values. mHotData supplies the word list, and mSearchKeyIndex
 * says which word to show next. The position of the shown word is persisted through AppConfig. The
 * pager is built with fresh page lists, and hot words are requested last, after the observers are
 * registered.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieTvViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicPagerFragment extends BaseFragment {

    private TextView mTvSearchKey;
    private MovieTvViewModel mViewModel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CustomAdapterViewPager mAdapterViewPager;
    /**
     * mFragmentList and mTitleList are parallel: entry i of each describes the same page. initView
     * clears and rebuilds both.
     */
    private List<Fragment> mFragmentList=new ArrayList();
    private List<String> mTitleList=new ArrayList<>();
    private ImageView ibAllChannel;
    /**
     * The search and all-channel buttons share this timestamp, so a tap on either blocks the other
     * for 1000 ms.
     */
    private long lastClick;
    private android.app.AlertDialog shareDialog;

    public MusicPagerFragment(){

    }

    public static MusicPagerFragment newInstance() {
        MusicPagerFragment fragment = new MusicPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdsManager.entryModel(requireActivity(), AdsManager.MODEL.MUSIC);
        // The ViewModel is scoped to this fragment, so it outlives a recreated view. It is created
        // before initView because initView observes it and calls it.
        mViewModel = new ViewModelProvider(this).get(MovieTvViewModel.class);

        View view = inflater.inflate(R.layout.fragment_music_pager, container, false);
        initView(view);

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        view.findViewById(R.id.search_icon).setOnClickListener(
                v -> {
                    if (System.currentTimeMillis() - lastClick > 1000) {
                        lastClick = System.currentTimeMillis();
                        NavHostFragment.findNavController(MusicPagerFragment.this).navigate(
                                MainPageFragmentDirections.actionNavMainPageToNavSearch("MUSIC", null));
                        DataReportUtils.postReport("SEARCH", "MUSIC", null, 0, 0L, null);
                    }
                }
        );
        ibAllChannel = view.findViewById(R.id.ib_all_channel);
        ibAllChannel.setOnClickListener(
                v -> {
                    if (System.currentTimeMillis() - lastClick > 1000) {
                        lastClick = System.currentTimeMillis();
                        NavHostFragment.findNavController(MusicPagerFragment.this)
                                .navigate(R.id.action_nav_main_page_to_nav_music_audio_channel);
                    }
                }
        );
        ImageView ivLiveCenter = view.findViewById(R.id.iv_music);
        ivLiveCenter.setOnClickListener(
                v -> NavHostFragment.findNavController(MusicPagerFragment.this)
                        .navigate(R.id.action_nav_main_page_to_nav_music_center));

        // hot word
        mTvSearchKey = view.findViewById(R.id.tv_search_word);
        // The observers below also check for null, so the hot-word feature is skipped when the
        // layout has no tv_search_word view.
        if (mTvSearchKey != null) {
            mTvSearchKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The nav controller is found from the tapped view's hierarchy. A
                        // navigation failure is printed instead of crashing.
                        Navigation.findNavController(v).navigate(
                                MainPageFragmentDirections.actionNavMainPageToNavSearch(
                                        "MUSIC", mTvSearchKey.getText().toString()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        view.findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(MusicPagerFragment.this)
                        .navigate(R.id.action_nav_main_page_to_nav_download_pager);
            }
        });

        view.findViewById(R.id.iv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(MusicPagerFragment.this)
                            .navigate(R.id.action_nav_main_page_to_nav_history_pager);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.iv_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(MusicPagerFragment.this)
                            .navigate(R.id.action_nav_main_page_to_nav_favorite_pager);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The subscription button appears only when both the pay switch and the ad switch are on;
        // otherwise it is removed from the layout.
        if (AppConfig.getPaySwitch() && AppConfig.getAdSwitch()) {
            view.findViewById(R.id.iv_sub).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavHostFragment.findNavController(MusicPagerFragment.this)
                            .navigate(R.id.action_nav_main_page_to_nav_subscription);
                }
            });
        } else
            view.findViewById(R.id.iv_sub).setVisibility(View.GONE);


        // hot word
        mViewModel.mHotData.observe(getViewLifecycleOwner(), data -> {
            if (data != null && data.size() > 0) {
                // Shows the word after the saved index. With 3 words: saved 0 shows word 1, saved
                // 1 shows word 2, saved 2 gives index 3 >= 3, which wraps to word 0.
                int index = AppConfig.getSearchKeyIndex() + 1;

                if (index >= data.size()) {
                    index = 0;
                    AppConfig.saveSearchKeyIndex(0);
                }

                // After the wrap, index is already below the list size, so pos equals index. For
                // example, with 3 words and index 2, pos is 2.
                int pos = Math.min(data.size() - 1, index);
                String hot = data.get(pos);

                if (!TextUtils.isEmpty(hot)) {
                    if (mTvSearchKey != null) {
                        mTvSearchKey.setText(hot);
                        // The index is saved only when a non-empty word is actually shown.
                        // Otherwise the stored index stays, and the same slot is tried again next
                        // time.
                        AppConfig.saveSearchKeyIndex(index);
                    }
                }

                // This runs only once a non-empty list has arrived.
                mViewModel.startHandler();
            }
        });
        mViewModel.mSearchKeyIndex.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                // The emitted value is the position to advance from. With 4 words and 3 emitted,
                // index 4 wraps to 0, and 0 is saved.
                index = index + 1;
                // Uses the last list delivered to mHotData. Nothing changes if no list has arrived
                // or the list is empty.
                ArrayList<String> data = mViewModel.mHotData.getValue();
                if (data != null && data.size() > 0) {

                    if (index >= data.size()) {
                        index = 0;
                        AppConfig.saveSearchKeyIndex(0);
                    }

                    int pos = Math.min(data.size() - 1, index);
                    String hot = data.get(pos);
                    if (!TextUtils.isEmpty(hot)) {
                        if (mTvSearchKey != null) {
                            mTvSearchKey.setText(hot);
                            AppConfig.saveSearchKeyIndex(index);
                        }
                    }
                }
            }
        });

        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        // The lists are fields that outlive the view, so clearing them first keeps a recreated
        // view from getting duplicate pages.
        mFragmentList.clear();
        mTitleList.clear();
        mFragmentList.add(MusicAudioChannelFragment.newInstance());
        mFragmentList.add(MVFragment.newInstance("", ""));
        mTitleList.add(getString(R.string.bottom_music));
        mTitleList.add(getString(R.string.bottom_mv));
        //create the adapter
        mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
        //set viewpager adapter
        mViewPager.setAdapter(mAdapterViewPager);
        // With the offscreen limit equal to the page count, both pages stay alive while swiping
        // between them.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posts a report for the selected page: page 0 as audio and page 1 as MV.
                if (position == 0) {
                    DataReportUtils.postReport("TOP_BUTTON", "MUSIC", null, 0, 0L, "audio");
                } else if (1 == position) {
                    DataReportUtils.postReport("TOP_BUTTON", "MV", null, 0, 0L, "mv");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after both observers are registered, so the resulting mHotData update reaches the
        // first observer.
        mViewModel.getHotWords(false, "MUSIC");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not stay on screen after this fragment is destroyed.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pager views and the adapter tied to the old view. The page list is also
        // cleared so the next initView starts empty.
        mTabLayout = null;
        mViewPager = null;
        mAdapterViewPager = null;
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Fragment f : mFragmentList) {
                f = null;
            }
            mFragmentList.clear();
        }

        ibAllChannel = null;
        shareDialog = null;
    }
}
