/*
 * Shows downloaded videos in a paged list whose rows have their own delete and play-or-pause
 * buttons. onCreateView gets the view model and calls initView. initView wires the load-more
 * layout, the adapter and its click handler, then observes downloadNewsList and requests the first
 * page. onLoadMore asks for further pages, and isMore tells the observer whether to append or
 * replace. Download state events refresh rows, and a player auto-fullscreen listener is attached
 * to the accelerometer only between onResume and onPause.
 */
package com.vallaria.freetubi.flimbox.modules.download.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.event.DownloadStateEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.download.adapter.DownloadVideoAdapter;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.DownloadMvViewModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DownloadMvFragment extends BaseFragment implements OnLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private DownloadMvViewModel mViewModel;
    private String mParam1;
    private String mParam2;
    private DownloadVideoAdapter mAdapter;
    /**
     * False for the first page and true after onLoadMore; the observer uses it to choose between
     * clearing the rows and appending to them.
     */
    private boolean isMore = false;
    /**
     * Jzvd listener driven by accelerometer readings, registered only while the fragment is
     * resumed.
     */
    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Time in milliseconds of the last accepted child click; a tap at 5800 after one accepted at
     * 5000 is ignored, while one at 6001 is accepted.
     */
    private long lastClick;

    public DownloadMvFragment() {
        // Required empty public constructor
    }

    /**
     * The strings are kept in the arguments bundle so they survive recreation and are read back in
     * onCreate.
     */
    public static DownloadMvFragment newInstance(String param1, String param2) {
        DownloadMvFragment fragment = new DownloadMvFragment();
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
        isShowBox=false;
        mViewModel = new ViewModelProvider(this).get(DownloadMvViewModel.class);
        View view = inflater.inflate(R.layout.fragment_download_mv, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Refresh is off, so only load-more at the bottom requests more data.
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = view.findViewById(R.id.rv_news_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DownloadVideoAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Debounce: taps within one second of the last accepted tap are dropped.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) baseQuickAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.iv_delete:
                            // Every Jzvd player is released first, so a video that may be playing
                            // stops before its download task and stored record are removed.
                            Jzvd.releaseAllVideos();
                            VideoDownloadManager.getInstance().deleteVideoTask(Utils.getDownloadUrlWithNewsInfo(newsInfo), true);
                            DbUtils.removeDownloadNews(newsInfo);
                            mAdapter.getData().remove(newsInfo);
                            mAdapter.notifyDataSetChanged();
                            // Once the last row is removed, the empty placeholder takes its place.
                            if (mAdapter.getData().size() == 0) {
                                emptyView();
                            }
                            break;
                        case R.id.iv_play_pause_bt:
                            // The task is found by the download URL built from the item; if there
                            // is no task, the tap does nothing.
                            VideoTaskItem mTaskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                            if (mTaskItem == null) {
                                return;
                            }
                            int taskState = mTaskItem.getTaskState();
                            // states 0, 6 and 7 (re)start the task, state 3 pauses it
                            if (taskState == 0 || taskState == 6 || taskState == 7) {
                                VideoDownloadManager.getInstance().startDownload(mTaskItem);
                            } else if (taskState == 3) {
                                VideoDownloadManager.getInstance().pauseDownloadTask(mTaskItem);
                            }
                            break;
                    }
                }

            }
        });

        mViewModel.downloadNewsList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                // A non-empty page stops the spinner and either replaces the rows (first load) or
                // appends to them (load-more). For example, 8 items and then a 5-item page give 13
                // rows.
                if (newsInfos != null && newsInfos.size() > 0) {
                    mRefreshLayout.finishLoadMore();
                    if (!isMore) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.addData(newsInfos);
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
        // Reset before the first request so its result replaces any rows.
        isMore = false;
        mViewModel.getDownloadList(false);
    }

    /**
     * Inflates the placeholder layout and sets it as the adapter's empty view, shown while its
     * data is empty.
     */
    private void emptyView() {
        View view = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the next delivery as a later page so the observer appends it.
        isMore = true;
        mViewModel.getDownloadList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // Registered at the normal delay on every resume and removed in onPause, so readings
            // stop while the fragment is paused.
            Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void onDownloadEvent(DownloadStateEvent event) {
        if (mAdapter != null) {
            mAdapter.refreshListener(event.mVideoTaskItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }
}
