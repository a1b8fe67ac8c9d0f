/*
 * Shows favorited videos in a vertical list that grows page by page, and keeps what it has loaded
 * across rebuilds of its view. The fragment-scoped FavoriteMVVideoViewModel posts batches to
 * favoriteVideoList. The observer in initView appends only a batch it has not just seen by
 * reference, and records it in mLoadedItems. Each new view's adapter starts from a copy of
 * mLoadedItems. The first batch is requested once per fragment instance and later ones only on
 * load-more.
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
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoriteMVVideoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏影片的fragment
 */
public class FavoriteMvFragment extends BaseFragment implements OnLoadMoreListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FavoriteMVVideoViewModel mViewModel;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private VideoListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    // Items loaded so far and the last batch seen; kept across view rebuilds.
    private final List<NewsInfo> mLoadedItems = new ArrayList<>();
    /**
     * Compared by reference with each delivered list. A newly attached observer can receive the
     * last posted list again, and this check keeps that list from being appended twice.
     */
    private List<NewsInfo> mLastBatch;
    /**
     * Set by the first initView, so views built later do not request the first batch again.
     */
    private boolean mFirstRequested;

    /**
     * The framework recreates fragments through this no-argument constructor; inputs travel in the
     * arguments Bundle.
     */
    public FavoriteMvFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FavoriteMvFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FavoriteMvFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle so they survive fragment recreation.
        FavoriteMvFragment fragment = new FavoriteMvFragment();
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
        // Fragment-scoped, so a rebuilt view gets the same view model, which is why its last list
        // can arrive again.
        mViewModel =  new ViewModelProvider(this).get(FavoriteMVVideoViewModel.class);
        View root = inflater.inflate(R.layout.fragment_favorite_mv, container, false);
        initView(root);

        return root;
    }

    private void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; more items come only from load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = root.findViewById(R.id.recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets a new list holding every item kept so far, so a rebuilt view starts
        // with everything loaded before.
        mAdapter = new VideoListAdapter(new ArrayList<>(mLoadedItems));
        mRecyclerView.setAdapter(mAdapter);
        //设置动画
        mAdapter.openLoadAnimation(1);
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                // Suppose batch A (10 items) arrives: it is new, so it is appended and 10 items
                // are kept. If the view is then rebuilt and A is delivered again, isNewBatch is
                // false. The new adapter, already seeded with those 10 items, does not get them
                // twice.
                boolean isNewBatch = newsInfos != mLastBatch;
                mLastBatch = newsInfos;
                if(newsInfos!=null && newsInfos.size()>0){
                    mRefreshLayout.finishLoadMore();
                    if (isNewBatch) {
                        mLoadedItems.addAll(newsInfos);
                        mAdapter.addData(newsInfos);
                    }
                    // The loading state ends even for a repeated batch, so the footer does not
                    // stay loading.
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreComplete();
                    mRefreshLayout.finishLoadMore();
                    // The empty page shows only when the adapter, including items restored from
                    // mLoadedItems, holds nothing.
                    if (mAdapter.getData().size()==0){
                        //处理数据为空的情况
                        emptyView();
                    }
                }
            }
        });
        // The first batch is requested once, when the observer is first attached.
        if (!mFirstRequested) {
            mFirstRequested = true;
            mViewModel.getFavoriteVideoList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Load-more is the only source of batches after the first one.
        mViewModel.getFavoriteVideoList();
    }

    /**
     * @Description : 设置空白页
     */
    private void emptyView() {
        // Inflated with no parent and given to the adapter as its empty view.
        View view = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped. The view model, mLoadedItems, mLastBatch and
        // mFirstRequested stay with the fragment for its next view.
        super.onDestroyView();
        mAdapter = null;
        mRefreshLayout = null;
        mRecyclerView = null;
    }
}
