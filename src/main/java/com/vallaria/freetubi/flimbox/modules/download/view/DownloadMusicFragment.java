/*
 * Shows downloaded music items in a paged list, lets the user start, pause or delete each download
 * from a bottom sheet, and opens the song player with the whole list. onCreateView gets the view
 * model and calls initView. initView wires the load-more layout, the adapter and its click
 * handler, then observes downloadNewsList and requests the first page. onLoadMore asks for later
 * pages, and isMore tells the observer whether to append them or replace what is shown. Download
 * state events refresh the adapter rows, and a player auto-fullscreen listener is attached to the
 * accelerometer only between onResume and onPause.
 */
package com.vallaria.freetubi.flimbox.modules.download.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.event.DownloadStateEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.download.adapter.DownloadMusicAdapter;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.DownloadMusicViewModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DownloadMusicFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private DownloadMusicViewModel mViewModel;
    private String mParam1;
    private String mParam2;
    private DownloadMusicAdapter mAdapter;
    /**
     * False for the first page and true once onLoadMore has run; the list observer reads it to
     * decide whether existing rows are cleared before a page is added.
     */
    private boolean isMore = false;

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;
    /**
     * Listener from the Jzvd player that reacts to accelerometer readings; it is created in
     * initView and registered with the sensor manager only while the fragment is resumed.
     */
    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;
    /**
     * Time in milliseconds of the last accepted child click. For example, a click at 5000 is
     * accepted, one at 5800 is ignored (800 is not over 1000), and one at 6001 is accepted.
     */
    private long lastClick;

    public DownloadMusicFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle rather than fields, so they survive the fragment
     * being recreated and are read back in onCreate.
     */
    public static DownloadMusicFragment newInstance(String param1, String param2) {
        DownloadMusicFragment fragment = new DownloadMusicFragment();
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

        // Scoping the view model to the fragment keeps it, and the list it holds, across view
        // recreation.
        mViewModel = new ViewModelProvider(this).get(DownloadMusicViewModel.class);
        View view = inflater.inflate(R.layout.fragment_download_music, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSensorManager=(SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener=new Jzvd.JZAutoFullscreenListener();
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so only load-more at the bottom of the list triggers further
        // requests.
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = view.findViewById(R.id.rv_news_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DownloadMusicAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Debounce: taps on any child view within one second of the last accepted one do
                // nothing.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) baseQuickAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.iv_music_more:
                            // A new sheet is built on each tap and kept in the field, so the
                            // button handlers can close it and onDestroyView can dismiss it.
                            dialog = new BottomSheetDialog(requireActivity());
                            View inflate = getLayoutInflater().inflate(R.layout.music_download_status_bottom_sheet, null);
                            TextView title = inflate.findViewById(R.id.tv_title);
                            title.setText(newsInfo.title);
                            inflate.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The task is found by the download URL built from this item,
                                    // the same key the pause and delete buttons use.
                                    VideoTaskItem mTaskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                                    VideoDownloadManager.getInstance().startDownload(mTaskItem);
                                    dialog.dismiss();
                                }
                            });
                            inflate.findViewById(R.id.tv_pause).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoDownloadManager.getInstance().pauseDownloadTask(Utils.getDownloadUrlWithNewsInfo(newsInfo));
                                    dialog.dismiss();
                                }
                            });
                            inflate.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Deletion removes the download task, the stored record and
                                    // the adapter row in that order; if that was the last row, the
                                    // empty placeholder is shown.
                                    VideoDownloadManager.getInstance().deleteVideoTask(Utils.getDownloadUrlWithNewsInfo(newsInfo), true);
                                    DbUtils.removeDownloadNews(newsInfo);
                                    if (mAdapter != null) {
                                        mAdapter.getData().remove(newsInfo);
                                        mAdapter.notifyDataSetChanged();
                                        if (mAdapter.getData().size() == 0) {
                                            emptyView();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(inflate);
                            dialog.show();
                            break;
                        case R.id.ll_content:
                            try {
                                if (mAdapter != null) {
                                    NavController navController = NavHostFragment.findNavController(DownloadMusicFragment.this);
                                    Bundle bundle = new Bundle();
                                    // The player receives a play-all flag, the whole current list
                                    // as JSON and the tapped position as index, so playback starts
                                    // at the tapped song.
                                    bundle.putBoolean("PARAM_MUSIC_IS_PLAY_ALL", true);
                                    List<NewsInfo> data = mAdapter.getData();
                                    if (data != null && data.size() > 0) {
                                        // The item type is set on the same objects the adapter
                                        // holds, so the adapter's own rows change too, not only
                                        // the copies that are serialized.
                                        for (NewsInfo info : data) {
                                            info.setItemType(1000);
                                        }
                                        String musicList = GsonUtils.toJson(data);
                                        bundle.putString("musicList", musicList);
                                        bundle.putInt("index", position);
                                        // With an empty list nothing is serialized and no
                                        // navigation happens.
                                        navController.navigate(R.id.action_nav_download_pager_to_nav_song_play, bundle);
                                    }
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }


                            break;
                    }
                }

            }
        });

        mViewModel.downloadNewsList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                // A non-empty page stops the load-more spinner, then replaces the rows on a first
                // load or appends on load-more. For example, 10 items and then a 10-item later
                // page give 20 rows; a new first load would clear them and show only its own
                // items.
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
        // Reset before the first request so the observer replaces rather than appends.
        isMore = false;
        mViewModel.getDownloadList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            // The accelerometer is registered at the normal delay each time the fragment resumes,
            // paired with the unregister in onPause, so no readings arrive while it is paused.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        isMore = true;
        mViewModel.getDownloadList(true);
    }

    /**
     * Inflates the placeholder layout and hands it to the adapter, which shows it while its data
     * is empty.
     */
    private void emptyView() {
        View view = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(view);
    }

    private BottomSheetDialog dialog;

    /**
     * Delivered on the main thread; it passes the changed task to the adapter so the matching row
     * can update. After onDestroyView mAdapter is null and events are ignored.
     */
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
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
