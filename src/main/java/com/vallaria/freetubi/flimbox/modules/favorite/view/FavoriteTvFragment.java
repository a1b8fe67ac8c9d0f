/*
 * Lists favorited TV entries in a three-column grid, loading them page by page from
 * FavoriteTvViewModel. initView sets up the grid, observes the view model's list and asks for the
 * first page, and the load-more gesture asks for each later page. Each non-empty page is appended
 * to the adapter. An empty page ends loading and, if nothing is shown yet, puts up an empty-state
 * view. A tap opens the film detail screen, and onDestroyView resets the view model's paging.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoriteTvViewModel;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTvFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private FilmListAdapter mAdapter;
    private FavoriteTvViewModel mViewModel;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    public FavoriteTvFragment() {
        // Required empty public constructor.
    }

    /**
     * Stores both strings in the arguments bundle, which the framework keeps across fragment
     * recreation so onCreate can read them back.
     */
    public static FavoriteTvFragment newInstance(String param1, String param2) {
        FavoriteTvFragment fragment = new FavoriteTvFragment();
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
        // The view model is scoped to the fragment rather than its view, so it and its paging
        // offset outlive onDestroyView; that is why onDestroyView calls clean.
        mViewModel = new ViewModelProvider(this).get(FavoriteTvViewModel.class);
        View root = inflater.inflate(R.layout.fragment_favorite_tv, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; the layout serves only its load-more gesture, which reaches
        // onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = root.findViewById(R.id.rv_movie_list);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and is filled only by addData in the observer below.
        mAdapter = new FilmListAdapter("movie_native", new ArrayList());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Taps within 1000 ms of the last accepted one are ignored, so a quick double tap
                // navigates once.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo item = (NewsInfo) adapter.getItem(position);
                    NavController controller = NavHostFragment.findNavController(FavoriteTvFragment.this);
                    // The item object is the adapter's own, so it keeps showType 100 in the list
                    // after navigating.
                    item.showType = 100;
                    NavDirections nav = FavoritePagerFragmentDirections.actionNavFavoritePagerToNavFilmDetail(item);
                    controller.navigate(nav);
                }
            }
        });
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(final List<NewsInfo> list) {
                // A null list takes the same branch as an empty page: loading is finished, and the
                // empty view appears only when the adapter holds nothing yet.
                if (list != null && list.size() > 0) {
                    for (NewsInfo info : list) {
                        info.setItemType(103);
                    }
                    // Both the refresh layout's and the adapter's load-more states are finished
                    // for each page, so the next load-more gesture can start a new request.
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreComplete();
                    mRefreshLayout.finishLoadMore();
                    if (mAdapter.getData().size() == 0) {
                        emptyView();
                    }
                }
            }
        });
        // First request; on a new or cleaned view model it reads from offset 0.
        mViewModel.getFavoriteTvList();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        mViewModel.getFavoriteTvList();
    }

    /**
     * The adapter shows the installed empty-state layout while its data list is empty.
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
            // clean clears the stored list so the next view's observer does not receive this
            // view's last page again, and it resets the offset so that view's first request starts
            // from row 0.
            mViewModel.clean();
        }
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }
}
