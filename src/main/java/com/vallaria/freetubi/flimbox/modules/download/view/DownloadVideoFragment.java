/*
 * Lists downloaded items in a RecyclerView inside a SmartRefreshLayout, with refresh turned off
 * and pages loaded on demand from DownloadVideoViewModel. The downloadNewsList observer either
 * replaces or appends data, depending on the isMore flag set just before each request. Tapping an
 * item's children either deletes the download from the download manager, the database helper and
 * the list, or starts or pauses its task according to the task state. Download state events from
 * the event bus are handed to the adapter on the main thread, and an accelerometer listener for
 * Jzvd auto-fullscreen is registered only between onResume and onPause.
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
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.DownloadVideoViewModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DownloadVideoFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private DownloadVideoViewModel mViewModel;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private String mParam1;
    private String mParam2;

    /**
     * false makes the next non-empty result replace the list (first load); true makes it append
     * (onLoadMore).
     */
    private boolean isMore = false;

    private DownloadVideoAdapter mAdapter;

    /**
     * Time of the last handled child click, used to drop repeats within 1000 ms. With a click
     * handled at 5000 ms, one at 5800 is ignored and one at 6100 is handled.
     */
    private long lastClick;
    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;


    public DownloadVideoFragment() {
    }

    public static DownloadVideoFragment newInstance(String param1, String param2) {
        DownloadVideoFragment fragment = new DownloadVideoFragment();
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
        isShowBox = false;
        mViewModel = new ViewModelProvider(this).get(DownloadVideoViewModel.class);
        View root = inflater.inflate(R.layout.fragment_music_channel, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        // Created here, before onResume runs, so onResume can register the listener; the null
        // checks there cover a fragment with no view yet.
        mSensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();

        mRefreshLayout = root.findViewById(R.id.tt_open_ad_image);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only load-more paging is offered; pull-to-refresh is turned off.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = root.findViewById(R.id.transition_layout_save);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list; the first data comes from the downloadNewsList observer.
        mAdapter = new DownloadVideoAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    int i = view.getId();
                    if (i == R.id.iv_settings_more) {
                        // Stops all Jzvd playback first, then removes the task by the same URL key
                        // used for getTaskItem below, then deletes the database record and the
                        // list row.
                        Jzvd.releaseAllVideos();
                        VideoDownloadManager.getInstance().deleteVideoTask(Utils.getDownloadUrlWithNewsInfo(newsInfo), true);
                        DbUtils.removeDownloadNews(newsInfo);
                        mAdapter.getData().remove(newsInfo);
                        mAdapter.notifyDataSetChanged();
                        // Once the last row is removed the empty view is put in place, just as
                        // when a load returns nothing.
                        if (mAdapter.getData().size() == 0) {
                            emptyView();
                        }
                    } else if (i == R.id.ll_number_input_verification_indicator) {
                        // When the download manager holds no task for this URL, the tap does
                        // nothing.
                        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                        if (taskItem != null) {
                            int taskState = taskItem.getTaskState();
                            // task states of the download library
                            switch (taskState) {
                                // States 0, 6 and 7 call startDownload, state 3 calls
                                // pauseDownloadTask, and any other state is ignored.
                                case 0:
                                case 6:
                                case 7:
                                    VideoDownloadManager.getInstance().startDownload(taskItem);
                                    break;
                                case 3:
                                    VideoDownloadManager.getInstance().pauseDownloadTask(taskItem);
                                    break;
                            }
                        }
                    }
                }
            }
        });
        mViewModel.downloadNewsList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                // A non-empty result stops the load-more spinner and, on a first load, clears the
                // old rows before appending. A null or empty result only stops the spinners, and
                // shows the empty view only if no rows exist. Example: a first load of 10 shows
                // 10, and a later empty page keeps those 10 without an empty view.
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
        // The first request is a fresh load, so its result replaces the list.
        isMore = false;
        mViewModel.getDownloadList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag is set before the request so the result is appended to the rows already shown.
        isMore = true;
        mViewModel.getDownloadList(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // Registered here and unregistered in onPause, so the accelerometer delivers events
            // only while the fragment is resumed.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Inflates the empty layout with no parent and sets it as the adapter's empty view; it appears
     * only while the adapter has no data.
     */
    private void emptyView() {
        View view = View.inflate(requireContext(), R.layout.fragment_anime_movie_download, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(view);
    }

    /**
     * Runs on the main thread, so the adapter can update its views directly when a download task's
     * state changes.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void onDownloadEvent(DownloadStateEvent event) {
        // mAdapter is null after onDestroyView, so events that arrive while there is no view are
        // ignored.
        if (mAdapter != null) {
            mAdapter.refreshListener(event.mVideoTaskItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view-bound objects. The list observer is tied to the view lifecycle, so it
        // stops along with them.
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }
}
