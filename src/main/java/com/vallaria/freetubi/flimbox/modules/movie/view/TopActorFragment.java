/*
 * Shows a three-column grid of channels for one fixed tag, loaded in pages through
 * TopActorViewModel. initView() requests the first page and observes mActorList; the observer
 * replaces the data and restores the last scroll position on the first page, and appends on later
 * pages requested by onLoadMore(). The isMore flag, set before each request, tells the observer
 * which case a result belongs to. Tapping a channel saves the list and position through the view
 * model and navigates to the collections list.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FeaturedChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.TopActorViewModel;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class TopActorFragment extends BaseFragment implements OnLoadMoreListener {

    private TopActorViewModel mViewModel;
    private Observer<List<ChannelInfo>> mChannelListObserver;
    private RecyclerView mRecyclerView;
    private FeaturedChannelAdapter mAdapter;
    private RefreshLayout mRefreshLayout;

    /**
     * Tag id sent with every channel list request.
     */
    private final int channelTagId = 8700;

    /**
     * False for the first page, true once any load-more is requested; only initView() resets it.
     */
    private boolean isMore = false;

    /**
     * Both parameters are ignored and the arguments bundle is empty.
     */
    public static TopActorFragment newInstance(String param1, String param2) {
        TopActorFragment fragment = new TopActorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so it outlives view recreation while the
        // fragment lives.
        mViewModel = new ViewModelProvider(this).get(TopActorViewModel.class);
        View view = inflater.inflate(R.layout.fragment_top_actor, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only load-more is enabled; pull-to-refresh is turned off.
        mRefreshLayout.setEnableRefresh(false);//关闭下拉刷新功能
        mRecyclerView = view.findViewById(R.id.rv_actor_list);

        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        mAdapter = new FeaturedChannelAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps less than a second apart are ignored: a second tap 400 ms after the first
                // does nothing.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    ChannelInfo channelInfo = (ChannelInfo) adapter.getItem(position);
                    //保存演员列表
                    if (mAdapter.getData().size() > 0) {
                        // Saves the current list and tapped position before leaving, so the grid
                        // can be restored on return.
                        mViewModel.saveActorList(mAdapter.getData(), position);
                    }
                    NavController navController = NavHostFragment.findNavController(TopActorFragment.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", channelInfo);
                    bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "FILM");
                    // The tapped channel and the type "FILM" are passed to the collections list
                    // destination.
                    navController.navigate(R.id.action_nav_main_page_to_nav_movie_collections_list, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        isMore = false;
        mViewModel.getChannelList(
                channelTagId,
                false);
        // Observing with the view's lifecycle owner stops delivery when the view is destroyed.
        mViewModel.mActorList.observe(getViewLifecycleOwner(), getObserver());
    }

    //观察者相关结果回调
    private Observer<List<ChannelInfo>> getObserver() {
        // Created once and reused; onDestroyView clears it so a new view gets a fresh observer.
        if (mChannelListObserver == null) {
            mChannelListObserver = new Observer<List<ChannelInfo>>() {
                @Override
                public void onChanged(@Nullable final List<ChannelInfo> channelList) {
                    if (channelList != null && channelList.size() > 0) {
                        // On the first page the old data is dropped before the new list is added.
                        if (!isMore) {
                            //第一次加载
                            mAdapter.getData().clear();
                            mAdapter.addData(channelList);
                            // The saved position is clamped to the last item: a saved 30 with 24
                            // items loaded scrolls to 23.
                            int positionStart = MMKVUtils.get("MOVIE_ACTOR_POS");
                            //恢复到上一次停留的位置
                            mRecyclerView.scrollToPosition(Math.min(positionStart, mAdapter.getData().size() - 1));
                        } else {
                            //加载更多
                            mAdapter.addData(channelList);
                            // Ends the load-more spinner after a page is appended.
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        //没有更多数据了
                        mAdapter.loadMoreComplete();
                        // An empty or null result marks loading complete and stops the spinner.
                        mRefreshLayout.finishLoadMore();
                    }
                    // Runs after every result, including empty ones.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mChannelListObserver;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the result as a later page before asking the view model for the next one.
        isMore = true;
        mViewModel.getChannelList(
                channelTagId,
                true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so they are not held after the view is gone; initView()
        // creates them again.
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
        mChannelListObserver = null;
    }
}
