package com.vallaria.freetubi.flimbox.modules.history.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.favorite.adapter.VideoListAdapter;
import com.vallaria.freetubi.flimbox.modules.history.viewmodel.HistoryMVVideoViewModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoryMvFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoryMvFragment extends BaseFragment implements OnLoadMoreListener {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;


    private RecyclerView mRecyclerView;
    private VideoListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private HistoryMVVideoViewModel mViewModel;

    public HistoryMvFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HistoryMvFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static HistoryMvFragment newInstance(String param1, String param2) {
        HistoryMvFragment fragment = new HistoryMvFragment();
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
        mViewModel =
                new ViewModelProvider(this).get(HistoryMVVideoViewModel.class);
        // This layout must contain swipeToLoadLayout and recycler, which initView looks up.
        View view = inflater.inflate(R.layout.fragment_favorite_mv, container, false);
        initView(view);
        return view;
    }

    /**
     * The wiring matches HistoryMusicFragment, except that items are shown as delivered with no
     * item type change and there is no click handling.
     */
    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        //禁用刷新
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = view.findViewById(R.id.recycler);

        //设置线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and is filled only by the observer appending pages.
        mAdapter = new VideoListAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(1);

        // A non-empty list is appended as the next page. An empty list ends paging. Null changes
        // nothing, so the load-more indicator is not finished.
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), newsInfos -> {
            if (newsInfos != null && newsInfos.size() > 0) {
                mRefreshLayout.finishLoadMore();
                mAdapter.addData(newsInfos);
                mAdapter.loadMoreComplete();
            } else if (newsInfos != null) {
                mAdapter.loadMoreComplete();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                // The empty view is used only if every page so far was empty.
                if (mAdapter.getData().size() == 0) emptyView();
            }
        });

        // This requests the first page. Later pages come from onLoadMore.
        mViewModel.getFavoriteVideoList();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mViewModel.getFavoriteVideoList();
    }

    private void emptyView() {
        View empty = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This runs each time the view goes away, not only when the fragment is destroyed. The
        // fragment-scoped ViewModel is reused when the view is recreated.
        if (mViewModel != null) mViewModel.clean();

        mAdapter = null;
        mRefreshLayout = null;
        mRecyclerView = null;
    }
}
