/*
 * Shows one channel's feed in a pull-to-refresh list. The list is seeded from a per-channel MMKV
 * cache, then pages are fetched through DataSource.getNewsList. Channel info, title visibility and
 * media type arrive as fragment arguments in onCreate and must be present before onCreateView,
 * because initView reads mChannelInfo at once. Each list built here stamps every item with the
 * channel's subShowType and slots a type-888 entry after every showAdInterval items; onPause
 * strips the 888 entries and saves up to seven real items. Refresh prepends a page, load-more
 * appends one, and isLoadMore picks which end gets cached.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FBLoginActivity;
import com.vallaria.freetubi.flimbox.activity.FlowVideoActivity;
import com.vallaria.freetubi.flimbox.activity.VideoPlayActivity;
import com.vallaria.freetubi.flimbox.adapter.NewsListAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.event.ChannelStateUpdateEvent;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import gdut.bsx.share2.Share2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Pull-down and pull-up gestures and EasyPermissions results call back into the listener methods
 * this class implements, with initView registering this instance on the refresh layout.
 */
public class NewsListFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key for the Serializable ChannelInfo; onCreate casts the stored value back to
     * ChannelInfo, so it must be one.
     */
    public static final String CHANNEL_INFO = "CHANNEL_INFO";
    /**
     * Bundle key for whether the title bar stays visible; getBoolean returns false when the key is
     * absent but the Bundle exists.
     */
    public static final String IS_SHOW_TITLE = "IS_SHOW_TITLE";
    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;
    /**
     * Header ad chosen from placement "23" in initView; the header image's click handler reads it
     * later, so it must stay set while that header view lives.
     */
    private AdDataBean mAdData;

    /**
     * Defaults to true, but onCreate overwrites it from the arguments whenever any arguments
     * exist.
     */
    private boolean isShowTitle = true;
    private NewsListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvDes;
    private ImageView mHeadImg;
    private RelativeLayout mRlTitle;

    /**
     * Shortcut that keeps the title bar; no MEDIA_TYPE is stored, so mMediaType stays at its
     * "VIDEO" default.
     */
    public static NewsListFragment newInstance(ChannelInfo channelInfo) {
        return newInstance(channelInfo, true);
    }

    /**
     * Stores the channel and title flag as arguments so they survive fragment re-creation; with no
     * MEDIA_TYPE entry, onCreate keeps mMediaType at "VIDEO".
     */
    public static NewsListFragment newInstance(ChannelInfo channelInfo, boolean isShowTitle) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO, channelInfo);
        args.putBoolean(IS_SHOW_TITLE, isShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form but also records the media type; an empty or null mediaType is
     * ignored by onCreate and leaves "VIDEO" in place.
     */
    public static NewsListFragment newInstance(ChannelInfo channelInfo, boolean isShowTitle, String mediaType) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO, channelInfo);
        args.putBoolean(IS_SHOW_TITLE, isShowTitle);
        args.putString(MEDIA_TYPE, mediaType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle key for the media type string, which the code compares against "VIDEO", "MV" and
     * "FILM".
     */
    public static final String MEDIA_TYPE = "MEDIA_TYPE";
    private ChannelInfo mChannelInfo;
    /**
     * Drives reporting and the ad type. "VIDEO" and "MV" are reported, and "MV", "VIDEO" and
     * "FILM" map to the music, video and movie native ad types in initView. Any other value
     * reports nothing and gives the adapter a null ad type.
     */
    private String mMediaType = "VIDEO";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists; newInstance must have been used so the
        // channel is present, since initView dereferences mChannelInfo without a null check.
        if (getArguments() != null) {
            mChannelInfo = (ChannelInfo) getArguments().getSerializable(CHANNEL_INFO);
            isShowTitle = getArguments().getBoolean(IS_SHOW_TITLE);
            String type = getArguments().getString(MEDIA_TYPE);
            if (!TextUtils.isEmpty(type)) {
                mMediaType = type;
            }
        }
        // Counts the channel open once per fragment creation, and only for the VIDEO and MV media
        // types; FILM and other values send no CHANNEL_CLICK report.
        if (null != mChannelInfo) {
            if ("VIDEO".equals(mMediaType)) {
                DataReportUtils.postReport("CHANNEL_CLICK", "VIDEO", null, mChannelInfo.tagId, 0L, null);
            } else if ("MV".equals(mMediaType)) {
                DataReportUtils.postReport("CHANNEL_CLICK", "MV", null, mChannelInfo.tagId, 0L, null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, as the fragment manager adds it;
        // initView then wires everything against this root.
        View view = inflater.inflate(R.layout.abc_pur_promotion, container, false);
        initView(view);
        return view;
    }

    /**
     * Number of columns a full-width 888 ad row spans in the grid; set from subShowType in
     * initView and read by the adapter's span lookup. It stays 1 for the horizontal strip and the
     * default branch.
     */
    private int spanSize = 1;

    /**
     * Binds views and picks the layout manager from subShowType. It then hands off to a worker
     * thread that reads the cache and returns to the UI thread to build the adapter. The adapter
     * is attached to mRecyclerView only at the end of that UI step, so the list has no adapter
     * until the cache read finishes.
     */
    private void initView(View view) {
        mIvBack = view.findViewById(R.id.iv_play_pause_video);
        // The back icon is always hidden in this screen.
        mIvBack.setVisibility(View.GONE);
        mTvTitle = view.findViewById(R.id.tv_title_video);
        // An empty channel title leaves whatever text the layout supplies.
        if (!TextUtils.isEmpty(mChannelInfo.title)) {
            mTvTitle.setText(mChannelInfo.title);
        }
        mRlTitle = view.findViewById(R.id.search_voice_btn);
        // Hides the whole title bar when the caller passed false.
        if (!isShowTitle) {
            mRlTitle.setVisibility(View.GONE);
        }
        mRefreshLayout = view.findViewById(R.id.tt_open_ad_image);
        // Both listeners point at this fragment, so pulling down calls onRefresh and pulling up
        // calls onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView = view.findViewById(R.id.transition_layout_save);
        // Maps subShowType to a list shape: 100 is a horizontal strip, 101, 102 and 106 are two
        // columns, and 103 is three. 104, 105, 111, 314 and unknown values give one column, while
        // 107, 108 and 109 set no layout manager here. For example, 103 gives a GridLayoutManager
        // of 3 and spanSize 3, so an ad row fills all three columns.
        switch (mChannelInfo.subShowType) {
            case 100:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                break;
            case 101:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                spanSize = 2;
                break;
            case 102:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                spanSize = 2;
                break;
            case 103:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                spanSize = 3;
                break;
            case 104:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                spanSize = 1;
                break;
            case 105:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                spanSize = 1;
                break;
            case 106:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                spanSize = 2;
                break;
            case 107:
                break;
            case 108:
                Timber.i("%s", 108);
                break;
            case 109:
                Timber.i("%s", 109);
                break;
            case 111:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                spanSize = 1;
                Timber.i("%s", 111);
                break;
            case 314:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                spanSize = 1;

                break;
            default:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                break;
        }

        // MMKV is read off the main thread because it deserializes a whole list; the result
        // reaches the UI thread through a final copy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<NewsInfo> finalNewsInfoArrayList = null;
                try {
                    // The cache key joins the literal prefix with the channel id, so channel id 42
                    // gives "NEWS_LIST_CACHE42". Any read or cast error is logged and treated as
                    // no cache.
                    finalNewsInfoArrayList = (ArrayList<NewsInfo>) MMKVUtils.get("NEWS_LIST_CACHE" +
                            mChannelInfo.id, new TypeToken<List<NewsInfo>>() {
                    }.getType());
                } catch (Throwable e) {
                    Timber.i(e);
                }
                ArrayList<NewsInfo> finalNewsInfoArrayList1 = finalNewsInfoArrayList;
                // If the fragment was detached during the read, getActivity is null and nothing is
                // built.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Chooses the native ad type the adapter uses for the 888 rows; it stays
                        // null for media types other than MV, VIDEO and FILM.
                        String adType = null;
                        if ("MV".equals(mMediaType)) {
                            adType = "music_native";
                        } else  if ("VIDEO".equals(mMediaType)) {
                            adType = "video_native";
                        } else  if ("FILM".equals(mMediaType)) {
                            adType = "movie_native";
                        }
                        // The list is either rebuilt from the cache or, with no cache, starts
                        // empty while the refresh animation starts, which calls onRefresh through
                        // the listener set above.
                        ArrayList<NewsInfo> newsInfoArrayList = new ArrayList<>();

                        //处理本地缓存
                        if (finalNewsInfoArrayList1 != null && finalNewsInfoArrayList1.size() > 0) {
                            // Old 888 entries are dropped first, so the interval is applied afresh
                            // to real items only, even if the cache held placeholders.
                            ArrayList<NewsInfo> newsInfoList = new ArrayList<>();
                            for (NewsInfo item : finalNewsInfoArrayList1) {
                                if (item.getItemType() != 888) {
                                    newsInfoList.add(item);
                                }
                            }
                            // an ad placeholder (type 888) goes in after every showAdInterval items
                            for (int i = 0; i <= newsInfoList.size(); i++) {
                                // The loop runs up to size inclusive, so a placeholder also lands
                                // after the last item when the count is a multiple of the
                                // interval. With 5 items and interval 2, i=2 and i=4 each add an
                                // ad before items 2 and 4, giving seven rows. With 4 items, i=4
                                // appends a trailing ad. An interval of 0 or less adds no ads.
                                if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 &&
                                        i % mChannelInfo.showAdInterval == 0) {
                                    NewsInfo newsInfo = new NewsInfo();
                                    newsInfo.setItemType(888);
                                    newsInfoArrayList.add(newsInfo);
                                }
                                if (i < newsInfoList.size()) {
                                    NewsInfo newsInfo = newsInfoList.get(i);
                                    // Each real item's type is reset to the channel's current
                                    // subShowType, so the adapter lays it out for the present
                                    // channel settings rather than the ones saved in the cache.
                                    newsInfo.setItemType(mChannelInfo.subShowType);
                                    newsInfo.showType = mChannelInfo.subShowType;
                                    newsInfoArrayList.add(newsInfo);
                                }
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                // autoRefresh runs only when the cache was empty; a cached list is
                                // shown as is, with no network fetch until the user pulls.
                                mRefreshLayout.autoRefresh();
                            }
                        }

                        // The adapter receives the list built above; when the cache was empty, it
                        // starts empty and onRefresh later prepends into it.
                        mAdapter = new NewsListAdapter(adType, newsInfoArrayList, mChannelInfo.id);
                        // Writes an empty list to this channel's cache key on a background thread
                        // right after reading it; onPause later saves the current items again.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<NewsInfo> finalNewsInfoArrayList = new ArrayList<>();
                                MMKVUtils.save("NEWS_LIST_CACHE" + mChannelInfo.id,
                                        GsonUtils.toJson(finalNewsInfoArrayList));
                            }
                        }).start();

                        // The lock and free flags and the channel are handed to the adapter before
                        // it is attached to the list.
                        mAdapter.setIsLock(mChannelInfo.isLock, mChannelInfo.isFree);
                        mAdapter.setChannelInfo(mChannelInfo);
                        mAdapter.openLoadAnimation();
                        mAdapter.isFirstOnly(false);
                        // Ad rows (type 888) span spanSize columns so they take a full grid row;
                        // every other item takes one column. The null check covers calls after
                        // onDestroyView has cleared mAdapter.
                        mAdapter.setSpanSizeLookup((gridLayoutManager, pos) -> {
                            if (mAdapter != null && 888 == mAdapter
                                    .getItem(pos).getItemType()) {
                                return spanSize;
                            }
                            return 1;
                        });
                        // Taps on ad rows and on types 104 and 105 do nothing. Otherwise playType
                        // picks the screen: 1 opens VideoPlayActivity with the item and channel,
                        // and 7 opens FlowVideoActivity with the lock and free flags and the
                        // channel id. Any other playType ignores the tap.
                        mAdapter.setOnItemClickListener((adapter, view3, position) -> {
                            NewsInfo newsInfo = (NewsInfo) adapter.getData().get(position);
                            if (newsInfo.getItemType() == 888
                                    || newsInfo.getItemType() == 104
                                    || newsInfo.getItemType() == 105) {
                                return;
                            }
                            switch (mChannelInfo.playType) {
                                case 1:
                                    VideoPlayActivity.startMe(getActivity(), newsInfo, mChannelInfo);
                                    break;
                                case 7:
                                    FlowVideoActivity.startMe(getActivity(), newsInfo, mChannelInfo.isLock,
                                            mChannelInfo.isFree, mChannelInfo.id);
                                    break;
                            }
                        });
                        if (mRecyclerView != null) {
                            // Stops inline playback when a row scrolls away, but only if the
                            // detached row's player holds the URL now playing and the current
                            // player is not in fullscreen.
                            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                                @Override
                                public void onChildViewAttachedToWindow(@NonNull View view) {
                                }

                                @Override
                                public void onChildViewDetachedFromWindow(@NonNull View view) {
                                    // Rows without this player view give null and are ignored.
                                    Jzvd jzvd = view.findViewById(R.id.settings_text);
                                    if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                                        Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                                        // 2 is the fullscreen mode
                                        if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                                            Jzvd.goOnPlayOnPause();
                                        }
                                    }
                                }
                            });
                        }
                        if (mAdapter != null) {
                            // Dispatches clicks on child views inside a row by view id.
                            mAdapter.setOnItemChildClickListener((adapter2, view2, position2) -> {
                                switch (view2.getId()) {
                                    case R.id.iv_skip_video:
                                        // The tapped item is kept in mNewsInfo because
                                        // onPermissionsGranted needs it after the permission
                                        // dialog returns.
                                        mNewsInfo = adapter2.getItem(position2);
                                        // A download goes ahead only while the user has downloads
                                        // left. At zero, a tips dialog appears instead; its button
                                        // with that id opens FBLoginActivity, and any click then
                                        // dismisses the dialog.
                                        if (DbUtils.getUserInfo4Db().getSurplusDownloads() > 0) {
                                            checkPermission(mNewsInfo, mChannelInfo.tagId);
                                        } else {
                                            try {
                                                DownloadTipsDialogFragment fragment = DownloadTipsDialogFragment.newInstance();
                                                // Skips the dialog if the activity is finishing; the
                                                // try block catches any exception thrown while
                                                // building or showing it.
                                                if (!getActivity().isFinishing()) {
                                                    fragment.show(getActivity().getSupportFragmentManager(), v -> {
                                                        if (v.getId() == R.id.mbridge_top_item_rl) {
                                                            FBLoginActivity.startMe(getActivity());
                                                        }
                                                        fragment.dismissAllowingStateLoss();
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case R.id.ll_title:
                                        ToastUtils.showToastCustom(APP.getAppContext(), R.string.qq_customer);
                                        break;
                                    case R.id.material_clock_period_pm_button:
                                        // Builds the share link with a fallback chain: the cached
                                        // SHARE_URL, else the user's share domain, else the
                                        // built-in template. The template needs two %s slots,
                                        // filled with the invitation code and the channel, which
                                        // becomes "" when absent.
                                        String fbCode = DbUtils.getUserInfo4Db().getInvitationCode();
                                        String shareUrl = APP.mACache.getAsString("SHARE_URL");
                                        String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                                        if (TextUtils.isEmpty(shareUrl)) {
                                            shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
                                            if (TextUtils.isEmpty(shareUrl)) {
                                                shareUrl = "http://www.share.example/?inviteCode=%s&channel=%s";
                                            }

                                        }
                                        String url = String.format(shareUrl, fbCode, channel == null ? "" : channel);
                                        // Formats the rationale template with a string resource
                                        // and the link, then appends the cached SHARE_DES suffix
                                        // when one exists.
                                        String desText = String.format(getString(R.string.rationale_storage), getString(R.string.bit_rate_high), url);
                                        String last = APP.mACache.getAsString("SHARE_DES");
                                        shareText(getString(R.string.srl_header_failed), desText + (last == null ? "" : last));
                                        MobclickAgent.onEvent(getContext(),
                                                "umeng_detail_video_share");
                                        // The share report carries the tapped item's id when
                                        // present and always the channel tag id.
                                        Map<String, String> map = new HashMap<>();
                                        mNewsInfo = adapter2.getItem(position2);
                                        if (mNewsInfo != null) {
                                            map.put("newsId", mNewsInfo.id);
                                        }
                                        map.put("tagId", mChannelInfo.tagId + "");
                                        DataSource.postReport("DETAIL_VIDEO_SHARE", map);
                                        Utils.getAdsInfo();
                                        break;
                                    case R.id.material_timepicker_ok_button:
                                        ToastUtils.showToastCustom(APP.getAppContext(), R.string.tt_error_ad_able_false_msg);
                                        break;
                                    case R.id.tv_title_video:
                                        // Rows of this kind carry an ad bean. With no bean nothing
                                        // opens, and a true result from DbUtils.addClickAdsRecord
                                        // for its package also stops before Utils.adJump.
                                        AdDataBean bean = ((NewsInfo) adapter2.getData().get(position2)).ad;
                                        if (bean == null) return;
                                        if (DbUtils.addClickAdsRecord(bean.pkgName)) {
                                            return;
                                        }
                                        Utils.adJump(getActivity(), bean);
                                        break;
                                }
                            });
                        }

                        if (mRecyclerView != null) {

                            // Adds a header with the channel title, description and an ad image,
                            // but only when placement "23" has ads and the channel's isShowHeader
                            // is 1.
                            AdModelBean adModelBean = DbUtils.getAd("23");
                            if (adModelBean != null) {
                                List<AdDataBean> entities = adModelBean.adsList;
                                if (entities != null) {
                                    if (entities.size() > 0 && mChannelInfo.isShowHeader == 1) {

                                        // rotate through the header ads on each show
                                        int count = APP.mACache.get("HEAD_AD_COUNT", 0);
                                        // Picks the next header ad in turn: the stored index
                                        // resets to 0 when out of range, then the following index
                                        // is saved. With 3 ads and a stored count of 3, count
                                        // becomes 0, ad 0 is shown, and 1 is stored for next time.
                                        if (count >= entities.size() || count < 0) {
                                            count = 0;
                                        }

                                        mAdData = entities.get(count);
                                        APP.mACache.put("HEAD_AD_COUNT", count + 1);
                                        // The header is inflated against the list's parent for its
                                        // layout params but not attached; addHeaderView places it
                                        // above the items.
                                        View view = getLayoutInflater().inflate(R.layout.fragment_download_mv,
                                                (ViewGroup) mRecyclerView.getParent(), false);
                                        mAdapter.addHeaderView(view);
                                        if (!TextUtils.isEmpty(mChannelInfo.title)) {
                                            // mTvTitle is reassigned to the header's text view
                                            // here, so later uses of that field point at the
                                            // header rather than the title bar.
                                            mTvTitle = view.findViewById(R.id.rl_main);
                                            if (mTvTitle != null) {
                                                mTvTitle.setText(mChannelInfo.title);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(mChannelInfo.description)) {
                                            mTvDes = view.findViewById(R.id.rl_collection);
                                            if (mTvDes != null) {
                                                mTvDes.setText(mChannelInfo.description);
                                            }
                                        }
                                        if (mAdData != null) {
                                            mHeadImg = view.findViewById(R.id.rg_cast_device_restart);
                                            if (mHeadImg != null) {
                                                // The stored image URL goes through
                                                // Utils.decryptString before it is loaded into the
                                                // header image.
                                                AppGlide.load_transition(getActivity(),
                                                        Utils.decryptString(mAdData.imgUrl),
                                                        mHeadImg, R.drawable.mbridge_cm_progress_drawable);
                                            }

                                            // A header click first checks
                                            // DbUtils.addClickAdsRecord and stops on true.
                                            // Otherwise it sends two analytics events and two
                                            // reports for placement "23", with both reports
                                            // sharing one map, and then opens the ad.
                                            mHeadImg.setOnClickListener(v -> {
                                                if (DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                                                    return;
                                                }
                                                MobclickAgent.onEvent(APP.getAppContext(),
                                                        "umeng_ad_click",
                                                        mAdData.pkgName);
                                                Map<String, String> map = new HashMap<>();
                                                map.put("placementId", "23");
                                                DataSource.postReport("AD_CLICK", map);


                                                MobclickAgent.onEvent(APP.getAppContext(),
                                                        "umeng_click_ad_placement", "23");
                                                DataSource.postReport("CLICK_AD_PLACEMENT", map);
                                                Utils.adJump(getActivity(), mAdData);
                                            });
                                        }
                                    }
                                }
                            }
                            // The adapter is attached last, after the header and all listeners are
                            // in place.
                            mRecyclerView.setAdapter(mAdapter);
                        }


                    }
                });


            }
        }).start();


    }

    /**
     * Saves a short snapshot of the feed each time the fragment pauses, so the next creation can
     * show it before any network call.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mAdapter) {
            final ArrayList<NewsInfo> data1 = new ArrayList<>(mAdapter.getData());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The adapter data is copied on the main thread before it is filtered on this
                    // thread. Placeholders are dropped so the cache holds only real items; the
                    // placeholders are rebuilt from the interval when the cache is read.
                    ArrayList<NewsInfo> newsInfoList = new ArrayList<>();
                    for (NewsInfo item : data1) {
                        if (item.getItemType() != 888) {
                            newsInfoList.add(item);
                        }
                    }
                    // cache at most 7 items: the newest loaded page end, or the list head
                    ArrayList<NewsInfo> finalNewsInfoArrayList = new ArrayList<>();
                    // With 20 items after a load-more, indices 13 to 19 are saved; after a
                    // refresh, indices 0 to 6. The test size - 6 > 0 means at least seven items,
                    // so the sublist never starts below 0. Fewer than seven are saved whole, and
                    // zero items saves an empty list.
                    if (isLoadMore) {
                        int size = newsInfoList.size();
                        if (size - 6 > 0) {
                            finalNewsInfoArrayList.addAll(newsInfoList.subList(size - 7, size));
                        } else {
                            finalNewsInfoArrayList.addAll(newsInfoList.subList(0, size));
                        }
                    } else {
                        int size = newsInfoList.size();
                        if (size - 6 > 0) {
                            finalNewsInfoArrayList.addAll(newsInfoList.subList(0, 7));
                        } else {
                            finalNewsInfoArrayList.addAll(newsInfoList.subList(0, size));
                        }
                    }
                    // Written under the same key initView reads, so the snapshot belongs to this
                    // channel's id.
                    MMKVUtils.save("NEWS_LIST_CACHE" + mChannelInfo.id,
                            GsonUtils.toJson(finalNewsInfoArrayList));
                }
            }).start();
        }
    }

    /**
     * Set true by a load-more that appended items and false by a refresh that prepended them;
     * onPause reads it on its worker thread to choose which end to cache.
     */
    private boolean isLoadMore = false;

    /**
     * Reports FEED when the list already has rows and FIRST_LOAD when it is empty, then requests
     * items for the channel's tag with the arguments 12 and 1; results are appended.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            if (null != mChannelInfo) {
                if ("VIDEO".equals(mMediaType)) {
                    DataReportUtils.postReport("FEED", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                } else if ("MV".equals(mMediaType)) {
                    DataReportUtils.postReport("FEED", "MV", null, mChannelInfo.tagId, 0L, null);
                }
            }
        } else {
            if (null != mChannelInfo) {
                if ("VIDEO".equals(mMediaType)) {
                    DataReportUtils.postReport("FIRST_LOAD", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                } else if ("MV".equals(mMediaType)) {
                    DataReportUtils.postReport("FIRST_LOAD", "MV", null, mChannelInfo.tagId, 0L, null);
                }
            }
        }
        // Start time for the request latency sent with the API success or fail report.
        final long start = System.currentTimeMillis();
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS",
                        mMediaType,
                        "",
                        mChannelInfo.tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                // After onDestroyView these fields are null, so a response that arrives late
                // returns here without touching the list.
                if (mAdapter == null || mRecyclerView == null || mRefreshLayout == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    List<NewsInfo> newsInfoList = response.body().model.entities;
                    if (response.body().model.channel != null) {
                        // The server's channel replaces the local one, so its showAdInterval and
                        // subShowType govern the new items and later clicks.
                        mChannelInfo = response.body().model.channel;
                    }
                    // Which success report is sent depends on whether the list had rows before
                    // this page was added.
                    if (mAdapter != null && mAdapter.getData().size() > 0) {
                        if (null != mChannelInfo) {
                            if ("VIDEO".equals(mMediaType)) {
                                DataReportUtils.postReport("FEED_SUCCESS", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                            } else if ("MV".equals(mMediaType)) {
                                DataReportUtils.postReport("FEED_SUCCESS", "MV", null, mChannelInfo.tagId, 0L, null);
                            }
                        }
                    } else {
                        if (null != mChannelInfo) {
                            if ("VIDEO".equals(mMediaType)) {
                                DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                            } else if ("MV".equals(mMediaType)) {
                                DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "MV", null, mChannelInfo.tagId, 0L, null);
                            }
                        }
                    }
                    Timber.i("showAdInterval: %s", mChannelInfo.showAdInterval);
                    if (newsInfoList != null && newsInfoList.size() > 0) {
                        // Marks the list as grown at its end, so onPause caches the tail.
                        isLoadMore = true;
                        ArrayList<NewsInfo> newsInfoArrayList = new ArrayList<>();
                        // Same placeholder insertion as in initView, counted within this page
                        // alone, so the interval restarts at each page boundary.
                        for (int i = 0; i <= newsInfoList.size(); i++) {
                            if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 &&
                                    i % mChannelInfo.showAdInterval == 0) {
                                NewsInfo newsInfo = new NewsInfo();
                                newsInfo.setItemType(888);
                                newsInfoArrayList.add(newsInfo);
                                Timber.i("add one ad in : %s", i);
                            }
                            if (i < newsInfoList.size()) {
                                NewsInfo newsInfo = newsInfoList.get(i);
                                newsInfo.setItemType(mChannelInfo.subShowType);
                                newsInfo.showType = mChannelInfo.subShowType;
                                newsInfoArrayList.add(newsInfo);
                            }
                        }
                        // Appended at the end of the list; both branches end the adapter's
                        // load-more state and then the layout's.
                        mAdapter.addData(newsInfoArrayList);
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishLoadMore();
                } else {
                    // Unsuccessful or empty-body responses still end loading, then report
                    // FEED_FAIL or FIRST_LOAD_FAIL depending on whether rows exist.
                    mAdapter.loadMoreComplete();
                    if (mAdapter != null && mAdapter.getData().size() > 0) {
                        if (null != mChannelInfo) {
                            if ("VIDEO".equals(mMediaType)) {
                                DataReportUtils.postReport("FEED_FAIL", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                            } else if ("MV".equals(mMediaType)) {
                                DataReportUtils.postReport("FEED_FAIL", "MV", null, mChannelInfo.tagId, 0L, null);
                            }
                        }
                    } else {
                        if (null != mChannelInfo) {
                            if ("VIDEO".equals(mMediaType)) {
                                DataReportUtils.postReport("FIRST_LOAD_FAIL", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                            } else if ("MV".equals(mMediaType)) {
                                DataReportUtils.postReport("FIRST_LOAD_FAIL", "MV", null, mChannelInfo.tagId, 0L, null);
                            }
                        }
                    }
                    refreshLayout.finishLoadMore();
                }
                // If the list is still empty after the response, the empty view is shown.
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    emptyView();
                }

            }

            // Network failure ends loading, calls Utils.getDynamicDomain(true) and shows the empty
            // view if nothing is listed. It then reports the failure kind depending on whether
            // rows exist.
            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL",
                        mMediaType,
                        "",
                        mChannelInfo.tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                }
                refreshLayout.finishLoadMore();
                Utils.getDynamicDomain(true);
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    emptyView();
                }
                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    if (null != mChannelInfo) {
                        if ("VIDEO".equals(mMediaType)) {
                            DataReportUtils.postReport("FEED_FAIL", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                        } else if ("MV".equals(mMediaType)) {
                            DataReportUtils.postReport("FEED_FAIL", "MV", null, mChannelInfo.tagId, 0L, null);
                        }
                    }
                } else {
                    if (null != mChannelInfo) {
                        if ("VIDEO".equals(mMediaType)) {
                            DataReportUtils.postReport("FIRST_LOAD_FAIL", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                        } else if ("MV".equals(mMediaType)) {
                            DataReportUtils.postReport("FIRST_LOAD_FAIL", "MV", null, mChannelInfo.tagId, 0L, null);
                        }
                    }
                }
            }
        }, mChannelInfo.tagId, 12, 1, mMediaType);
    }

    /**
     * Pull-down handler that sends the same request as onLoadMore, but puts the new items at the
     * top of the list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            if (null != mChannelInfo) {
                if ("VIDEO".equals(mMediaType)) {
                    DataReportUtils.postReport("FEED", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                } else if ("MV".equals(mMediaType)) {
                    DataReportUtils.postReport("FEED", "MV", null, mChannelInfo.tagId, 0L, null);
                }
            }
        } else {
            if (null != mChannelInfo) {
                if ("VIDEO".equals(mMediaType)) {
                    DataReportUtils.postReport("FIRST_LOAD", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                } else if ("MV".equals(mMediaType)) {
                    DataReportUtils.postReport("FIRST_LOAD", "MV", null, mChannelInfo.tagId, 0L, null);
                }
            }
        }
        final long start = System.currentTimeMillis();
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                DataReportUtils.postReport("API_REQUEST_SUCCESS",
                        mMediaType,
                        "",
                        mChannelInfo.tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                // Unlike onLoadMore, this handler does not return early when views are gone;
                // instead it checks mAdapter and mRecyclerView at each use.
                if (response.isSuccessful() && response.body() != null && (response.body().model != null)) {
                    List<NewsInfo> entitiesBeans = response.body().model.entities;
                    if (response.body().model.channel != null) {
                        mChannelInfo = response.body().model.channel;
                    }
                    if (entitiesBeans != null && entitiesBeans.size() > 0) {
                        // Marks the list as grown at its head, so onPause caches the first items.
                        isLoadMore = false;
                        if (mAdapter != null && mAdapter.getData().size() > 0) {
                            if (null != mChannelInfo) {
                                if ("VIDEO".equals(mMediaType)) {
                                    DataReportUtils.postReport("FEED_SUCCESS", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                                } else if ("MV".equals(mMediaType)) {
                                    DataReportUtils.postReport("FEED_SUCCESS", "MV", null, mChannelInfo.tagId, 0L, null);
                                }
                            }
                        } else {
                            if (null != mChannelInfo) {
                                if ("VIDEO".equals(mMediaType)) {
                                    DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                                } else if ("MV".equals(mMediaType)) {
                                    DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "MV", null, mChannelInfo.tagId, 0L, null);
                                }
                            }
                        }
                        final ArrayList<NewsInfo> newsInfoArrayList = new ArrayList<>();
                        for (int i = 0; i <= entitiesBeans.size(); i++) {
                            if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 &&
                                    i % mChannelInfo.showAdInterval == 0) {
                                NewsInfo newsInfo = new NewsInfo();
                                newsInfo.setItemType(888);
                                newsInfoArrayList.add(newsInfo);
                            }
                            if (i < entitiesBeans.size()) {
                                NewsInfo newsInfo = entitiesBeans.get(i);
                                newsInfo.setItemType(mChannelInfo.subShowType);
                                newsInfo.showType = mChannelInfo.subShowType;
                                newsInfoArrayList.add(newsInfo);
                            }
                        }
                        // Updates the list in a post to the main looper. It scrolls to the top,
                        // inserts the page at position 0, and clears the no-more-data flag so
                        // loading more works again.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView != null) {
                                    mRecyclerView.smoothScrollToPosition(0);
                                }
                                if (null != mAdapter) {
                                    mAdapter.addData(0, newsInfoArrayList);
                                    mAdapter.loadMoreComplete();
                                }
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                }
                            }
                        });
                    } else {
                        // An empty page shows a toast and ends the refresh as failed, leaving the
                        // list unchanged.
                        ToastUtils.showShort(getActivity(), R.string.one_premium_account);
                        refreshLayout.finishRefresh(false);
                    }
                } else {
                    // Unsuccessful responses end the refresh without a toast.
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                    }
                    refreshLayout.finishRefresh();
                }
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    emptyView();
                }

            }

            // Network failure on refresh ends the refresh, calls Utils.getDynamicDomain(true) and
            // reports FEED_FAIL or FIRST_LOAD_FAIL depending on whether rows exist; the empty
            // check comes last.
            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                DataReportUtils.postReport("API_REQUEST_FAIL",
                        mMediaType,
                        "",
                        mChannelInfo.tagId,
                        System.currentTimeMillis() - start,
                        "",
                        "v1/feed4/{locale}/{tagId}",
                        "");
                refreshLayout.finishRefresh();
                Utils.getDynamicDomain(true);
                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    if (null != mChannelInfo) {
                        if ("VIDEO".equals(mMediaType)) {
                            DataReportUtils.postReport("FEED_FAIL", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                        } else if ("MV".equals(mMediaType)) {
                            DataReportUtils.postReport("FEED_FAIL", "MV", null, mChannelInfo.tagId, 0L, null);
                        }
                    }
                } else {
                    if (null != mChannelInfo) {
                        if ("VIDEO".equals(mMediaType)) {
                            DataReportUtils.postReport("FIRST_LOAD_FAIL", "VIDEO", null, mChannelInfo.tagId, 0L, null);
                        } else if ("MV".equals(mMediaType)) {
                            DataReportUtils.postReport("FIRST_LOAD_FAIL", "MV", null, mChannelInfo.tagId, 0L, null);
                        }
                    }
                }
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    emptyView();
                }
            }
        }, mChannelInfo.tagId, 12, 1, mMediaType);
    }

    /**
     * Installs the empty-state layout on the adapter. requireActivity throws when the fragment is
     * detached, and the catch turns that into a log line.
     */
    private void emptyView() {
        if (mAdapter != null) {
            try {
                View view = View.inflate(requireActivity(), R.layout.fragment_all_channel, (ViewGroup) null);
                mAdapter.setEmptyView(view);
                mAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Event bus handler that rebinds every row when a channel state update is posted.
     */
    @Subscriber
    private void onChannelStateUpdate(ChannelStateUpdateEvent event) {
        Timber.i("MainPageFragment onChannelStateUpdate");
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private NewsInfo mNewsInfo;

    /**
     * Downloads at once when write storage permission is already held; otherwise it asks for it
     * with the rationale string and RC_EXTERNAL_STORAGE_PERM.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void checkPermission(NewsInfo item, int tagId) {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.e("makati", "hasPermissions");
            Utils.download(getContext(), item, tagId);
        } else {
            Logger.e("makati", "permissions request");
            EasyPermissions.requestPermissions(this, getString(R.string.remove_ad_tip),
                    RC_EXTERNAL_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    /**
     * Uses mNewsInfo saved by the child click, since the granted callback receives no item; the
     * request code is not checked.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Utils.download(getContext(), mNewsInfo, mChannelInfo.tagId);
    }

    /**
     * Any denial only shows a toast, and no download happens.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showToastCustom(APP.getAppContext(), R.string.cast_disconnect);
    }

    /**
     * Opens the system share sheet with plain text, then sets APP.canShowBackAd to false.
     */
    private void shareText(String title, String desText) {
        new Share2.Builder(requireActivity()).setContentType("text/plain")
                .setTextContent(desText)
                .setTitle(title)
                .build()
                .shareBySystem();
        APP.canShowBackAd = false;
    }

    /**
     * Drops view and adapter references, because the fragment instance can outlive its view; the
     * null checks in the network callbacks rely on these fields being cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
        mTvTitle = null;
        mIvBack = null;
        mTvDes = null;
        mHeadImg = null;
        mRlTitle = null;

    }
}
