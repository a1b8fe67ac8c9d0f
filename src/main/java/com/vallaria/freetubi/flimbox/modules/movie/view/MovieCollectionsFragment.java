/*
 * Shows a load-more list of film collection channels and opens a channel's movie list when one is
 * tapped. The view model comes from the fragment-scoped provider in onCreateView; its
 * mChildrenChannelInfoList LiveData is observed with the view lifecycle, and getFilmList is called
 * with the fixed tag 8100, first for the initial page and then with more set to true from
 * onLoadMore. The shared isMore flag tells the observer whether a delivered list replaces the
 * adapter's data or is appended. On a tap the position is saved with setPos, and a replacing
 * delivery scrolls back to getPos.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.MovieCollectionsAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieCollectionsViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MovieCollectionsFragment extends BaseFragment implements OnLoadMoreListener {
    /**
     * Key under which a tapped ChannelInfo is put into the navigation Bundle.
     */
    public static final String PARAM_COLLECTIONS_MOVIE_CHANNEL =
            "PARAM_COLLECTIONS_MOVIE_CHANNEL";
    public static final String PARAM_COLLECTIONS_MOVIE_TYPE =
            "PARAM_COLLECTIONS_MOVIE_TYPE";

    private MovieCollectionsViewModel mViewModel;
    private RefreshLayout mRefreshLayout;
    private MovieCollectionsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Observer<List<ChannelInfo>> mChannelObserver;

    /**
     * Time in milliseconds of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long lastClick = 0;

    /**
     * false means the next delivery replaces the list, true means it is appended; only initView
     * sets it back to false.
     */
    private boolean isMore = false;
    /**
     * Tag sent with every getFilmList call; no shown code changes it.
     */
    private int channelTagId = 8100;

    public static MovieCollectionsFragment newInstance(String channel, String type) {
        MovieCollectionsFragment fragment = new MovieCollectionsFragment();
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
        // The provider is scoped to the fragment, so the same view model and its stored position
        // survive view recreation.
        mViewModel = new ViewModelProvider(this).get(MovieCollectionsViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_movie_collections, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only loading more is enabled; pull-to-refresh is switched off.
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = rootView.findViewById(R.id.rv_movie_channels);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MovieCollectionsAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 防止重复点击
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    ChannelInfo info = (ChannelInfo) adapter.getItem(position);
                    // 记录点击时的position
                    if (mAdapter.getData().size() > 0) {
                        mViewModel.setPos(position);
                    }
                    NavController navController = NavHostFragment.findNavController(MovieCollectionsFragment.this);
                    Bundle args = new Bundle();
                    // The channel is passed as Serializable under PARAM_COLLECTIONS_MOVIE_CHANNEL
                    // for the destination to read.
                    args.putSerializable(PARAM_COLLECTIONS_MOVIE_CHANNEL, info);
                    navController.navigate(R.id.action_nav_main_page_to_nav_movie_collections_list, args);

                    // 上报点击
                    DataReportUtils.postReport("CHANNEL_CLICK", "FILM",
                            null, Integer.valueOf(info.tagId), 0L, null);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Reset on each new view so the first delivery replaces any stale adapter content instead
        // of appending to it.
        isMore = false;
        // getObserver returns the same observer instance while the view exists, and the view
        // lifecycle owner detaches it when the view is destroyed.
        mViewModel.mChildrenChannelInfoList.observe(getViewLifecycleOwner(), getObserver());
        mViewModel.getFilmList(channelTagId, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag stays true afterwards, so later deliveries keep appending.
        this.isMore = true;
        mViewModel.getFilmList(channelTagId, true);
    }

    private Observer<List<ChannelInfo>> getObserver() {
        if (mChannelObserver == null) {
            mChannelObserver = new Observer<List<ChannelInfo>>() {
                @Override
                public void onChanged(List<ChannelInfo> channelInfos) {
                    if (channelInfos != null) {
                        Timber.i("get collections channel list: %s", channelInfos.size());
                    }

                    // A null or empty list only ends the load-more state and leaves the shown data
                    // untouched.
                    if (channelInfos != null && channelInfos.size() > 0) {
                        if (!isMore) {
                            // Clearing and notifying before addData keeps old rows from mixing
                            // with the new first page.
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.addData(channelInfos);
                            int pos = mViewModel.getPos();
                            // Clamps the saved position to the last index; a saved 12 with 5 items
                            // scrolls to 4. The list is non-empty here, so the index is never
                            // negative.
                            mRecyclerView.scrollToPosition(Math.min(pos, mAdapter.getData().size() - 1));
                        } else {
                            mAdapter.addData(channelInfos);
                            mAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        mAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                    }

                    // The loading dialog is closed after every delivery, empty ones included.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mChannelObserver;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references; getObserver builds a new observer when the next view is created.
        mRecyclerView = null;
        mRefreshLayout = null;
        mChannelObserver = null;
        mAdapter = null;
    }
}
