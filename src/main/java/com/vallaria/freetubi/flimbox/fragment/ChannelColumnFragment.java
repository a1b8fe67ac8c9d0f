/*
 * Shows a vertical list of channel rows, with neighbouring channels of the same display style
 * grouped together. The child channels come from the arguments if there are any. Otherwise a
 * worker thread reads them from APP.mACache under "NEWS_LIST_CACHE" plus the parent id. If the
 * cache has nothing, they are requested through DataSource.getFeedList3. Every source ends in
 * initChannelColumn, which builds the groups, installs the adapter and hides the progress bar.
 * View fields are cleared in onDestroyView, so late callbacks only touch views through null
 * checks.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.ChannelColumnListAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelColumnBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.event.ChannelStateUpdateEvent;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Also acts as the click listener for the back icon in the title bar.
 */
public class ChannelColumnFragment extends BaseFragment implements View.OnClickListener {

    private static final String CHANNEL_LIST = "CHANNEL_LIST";
    /**
     * Bundle key for the parent channel; the string differs from the constant's name, so writers
     * and readers must both use the constant.
     */
    private static final String CHANNEL_INFO = "SUB_SHOW_TYPE";

    /**
     * Preset child channels; when this is null or empty, initView loads the list from the cache or
     * the network instead.
     */
    private ArrayList<ChannelInfo> mChannelList;
    /**
     * Parent channel, which supplies the title, the cache key id, the request tagId, and the
     * playType/subShowType that override each row's style.
     */
    private ChannelInfo mChannelInfo;

