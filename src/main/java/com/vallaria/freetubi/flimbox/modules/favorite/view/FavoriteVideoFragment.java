/*
 * Lists favorited VIDEO entries in a vertical list, loading pages of up to 10 from
 * FavoriteVideoViewModel. initView sets up the list, observes the view model's list and requests
 * the first page, and the load-more gesture requests each next one. Non-empty pages are appended
 * as they arrive. An empty page stops loading and shows an empty-state view if nothing is listed
 * yet. No item click listener is set here, and onDestroyView resets the view model so a recreated
 * view starts from the first page again.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.favorite.adapter.VideoListAdapter;
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoriteVideoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class FavoriteVideoFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private VideoListAdapter mAdapter;
    private FavoriteVideoViewModel mViewModel;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;


    /**
     * The strings go into the arguments bundle, which survives fragment recreation and is read
     * back in onCreate.
     */
    public static FavoriteVideoFragment newInstance(String param1, String param2) {
        FavoriteVideoFragment fragment = new FavoriteVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Bound to the fragment, not its view, so the view model's offset persists across view
        // recreation until clean is called.
        mViewModel = new ViewModelProvider(this).get(FavoriteVideoViewModel.class);
        View root = inflater.inflate(R.layout.fragment_favorite_video, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Refresh is disabled; only load-more, routed to onLoadMore, is used.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = root.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VideoListAdapter(new ArrayList());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(1);
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(final List<NewsInfo> list) {
                // Unlike the TV grid, pages are added unchanged, with no item type set.
                if (list != null && list.size() > 0) {
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                } else {
                    // An empty or null page means no more rows: both load-more states are finished
                    // so the spinner stops, and the empty view is shown only if the adapter is
                    // still empty.
                    mAdapter.loadMoreComplete();
                    mRefreshLayout.finishLoadMore();
                    if (mAdapter.getData().size() == 0) {
                        emptyView();
                    }
                }
            }
        });
        // First page request; it starts at offset 0 on a new or cleaned view model.
        mViewModel.getFavoriteVideoList();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        mViewModel.getFavoriteVideoList();
    }

    /**
     * The adapter shows this layout whenever its data list is empty.
     */
    private void emptyView() {
        View notDataView = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewModel != null) {
            // Clearing the stored list keeps a new view's observer from getting the old view's
            // last page, and resetting the offset makes its first request start at row 0.
            mViewModel.clean();
        }
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }

    @Override
    public void onClick(final View v) {

    }
}
