/*
 * Fills a three-column grid of movie history with load-more paging. getFavoriteVideoList is called
 * once when the view is built and again on each load-more, and every non-empty list then delivered
 * through favoriteVideoList is appended. A null or empty list stops paging, and if nothing has
 * been loaded it shows the empty layout. Taps open the film detail screen, and onDestroyView calls
 * clean() on the ViewModel.
 */
package com.vallaria.freetubi.flimbox.modules.history.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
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
import com.vallaria.freetubi.flimbox.modules.history.viewmodel.HistoryMovieViewModel;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Shows the movie watch history as a grid with load-more paging.
 */
public class HistoryMovieFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HistoryMovieViewModel mViewModel;
    private FilmListAdapter mAdapter;

    public HistoryMovieFragment() {
        // Required empty public constructor
    }

    public static HistoryMovieFragment newInstance(String param1, String param2) {
        HistoryMovieFragment fragment = new HistoryMovieFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is obtained before initView because initView subscribes to it and starts
        // the first load.
        mViewModel = new ViewModelProvider(this).get(HistoryMovieViewModel.class);
        View view = inflater.inflate(R.layout.fragment_favorite_movie, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is disabled, so paging only ever moves forward.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = view.findViewById(R.id.rv_movie_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        List<NewsInfo> list = new ArrayList<>();
        mAdapter = new FilmListAdapter("movie_native", list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within one second of the last accepted tap are ignored. For example, a
                // second tap 500 ms later does nothing.
                if (System.currentTimeMillis() - lastClick > 1_000){
                    lastClick = System.currentTimeMillis();

                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    // The tapped NewsInfo is passed as the argument of the film-detail navigation
                    // action.
                    NavHostFragment.findNavController(HistoryMovieFragment.this)
                            .navigate(HistoryPagerFragmentDirections.actionNavHistoryPagerToNavFilmDetail(newsInfo));
                }
            }
        });

        // The view lifecycle owner removes this observer when the view is destroyed, before
        // onDestroyView nulls the adapter and layout.
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                Timber.i("history video list: %s", newsInfos);
                if (newsInfos!=null && newsInfos.size()>0){
                    for (NewsInfo newsInfo:newsInfos){
                        // Every item is tagged with item type 103 before it reaches the adapter.
                        newsInfo.setItemType(103);
                    }
                    // Ends the load-more spinner and leaves paging enabled for the next page.
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addData(newsInfos);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreComplete();
                    // Marks paging finished so no further load-more is triggered.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    // The empty layout appears only when nothing was ever loaded. For example, an
                    // empty first result shows it, while an empty third page does not.
                    if (mAdapter.getData().size()==0){
                        emptyView();
                    }
                }
            }
        });

        mViewModel.getFavoriteVideoList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mViewModel.getFavoriteVideoList();
    }

    private void emptyView() {
        View inflate = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(inflate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ViewModel outlives the view, so clean() is called on it here along with releasing
        // the view references.
        if (mViewModel!=null) mViewModel.clean();
        mAdapter=null;
        mRecyclerView=null;
        mRefreshLayout=null;
    }
}
