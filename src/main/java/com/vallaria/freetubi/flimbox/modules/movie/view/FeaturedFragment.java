/*
 * Shows one featured channel as a vertical list of rows. load asks MovieRepository.getTvMovieList
 * for channel mTagId, and the child channels in the answer become rows stored in
 * FeaturedViewModel. The view observes those rows and rebuilds its adapter through withAdRows, so
 * a rebuilt view reuses them. Load-more appends the next page, and pull-to-refresh is off. A row's
 * change-batch action refetches that row's channel and replaces the row's items in place. Item
 * clicks open an ad, a film's detail or a channel list, at most once per second.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.MovieFeaturedChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The featured page of a media type (FILM, TV, ANIMESMOVIE, ANIMESTV): the child channels of the
 * featured channel tagId as rows, an ad row after every showAdInterval rows, more rows on
 * load-more. A film opens its detail, a row's "more" its collection list.
 */
public class FeaturedFragment extends BaseFragment {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_TAG_ID = "ARG_TAG_ID";

    /**
     * Defaults used only when no arguments were given; onCreate overwrites both from the
     * arguments.
     */
    private String mType = "FILM";
    private int mTagId = 8200;
    private FeaturedViewModel mViewModel;
    private MovieFeaturedChannelAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Type and tag travel in the arguments, so a fragment recreated by the system keeps them.
     */
    public static FeaturedFragment newInstance(String type, int tagId) {
        FeaturedFragment fragment = new FeaturedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putInt(ARG_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments directly, so the tag is available even before onCreate has copied it
     * into mTagId.
     */
    public int getTagId() {
        return getArguments() != null ? getArguments().getInt(ARG_TAG_ID, mTagId) : mTagId;
    }

    /**
     * Keeps the rows loaded so far, so a rebuilt view shows them without asking again.
     */
    public static class FeaturedViewModel extends ViewModel {
        /**
         * Null until the first answer or failure; onCreateView uses null to decide whether to
         * load.
         */
        final MutableLiveData<List<ChannelInfo>> mRows = new MutableLiveData<>();
        /**
         * The channel from the last usable answer. Its showAdInterval drives the ad rows.
         */
        ChannelInfo mChannel;
        /**
         * The last page added. Load-more asks for mPage + 1.
         */
        int mPage = 1;
        /**
         * Set while a request is in flight and cleared in both callbacks. A second load meanwhile
         * is ignored.
         */
        boolean mLoading;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE, mType);
            mTagId = getArguments().getInt(ARG_TAG_ID, mTagId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the fragment rather than its view, so a rebuilt view gets the same rows.
        mViewModel = new ViewModelProvider(this).get(FeaturedViewModel.class);
        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        mRefreshLayout = view.findViewById(R.id.srl_featured);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(layout -> load(true));
        mRecyclerView = view.findViewById(R.id.rv_featured);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new MovieFeaturedChannelAdapter("movie_native", new ArrayList<>());
        mAdapter.setOnOutItemClickListener(this::onItemClick);
        // isTop takes the channel's children and otherwise its entities. Each item gets the row's
        // itemType, so the row keeps its layout.
        mAdapter.setChangeBatchListener((channel, isTop, itemType, adapter) -> {
            HashMap<String, String> query = new HashMap<>();
            query.put("more", "true");
            MovieRepository.getTvMovieList(new Callback<NewsDetailBigBean>() {
                @Override
                public void onResponse(@NonNull Call<NewsDetailBigBean> call, @NonNull Response<NewsDetailBigBean> response) {
                    NewsDetailBigBean body = response.body();
                    if (body == null || body.model == null) return;
                    List<? extends com.vallaria.freetubi.flimbox.bean.BaseBean> batch = isTop
                            ? (body.model.channel != null ? body.model.channel.children : null) : body.model.entities;
                    // An empty or unusable answer keeps the current batch.
                    if (batch == null || batch.isEmpty()) return;
                    for (com.vallaria.freetubi.flimbox.bean.BaseBean bean : batch) bean.setItemType(itemType);
                    // The new batch replaces the old one rather than being appended.
                    adapter.getData().clear();
                    adapter.addData(batch);
                }

                @Override
                public void onFailure(@NonNull Call<NewsDetailBigBean> call, @NonNull Throwable t) {
                    Timber.e(t, "change batch");
                }
            }, channel.tagId, 12, 1, query, mType);
        });
        mRecyclerView.setAdapter(mAdapter);
        // Each published list rebuilds the whole adapter. This also ends the load-more indicator,
        // including after a failure, because onFailure republishes the rows.
        mViewModel.mRows.observe(getViewLifecycleOwner(), rows -> {
            mAdapter.getData().clear();
            mAdapter.addData(withAdRows(rows));
            mRefreshLayout.finishLoadMore();
        });
        // Only the first view loads; a rebuilt view shows the rows already held.
        if (mViewModel.mRows.getValue() == null) load(false);
        return view;
    }

    private void load(boolean more) {
        if (mViewModel.mLoading) return;
        mViewModel.mLoading = true;
        // For example, with mPage 3 load-more asks for page 4, while a first load always asks for
        // page 1.
        int page = more ? mViewModel.mPage + 1 : 1;
        HashMap<String, String> query = new HashMap<>();
        query.put("more", String.valueOf(more));
        query.put("page", String.valueOf(page));
        DataReportUtils.postReport(more ? "FEED" : "FIRST_LOAD", mType, null, mTagId, 0L, null);
        // The callbacks change only the ViewModel, never views, so an answer arriving while the
        // view is rebuilt reaches the next view through the observer.
        FeaturedViewModel model = mViewModel;
        MovieRepository.getTvMovieList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(@NonNull Call<NewsDetailBigBean> call, @NonNull Response<NewsDetailBigBean> response) {
                model.mLoading = false;
                NewsDetailBigBean body = response.body();
                // The list is copied so the published one is never changed in place. A first load
                // starts empty, which drops the old rows.
                List<ChannelInfo> rows = new ArrayList<>(more && model.mRows.getValue() != null ? model.mRows.getValue() : new ArrayList<>());
                if (body != null && body.model != null && body.model.channel != null && body.model.channel.children != null) {
                    model.mChannel = body.model.channel;
                    // The page advances only on a usable answer, so a page that came back empty is
                    // asked for again on the next load-more.
                    model.mPage = page;
                    rows.addAll(body.model.channel.children);
                }
                // Published even when nothing was added, so the observer still runs and stops the
                // load-more indicator.
                model.mRows.setValue(rows);
            }

            @Override
            public void onFailure(@NonNull Call<NewsDetailBigBean> call, @NonNull Throwable t) {
                model.mLoading = false;
                Timber.e(t, "featured %s", mTagId);
                // Republishes the current rows, or an empty list on a first load, so the indicator
                // stops and the page shows what it has.
                model.mRows.setValue(model.mRows.getValue() != null ? model.mRows.getValue() : new ArrayList<>());
            }
        }, mTagId, 12, 1, query, mType);
    }