    /**
     * Leaves the list unset, so the fragment loads the children itself from the cache or the
     * network.
     */
    public static ChannelColumnFragment newInstance(ChannelInfo channelInfo) {
        ChannelColumnFragment fragment = new ChannelColumnFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO, channelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies the children up front, so initView renders them at once without loading.
     */
    public static ChannelColumnFragment newInstance(ArrayList<ChannelInfo> channelList, ChannelInfo channelInfo) {
        ChannelColumnFragment fragment = new ChannelColumnFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_LIST, channelList);
        args.putSerializable(CHANNEL_INFO, channelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked casts of Serializable extras; either field stays null if its key is
            // absent.
            mChannelList = (ArrayList<ChannelInfo>) getArguments().getSerializable(CHANNEL_LIST);
            mChannelInfo = (ChannelInfo) getArguments().getSerializable(CHANNEL_INFO);
        }
    }

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlTitle;
    private ProgressBar mProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_channel_column, container, false);
        initView(view);
        return view;
    }

    /**
     * True once initChannelColumn has installed an adapter; mAdapter is kept across onDestroyView,
     * so this still answers after the view is gone.
     */
    public boolean haveData() {
        return (mAdapter != null && mAdapter.getData().size() > 0);
    }

    private ChannelColumnListAdapter mAdapter;

    private void initView(View view) {
        // The back button and title are filled only when a parent channel was given.
        if (mChannelInfo != null) {
            mIvBack = view.findViewById(R.id.iv_back);
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(this);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvTitle.setText(mChannelInfo.title);
        }
        mProgressBar = view.findViewById(R.id.progress_bar_loading);
        mRecyclerView = view.findViewById(R.id.rv_channel_column);
        // The layout manager is set before any adapter arrives, whether it comes synchronously or
        // from a callback.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A non-empty preset list skips loading entirely.
        if (mChannelList != null && mChannelList.size() > 0) {
            initChannelColumn(mChannelList);
        } else {
            // While loading, the title bar is hidden.
            mRlTitle = view.findViewById(R.id.rl_title);
            mRlTitle.setVisibility(View.GONE);
            // The cache is read off the main thread; any failure is only logged and counts as a
            // cache miss.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ChannelInfo> finalChannelInfoList = null;
                    try {
                        finalChannelInfoList = (ArrayList<ChannelInfo>) APP.mACache.getAsObject("NEWS_LIST_CACHE" + mChannelInfo.id);
                    } catch (Throwable throwable) {
                        Timber.i(throwable);
                    }
                    final ArrayList<ChannelInfo> finalChannelInfoList1 = finalChannelInfoList;
                    // The fragment may have been detached by the time the cache read finishes,
                    // in which case the result is dropped.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty cached list is rendered directly; a null or empty one
                            // falls through to the network request.
                            if (finalChannelInfoList1 != null && finalChannelInfoList1.size() > 0) {
                                initChannelColumn(finalChannelInfoList1);
                            } else {
                                // Start time for the request latency included in both the success
                                // and the failure reports.
                                long start = System.currentTimeMillis();
                                DataSource.getFeedList3(new Callback<ResultInfos<FeedListBean>>() {
                                    @Override
                                    public void onResponse(Call<ResultInfos<FeedListBean>> call, Response<ResultInfos<FeedListBean>> response) {
                                        // Counts as success for any response, including one whose
                                        // body turns out to be null.
                                        DataReportUtils.postReport("API_REQUEST_SUCCESS", "1", "", mChannelInfo.tagId, System.currentTimeMillis() - start, "", "v1/feed3/list/{locale}/{tags}", "");
                                        if (response.body() == null) {
                                            return;
                                        }
                                        List<FeedListBean> feedListBeanList = response.body().model;
                                        if (feedListBeanList != null && feedListBeanList.size() > 0) {
                                            // Only the children of the first feed entry's channel
                                            // are used; an empty or missing list leaves the
                                            // progress bar showing.
                                            ChannelInfo channelBean = feedListBeanList.get(0).channel;
                                            if (channelBean != null && channelBean.children != null && channelBean.children.size() > 0) {
                                                initChannelColumn(new ArrayList<>(channelBean.children));
                                                // The fetched children are stored on a worker thread
                                                // under the same key that the cache read uses.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        APP.mACache.put("NEWS_LIST_CACHE" + mChannelInfo.id, new ArrayList<>(channelBean.children));
                                                    }
                                                }).start();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultInfos<FeedListBean>> call, Throwable t) {
                                        // A failure is only reported; nothing is retried, and the
                                        // list stays empty with the progress bar visible.
                                        DataReportUtils.postReport("API_REQUEST_FAIL", "1", "", mChannelInfo.tagId, System.currentTimeMillis() - start, "", "v1/feed3/list/{locale}/{tags}", "");
                                    }
                                }, mChannelInfo.tagId + "", 1);
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    APP.mACache.put("NEWS_LIST_CACHE" + mChannelInfo.id, new ArrayList<>());
                                }
                            }).start();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Resolves a style for each channel, then groups runs of equal style in order. For example,
     * styles 1,1,3,1 give three groups (1 with two items, 3, and 1 again), because only adjacent
     * equal styles merge. Callers pass non-empty lists, so at least one group is built.
     */
    private void initChannelColumn(ArrayList<ChannelInfo> channelInfoList) {
        List<ChannelColumnBean> channelColumnBeanList = new ArrayList<>();
        ChannelColumnBean channelColumnBean = null;
        for (ChannelInfo channelInfo : channelInfoList) {
            // The style starts as the channel's own showType, but any parent's subShowType
            // replaces it.
            int showType = channelInfo.showType;
            if (mChannelInfo != null) {
                showType = mChannelInfo.subShowType;
            }
            // A parent with playType 2 and subShowType 109 forces style 5, unless the image suffix
            // or the config check below overrides it.
            if (mChannelInfo != null && mChannelInfo.playType == 2 && mChannelInfo.subShowType == 109) {
                showType = 5;
            }
            // The image file name suffix after the last "_" can override the style
            String type = "-1";
            if (!TextUtils.isEmpty(channelInfo.imgUrl)) {
                String imgUrl = Utils.decryptString(channelInfo.imgUrl);
                // Keeps the text from the last "/" on, or the whole string if there is none. For
                // example, "a/b/poster_2.jpg" becomes "/poster_2.jpg", splits on "_" into
                // "/poster" and "2.jpg", and gives type "2.jpg".
                imgUrl = imgUrl.substring(Math.max(imgUrl.lastIndexOf("/"), 0));
                String[] types = imgUrl.split("_");
                if (types != null && types.length > 1) {
                    type = types[types.length - 1];
                }
            }
            // Only the first character counts, so "2.jpg" selects style 2; the default "-1" and
            // any other prefix leave the style unchanged.
            if (type.startsWith("1")) {
                showType = 1;
            } else if (type.startsWith("2")) {
                showType = 2;
            } else if (type.startsWith("3")) {
                showType = 3;
            }
            // This config check has the last word and forces style 5 for every row.
            if (AppConfig.getWhichFace()) {
                showType = 5;
            }
            // The first channel opens the first group.
            if (channelColumnBean == null) {
                channelColumnBean = new ChannelColumnBean();
                channelColumnBean.showType = showType;
                channelColumnBean.channelInfoList.add(channelInfo);
            } else if (channelColumnBean != null) {
                if (channelColumnBean.showType == showType) {
                    channelColumnBean.channelInfoList.add(channelInfo);
                } else {
                    // A change of style closes the current group and starts a new one with this
                    // channel.
                    channelColumnBeanList.add(channelColumnBean);
                    channelColumnBean = new ChannelColumnBean();
                    channelColumnBean.showType = showType;
                    channelColumnBean.channelInfoList.add(channelInfo);
                }
            } else {
                channelColumnBean = new ChannelColumnBean();
                channelColumnBean.showType = showType;
                channelColumnBean.channelInfoList.add(channelInfo);
            }
        }
        // The loop adds a group only when the next one starts, so the last open group is added
        // here.
        channelColumnBeanList.add(channelColumnBean);
        mAdapter = new ChannelColumnListAdapter(channelColumnBeanList);
        mAdapter.closeLoadAnimation();

        // Null checks cover calls arriving from async callbacks after onDestroyView has cleared
        // the views.
        if (mRecyclerView != null)
            mRecyclerView.setAdapter(mAdapter);
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Redraws every row when a channel state event is delivered; before any list is built it does
     * nothing.
     */
    @Subscriber
    private void onChannelStateUpdate(ChannelStateUpdateEvent event) {
        Timber.i("ChannelColumnFragment onChannelStateUpdate");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops view references so that callbacks finishing later skip the view updates instead of
     * holding the old hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            mRecyclerView = null;
        }
        mIvBack = null;
        mTvTitle = null;
        mRlTitle = null;
        mProgressBar = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }
}
