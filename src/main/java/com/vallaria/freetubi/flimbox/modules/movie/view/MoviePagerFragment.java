/*
 * Builds the film section's top tabs: it asks MovieTvViewModel for the channel list, creates one
 * child page per known tag id inside a ViewPager bound to a TabLayout, and reselects the tab
 * matching the tag id the view model reports. A search bar shows hot words fed by two LiveData
 * streams, advancing an index kept in AppConfig on each update. A filter bottom sheet, opened from
 * the ibAllChannel image, fills four tag groups from condition data, records one choice per group
 * in mConditionMap and posts that map on an EventBus. currentTagId links the parts: channel loads
 * and page changes set it, and the sheet reads it to pick which condition set to request.
 * Observers are registered in initView before the requests that feed them are sent, and
 * onDestroyView drops every view reference.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import com.vallaria.freetubi.flimbox.modules.animes.movies.view.AnimeMovieFilterFragment;
import com.vallaria.freetubi.flimbox.modules.animes.movies.view.AnimeMovieSeriesFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilterListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieTvViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.view.FixedHeightBottomSheetDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * Every view field is set in initView or when the filter sheet opens and is nulled in
 * onDestroyView, so code that can run after the view is gone has to check for null, as the
 * ibAllChannel and tag group checks do.
 */
public class MoviePagerFragment extends BaseFragment {

    public static final String PARAMS_MOVIE_TYPE = "PARAMS_MOVIE_TYPE";
    public static final int MOVIE = 0;
    public static final int TV = 1;


    private MovieTvViewModel mViewModel;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CustomAdapterViewPager mAdapterViewPager;
    /**
     * Parallel to mTitleList: index i of each describes the same tab, and both go to
     * CustomAdapterViewPager. The channel observer rebuilds both together, and onPageSelected
     * reads this list by position to learn which kind of page is visible.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ImageView ibAllChannel;
    private ImageView ivMine;
    private TextView mTvSearchKey;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MoviePagerFragment newInstance() {
        MoviePagerFragment fragment = new MoviePagerFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment and must exist before initView, which
        // registers all its observers on it.
        mViewModel = new ViewModelProvider(this).get(MovieTvViewModel.class);
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        initView(view);
        return view;
    }

    /**
     * Time in milliseconds of the last accepted search bar click; it starts at 0, so the first
     * click always passes the 1000 ms check.
     */
    private long lastClick;