    /**
     * The rows typed by their showType (104 shares 105's layout, unknown types show as 100), with
     * an ad row (888) after every showAdInterval rows.
     */
    private List<ChannelInfo> withAdRows(List<ChannelInfo> rows) {
        // No channel or an interval of 0 means no ad rows.
        int interval = mViewModel.mChannel != null ? mViewModel.mChannel.showAdInterval : 0;
        List<ChannelInfo> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // For example, interval 3 with 7 rows gives R R R Ad R R R Ad R: ads go before indexes
            // 3 and 6, never before the first row.
            if (i > 0 && interval > 0 && i % interval == 0) {
                ChannelInfo ad = new ChannelInfo();
                ad.setItemType(888);
                out.add(ad);
            }
            ChannelInfo row = rows.get(i);
            int type = row.showType;
            row.setItemType(type == 104 ? 105 : (type == 101 || type == 102 || type == 103 || type == 105 || type == 113 || type == 315) ? type : 100);
            out.add(row);
        }
        return out;
    }

    private void onItemClick(Object data, boolean isMore, int pos) {
        // Clicks within 1000 ms of the last one, as stored in the inherited lastClick, are
        // ignored.
        if (System.currentTimeMillis() - lastClick < 1000L) return;
        lastClick = System.currentTimeMillis();
        try {
            if (data instanceof NewsInfo && !isMore) {
                NewsInfo newsInfo = (NewsInfo) data;
                // A banner ad arrives as a NewsInfo; its image, type and app URL are copied into
                // an AdDataBean for Utils.adJump.
                if ("BANNERAD".equals(newsInfo.newsType)) {
                    AdDataBean ad = new AdDataBean();
                    ad.imgUrl = newsInfo.thumbnailUrl;
                    ad.adType = newsInfo.adType;
                    ad.appUrl = newsInfo.appUrl;
                    Utils.adJump(requireContext(), ad);
                } else {
                    NavHostFragment.findNavController(this).navigate(MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(newsInfo));
                }
            } else if (data instanceof ChannelInfo) {
                ChannelInfo channel = (ChannelInfo) data;
                Bundle args = new Bundle();
                // A channel with no model opens the featured channel list. Otherwise the
                // collections list opens with this page's type.
                if (channel.model == null || channel.model.isEmpty()) {
                    args.putSerializable("PARAM_FEATURED_CHANNEL", channel);
                    NavHostFragment.findNavController(this).navigate(R.id.action_nav_main_page_to_nav_movie_featured_channel_list, args);
                } else {
                    args.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", channel);
                    args.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", mType);
                    NavHostFragment.findNavController(this).navigate(R.id.action_nav_main_page_to_nav_movie_collections_list, args);
                }
            }
        } catch (Throwable e) {
            // A destination that is not part of the app yet.
            Timber.e(e, "featured click");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the adapter is released and view references are
        // dropped here.
        if (mAdapter != null) mAdapter.destroy();
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }
}
