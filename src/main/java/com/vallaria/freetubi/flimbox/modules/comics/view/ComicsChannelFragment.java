/*
 * Shows a vertical list of comic channels with load-more paging, fed by ComicsChannelViewModel
 * through LiveData. initView wires up the refresh layout, adapter and click handling, opens a
 * loading dialog, registers one cached observer on the view lifecycle, then asks the view model
 * for the first load; each later load-more asks again with refresh set to true. The observer
 * appends every non-empty list to the adapter and ends the load-more spinner, and it closes the
 * loading dialog on every emission, empty or not. Tapping a channel, at most once a second, shows
 * an ad and opens that channel's list when the ad closes.
 */
package com.vallaria.freetubi.flimbox.modules.comics.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.AppLockActivity;
import com.vallaria.freetubi.flimbox.activity.CartoonListActivity;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.comics.adapter.ComicsChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.comics.viewmodel.ComicsChannelViewModel;

import java.util.ArrayList;
import java.util.List;

public class ComicsChannelFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // These two parameters can be null

    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ImageView mIvBack;
    private RelativeLayout mRlTitle;
    private ComicsChannelViewModel mViewModel;
    private ComicsChannelAdapter mAdapter;
    private boolean isMore = false;
    /**
     * Built once by getObserver and reused, so the same instance is handed to observe; cleared in
     * onDestroyView so the next view gets a fresh one.
     */
    private Observer<List<ChannelInfo>> mChannelListObserver;
    /**
     * Time in milliseconds of the last accepted item click; it starts at 0, so the first click
     * always passes the debounce check.
     */
    private long lastClick;

    /**
     * Both strings go into the arguments bundle rather than fields, so they survive fragment
     * recreation and are read back in onCreate.
     */
    public static ComicsChannelFragment newInstance(String param1, String param2) {
        ComicsChannelFragment fragment = new ComicsChannelFragment();
        // Store the parameters in the fragment's arguments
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
        // Scoped to the fragment, not its view, so the view model and its LiveData outlive a
        // destroyed and recreated view.
        mViewModel = new ViewModelProvider(this).get(ComicsChannelViewModel.class);
        // Inflate the comics channel layout
        View view = inflater.inflate(R.layout.fragment_comics_channel, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        view.findViewById(R.id.iv_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLockActivity.startMe(requireActivity());
            }
        });

        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        // Reaching the end of the list calls this fragment's onLoadMore, which requests the next
        // batch.
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only load-more is used, pull-to-refresh is disabled
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = view.findViewById(R.id.rv_comics_channel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows arrive only through the observer's addData calls.
        mAdapter = new ComicsChannelAdapter("comics_native", new ArrayList<>());
        // Set click event for each item of this view recycler
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignore clicks within one second of the previous one
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    ChannelInfo channelInfo = (ChannelInfo) adapter.getItem(position);
                    // Rows whose type is 888 get no action at all, not even an ad.
                    if (channelInfo.getItemType() != 888) {
                        // Show an ad first, then open the channel's comic list
                        AdsManager.LoadAndShowAd(getActivity(), "comics_play", new AdListener.CallBack() {
                            @Override
                            public void onAdClose(BaseAd ad, boolean isShowSuccess, String error) {
                                super.onAdClose(ad, isShowSuccess, error);
                                // The list screen opens inside onAdClose whatever isShowSuccess
                                // says, so a failed or skipped ad still leads to the channel.
                                CartoonListActivity.startMe(requireActivity(), channelInfo);
                            }
                        });
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Show the loading dialog until the first data arrives
        DialogUtil.createLoadingDialog(requireActivity());

        isMore = false;

        // Bound to the view lifecycle, so delivery stops when the view is destroyed; a new view's
        // observer receives the latest list the LiveData already holds.
        mViewModel.mChannelInfoList.observe(getViewLifecycleOwner(), getObserver());

        // False marks the first load, where the view model may post a cached list before the
        // network answer.
        mViewModel.getChannelInfo(false);
    }

    private Observer<List<ChannelInfo>> getObserver() {
        // Created lazily once per view; onDestroyView resets the field so a recreated view builds
        // a new observer.
        if (mChannelListObserver == null) {
            mChannelListObserver = new Observer<List<ChannelInfo>>() {
                @Override
                public void onChanged(List<ChannelInfo> channelInfos) {
                    // A null or empty list means nothing more came back, so only the spinner is
                    // stopped.
                    if (channelInfos != null && channelInfos.size() > 0) {
                        // Mark every item with the channel item type before display
                        for (ChannelInfo channelInfo : channelInfos) {
                            channelInfo.setItemType(105);
                        }
                        // addData appends to existing rows, so each non-empty emission extends the
                        // list instead of replacing it.
                        mAdapter.addData(new ArrayList<>(channelInfos));
                        mRefreshLayout.finishLoadMore();
                    } else {
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                    // Runs for every emission, including the empty list posted on failure, so the
                    // loading dialog opened in initView is closed whether the load worked or not.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mChannelListObserver;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isMore = true;
        // True makes the view model skip the cache and post the network list directly.
        mViewModel.getChannelInfo(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view-bound references are dropped; mAdapter and mViewModel stay and are replaced by
        // the next onCreateView.
        mRecyclerView = null;
        mRefreshLayout = null;
        mIvBack = null;
        mRlTitle = null;
        mChannelListObserver = null;
    }
}
