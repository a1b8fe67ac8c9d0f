/*
 * Shows the sub-channels of one featured channel in a three-column grid, with a title bar and a
 * back button, and pages in more when the user pulls to load more. The channel comes from the
 * arguments in onCreate, and initView wires the list, observes the view model's channel list and
 * requests the first page by the channel's tagId. The shared isMore flag tells the single observer
 * whether to replace the grid or append to it. Tapping a channel opens the collections list for it
 * and posts a click report.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieFeaturedChannelViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieFeaturedChannelFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Argument keys for the two strings that newInstance stores.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private MovieFeaturedChannelViewModel mViewModel;
    private String mParam1;
    private String mParam2;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FeaturedChannelAdapter mAdapter;
    private Observer<List<ChannelInfo>> mObserver;
    /**
     * True while a load-more request is pending, so the observer appends the delivered channels
     * instead of replacing the grid.
     */
    private boolean isMore = false;
    private ChannelInfo mChannelInfo;
    /**
     * Time in milliseconds of the last accepted click, used to ignore taps within 1000 ms of it.
     */
    private long lastClick;

    /**
     * Only the two strings are stored, so a fragment built here has no PARAM_FEATURED_CHANNEL
     * argument, and initView returns before building the list.
     */
    public static MovieFeaturedChannelFragment newInstance(String param1, String param2) {
        MovieFeaturedChannelFragment fragment = new MovieFeaturedChannelFragment();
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
            // The featured channel is read as a Serializable; the title and every request depend
            // on it.
            mChannelInfo = (ChannelInfo)
                    getArguments().getSerializable("PARAM_FEATURED_CHANNEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MovieFeaturedChannelViewModel.class);
        View root = inflater.inflate(R.layout.fragment_movie_featured_channel, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // Without a channel, the inflated view is returned with no title, listeners, adapter or
        // request.
        if (mChannelInfo == null) {
            return;
        }
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(mChannelInfo.title);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's back handling rather than the nav controller.
                requireActivity().onBackPressed();
            }
        });
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能

        mRecyclerView = root.findViewById(R.id.rv_movie_channel_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new FeaturedChannelAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 1000 ms of the last accepted one are dropped, so a double tap
                // cannot open the list twice.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    ChannelInfo item = (ChannelInfo) adapter.getItem(position);
                    NavController controller = NavHostFragment.findNavController(
                            MovieFeaturedChannelFragment.this);
                    Bundle bundle = new Bundle();
                    // MovieCollectionsListFragment reads the channel from this same key in its
                    // onCreate.
                    bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", item);
                    controller.navigate(
                            R.id.action_nav_movie_featured_channel_list_to_nav_movie_collections_list, bundle);
                    // Reports a CHANNEL_CLICK event in the FILM category with the tapped channel's
                    // tagId converted by Integer.valueOf.
                    DataReportUtils.postReport("CHANNEL_CLICK",
                            "FILM", null, Integer.valueOf(item.tagId), 0L, null);
                }
            }
        });
        // The dialog opened here is closed by the observer when the first page arrives.
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = false;
        // Observing with the view's lifecycle owner ties the observer to this view, and the
        // request is made only after it is registered.
        mViewModel.mChannelInfoList.observe(getViewLifecycleOwner(), getObserver());
        mViewModel.getChannelList(mChannelInfo.tagId, false);
    }

    private Observer<List<ChannelInfo>> getObserver() {
        if (mObserver == null) {
            mObserver = new Observer<List<ChannelInfo>>() {
                @Override
                public void onChanged(List<ChannelInfo> resultInfo) {
                    // A first page clears and refills the grid; a later page is appended and stops
                    // the load-more spinner.
                    if (resultInfo != null && resultInfo.size() > 0) {
                        if (!isMore) {
                            mAdapter.getData().clear();
                            mAdapter.addData(resultInfo);
                        } else {
                            mAdapter.addData(resultInfo);
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        // A null or empty delivery leaves the grid unchanged and only ends the
                        // pending load-more.
                        mAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                    }
                    // Closes the dialog after every delivery, including the one onLoadMore opens
                    // for later pages.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mObserver;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // isMore is set even without a channel, but then no dialog is shown and no request is
        // made.
        isMore = true;
        if (mChannelInfo != null) {
            DialogUtil.createLoadingDialog(requireActivity());
            mViewModel.getChannelList(mChannelInfo.tagId, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Only view-bound references are cleared; the observer is rebuilt lazily for the next
        // view, while mChannelInfo and isMore persist.
        super.onDestroyView();
        mRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        mObserver = null;
    }
}
