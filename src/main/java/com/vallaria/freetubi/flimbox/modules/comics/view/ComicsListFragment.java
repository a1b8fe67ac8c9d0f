/*
 * Sets up the screen for one comic channel's items: a refresh layout with load-more switched off,
 * a vertical RecyclerView and a PhotoListAdapter whose row taps, limited to one per second, open
 * CartoonDetailActivity for the tapped NewsInfo. onCreateView obtains a fragment-scoped
 * ComicsListViewModel before building the views, so it is available to anything initView sets up.
 * onDestroyView drops the view and adapter references, so both are rebuilt on the next
 * onCreateView.
 */
package com.vallaria.freetubi.flimbox.modules.comics.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.CartoonDetailActivity;
import com.vallaria.freetubi.flimbox.adapter.PhotoListAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.comics.viewmodel.ComicsListViewModel;

import java.util.ArrayList;

public class ComicsListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private PhotoListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private TextView mTvTitle;
    private ChannelInfo mChannelInfo;
    private ComicsListViewModel mViewModel;
    private long lastClick;
    public final static String CHANNEL_INFO = "CHANNEL_INFO";
    private Observer<NewsDetailBigBean> mComicsListObserver;

    /**
     * Both strings are stored in the arguments bundle so they survive recreation and are restored
     * in onCreate.
     */
    public static ComicsListFragment newInstance(String param1, String param2) {
        ComicsListFragment fragment = new ComicsListFragment();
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the fragment rather than its view, so it survives view recreation.
        mViewModel = new ViewModelProvider(this).get(ComicsListViewModel.class);
        View view = inflater.inflate(R.layout.fragment_comics_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // With load-more disabled the layout does not trigger the listener registered above by
        // scrolling to the end.
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView = view.findViewById(R.id.rv_comic_list);

        // Vertical and not reversed, so the first item sits at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new PhotoListAdapter("comics_native", new ArrayList<>());
        // Rows play the adapter's load animation as they appear.
        mAdapter.openLoadAnimation();
        // Tells RecyclerView item ids are stable, which holds only if the adapter's getItemId
        // returns a fixed id for each item.
        mAdapter.setHasStableIds(true);
        // False makes rows animate every time they come into view, not only the first time.
        mAdapter.isFirstOnly(false);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Ignore clicks within one second of the previous one
            if (System.currentTimeMillis() - lastClick > 1000) {
                lastClick = System.currentTimeMillis();
                // The cast assumes every item in this adapter is a NewsInfo.
                NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                CartoonDetailActivity.startMe(requireContext(), newsInfo);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mAdapter = null;
        mRefreshLayout = null;
        mTvTitle = null;
    }

}
