/*
 * Lists the downloaded items of one category, which is passed in as a fragment argument, and lets
 * the user manage each item's download. Pages come from DownloadMovieViewModel's LiveData into
 * DownloadFilmAdapter, and the isMore flag decides whether a page replaces the list or is appended
 * to it. Taps on a row or its buttons read the item's VideoDownloadManager task, then start it,
 * pause it, delete it or open a player. DownloadStateEvent messages update rows while downloads
 * run. When the fragment sits inside DownloadPagerFragment, the parent's DownloadPagerViewModel
 * events switch selection mode on and off, and a batch delete posts DELETE_EVENT back to it.
 */
package com.vallaria.freetubi.flimbox.modules.download.view;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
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
import com.vallaria.freetubi.flimbox.modules.download.adapter.DownloadFilmAdapter;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.DownloadMovieViewModel;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.DownloadPagerViewModel;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DownloadMovieFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DownloadMovieFragment extends BaseFragment
        implements OnLoadMoreListener, View.OnClickListener{

    /**
     * Bundle key that carries the category string from newInstance to onCreate.
     */
    private final static String FILM_TYPE = "FILM_TYPE";

    private RecyclerView  mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private DownloadFilmAdapter mAdapter;
    private NewsInfo mNewsInfo;
    /**
     * Time in milliseconds of the last accepted tap; item clicks and child clicks share it, so
     * both are throttled together.
     */
    private long lastClick;
    /**
     * Set by onLoadMore and cleared for the first load; the list observer reads it to append a
     * page instead of replacing the list.
     */
    private boolean isMore = false;
    private TextView mTvSelectAll,mTvDelete;
    private ConstraintLayout mClSelectDelete;
    /**
     * Flipped by each select-all tap, and reset to false whenever selection mode is entered.
     */
    private boolean isSelectAll = false;

    /**
     * Stays null if the fragment was created without arguments, and is passed as is to every
     * getDownloadList call.
     */
    private String filmType;

    private DownloadMovieViewModel mViewModel;
    private DownloadPagerViewModel mDownloadPagerViewModel;

    /**
     * Built in initView, registered for the accelerometer in onResume and unregistered in onPause.
     */
    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;

    public DownloadMovieFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory so the category survives fragment re-creation through the arguments Bundle.
     */
    public static DownloadMovieFragment newInstance(String filmType) {
        DownloadMovieFragment fragment = new DownloadMovieFragment();
        Bundle args = new Bundle();
        args.putString(FILM_TYPE, filmType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filmType = getArguments().getString(FILM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to this fragment, while the pager model below is scoped to the parent, so every
        // sibling page observes the same update events.
        mViewModel = new ViewModelProvider(this).get(DownloadMovieViewModel.class);
        Fragment parentFragment = getParentFragment();
        // When hosted anywhere else the pager model stays null and createObserver registers
        // nothing.
        if (parentFragment instanceof DownloadPagerFragment) {
            mDownloadPagerViewModel = new ViewModelProvider(parentFragment).get(DownloadPagerViewModel.class);
        }
        View view = inflater.inflate(R.layout.fragment_download_movie, container, false);
        // initView must run first because it creates the adapter and the selection bar that the
        // update observer changes.
        initView(view);
        createObserver();
        return view;
    }

    private void initView(View view) {
        // Runs in onCreateView, which comes before onResume, so the sensor manager is set before
        // onResume registers the listener.
        mSensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so the layout only reports load-more requests.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = view.findViewById(R.id.rv_news_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mClSelectDelete = view.findViewById(R.id.rl_select_delete);
        mTvSelectAll = view.findViewById(R.id.tv_select_all);
        mTvSelectAll.setOnClickListener(this);
        mTvDelete = view.findViewById(R.id.tv_delete);
        mTvDelete.setOnClickListener(this);

        // Starts empty; the downloadNewsList observer fills it.
        mAdapter = new DownloadFilmAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Throttles taps to one per second. Example: a tap accepted at 5000 ms blocks a
                // tap at 5600 ms (600 is not > 1000), and one at 6001 ms passes.
                if ((System.currentTimeMillis() - lastClick) > 1000L) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);

                    if (newsInfo != null) {
                        // Tasks are looked up by the download URL built from the NewsInfo, the
                        // same key used for deletion.
                        VideoTaskItem mVideoTaskItem =
                                VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                        if (mVideoTaskItem != null) {
                            int state = mVideoTaskItem.getTaskState();
                            // States follow the log text: default, pause and error all restart the
                            // task; downloading pauses it; success opens the player only if the
                            // task is completed; merge error and down success are only logged.
                            switch (state) {
                                case 0:
                                    Timber.i("video task item state is default");
                                    // Every task is paused first, then this one is started.
                                    VideoDownloadManager.getInstance().pauseAllDownloadTasks();
                                    VideoDownloadManager.getInstance().startDownload(mVideoTaskItem);
                                    break;
                                case 3:
                                    Timber.i("video task item state is downloading");
                                    VideoDownloadManager.getInstance().pauseDownloadTask(mVideoTaskItem);
                                    break;
                                case 7:
                                    Timber.i("video task item state is pause");
                                    VideoDownloadManager.getInstance().pauseAllDownloadTasks();
                                    VideoDownloadManager.getInstance().startDownload(mVideoTaskItem);
                                    break;
                                case 6:
                                    Timber.i("video task item state is error");
                                    VideoDownloadManager.getInstance().pauseAllDownloadTasks();
                                    VideoDownloadManager.getInstance().startDownload(mVideoTaskItem);
                                    break;
                                case 5:
                                    Timber.i("video task item state is success");
                                    if (mVideoTaskItem.isCompleted()) {
                                        // The player screen receives the whole NewsInfo under the
                                        // "NEWS_INFO" extra.
                                        Intent intent = new Intent(getContext(), FullScreenActivity.class);
                                        intent.putExtra("NEWS_INFO", newsInfo);
                                        startActivity(intent);
                                    }
                                    break;
                                case 10:
                                    Timber.i("video task item state is merge error");
                                    break;
                                case 9:
                                    Timber.i("video task item state is down success");
                                    break;
                            }
                        } else {
                            Timber.i("video task item state is null");
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same lastClick as the item listener, so a button tap within one second
                // of a row tap is ignored.
                if ((System.currentTimeMillis() - lastClick) > 1000L) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    mNewsInfo = newsInfo;
                    switch (view.getId()) {
                        case R.id.img_play:
                            VideoTaskItem mVideoTaskItem =
                                    VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                            // A missing task maps to -1, which falls to the else branch and opens
                            // the detail screen.
                            int state = mVideoTaskItem != null ? mVideoTaskItem.getTaskState() : -1;
                            // In the success or down-success state, the player opens only for a
                            // completed task; if the task is not completed, the tap does nothing.
                            if (state == 5 || state == 9) {
                                if (mVideoTaskItem != null && mVideoTaskItem.isCompleted()) {
                                    Intent intent = new Intent(getContext(), FullScreenActivity.class);
                                    intent.putExtra("NEWS_INFO", newsInfo);
                                    startActivity(intent);
                                }
                            } else {
                                DownloadPagerFragmentDirections.ActionNavDownloadPagerToNvaMoviePlayDetail nvaMoviePlayDetail =
                                        DownloadPagerFragmentDirections.actionNavDownloadPagerToNvaMoviePlayDetail(newsInfo);
                                NavHostFragment.findNavController(DownloadMovieFragment.this).navigate(nvaMoviePlayDetail);
                            }
                            break;
                        case R.id.iv_delete:
                            // The task, its database record and the adapter row are removed in
                            // turn, and the empty view appears once the last row is gone.
                            VideoDownloadManager.getInstance().deleteVideoTask(Utils.getDownloadUrlWithNewsInfo(newsInfo),true);
                            DbUtils.removeDownloadNews(newsInfo);
                            mAdapter.getData().remove(newsInfo);
                            mAdapter.notifyDataSetChanged();
                            if (mAdapter.getData().size() == 0) {
                                emptyView();
                            }
                            break;
                        case R.id.iv_play_pause_video:
                            mVideoTaskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                            if (mVideoTaskItem != null) {
                                int taskState = mVideoTaskItem.getTaskState();
                                // Unlike a row tap, this starts the task without pausing the other
                                // tasks first.
                                if (taskState == 0 || taskState == 6 || taskState == 7) {
                                    VideoDownloadManager.getInstance().startDownload(mVideoTaskItem);
                                } else if (taskState == 3) {
                                    VideoDownloadManager.getInstance().pauseDownloadTask(mVideoTaskItem);
                                }
                            }
                            break;
                    }
                }
            }
        });

        mViewModel.downloadNewsList.observe(getViewLifecycleOwner(), newsInfoList -> {
            // A non-empty page is added after clearing the old rows when isMore is false. An empty
            // or null page just ends the load spinner and shows the empty view if nothing is
            // listed.
            if (newsInfoList != null && newsInfoList.size() > 0) {
                mRefreshLayout.finishLoadMore();
                if (!isMore) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.addData(newsInfoList);

                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreComplete();
                mRefreshLayout.finishLoadMore();
                if (mAdapter.getData().size() == 0) {
                    emptyView();
                }
            }
        });

        // The first load asks for the first page, so the observer replaces any rows instead of
        // appending.
        isMore = false;
        mViewModel.getDownloadList(false, filmType);
    }

    private void createObserver() {
        if (mDownloadPagerViewModel != null) {
            mDownloadPagerViewModel.mUpdateEvent.observe(getViewLifecycleOwner(), updateEvent -> {
                switch (updateEvent) {
                    // Enters selection mode and resets isSelectAll, so the next select-all tap
                    // selects every row.
                    case CHANGE_EVENT:
                        if (mAdapter != null) {
                            mAdapter.toSelect(true);
                        }

                        if (mClSelectDelete != null) {
                            mClSelectDelete.setVisibility(View.VISIBLE);
                        }

                        isSelectAll = false;

                        break;
                    case CANCEL_EVENT:
                        if (mAdapter != null) {
                            mAdapter.toSelect(false);
                        }

                        if (mClSelectDelete != null) {
                            mClSelectDelete.setVisibility(View.GONE);
                        }
                        break;
                    // Only hides the selection bar; this event is posted by the batch delete in
                    // onClick.
                    case DELETE_EVENT:
                        if (mClSelectDelete != null) {
                            mClSelectDelete.setVisibility(View.GONE);
                        }
                        break;
                }
            });
        }
    }

    /**
     * Handles download progress on the main thread by passing the task to the adapter to refresh
     * its row; it does nothing once onDestroyView has cleared the adapter.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void onDownloadEvent(DownloadStateEvent mDownloadStateEvent) {
        Timber.tag("M3U8-DOWNLOAD").i("onDownloadEvent: %s", mDownloadStateEvent.mVideoTaskItem);
        if(mAdapter != null) {
            mAdapter.refreshListener(mDownloadStateEvent.mVideoTaskItem);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks the request as paging, so the observer appends the next page.
        isMore = true;
        mViewModel.getDownloadList(true, filmType);
    }

    private void emptyView() {
        // A new empty layout is inflated on every call and set on the adapter.
        View emptyView = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // The accelerometer drives Jzvd's auto-fullscreen listener only while the fragment is
            // resumed, because onPause unregisters it.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mViewModel != null) {
            mViewModel.clean();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view-bound references; the event handler and click handler check for null
        // before using them.
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.tv_select_all == i) {
            if (mAdapter != null && mRecyclerView != null) {
                // Alternates: the first tap marks every row selected, the next unmarks them all.
                isSelectAll = !isSelectAll;

                for (NewsInfo newsInfo : mAdapter.getData()) {
                    newsInfo.isSelect = isSelectAll;
                }
                mAdapter.notifyDataSetChanged();
            }
        } else if (R.id.tv_delete == i) {
            if (mAdapter != null && mRecyclerView != null) {
                // Example: rows [A selected, B selected, C]. At j=0 A is removed and j goes back
                // to 0, so B is checked next. B is removed and j stays 0 for C. C is kept, j
                // becomes 1 and the loop ends at size 1.
                for (int j = 0; j < mAdapter.getData().size(); j++) {
                    NewsInfo newsInfo = mAdapter.getItem(j);
                    if (newsInfo.isSelect) {
                        VideoDownloadManager.getInstance().deleteVideoTask(Utils.getDownloadUrlWithNewsInfo(newsInfo),true);
                        DbUtils.removeDownloadNews(newsInfo);
                        mAdapter.getData().remove(newsInfo);
                        // the next item has shifted into this index
                        j--;
                    }
                }

                mAdapter.notifyDataSetChanged();

                // Tells the parent pager the delete is done; the observer then hides this
                // fragment's selection bar.
                mDownloadPagerViewModel.setUpdateEvent(UpdateEvent.DELETE_EVENT);
            }
        }
    }
}
