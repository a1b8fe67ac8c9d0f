/*
 * Shows a scrolling list of channels under an ad banner header, filled from the view model's
 * LiveData streams. When more than three channels arrive in the first list, the first two are
 * shown at once and the rest are queued in mSecondChannelInfoList; otherwise all are shown. Each
 * load-more gesture shows one queued channel after a one-second delay. Once the queue is empty,
 * paging fetches all channels, keeps those not already in bigChannelList as pullUpMoreList, and
 * then requests feeds one channel tag per call, recording handed-out tags in showChannelList.
 */
package com.vallaria.freetubi.flimbox.modules.video.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BigChannelAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.video.viewmodel.FeatureChannelViewModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeatureChannelFragment extends BaseFragment implements OnLoadMoreListener, View.OnClickListener {

    private FeatureChannelViewModel mViewModel;
    private RefreshLayout mRefreshLayout;
    private BigChannelAdapter mBigChannelAdapter;
    private MZBannerView mNormalBanner;
    private RecyclerView mAllChannelRecyclerView;

    private ImageView mIvBack;

    /**
     * Shared with the adapter at construction; this fragment never writes to it.
     */
    private HashMap<String, AdModelBean> mAdCache = new HashMap<>();

    /**
     * Snapshot of the last first-list result, used to filter the all-channel result.
     */
    private ArrayList<ChannelInfo> bigChannelList = new ArrayList<>();

    /**
     * All-channel entries missing from bigChannelList, consumed in order by loadMoreChannel.
     */
    private ArrayList<ChannelInfo> pullUpMoreList = new ArrayList<>();
    private ArrayList<ChannelInfo> mSecondChannelInfoList = new ArrayList<>();
    /**
     * Keyed by tagId; its size is the index of the next pullUpMoreList entry to request.
     */
    private HashMap<Integer, ChannelInfo> showChannelList = new HashMap<>();

    /**
     * Static, so the 30-second throttle below is shared by every instance of this fragment.
     */
    private static long lastScrollChanged = 0;
    private static long lastScrollChangeTime = 0;

    /**
     * Set once the first all-channel result has started paging; it also tells loadMoreChannel
     * whether to fetch all channels or stop.
     */
    private boolean isLoadMoreChannel = false;

    public static FeatureChannelFragment newInstance(String param1, String param2) {
        FeatureChannelFragment fragment = new FeatureChannelFragment();
        fragment.setArguments(new Bundle());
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
        mViewModel = new ViewModelProvider(this).get(FeatureChannelViewModel.class);
        View view = inflater.inflate(R.layout.fragment_feature_channel, container, false);
        initView(view);
        return view;
    }

    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(false);

        mAllChannelRecyclerView = view.findViewById(R.id.rl_home_page);

        View headerView = getLayoutInflater().inflate(R.layout.head_home_page, (ViewGroup) mAllChannelRecyclerView.getParent(), false);

        mNormalBanner = headerView.findViewById(R.id.mz_banner_homepage);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mAllChannelRecyclerView.setLayoutManager(gridLayoutManager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAllChannelRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // refresh the list at most once every 30 seconds while scrolling
                    if (oldScrollY > 100) {
                        // Example: a change past 100 px at time t redraws and stores t; changes
                        // before t + 30000 ms are ignored.
                        if (System.currentTimeMillis() - lastScrollChanged > 30000L) {
                            // Posting defers the adapter change until after the current scroll
                            // dispatch instead of running it inside the callback.
                            Handler hand = new Handler(Looper.getMainLooper());
                            hand.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable can run after onDestroyView has nulled the
                                    // adapter.
                                    if (mBigChannelAdapter != null)
                                        mBigChannelAdapter.notifyDataSetChanged();
                                }
                            });
                            lastScrollChanged = System.currentTimeMillis();
                        }
                    }
                }
            });
        }

        // The adapter starts empty; every row arrives later through addData.
        mBigChannelAdapter = new BigChannelAdapter(new ArrayList<>(), mAdCache);
        mBigChannelAdapter.closeLoadAnimation();
        mAllChannelRecyclerView.setItemViewCacheSize(30);
        mAllChannelRecyclerView.setAdapter(mBigChannelAdapter);
        mBigChannelAdapter.addHeaderView(headerView);
        // With a one-column grid, span size 1 gives every item a full row.
        mBigChannelAdapter.setSpanSizeLookup((gridLayoutManager1, position) -> {
            return 1;
        });
        mViewModel.mChannelInfoListLiveData.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> channelInfos) {
                // Null or empty results leave the list and the queue untouched.
                if (channelInfos != null && channelInfos.size() > 0) {
                    bigChannelList = new ArrayList<>(channelInfos);
                    ArrayList<ChannelInfo> channelList1 = new ArrayList<>();
                    ArrayList<ChannelInfo> channelList2 = new ArrayList<>();
                    // Example: 5 channels show indexes 0 and 1 and queue 2, 3 and 4; 3 channels
                    // are all shown and nothing is queued.
                    if (channelInfos.size() > 3) {
                        channelList1.addAll(channelInfos.subList(0, 2));
                        channelList2.addAll(channelInfos.subList(2, channelInfos.size()));
                    } else {
                        channelList1.addAll(channelInfos);
                    }
                    if (channelList1.size() > 0) {
                        for (ChannelInfo child : channelList1) {
                            child.setItemType(0);
                        }
                    }
                    mBigChannelAdapter.addData(channelList1);
                    // The queue is reset on each result, so channels queued from an earlier result
                    // are dropped.
                    if (mSecondChannelInfoList != null)
                        mSecondChannelInfoList.clear();
                    if (channelList2.size() > 0) {
                        for (ChannelInfo child : channelList2) {
                            child.setItemType(0);
                        }
                        if (mSecondChannelInfoList != null)
                            mSecondChannelInfoList.addAll(channelList2);
                    }
                }
            }
        });
        mViewModel.getAdsData().observe(getViewLifecycleOwner(), adBean -> {
            // Ad results that are null or empty leave the banner as it is.
            if (adBean == null || adBean.adsList == null || adBean.adsList.size() <= 0) return;
            List<AdDataBean> bannerList = new ArrayList<>();
            for (AdDataBean left : adBean.adsList) {
                // Example: of 3 ads whose package is installed for one, the banner gets 2 pages;
                // if all are installed, the banner is not shown or started.
                if (!Utils.isInstalled(requireContext(), left.pkgName)) {
                    bannerList.add(left);
                }
            }

            if (bannerList.size() > 0) {
                mNormalBanner.setVisibility(View.VISIBLE);
                mNormalBanner.setIndicatorRes(R.drawable.home_banner_indicator_normal, R.drawable.home_banner_indicator_selected);
                mNormalBanner.setPages(bannerList, () -> new BannerViewHolder());
                mNormalBanner.start();
            }
        });
        mViewModel.mAllChannelInfoList.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> allChannelLists) {
                // Locks the list object current at this moment; the reference is replaced whenever
                // a new first-list result arrives.
                synchronized (FeatureChannelFragment.this.bigChannelList) {
                    if (allChannelLists != null && allChannelLists.size() > 0) {
                        // Rebuilt on every result, while showChannelList is kept, so the next
                        // request index carries on from the tags already handed out.
                        pullUpMoreList.clear();
                        for (ChannelInfo allChannelInfo : allChannelLists) {
                            boolean isShow = false;
                            if (bigChannelList != null && bigChannelList.size() > 0) {
                                for (ChannelInfo bigChannelInfo : bigChannelList) {
                                    // Matching is by tagId only. Example: big list tags 1 and 2
                                    // with all-channel tags 1, 2, 3 and 4 leaves 3 and 4 to page
                                    // through.
                                    if (bigChannelInfo.tagId == allChannelInfo.tagId) {
                                        isShow = true;
                                        break;
                                    }
                                }
                            }
                            if (!isShow)
                                pullUpMoreList.add(allChannelInfo);
                        }
                        // The flag makes only the first all-channel result start paging by itself.
                        // Later results only rebuild pullUpMoreList.
                        if (!isLoadMoreChannel) {
                            isLoadMoreChannel = true;
                            loadMoreChannel();
                        }
                    }
                }
            }
        });
        mViewModel.mFeedListLiveData.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> feedLists) {
                // Both branches stop the load-more spinner; only a non-empty feed adds rows.
                if (feedLists != null && feedLists.size() > 0) {
                    mBigChannelAdapter.addData(feedLists);
                    mRefreshLayout.finishLoadMore();
                    mBigChannelAdapter.loadMoreComplete();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });

        // Triggers onLoadMore right away, which starts the paging chain through loadMoreChannel.
        mRefreshLayout.autoLoadMore();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is started and paused with the fragment's visible lifetime.
        if (mNormalBanner != null)
            mNormalBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNormalBanner != null)
            mNormalBanner.pause();
    }

    /**
     * The factory passed to setPages creates one holder per page; createView must run before
     * onBind, which uses the image view it stores.
     */
    public static class BannerViewHolder implements MZViewHolder<AdDataBean> {

        private Context mContext;
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.banner_mainpage_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, AdDataBean data) {
            // URLs ending in "gif" after Utils.decryptString go through a different AppGlide
            // loader than other images.
            if (Utils.decryptString(data.imgUrl).endsWith("gif")) {
                AppGlide.load_dontAnimate(context, Utils.decryptString(data.imgUrl), mImageView);
            } else {
                AppGlide.load_transition(context, Utils.decryptString(data.imgUrl), mImageView);
            }
            mImageView.setOnClickListener(v -> {
                String id = data.pkgName;
                // When this returns true, the click stops before any report or jump.
                if (DbUtils.addClickAdsRecord(id))
                    return;
                MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", data.pkgName);
                HashMap<String, String> hashMap = new HashMap<>();
                // The same placement map is sent with both report events.
                hashMap.put("placementId", "6");
                DataSource.postReport("AD_CLICK", hashMap);
                MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "6");
                DataSource.postReport("CLICK_AD_PLACEMENT", hashMap);
                Utils.adJump(mContext, data);
            });
        }


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreChannel();
    }

    /**
     * Three cases in order: pop a queued first-list channel, request the next uncovered tag, or
     * fetch all channels or stop the spinner.
     */
    private void loadMoreChannel() {
        if (mSecondChannelInfoList != null && mSecondChannelInfoList.size() > 0) {
            // The row is added one second after the call; the runnable checks for null because the
            // view may be destroyed by then.
            mRefreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
                    if (mBigChannelAdapter != null) {
                        // Removes the queue head. Example: a queue of [c2, c3, c4] adds c2 and
                        // leaves [c3, c4].
                        mBigChannelAdapter.addData(mSecondChannelInfoList.remove(0));
                    }
                }
            }, 1000);
            return;
        }
        StringBuffer buffer = new StringBuffer();
        if (pullUpMoreList != null && pullUpMoreList.size() > 0) {
            if (showChannelList != null) {
                // take the next not yet shown channel
                int startNo = showChannelList.size();
                // The window holds one index, so each call requests at most one channel. Example:
                // with 2 tags already shown and 5 entries, only index 2 is added.
                int endNo = showChannelList.size() + 1;
                for (int i = startNo; i < pullUpMoreList.size(); i++) {
                    if (i < endNo) {
                        ChannelInfo currInfo = pullUpMoreList.get(i);
                        showChannelList.put(new Integer(currInfo.tagId), currInfo);
                        buffer.append(currInfo.tagId);
                        buffer.append(",");
                    } else {
                        break;
                    }
                }
            }

            // The string holds the selected tagId followed by a comma.
            String mLanguageId = buffer.toString();
            mViewModel.getFeedList(mLanguageId);
        } else {
            // A false flag means the all-channel list has not arrived yet, so it is requested;
            // otherwise nothing is left to load.
            if (!isLoadMoreChannel) {
                mViewModel.getAllChannelInfo();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped; the channel lists and the queue stay with the fragment
        // instance.
        super.onDestroyView();
        mNormalBanner.pause();
        mNormalBanner = null;
        mAllChannelRecyclerView = null;
        mBigChannelAdapter = null;
        mIvBack = null;
        mRefreshLayout = null;
    }
}
