/*
 * Shows a vertical feed of news videos, paged one item at a time, that starts from one given item
 * and grows as the user reaches the end. The arguments from newInstance are read in onCreate, and
 * initView then builds the list, loads the starting item and adds more videos whenever the list
 * can scroll no further. When scrolling settles on a video page, either an ad is shown and the
 * video starts when it closes, or, if ad data is stored, an image ad cover is shown first. A
 * countdown then reveals and starts the video. Only one countdown, held in lastHandler, runs at a
 * time; starting a new one first stops the old one.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.adapter.FlowAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.BaseDataLoadListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.FlowVideoStandard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MoreFlowFragment extends BaseFragment {
    /**
     * The item the feed opens with; its tagId also picks which video list initData loads, so
     * initView needs it to be set.
     */
    private NewsInfo mNewsInfo;
    public static final String NEWS_INFO = "NEWS_INFO";
    public static String IS_LOCK = "IS_LOCK";
    public static String IS_FREE = "IS_FREE";
    public static String CHANNEL_ID = "CHANNEL_ID";

    /**
     * Defaults here match the getInt fallbacks in onCreate, so a missing key and missing arguments
     * give the same values.
     */
    private int lockType = 1;
    private int freeType = 0;
    private int channelId = 0;

    private RecyclerView mRecyclerView;
    private FlowAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Show type of the opening item, kept so the copy fetched again from the server can be shown
     * with the same layout.
     */
    private int subShowType;

    /**
     * Format for the countdown button text.
     */
    private static String format = "%d";
    private static final int MESSAGE_COUNT = 1;
    /**
     * Countdown of the most recently shown ad cover; kept so the next settled page or
     * onDestroyView can cancel it.
     */
    private MyHandler lastHandler;
    /**
     * The ad picked last; the click listener reads this field when tapped, not the value it had
     * when the listener was set.
     */
    private AdDataBean mAdData;
    /**
     * True while a video list request is in flight, so the many onScrolled calls at the bottom
     * send only one request.
     */
    private boolean mLoadingMore;

    public static MoreFlowFragment newInstance(NewsInfo newsInfo, int is_lock, int is_free, int channelId) {
        MoreFlowFragment fragment = new MoreFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NEWS_INFO, newsInfo);
        bundle.putInt(IS_LOCK, is_lock);
        bundle.putInt(IS_FREE, is_free);
        bundle.putInt(CHANNEL_ID, channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNewsInfo = (NewsInfo) getArguments().getSerializable(NEWS_INFO);
            // Reads showType as soon as arguments exist, so a bundle without NEWS_INFO fails here.
            subShowType = mNewsInfo.showType;
            lockType = getArguments().getInt(IS_LOCK, 1);
            freeType = getArguments().getInt(IS_FREE, 0);
            channelId = getArguments().getInt(CHANNEL_ID, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fra_more_flow, container, false);
        initView(contentView);
        return contentView;
    }


    private void initView(View contentView) {
        mRecyclerView = contentView.findViewById(R.id.rv_more_flow);
        // The snap helper makes each fling stop on exactly one item, and findSnapView later finds
        // that item.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The adapter starts empty; the opening item and later pages are appended to it by the
        // callbacks below.
        mAdapter = new FlowAdapter(new ArrayList<>(), (AppCompatActivity) getActivity(), mNewsInfo.tagId, lockType, freeType, channelId);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Timber.i("onScrollStateChanged");
                        View snapView = snapHelper.findSnapView(layoutManager);
                        // Pauses whatever was playing before deciding what the newly settled page
                        // shows, even if no page is found.
                        JzvdStd.goOnPlayOnPause();
                        if (snapView == null) {
                            return;
                        }
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                        if (viewHolder != null && viewHolder instanceof FlowAdapter.VideoViewHolder) {
                            FlowAdapter.VideoViewHolder videoViewHolder = (FlowAdapter.VideoViewHolder) viewHolder;
                            AdModelBean adModelBean = DbUtils.getAd("30");
                            FlowVideoStandard jzvdStd = videoViewHolder.flowVideoStandard;
                            // With no stored ad list, the video is prepared and starts only once
                            // the video_play ad has closed.
                            if (adModelBean == null || adModelBean.adsList == null || adModelBean.adsList.size() == 0) {
                                jzvdStd.setPrepare(true);
                                if (!(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayerNew)) {
                                    Jzvd.setMediaInterface(new JZExoPlayerNew());
                                }
                                if (!(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayerNew)) {
                                    Jzvd.setMediaInterface(new JZExoPlayerNew());
                                }
                                AdsManager.LoadAndShowAd(getActivity(), "video_play", new AdListener.CallBack() {
                                    @Override
                                    public void onAdClose(BaseAd ad, boolean isJump, String message) {
                                        super.onAdClose(ad, isJump, message);
                                        jzvdStd.startVideo();
                                        Timber.i("start video");
                                        if (jzvdStd.mNewsBean != null) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("tagId", jzvdStd.mNewsBean.tagId + "");
                                            map.put("newsId", jzvdStd.mNewsBean.id);
                                            map.put("times", "2000");
                                            DataSource.postReport("DETAIL_VIDEO_PLAY", map);
                                        }
                                    }
                                });
                            } else {
                                // Stopping the previous countdown hides its cover, shows its
                                // player and pauses playback, so an abandoned page does not keep
                                // counting or playing.
                                if (lastHandler != null) {
                                    lastHandler.removeMessages(MESSAGE_COUNT);
                                    lastHandler.stop();
                                }
                                List<AdDataBean> adsList = adModelBean.adsList;
                                if (adsList != null && adsList.size() > 0) {
                                    jzvdStd.setVisibility(View.GONE);
                                    videoViewHolder.mRlAdBg.setVisibility(View.VISIBLE);
                                    // Rotates through the ads with a cached index. With 3 ads and
                                    // a stored 3, the index resets to 0, ad 0 is shown and 1 is
                                    // stored for next time.
                                    int position = APP.mACache.get("FLOW_AD_COUNT", 0);
                                    if (position >= adsList.size() || position < 0) {
                                        position = 0;
                                    }
                                    mAdData = adsList.get(position);
                                    APP.mACache.put("FLOW_AD_COUNT", position + 1);
                                    videoViewHolder.mIvAd.setOnClickListener(v -> {
                                        MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                                        HashMap<String, String> targetMap = new HashMap<>();
                                        targetMap.put("placementId", "30");
                                        DataSource.postReport("AD_CLICK", targetMap);
                                        MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "30");
                                        DataSource.postReport("CLICK_AD_PLACEMENT", targetMap);
                                        Utils.adJump(getContext(), mAdData);
                                    });
                                    // GIF images go through the transition loader, which keeps
                                    // them animated; other images are scaled to screen width by
                                    // 200dp and stretched with FIT_XY.
                                    if (Utils.decryptString(mAdData.imgUrl).endsWith("gif")) {
                                        AppGlide.load_transition(getActivity(), Utils.decryptString(mAdData.imgUrl), videoViewHolder.mIvAd);
                                    } else {
                                        AppGlide.with(getActivity()).load(Utils.decryptString(mAdData.imgUrl)).transition(DrawableTransitionOptions.withCrossFade()).into(new CustomTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                if (videoViewHolder.mIvAd == null) {
                                                    return;
                                                }
                                                if (videoViewHolder.mIvAd.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                    videoViewHolder.mIvAd.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                videoViewHolder.mIvAd.setImageBitmap(Utils.zoomDrawable(resource, Utils.getWidthPixels(), Utils.dip2px(getContext(), 200)));
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });
                                    }
                                    // The countdown starts only after the ad closes. The button
                                    // shows the starting count until the first tick arrives one second later.
                                    AdsManager.LoadAndShowAd(getActivity(), "video_play", new AdListener.CallBack() {
                                        @Override
                                        public void onAdClose(BaseAd ad, boolean isJump, String message) {
                                            super.onAdClose(ad, isJump, message);
                                            // With a showDuration of 3, the button shows 3, and
                                            // ticks after 1, 2 and 3 seconds show 3, 2 and 1. The
                                            // tick at 4 seconds hides the cover and starts the
                                            // video.
                                            videoViewHolder.mBtCount.setText(String.format(format, adModelBean.showDuration > 0 ? adModelBean.showDuration : 5));
                                            lastHandler = new MyHandler(getContext(), videoViewHolder.mBtCount, videoViewHolder.mRlAdBg, jzvdStd, adModelBean.showDuration);
                                            lastHandler.removeMessages(MESSAGE_COUNT);
                                            lastHandler.sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                                        }
                                    });
                                } else {
                                    // This branch handles a non-null list with no entries. It does
                                    // the same as the no-ad case above, prepares the player and
                                    // starts it after the ad closes.
                                    jzvdStd.setPrepare(true);
                                    if (!(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayerNew)) {
                                        Jzvd.setMediaInterface(new JZExoPlayerNew());
                                    }
                                    AdsManager.LoadAndShowAd(getActivity(), "video_play", new AdListener.CallBack() {
                                        @Override
                                        public void onAdClose(BaseAd ad, boolean isJump, String message) {
                                            super.onAdClose(ad, isJump, message);
                                            jzvdStd.startVideo();
                                            if (jzvdStd.mNewsBean != null) {
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("tagId", jzvdStd.mNewsBean.tagId + "");
                                                map.put("newsId", jzvdStd.mNewsBean.id);
                                                map.put("times", "2000");
                                                DataSource.postReport("DETAIL_VIDEO_PLAY", map);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passing the value 1 asks whether the list can still scroll down. False means the
                // last item is in view, which triggers loading more.
                boolean isSlidingToLast = recyclerView.canScrollVertically(RecyclerView.VERTICAL);
                if (!isSlidingToLast) {
                    initData();
                }
            }


        });

        // Fetches the opening item again and shows it as the first page, keeping the show type
        // taken from the arguments.
        DataSource.getSingleNews(mNewsInfo.id, mNewsInfo.tagId + "", new BaseDataLoadListener<NewsInfo>() {
            @Override
            public void onLoadSuccess(NewsInfo data) {
                data.showType = subShowType;
                mAdapter.addData(data);
            }

            @Override
            public void onLoadFailure(String message) {
                Logger.e("makati", "onLoadFailure: " + message);
                // On failure it refreshes the domain and falls back to loading the video list, so
                // the feed is not left empty.
                Utils.getDynamicDomain(true);
                initData();
            }
        });
    }

    /**
     * Appends a list of videos for the opening item's tag. The flag blocks overlapping requests
     * and is cleared in both callbacks, so a failed request can be retried on the next scroll to
     * the end.
     */
    private void initData() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        DataSource.getVideoList(new BaseDataLoadListener<List<NewsInfo>>() {
            @Override
            public void onLoadSuccess(List<NewsInfo> data) {
                mLoadingMore = false;
                if (data == null || data.size() == 0) {
                    return;
                }
                for (NewsInfo newsInfo : data) {
                    // Every loaded item is given show type 102 before it reaches the adapter.
                    newsInfo.showType = 102;
                }
                mAdapter.addData(data);
            }

            @Override
            public void onLoadFailure(String message) {
                mLoadingMore = false;
                Utils.getDynamicDomain(true);
            }
        }, mNewsInfo.tagId, 12, 1);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending tick so the countdown no longer reaches the views of a destroyed
        // layout.
        if (lastHandler != null) {
            lastHandler.removeMessages(MESSAGE_COUNT);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Counts down once per second on the button of one ad cover, then swaps the cover for the
     * player and starts the video. The context is held weakly and ticks stop once it is gone.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Context> mActivity;
        /**
         * Default count, replaced only by a positive time, so zero or a negative showDuration
         * counts from 5.
         */
        private int count = 5;
        private Button mBtCount;
        private RelativeLayout mRlAdCover;
        private FlowVideoStandard mVideoPlayStandard;

        public MyHandler(Context activity, Button bt_count, RelativeLayout relativeLayout, FlowVideoStandard videoPlayStandard, int time) {
            mActivity = new WeakReference<>(activity);
            this.mBtCount = bt_count;
            this.mRlAdCover = relativeLayout;
            this.mVideoPlayStandard = videoPlayStandard;
            if (time > 0) {
                this.count = time;
            }
        }

        /**
         * Reveals the player and pauses playback without starting a new video, which is used when
         * a countdown is abandoned.
         */
        public void stop() {
            if (mRlAdCover != null && mVideoPlayStandard != null) {
                mRlAdCover.setVisibility(View.GONE);
                mVideoPlayStandard.setVisibility(View.VISIBLE);
                JZMediaManager.pause();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context activity = mActivity.get();
            if (activity != null) {
                if (msg.what == MESSAGE_COUNT) {
                    // Clears any queued tick before scheduling the next one, so at most one tick
                    // is ever pending.
                    removeMessages(MESSAGE_COUNT);
                    if (count > 0) {
                        mBtCount.setText(String.format(format, count));
                        count--;

                        sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);

                    } else {
                        mRlAdCover.setVisibility(View.GONE);
                        mVideoPlayStandard.setVisibility(View.VISIBLE);
                        mVideoPlayStandard.setPrepare(true);
                        if (!(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayerNew)) {
                            Jzvd.setMediaInterface(new JZExoPlayerNew());
                        }
                        mVideoPlayStandard.startVideo();
                        if (mVideoPlayStandard.mNewsBean != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tagId", mVideoPlayStandard.mNewsBean.tagId + "");
                            map.put("newsId", mVideoPlayStandard.mNewsBean.id);
                            map.put("times", "2000");
                            DataSource.postReport("DETAIL_VIDEO_PLAY", map);
                        }
                        MobclickAgent.onEvent(activity.getApplicationContext(), "umeng_detail_video_play");
                    }
                }
            }
        }
    }
}