    /**
     * Sets up every click target and registers the LiveData observers, then, last, shows a loading
     * dialog and sends the channel list and hot word requests whose results those observers
     * handle.
     */
    private void initView(View view) {
        AdsManager.entryModel(requireActivity(), AdsManager.MODEL.MOVIE);
        view.findViewById(R.id.tt_browser_titlebar_view_stub).setOnClickListener(view12 -> {
            // Navigation errors, such as an action that is not valid from the current destination,
            // are caught and only printed, so a bad tap does nothing.
            try {
                // Debounces the search bar. After a click accepted at time T, a click at T+500 ms
                // is ignored, and one at T+1200 ms is accepted and becomes the new reference.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NavHostFragment.findNavController(MoviePagerFragment.this).navigate(MainPageFragmentDirections.actionNavMainPageToNavSearch("FILM", null));
                    DataReportUtils.postReport("SEARCH", "FILM", null, 0, 0, null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        ivMine = view.findViewById(R.id.listView);
        // This button and the ones wired below each navigate to a fixed action id and catch
        // failures the same way as the search bar.
        ivMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(MoviePagerFragment.this).navigate(R.id.action_nav_music_audio_channel_to_nav_music_audio_album_list, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        ibAllChannel = view.findViewById(R.id.iv_download);
        // Opens the filter sheet. Each tap builds a new dialog and content view, so the sheet
        // fields always point at the sheet built last, and the condition observer fills whichever
        // groups are current when its data arrives.
        ibAllChannel.setOnClickListener(view1 -> {
            // Takes the view model's current condition map so earlier choices can preselect their
            // tags; a null result starts with an empty map.
            if ((mConditionMap = mViewModel.getConditionMap()) == null) {
                mConditionMap = new HashMap<>();
            }
            // The sheet height is fixed at 70% of the screen height, truncated to int: a 2340 px
            // screen gives 1638 px.
            dialog = new FixedHeightBottomSheetDialog(requireActivity(), (int) (ScreenUtils.getScreenHeight() * 0.7));
            sheetView = getLayoutInflater().inflate(R.layout.fragment_comics_channel, null);
            tfReleaseIn = sheetView.findViewById(R.id.tt_top_back);
            tfGenres = sheetView.findViewById(R.id.tt_titlebar_title);
            tfCountries = sheetView.findViewById(R.id.tt_titlebar_go_to_webview);
            tfComposite = sheetView.findViewById(R.id.tt_titlebar_debug_info);
            dialog.setContentView(sheetView);
            tvFilter = sheetView.findViewById(R.id.tvFilter);
            tvFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current selections as a ShowBottomSheetEvent with 0 as its second
                    // argument, reports the same map as JSON, then closes the sheet.
                    EventBus.getDefault().post(new ShowBottomSheetEvent(mConditionMap, 0));
                    DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                    dialog.dismiss();
                }
            });
            tvCancel = sheetView.findViewById(R.id.utvRightIconView);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Only the movie option is shown: the TV option is hidden and left unselected, while
            // the movie option is marked selected.
            tvMovie = sheetView.findViewById(R.id.tvMovie);
            tvTv = sheetView.findViewById(R.id.tvTv);
            tvTv.setVisibility(View.GONE);
            tvMovie.setSelected(true);
            tvTv.setSelected(false);
            // The loading dialog opened here is closed by the mBottomSheetCondition observer once
            // condition data arrives.
            DialogUtil.createLoadingDialog(requireActivity());
            // The condition set depends on the current tab: 2999 requests FILM conditions, 10100
            // requests ANIMESMOVIE conditions, and any other currentTagId requests nothing.
            if (currentTagId == 2999) {
                mViewModel.getBottomSheetCondition("FILM");
            } else if (currentTagId == 10100) {
                mViewModel.getBottomSheetCondition("ANIMESMOVIE");
            }
            dialog.show();
        });


        mTvSearchKey = view.findViewById(R.id.tv_search_key);
        // findViewById may return null for this view, so this listener and both hot word observers
        // check the field before using it.
        if (mTvSearchKey != null) {
            mTvSearchKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens search with the hot word currently displayed as the preset query.
                        Navigation.findNavController(view).navigate(MainPageFragmentDirections.actionNavMainPageToNavSearch("FILM", mTvSearchKey.getText().toString()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        view.findViewById(R.id.iv_skip_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(MoviePagerFragment.this).navigate(R.id.action_nav_movie_connect_cast_to_nav_cast_issues, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(MoviePagerFragment.this).navigate(R.id.action_nav_music_audio_album_list_to_nav_song_list, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });

        view.findViewById(R.id.iv_unlimited_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NavHostFragment.findNavController(MoviePagerFragment.this).navigate(R.id.action_nav_movie_featured_channel_list_to_nav_movie_collections_list, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });

        // The extra entry is shown only when both the pay switch and the ad switch are on; if
        // either is off it is hidden.
        if (AppConfig.getPaySwitch()) {
            if (AppConfig.getPaySwitch() && AppConfig.getAdSwitch()) {
                view.findViewById(R.id.material_minute_tv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.material_minute_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            NavHostFragment.findNavController(MoviePagerFragment.this).navigate(R.id.action_nav_search_to_nav_movie_search_result);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                view.findViewById(R.id.material_minute_tv).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.material_minute_tv).setVisibility(View.GONE);
        }

        //热搜
        mViewModel.mHotData.observe(getViewLifecycleOwner(), hotWords -> {
            // Each new hot word list shows the word after the one whose index is stored in
            // AppConfig, saves the new index, and starts the view model's handler. A null or empty
            // list is ignored, leaving the text and the handler as they were.
            if (hotWords != null && hotWords.size() > 0) {
                int lastSearchKeyIndex = AppConfig.getSearchKeyIndex();
                // Advances one past the stored index. With 5 words and a stored index of 4,
                // newIndex is 5, which reaches the size and wraps to 0.
                int newIndex = lastSearchKeyIndex + 1;
                if (newIndex >= hotWords.size()) {
                    newIndex = 0;
                    //重置位置
                    AppConfig.saveSearchKeyIndex(0);
                }
                // The clamp keeps the lookup inside the list, so get never goes past size - 1.
                String hotKey = hotWords.get(Math.min(hotWords.size() - 1, newIndex));
                // An empty word is skipped and its index is not saved. With a stored index of 2
                // and an empty word at 3, the next update computes 3 again and lands on the same
                // entry.
                if (!TextUtils.isEmpty(hotKey)) {
                    if (mTvSearchKey != null) {
                        mTvSearchKey.setText(hotKey);
                        AppConfig.saveSearchKeyIndex(newIndex);
                    }
                }
                //开启定时器
                mViewModel.startHandler();

            }
        });
        //热搜 位置
        mViewModel.mSearchKeyIndex.observe(getViewLifecycleOwner(), integer -> {
            // Unlike the list observer, the starting index comes from the emitted value, and the
            // list is read from mHotData's current value. With 4 words and an emitted 3, newIndex
            // 4 wraps to 0, and word 0 is shown and saved.
            int lastSearchKeyIndex = integer;
            int newIndex = lastSearchKeyIndex + 1;
            ArrayList<String> hotDatas = mViewModel.mHotData.getValue();
            // Nothing happens until a hot word list with at least one entry has arrived.
            if (hotDatas != null && hotDatas.size() > 0) {
                if (newIndex >= hotDatas.size()) {
                    newIndex = 0;
                    //重置位置
                    AppConfig.saveSearchKeyIndex(0);
                }
                String hotKey = hotDatas.get(Math.min(hotDatas.size() - 1, newIndex));
                if (!TextUtils.isEmpty(hotKey)) {
                    if (mTvSearchKey != null) {
                        mTvSearchKey.setText(hotKey);
                        AppConfig.saveSearchKeyIndex(newIndex);
                    }
                }

            }
        });
        // Fills the sheet's tag groups from the condition list. Only the keys region, filmType,
        // year and sortOrder are handled; others are skipped. The loading dialog closes first,
        // even when the list is null or empty.
        mViewModel.mBottomSheetCondition.observe(getViewLifecycleOwner(), keyKeyValues -> {
            DialogUtil.closeLoadingDialog(requireActivity());
            Timber.i("observe condition on changed");
            if (keyKeyValues != null && keyKeyValues.size() > 0) {
                for (FilmCondition.KeyKeyValue keyKeyValue : keyKeyValues) {
                    // Each group follows the same steps: keep the entries with a non-empty label
                    // in two parallel lists, bind the labels to the tag view, allow one selection,
                    // map a tap back to its entry's value in mConditionMap, then preselect the
                    // stored value.
                    if ("region".equals(keyKeyValue.key)) {
                        //国家
                        ArrayList<String> countriesList = new ArrayList<>();
                        final List<FilmCondition.KeyValue> countryList = new ArrayList<>();
                        for (FilmCondition.KeyValue ky : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(ky.key)) {
                                countriesList.add(ky.key);
                                countryList.add(ky);
                            }
                        }
                        // When the sheet has not been built, or was cleared in onDestroyView, this
                        // return leaves the whole observer call, so groups for later keys are not
                        // filled either.
                        if (tfCountries == null) {
                            return;
                        }
                        tfCountries.setAdapter(new FilterListAdapter(requireActivity(), countriesList));
                        // With at most one selection allowed, the listener receives zero or one
                        // position; an empty set means the tag was deselected, and the key is
                        // removed from the map.
                        tfCountries.setMaxSelectCount(1);
                        tfCountries.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] pos = selectPosSet.toArray();
                                if (pos != null && pos.length > 0) {
                                    // Positions index countryList, which keeps the same entries
                                    // as the shown countriesList, so entries with an empty key
                                    // are dropped from both.
                                    mConditionMap.put("region", countryList.get((Integer) pos[0]).value);
                                } else {
                                    mConditionMap.remove("region");
                                }
                            }
                        });
                        // Restoring compares stored values, not labels. With no stored region, the
                        // first tag, index 0, is preselected.
                        String seleteCountry = mConditionMap.get("region");
                        if (!TextUtils.isEmpty(seleteCountry)) {
                            for (int i = 0; i < countriesList.size(); i++) {
                                // The loop bound comes from the shown list and the value is read
                                // from the matching entry. A stored region that matches selects its
                                // tag; a stored region that matches none leaves nothing selected.
                                if (seleteCountry.equals(countryList.get(i).value)) {
                                    tfCountries.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfCountries.getAdapter().setSelectedList(0);
                        }
                    } else if ("filmType".equals(keyKeyValue.key)) {
                        //类型
                        ArrayList<String> genresList = new ArrayList<>();
                        // Same steps as the region group, for the filmType key and the tfGenres
                        // view.
                        final List<FilmCondition.KeyValue> filmTypeList = new ArrayList<>();
                        for (FilmCondition.KeyValue ky : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(ky.key)) {
                                genresList.add(ky.key);
                                filmTypeList.add(ky);
                            }
                        }
                        if (tfGenres == null) {
                            return;
                        }
                        tfGenres.setAdapter(new FilterListAdapter(requireActivity(), genresList));
                        tfGenres.setMaxSelectCount(1);
                        tfGenres.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] pos = selectPosSet.toArray();
                                if (pos != null && pos.length > 0) {
                                    mConditionMap.put("filmType", filmTypeList.get((Integer) pos[0]).value);
                                } else {
                                    mConditionMap.remove("filmType");
                                }
                            }
                        });
                        // Preselects the tag whose value equals the stored filmType, or index 0
                        // when none is stored. The loop bound from genresList always equals
                        // filmTypeList's size, since each kept entry adds one item to both lists.
                        String seleteGenre = mConditionMap.get("filmType");
                        if (!TextUtils.isEmpty(seleteGenre)) {
                            for (int i = 0; i < genresList.size(); i++) {
                                if (seleteGenre.equals(filmTypeList.get(i).value)) {
                                    tfGenres.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfGenres.getAdapter().setSelectedList(0);
                        }


                    } else if ("year".equals(keyKeyValue.key)) {
                        //年限
                        ArrayList<String> yearsList = new ArrayList<>();
                        // Same steps for the year key on tfReleaseIn.
                        final List<FilmCondition.KeyValue> years = new ArrayList<>();
                        for (FilmCondition.KeyValue ky : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(ky.key)) {
                                yearsList.add(ky.key);
                                years.add(ky);
                            }
                        }
                        // Returns from the observer call like the other groups, skipping any keys
                        // that come later in the list.
                        if (tfReleaseIn == null) {
                            return;
                        }
                        tfReleaseIn.setAdapter(new FilterListAdapter(requireActivity(), yearsList));
                        tfReleaseIn.setMaxSelectCount(1);
                        tfReleaseIn.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] pos = selectPosSet.toArray();
                                if (pos != null && pos.length > 0) {
                                    // Stores the entry's value rather than its displayed label, so
                                    // the posted map carries values.
                                    mConditionMap.put("year", years.get((Integer) pos[0]).value);
                                } else {
                                    mConditionMap.remove("year");
                                }
                            }
                        });
                        String seletedReleaseYear = mConditionMap.get("year");
                        if (!TextUtils.isEmpty(seletedReleaseYear)) {
                            for (int i = 0; i < yearsList.size(); i++) {
                                if (seletedReleaseYear.equals(years.get(i).value)) {
                                    tfReleaseIn.getAdapter().setSelectedList(i);
                                }
                            }
                        } else {
                            tfReleaseIn.getAdapter().setSelectedList(0);
                        }
                    } else if ("sortOrder".equals(keyKeyValue.key)) {
                        //综合
                        ArrayList<String> compositeList = new ArrayList<>();
                        // Same steps for the sortOrder key on tfComposite.
                        final List<FilmCondition.KeyValue> composites = new ArrayList<>();
                        for (FilmCondition.KeyValue ky : keyKeyValue.value) {
                            if (!TextUtils.isEmpty(ky.key)) {
                                compositeList.add(ky.key);
                                composites.add(ky);
                            }
                        }
                        if (tfComposite == null) {
                            return;
                        }
                        tfComposite.setAdapter(new FilterListAdapter(requireActivity(), compositeList));
                        tfComposite.setMaxSelectCount(1);
                        tfComposite.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                Object[] pos = selectPosSet.toArray();
                                if (pos != null && pos.length > 0) {
                                    mConditionMap.put("sortOrder", composites.get((Integer) pos[0]).value);
                                } else {
                                    mConditionMap.remove("sortOrder");
                                }
                            }
                        });

                        // As in the other groups, index 0 is the fallback selection when no order
                        // is stored.
                        String seletedCompose = mConditionMap.get("sortOrder");
                        if (!TextUtils.isEmpty(seletedCompose)) {
                            for (int i = 0; i < compositeList.size(); i++) {
                                if (seletedCompose.equals(composites.get(i).value)) {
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
        // The tab strip and pager are looked up before the channel observer is registered, because
        // that observer uses both.
        mTabLayout = view.findViewById(R.id.tt_playable_ad_dislike);
        mViewPager = view.findViewById(R.id.view_pager);

        // Rebuilds all pages whenever the channel list changes. Each known tag id adds one page
        // and its title, unknown ids add nothing, and a null or empty list falls back to a fixed
        // set of six pages.
        mViewModel.mMovieTopChannel.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> channelInfos) {
                // Both lists are cleared first, so a later update replaces the pages instead of
                // appending to them.
                mFragmentList.clear();
                mTitleList.clear();
                if (channelInfos != null && channelInfos.size() > 0) {
                    for (ChannelInfo etag : channelInfos) {
                        // Two featured pages can exist, told apart by the tag id passed in: 8200
                        // with FILM and 10101 with ANIMESMOVIE. The other pages are identified by
                        // class alone.
                        if (8200 == etag.tagId) {
                            //精选
                            mFragmentList.add(FeaturedFragment.newInstance("FILM", 8200));
                            mTitleList.add(etag.title);
                        } else if (2999 == etag.tagId) {
                            //电影
                            mFragmentList.add(MovieMainFragment.newInstance("", ""));
                            mTitleList.add(etag.title);
                        } else if (8100 == etag.tagId) {
                            //合集
                            mFragmentList.add(MovieCollectionsFragment.newInstance("", ""));
                            mTitleList.add(etag.title);
                        } else if (8700 == etag.tagId) {
                            //演员
                            mFragmentList.add(TopActorFragment.newInstance("", ""));
                            mTitleList.add(etag.title);
                        } else if (10101 == etag.tagId) {
                            mFragmentList.add(FeaturedFragment.newInstance("ANIMESMOVIE", 10101));
                            mTitleList.add(etag.title);
                        } else if (10100 == etag.tagId) {
                            mFragmentList.add(new AnimeMovieFilterFragment());
                            mTitleList.add(etag.title);
                        } else if (10102 == etag.tagId) {
                            mFragmentList.add(new AnimeMovieSeriesFragment());
                            mTitleList.add(etag.title);
                        }
                    }
                } else {
                    //精选,电影,合集,演员
                    mFragmentList.add(FeaturedFragment.newInstance("FILM", 8200));
                    mFragmentList.add(MovieMainFragment.newInstance("", ""));
                    mFragmentList.add(MovieCollectionsFragment.newInstance("", ""));
                    mFragmentList.add(TopActorFragment.newInstance("", ""));
                    mFragmentList.add(new AnimeMovieFilterFragment());
                    mFragmentList.add(FeaturedFragment.newInstance("ANIMESMOVIE", 10101));

                    // The six titles are added in the same order as the six pages above, so each
                    // index pairs a page with its title; two title strings are reused for the
                    // anime pages.
                    String featured = getString(R.string.buy_vip);
                    String movie = getString(R.string.brvah_loading);
                    String collections = getString(R.string.brvah_load_failed);
                    String actor = getString(R.string.tt_dislike_header_tv_back);
                    String animeMovie = getString(R.string.brvah_loading);
                    String animeMovieFeatured = getString(R.string.buy_vip);
                    mTitleList.add(featured);
                    mTitleList.add(movie);
                    mTitleList.add(collections);
                    mTitleList.add(actor);
                    mTitleList.add(animeMovie);
                    mTitleList.add(animeMovieFeatured);
                }
                // A new adapter is built on each update over the same list objects; using the
                // child fragment manager ties the pages to this fragment.
                mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
                mViewPager.setAdapter(mAdapterViewPager);
                // The offscreen limit equals the page count, so every page stays created once the
                // pager is set up; with six pages, five are kept beside the visible one.
                mViewPager.setOffscreenPageLimit(mTitleList.size());
                mTabLayout.setupWithViewPager(mViewPager);

                // The tag id to preselect is read from the view model, and onPageSelected writes
                // this setting with saveMediaType. It also becomes currentTagId, which the filter
                // sheet reads.
                int moviePosition = mViewModel.getMediaType();
                currentTagId = moviePosition;
                Class tag = null;
                if (8200 == moviePosition) {
                    //精选
                    tag = FeaturedFragment.class;
                } else if (2999 == moviePosition) {
                    //电影
                    tag = MovieMainFragment.class;
                } else if (8100 == moviePosition) {
                    //合集
                    tag = MovieCollectionsFragment.class;
                } else if (8700 == moviePosition) {
                    //演员
                    tag = TopActorFragment.class;
                } else if (10101 == moviePosition) {
                    tag = FeaturedFragment.class;
                } else if (10100 == moviePosition) {
                    tag = AnimeMovieFilterFragment.class;
                } else if (10102 == moviePosition) {
                    tag = AnimeMovieSeriesFragment.class;
                } else {
                    // Any unlisted id, including the 0 that onPageSelected can save, falls back to
                    // the first FeaturedFragment page.
                    tag = FeaturedFragment.class;
                }
                // Matching is by class and stops at the first hit. Both 8200 and 10101 map to
                // FeaturedFragment, so 10101 also requires the featured page's own tag id.
                for (int i = 0; i < mFragmentList.size(); i++) {
                    // The FeaturedFragment cast runs only when the class has already matched and
                    // the id is 10101, since && stops early. For 8200, the first FeaturedFragment
                    // wins even if it is the 10101 page.
                    if (tag == mFragmentList.get(i).getClass()
                            && (10101 != moviePosition || ((FeaturedFragment) mFragmentList.get(i)).getTagId() == 10101)) {
                        mViewPager.setCurrentItem(i);
                        // The filter button shows only on the movie and anime filter pages, the
                        // same rule onPageSelected applies. If no page matches, the pager stays
                        // where it is and the button keeps its visibility.
                        if (ibAllChannel != null) {
                            if (tag == MovieMainFragment.class || tag == AnimeMovieFilterFragment.class) {
                                ibAllChannel.setVisibility(View.VISIBLE);
                            } else {
                                ibAllChannel.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }

                // Closes the loading dialog opened before the channel request.
                DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
        // Keeps currentTagId, the stored media type and the filter button in step with the visible
        // page, and reports page changes for the film pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Starts at 0, so a page type not listed below saves 0, which the channel observer
                // later maps to the featured fallback.
                int moviePosition = 0;
                // Skips positions past the list, such as a late callback after onDestroyView
                // cleared it; in that case nothing is saved.
                if (mFragmentList.size() > position) {
                    Fragment fragment = mFragmentList.get(position);
                    // Featured pages report their own tag id, 8200 or 10101, rather than a fixed
                    // one.
                    if (fragment instanceof FeaturedFragment) {
                        moviePosition = ((FeaturedFragment) fragment).getTagId();
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "featured");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.GONE);
                        }
                    } else if (fragment instanceof MovieMainFragment) {
                        moviePosition = 2999;
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "movie");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.VISIBLE);
                        }
                    } else if (fragment instanceof MovieCollectionsFragment) {
                        moviePosition = 8100;
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "collections");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.GONE);
                        }
                    } else if (fragment instanceof TopActorFragment) {
                        moviePosition = 8700;
                        DataReportUtils.postReport("TOP_BUTTON", "FILM", null, 0, 0, "actor");
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.GONE);
                        }
                    } else if (fragment instanceof AnimeMovieFilterFragment) {
                        // The anime pages update the stored type and the filter button but post no
                        // report.
                        moviePosition = 10100;
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.VISIBLE);
                        }
                    } else if (fragment instanceof AnimeMovieSeriesFragment) {
                        moviePosition = 10102;
                        if (ibAllChannel != null) {
                            ibAllChannel.setVisibility(View.GONE);
                        }
                    }
                    currentTagId = moviePosition;
                    mViewModel.saveMediaType(moviePosition);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // Stays visible until the channel observer closes it.
        DialogUtil.createLoadingDialog(requireActivity());
        // The requests run last, after every observer above is registered; getHotWords asks for
        // FILM words with false as its first argument.
        mViewModel.getMovieTopChannelList();
        mViewModel.getHotWords(false, "FILM");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mViewModel.onDestroy();
        mTabLayout = null;
        mViewPager = null;
        mAdapterViewPager = null;
        // With the list cleared, any late onPageSelected call fails its size check and changes
        // nothing.
        mFragmentList.clear();
        ibAllChannel = null;
        ivMine = null;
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

    /**
     * The filter sheet shown most recently; it is rebuilt on every open and dismissed in
     * onDestroyView.
     */
    BottomSheetDialog dialog;
    private View sheetView;

    /**
     * Tag groups inside the sheet for the year, filmType, region and sortOrder keys, in that
     * order. The condition observer fills them and returns early when one is null.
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
     * Selected filter values keyed by region, filmType, year and sortOrder, with at most one value
     * per key. It is replaced by the view model's map each time the sheet opens, written by the
     * tag listeners, and posted when the filter button is tapped.
     */
    Map<String, String> mConditionMap = new HashMap<>();
    /**
     * Tag id of the active page, set from getMediaType when channels load and by onPageSelected;
     * read when the sheet opens to choose FILM conditions for 2999 or ANIMESMOVIE conditions for
     * 10100.
     */
    private int currentTagId;


}
