/*
 * Builds a tabbed hub of pages, a rotating search hint and a bottom-sheet filter, all fed by a
 * fragment-scoped TvPagerViewModel. onCreateView creates the ViewModel and then calls initView,
 * which wires click handlers and registers LiveData observers before it requests the channel list
 * and hot words, so each result reaches an observer. The channel observer turns tag ids into
 * parallel page and title lists for a ViewPager with a TabLayout, and selects the page whose type
 * matches the ViewModel's saved media type; page changes write that type back. The filter sheet
 * and its tag layouts share mConditionMap, which is posted on an EventBus when the user confirms.
 * onDestroyView drops all view references, because the fragment outlives its view.
 */
package com.vallaria.freetubi.flimbox.modules.tv.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fastgo.sydialoglib.DialogUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.event.ShowBottomSheetEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.animes.series.view.AnimeSeriesFilterFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilterListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.view.FeaturedFragment;
import com.vallaria.freetubi.flimbox.modules.tv.viewmodel.TvPagerViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.view.FixedHeightBottomSheetDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class TvHubFragment extends BaseFragment {

    public static final int TV_FEATURED = 0;
    public static final int TV_ALL = 1;

    /**
     * Created in onCreateView before initView runs, since every observer and click handler in
     * initView uses it; it supplies channels, hot words, filter conditions and the saved media
     * type.
     */
    private TvPagerViewModel mViewModel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CustomAdapterViewPager mAdapterViewPager;
    private ImageView ibAllChannel;
    /**
     * Parallel to mTitleList: page i uses fragment i and title i. Both are cleared and refilled
     * together on each channel emission, and onPageSelected reads this list by page index.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * A new dialog is built on each tap of ibAllChannel and is dismissed and nulled in
     * onDestroyView.
     */
    BottomSheetDialog dialog;
    private View sheetView;
    /**
     * These four tag layouts stay null until the filter sheet is first opened. The condition
     * observer returns early while the one it needs is still null.
     */
    private TagFlowLayout tfReleaseIn;
    private TagFlowLayout tfGenres;
    private TagFlowLayout tfCountries;
    private TagFlowLayout tfComposite;
    private TextView tvFilter;
    private TextView tvCancel;
    private TextView tvMovie;
    private TextView tvTv;
    /**
     * Holds the filter choices under the keys "region", "filmType", "year" and "sortOrder". Each
     * time the sheet opens, it is replaced by the ViewModel's map, then changed by the tag select
     * listeners, then posted with ShowBottomSheetEvent.
     */
    Map<String, String> mConditionMap = new HashMap<>();
    private long lastClick;
    private TextView mTvSearchKey;
    private AlertDialog shareDialog;

    /**
     * Returns a fragment with an empty argument bundle; the two string parameters are not put into
     * it.
     */
    public static TvHubFragment newInstance(String param1, String param2) {
        TvHubFragment fragment = new TvHubFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the ViewModel to the fragment, so one instance serves
        // every view the fragment creates until the fragment itself is destroyed.
        mViewModel = new ViewModelProvider(this).get(TvPagerViewModel.class);
        View view = inflater.inflate(R.layout.im_news_one_o_ten, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        AdsManager.entryModel(requireActivity(), AdsManager.MODEL.MOVIE);
        // The search bar opens search for "TV" with no preset key. The report is posted only if
        // navigate returns normally. Any Throwable, such as the action not existing from the
        // current destination, is caught and printed so a tap cannot crash the page.
        view.findViewById(R.id.tt_browser_titlebar_view_stub).setOnClickListener(v -> {
            try {
                NavHostFragment.findNavController(TvHubFragment.this).navigate(MainPageFragmentDirections.actionNavMainPageToNavSearch("TV", null));
                DataReportUtils.postReport("SEARCH", "TV", null, 0, 0, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        ImageView topicListEntry = view.findViewById(R.id.listView);
        // Each navigation click handler below follows the same pattern: a fixed action id on this
        // fragment's NavController, with failures caught and printed.
        topicListEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NavHostFragment.findNavController(TvHubFragment.this).navigate(R.id.action_nav_music_audio_channel_to_nav_music_audio_album_list);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        ibAllChannel = view.findViewById(R.id.iv_download);
        ibAllChannel.setOnClickListener(v -> {
            // Takes the ViewModel's current map, falling back to a new empty map when it returns
            // null. The tag listeners below then write into whichever map this is.
            mConditionMap = mViewModel.getConditionMap();
            if (mConditionMap == null) {
                mConditionMap = new HashMap<>();
            }
            // The sheet height is 70% of the screen, truncated to int. On a 2340 px screen it is
            // 1638 px.
            dialog = new FixedHeightBottomSheetDialog(requireActivity(), (int) (ScreenUtils.getScreenHeight() * 0.7));
            // Inflated with a null parent because setContentView attaches it to the dialog.
            sheetView = getLayoutInflater().inflate(R.layout.fragment_comics_channel, null);
            // The tag layouts are assigned before getBottomSheetCondition is requested, so the
            // condition observer finds them non-null when the result arrives.
            tfReleaseIn = sheetView.findViewById(R.id.tt_top_back);
            tfGenres = sheetView.findViewById(R.id.tt_titlebar_title);
            tfCountries = sheetView.findViewById(R.id.tt_titlebar_go_to_webview);
            tfComposite = sheetView.findViewById(R.id.tt_titlebar_debug_info);
            dialog.setContentView(sheetView);
            tvFilter = sheetView.findViewById(R.id.tv_filter);
            tvFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the current selections with the value 1 and reports them as JSON, then
                    // closes the sheet. The map is not reset, so a later open starts from the
                    // ViewModel's map again.
                    EventBus.getDefault().post(new ShowBottomSheetEvent(mConditionMap, 1));
                    DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                    dialog.dismiss();
                }
            });
            tvCancel = sheetView.findViewById(R.id.utvRightIconView);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvMovie = sheetView.findViewById(R.id.tv_movie);
            tvMovie.setVisibility(View.GONE);
            tvTv = sheetView.findViewById(R.id.tv_tv);
            // The loading dialog opened here is closed by the mBottomSheetCondition observer as
            // soon as any condition result arrives.
            DialogUtil.createLoadingDialog(requireActivity());
            mViewModel.getBottomSheetCondition();
            dialog.show();
        });

        mTvSearchKey = view.findViewById(R.id.tv_search_key);
        // Guarded because findViewById returns null when the layout lacks this id. The hot-word
        // observers check the same field before setting text.
        if (mTvSearchKey != null) {
            mTvSearchKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Passes the hint currently shown as the preset search key, so search
                        // opens with the rotating hot word.
                        Navigation.findNavController(v).navigate(MainPageFragmentDirections.actionNavMainPageToNavSearch("TV", mTvSearchKey.getText().toString()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        view.findViewById(R.id.iv_skip_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NavHostFragment.findNavController(TvHubFragment.this).navigate(R.id.action_nav_movie_connect_cast_to_nav_cast_issues);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NavHostFragment.findNavController(TvHubFragment.this).navigate(R.id.action_nav_music_audio_album_list_to_nav_song_list);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.iv_unlimited_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NavHostFragment.findNavController(TvHubFragment.this).navigate(R.id.action_nav_movie_featured_channel_list_to_nav_movie_collections_list);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The entry is shown and clickable only when both the pay switch and the ad switch are on.
        // If either is off, it is hidden and gets no click handler.
        if (!AppConfig.getPaySwitch() || !AppConfig.getAdSwitch()) {
            view.findViewById(R.id.material_minute_tv).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.material_minute_tv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.material_minute_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        NavHostFragment.findNavController(TvHubFragment.this).navigate(R.id.action_nav_search_to_nav_movie_search_result);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Rotates the search hint whenever the hot-word list changes. An empty or null list
        // changes nothing and does not call startHandler.
        mViewModel.mHotData.observe(getViewLifecycleOwner(), list -> {
            if (list != null && list.size() > 0) {
                // The stored index points at the key shown last, so one is added to move on to the
                // next. An index reaching the list size wraps to 0. With 5 keys and a saved index
                // of 2, key 3 is shown and 3 is saved.
                int index = AppConfig.getSearchKeyIndex() + 1;
                if (index >= list.size()) {
                    index = 0;
                    AppConfig.saveSearchKeyIndex(0);
                }
                // After the wrap above, index is already below the list size, so Math.min only
                // keeps get within bounds.
                String key = list.get(Math.min(list.size() - 1, index));
                // An empty key is not shown, and the stored index is not advanced. In the wrap
                // case, 0 has already been saved above.
                if (!TextUtils.isEmpty(key) && mTvSearchKey != null) {
                    mTvSearchKey.setText(key);
                    AppConfig.saveSearchKeyIndex(index);
                }
                // Called only after a non-empty list has been handled, whether or not a key was
                // shown.
                mViewModel.startHandler();
            }
        });
        mTabLayout = view.findViewById(R.id.tt_playable_ad_dislike);
        mViewPager = view.findViewById(R.id.tt_reward_ad_icon_layout);
        // Rebuilds all pages on every emission. Tag ids other than the five handled here are
        // skipped, so a non-empty list holding only unknown ids yields no pages. For ids 8600,
        // 15000 and 999, the pages are FeaturedFragment("TV") and TvActorFragment, with titles
        // from those ChannelInfo entries.
        mViewModel.mTvTopChannelList.observe(getViewLifecycleOwner(), list -> {
            mFragmentList.clear();
            mTitleList.clear();
            if (list != null && list.size() > 0) {
                for (ChannelInfo channelInfo : list) {
                    // FeaturedFragment serves two tag ids, 8600 with "TV" and 10201 with
                    // "ANIMESTV". The selection code tells them apart through getTagId.
                    if (8600 == channelInfo.tagId) {
                        mFragmentList.add(FeaturedFragment.newInstance("TV", 8600));
                        mTitleList.add(channelInfo.title);
                    } else if (2998 == channelInfo.tagId) {
                        mFragmentList.add(TvMasterFragment.newInstance("", ""));
                        mTitleList.add(channelInfo.title);
                    } else if (15000 == channelInfo.tagId) {
                        mFragmentList.add(TvActorFragment.newInstance("", ""));
                        mTitleList.add(channelInfo.title);
                    } else if (10200 == channelInfo.tagId) {
                        mFragmentList.add(new AnimeSeriesFilterFragment());
                        mTitleList.add(channelInfo.title);
                    } else if (10201 == channelInfo.tagId) {
                        mFragmentList.add(FeaturedFragment.newInstance("ANIMESTV", 10201));
                        mTitleList.add(channelInfo.title);
                    }
                }
            } else {
                // With a null or empty list, a fixed five-page layout is used, with titles from
                // string resources in the same order as the fragments. The first and last titles
                // use the same resource.
                mFragmentList.add(FeaturedFragment.newInstance("TV", 8600));
                mFragmentList.add(TvMasterFragment.newInstance("", ""));
                mFragmentList.add(TvActorFragment.newInstance("", ""));
                mFragmentList.add(new AnimeSeriesFilterFragment());
                mFragmentList.add(FeaturedFragment.newInstance("ANIMESTV", 10201));
                mTitleList.add(getString(R.string.buy_vip));
                mTitleList.add(getString(R.string.tt_dislike_header_tv_title));
                mTitleList.add(getString(R.string.tt_dislike_header_tv_back));
                mTitleList.add(getString(R.string.brvah_loading));
                mTitleList.add(getString(R.string.buy_vip));
            }

            // A new adapter on the child fragment manager is built per emission, so the pager
            // always reflects the latest lists.
            mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
            mViewPager.setAdapter(mAdapterViewPager);
            // Sets the offscreen limit to the page count so every page stays alive. With 5 pages,
            // the limit is 5.
            mViewPager.setOffscreenPageLimit(mTitleList.size());
            mTabLayout.setupWithViewPager(mViewPager);

            // This is the tag id last written by saveMediaType in onPageSelected. It is mapped to
            // the fragment class that renders that id.
            int mediaType = mViewModel.getMediaType();
            Class cls = null;
            if (8600 == mediaType) {
                cls = FeaturedFragment.class;
            } else if (2998 == mediaType) {
                cls = TvMasterFragment.class;
            } else if (15000 == mediaType) {
                cls = TvActorFragment.class;
            } else if (10201 == mediaType) {
                cls = FeaturedFragment.class;
            } else if (10200 == mediaType) {
                cls = AnimeSeriesFilterFragment.class;
            }
            // Selects the first page whose fragment class matches the saved media type. Because
            // 8600 and 10201 both map to FeaturedFragment, a FeaturedFragment page must also match
            // the tag id. An unmatched or zero type leaves cls null, so no page matches,
            // no page is selected here and the filter button is left as it was.
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (cls != mFragmentList.get(i).getClass()
                        || (mFragmentList.get(i) instanceof FeaturedFragment
                        && ((FeaturedFragment) mFragmentList.get(i)).getTagId() != mediaType)) {
                    continue;
                }
                mViewPager.setCurrentItem(i);
                if (ibAllChannel != null) {
                    // Matches onPageSelected: the filter button is visible only for
                    // TvMasterFragment and AnimeSeriesFilterFragment pages.
                    if (cls == TvMasterFragment.class || cls == AnimeSeriesFilterFragment.class) {
                        ibAllChannel.setVisibility(View.VISIBLE);
                    } else {
                        ibAllChannel.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // Closes the loading dialog opened just before getTvTopChannelList, whether or not a
            // page was selected.
            DialogUtil.closeLoadingDialog(requireActivity());
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against an index beyond the current list, which the channel observer can
                // shrink or clear.
                if (mFragmentList.size() > i) {
                    Fragment fragment = mFragmentList.get(i);
                    int tagId = 0;
                    // For featured pages, the saved type is the fragment's own tag id, 8600 or
                    // 10201. The restore loop needs that value to pick the right one of the two
                    // FeaturedFragment pages.
                    if (fragment instanceof FeaturedFragment) {
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "featured");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.GONE);
                        }
                        tagId = ((FeaturedFragment) fragment).getTagId();
                    } else if (fragment instanceof TvMasterFragment) {
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "tv");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.VISIBLE);
                        }
                        tagId = 2998;
                    } else if (fragment instanceof TvActorFragment) {
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "actor");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.GONE);
                        }
                        tagId = 15000;
                    } else if (fragment instanceof AnimeSeriesFilterFragment) {
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.VISIBLE);
                        }
                        tagId = 10200;
                    }
                    // Any page type not handled above saves 0. On the next rebuild, 0 maps to no
                    // class, so no page is selected.
                    mViewModel.saveMediaType(tagId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Fills the sheet's four tag layouts from the condition groups, keyed "region",
        // "filmType", "year" and "sortOrder"; other keys are ignored. Each emission first closes
        // the loading dialog that was opened when the sheet opened.
        mViewModel.mBottomSheetCondition.observe(getViewLifecycleOwner(), list -> {
            DialogUtil.closeLoadingDialog(requireActivity());
            Timber.i("observe condition on changed");
            if (list != null && list.size() > 0) {
                for (FilmCondition.KeyKeyValue keyKeyValue : list) {
                    if ("region".equals(keyKeyValue.key)) {
                        ArrayList<String> countryList = new ArrayList<>();
                        List<FilmCondition.KeyValue> keyValues = new ArrayList<>();
                        // Entries with an empty label are dropped from both lists together, so
                        // position i in the layout always matches keyValues.get(i). For values
                        // ("", x), ("A", a) and ("B", b), tapping position 1 stores b.
                        for (FilmCondition.KeyValue keyValue : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(keyValue.key)) {
                                countryList.add(keyValue.key);
                                keyValues.add(keyValue);
                            }
                        }
                        if (tfCountries == null) {
                            // This returns from the whole observer, not just this group, so any
                            // groups after it in the list are left unfilled.
                            return;
                        }
                        FilterListAdapter tvListViewAdapter = new FilterListAdapter(requireActivity(), countryList);
                        tfCountries.setAdapter(tvListViewAdapter);
                        // Single choice, so the set passed to onSelected holds at most one
                        // position.
                        tfCountries.setMaxSelectCount(1);
                        tfCountries.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                // The first element is the Integer position of the tapped tag. It
                                // is mapped to its value, and an empty set removes the key so that
                                // no region filter is sent.
                                Object[] objects = selectPosSet.toArray();
                                if (objects != null && objects.length > 0) {
                                    mConditionMap.put("region", keyValues.get((int) objects[0]).value);
                                } else {
                                    mConditionMap.remove("region");
                                }
                            }
                        });
                        // A saved value preselects the tag whose value matches it. With no saved
                        // value, position 0 is preselected, but the map stays without the key
                        // until the user taps a tag.
                        String country = mConditionMap.get("region");
                        if (!TextUtils.isEmpty(country)) {
                            for (int i = 0; i < countryList.size(); i++) {
                                if (country.equals(keyValues.get(i).value)) {
                                    tfCountries.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfCountries.getAdapter().setSelectedList(0);
                        }
                    } else if ("filmType".equals(keyKeyValue.key)) {
                        // Same pattern as the region group, for the "filmType" key and the
                        // tfGenres layout.
                        ArrayList<String> genreList = new ArrayList<>();
                        List<FilmCondition.KeyValue> keyValues = new ArrayList<>();
                        for (FilmCondition.KeyValue keyValue : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(keyValue.key)) {
                                genreList.add(keyValue.key);
                                keyValues.add(keyValue);
                            }
                        }
                        if (tfGenres == null) {
                            return;
                        }
                        FilterListAdapter tvListViewAdapter = new FilterListAdapter(requireActivity(), genreList);
                        tfGenres.setAdapter(tvListViewAdapter);
                        tfGenres.setMaxSelectCount(1);
                        tfGenres.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] objects = selectPosSet.toArray();
                                if (objects != null && objects.length > 0) {
                                    mConditionMap.put("filmType", keyValues.get((int) objects[0]).value);
                                } else {
                                    mConditionMap.remove("filmType");
                                }
                            }
                        });
                        // Restores the genre choice by value, or preselects position 0 when none
                        // is saved.
                        String genre = mConditionMap.get("filmType");
                        if (!TextUtils.isEmpty(genre)) {
                            for (int i = 0; i < genreList.size(); i++) {
                                if (genre.equals(keyValues.get(i).value)) {
                                    tfGenres.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfGenres.getAdapter().setSelectedList(0);
                        }
                    } else if ("year".equals(keyKeyValue.key)) {
                        // Same pattern again, for the "year" key and the tfReleaseIn layout.
                        ArrayList<String> releaseYearList = new ArrayList<>();
                        List<FilmCondition.KeyValue> keyValues = new ArrayList<>();
                        for (FilmCondition.KeyValue keyValue : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(keyValue.key)) {
                                releaseYearList.add(keyValue.key);
                                keyValues.add(keyValue);
                            }
                        }
                        if (tfReleaseIn == null) {
                            return;
                        }
                        FilterListAdapter tvListViewAdapter = new FilterListAdapter(requireActivity(), releaseYearList);
                        tfReleaseIn.setAdapter(tvListViewAdapter);
                        tfReleaseIn.setMaxSelectCount(1);
                        tfReleaseIn.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] objects = selectPosSet.toArray();
                                if (objects != null && objects.length > 0) {
                                    mConditionMap.put("year", keyValues.get((int) objects[0]).value);
                                } else {
                                    mConditionMap.remove("year");
                                }
                            }
                        });
                        // Restores the year choice by value, or preselects position 0 when none is
                        // saved.
                        String releaseIn = mConditionMap.get("year");
                        if (!TextUtils.isEmpty(releaseIn)) {
                            for (int i = 0; i < releaseYearList.size(); i++) {
                                if (releaseIn.equals(keyValues.get(i).value)) {
                                    tfReleaseIn.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfReleaseIn.getAdapter().setSelectedList(0);
                        }
                    } else if ("sortOrder".equals(keyKeyValue.key)) {
                        // Same pattern again, for the "sortOrder" key and the tfComposite layout.
                        ArrayList<String> compositeList = new ArrayList<>();
                        List<FilmCondition.KeyValue> keyValues = new ArrayList<>();
                        for (FilmCondition.KeyValue keyValue : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(keyValue.key)) {
                                compositeList.add(keyValue.key);
                                keyValues.add(keyValue);
                            }
                        }
                        if (tfComposite == null) {
                            return;
                        }
                        FilterListAdapter tvListViewAdapter = new FilterListAdapter(requireActivity(), compositeList);
                        tfComposite.setAdapter(tvListViewAdapter);
                        tfComposite.setMaxSelectCount(1);
                        tfComposite.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] objects = selectPosSet.toArray();
                                if (objects != null && objects.length > 0) {
                                    mConditionMap.put("sortOrder", keyValues.get((int) objects[0]).value);
                                } else {
                                    mConditionMap.remove("sortOrder");
                                }
                            }
                        });
                        // Restores the sort choice by value, or preselects position 0 when none is
                        // saved.
                        String composite = mConditionMap.get("sortOrder");
                        if (!TextUtils.isEmpty(composite)) {
                            for (int i = 0; i < compositeList.size(); i++) {
                                if (composite.equals(keyValues.get(i).value)) {
                                    tfComposite.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfComposite.getAdapter().setSelectedList(0);
                        }
                    }
                }
            }
        });

        mViewModel.mSearchKeyIndex.observe(getViewLifecycleOwner(), index -> {
            // This uses the same stepping as the hot-word observer. The emitted index is advanced
            // by one, wrapped to 0 once it reaches the list size, and saved only when a non-empty
            // key is actually shown. Nothing happens until hot words have loaded.
            index += 1;
            // Reads the latest hot-word list without observing it, so an index emitted before the
            // words load shows nothing.
            ArrayList<String> list = mViewModel.mHotData.getValue();
            if (list != null && list.size() > 0) {
                if (index >= list.size()) {
                    index = 0;
                    AppConfig.saveSearchKeyIndex(0);
                }
                String key = list.get(Math.min(list.size() - 1, index));
                if (!TextUtils.isEmpty(key) && mTvSearchKey != null) {
                    mTvSearchKey.setText(key);
                    AppConfig.saveSearchKeyIndex(index);
                }
            }
        });
        // Runs last so that every observer above is registered before the channel and hot-word
        // requests start.
        DialogUtil.createLoadingDialog(requireActivity());
        mViewModel.getTvTopChannelList();
        mViewModel.getHotWords(false, "TV");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on each view teardown, before the view references are cleared. The ViewModel object
        // itself remains, since it is scoped to the fragment.
        mViewModel.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        shareDialog = null;
        // View-bound fields are nulled because the fragment can outlive its view. A later
        // onCreateView assigns them again through initView.
        mTabLayout = null;
        mViewPager = null;
        mAdapterViewPager = null;
        // The page list is emptied here and refilled by the channel observer once a new view is
        // created.
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Fragment fragment : mFragmentList) {
            }
            mFragmentList.clear();
        }
        ibAllChannel = null;
        // Dismisses an open filter sheet so that it does not outlive the view it was built from.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        sheetView = null;
        tfReleaseIn = null;
        tfGenres = null;
        tfCountries = null;
        tfComposite = null;
        tvFilter = null;
        tvCancel = null;
        tvMovie = null;
        tvTv = null;
    }
}
