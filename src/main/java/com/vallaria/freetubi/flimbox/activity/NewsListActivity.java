/*
 * Shows a scrolling list of news and video items for one channel that the launching Intent passes
 * in, pages them in from DataSource, and mixes placeholder ad rows into the list. initView reads
 * the ChannelInfo, picks a layout manager from subShowType, wires the adapter's click handlers and
 * an optional rotating header ad, then calls autoRefresh, which leads to onRefresh; reaching the
 * list's end leads to onLoadMore, and both build rows the same way. mChannelInfo is replaced by
 * the channel carried in each successful response. mNewsInfo holds the item picked for download
 * across the permission request, so onPermissionsGranted can still download it. The accelerometer
 * listener that drives the player's automatic fullscreen is registered in onResume and removed in
 * onPause.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.okhttp3.AppGlide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.NewsListAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.DownloadTipsDialogFragment;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import gdut.bsx.share2.Share2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the refresh and load-more listener for the refresh layout, the EasyPermissions callback
 * target and a click listener, so the handlers below are called by those components rather than
 * from this class.
 */
public class NewsListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, EasyPermissions.PermissionCallbacks, View.OnClickListener {

    /**
     * Intent extra key: startMe stores the ChannelInfo under it and initView reads it back with
     * getSerializableExtra, so the two sides must keep using the same key.
     */
    public static final String CHANNEL_INFO = "CHANNEL_INFO";
    private RecyclerView mRecyclerView;
    private ChannelInfo mChannelInfo;
    private TextView mTvTitle;
    private RefreshLayout mRefreshLayout;
    private NewsListAdapter mAdapter;
    /**
     * Number of grid cells an ad row (item type 888) spans in the span lookup. initView sets it to
     * the grid's column count so an ad fills a whole row; layouts that don't set it keep 1.
     */
    private int spanSize = 1;
    SensorManager mSensorManager;
    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    private ImageView mIvBack;

    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;
    private TextView mTvDes;
    private ImageView mHeadImg;
    /**
     * Item whose download or share button was tapped last; kept as a field so the download can go
     * ahead in onPermissionsGranted after the system permission dialog returns.
     */
    private NewsInfo mNewsInfo;
    /**
     * Header ad chosen by the rotation in initView; the header image's click handler reads it for
     * reporting and for the jump.
     */
    private AdDataBean mAdData;

    /**
     * Entry point for other screens: packs the channel into the Intent that initView later reads.
     */
    public static void startMe(Context context, ChannelInfo mChannelInfo) {
        Intent jumpIntent = new Intent(context, NewsListActivity.class);
        jumpIntent.putExtra(CHANNEL_INFO, mChannelInfo);
        context.startActivity(jumpIntent);
    }

    @Override
    protected void initView() {
        // The sensor manager and the auto-fullscreen listener are only created here; onResume and
        // onPause check mSensorManager for null before they register or unregister.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        mIvBack = findViewById(R.id.iv_play_pause_video);
        mIvBack.setOnClickListener(this);
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(CHANNEL_INFO);
        mTvTitle = findViewById(R.id.tt_video_app_size);
        // mChannelInfo comes straight from the extra, and the title is set only when the channel
        // gives a non-empty one, so the layout's own text stays otherwise.
        if (!TextUtils.isEmpty(mChannelInfo.title)) {
            mTvTitle.setText(mChannelInfo.title);
        }

        // A View holds a single OnClickListener, so this lambda replaces the activity listener set
        // just above on the same view; both paths end in finish().
        mIvBack = findViewById(R.id.iv_play_pause_video);
        mIvBack.setOnClickListener(view -> {
            finish();
        });

        mRefreshLayout = findViewById(R.id.tt_open_ad_image);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Starts the refresh animation and sets off onRefresh, which loads the first page;
        // initView does not fetch data itself.
        mRefreshLayout.autoRefresh();
        mRecyclerView = findViewById(R.id.transition_layout_save);
        if (mChannelInfo == null) return;
        // Layout by subShowType: 101 and 102 give a two-column grid and 103 a three-column one,
        // 100 a horizontal list, 108 a vertical list, and 104, 105, 111 and unknown values a
        // one-column grid. For 106, 107 and 109 this switch sets no layout manager.
        switch (mChannelInfo.subShowType) {
            case 111:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                spanSize = 1;
                Timber.i("%s", 111);
                break;
            case 100:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                break;
            case 101:
            case 102:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                spanSize = 2;
                break;
            case 103:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                spanSize = 3;
                break;
            case 104:
                spanSize = 1;
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                break;
            case 105:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                spanSize = 1;
                break;
            case 106:
                Timber.i("106");
                break;
            case 108:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                break;
            case 109:
                Timber.i("%s", 109);
                break;
            case 107:
                Timber.i("107");
                break;
            default:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                break;
        }
        mAdapter = new NewsListAdapter("video_native", new ArrayList<>(), mChannelInfo.id);
        //判断是否是一行多个item
        //广告条目占用spanSize个单元格,其余条目跨度为1
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            //判断当前项是否是广告位,并根据广告位样式来判断
            NewsListAdapter newsListAdapter = mAdapter;
            if (newsListAdapter != null && 888 == newsListAdapter.getItem(position).getItemType()) {
                return spanSize;
            } else {
                return 1;
            }
        });

        // Passes the channel's lock and free flags and the channel itself to the adapter, which
        // uses them when it binds rows.
        mAdapter.setIsLock(mChannelInfo.isLock, mChannelInfo.isFree);//设置锁定类型
        mAdapter.setChannelInfo(mChannelInfo);

        //开启条目加载动画
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //进入详情页
            NewsInfo mNewsInfo = (NewsInfo) adapter.getData().get(position);
            // Ad rows and items of type 105 or 104 open nothing. Other items open a player picked
            // by playType: 1 opens VideoPlayActivity, 7 opens FlowVideoActivity, and any other
            // value does nothing.
            if (mNewsInfo.getItemType() == 888 || mNewsInfo.getItemType() == 105 || mNewsInfo.getItemType() == 104) {
                //广告不去响应item点击事件
                return;
            }

            switch (mChannelInfo.playType) {
                case 1:
                    VideoPlayActivity.startMe(this, mNewsInfo, mChannelInfo);
                    break;
                case 7:
                    FlowVideoActivity.startMe(this, mNewsInfo, mChannelInfo.isLock, mChannelInfo.isFree, mChannelInfo.id);
                    break;
                default:
                    break;
            }
        });
        // Child clicks are routed by the id of the tapped view inside the row, so each case below
        // handles one button of a row layout.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_skip_video:
                    mNewsInfo = (NewsInfo) adapter.getItem(position);
                    // With downloads left in the user record, the flow goes through
                    // checkPermission, which downloads now or after the permission is granted.
                    // Otherwise a tips dialog opens; tapping its one button opens FBLoginActivity,
                    // and any click closes it.
                    if (DbUtils.getUserInfo4Db().getSurplusDownloads() > 0) {
                        checkPermission(mNewsInfo, this.mChannelInfo.tagId);
                        break;
                    }
                    try {
                        DownloadTipsDialogFragment dialogFragment = DownloadTipsDialogFragment.newInstance();
                        // A fragment is not shown on an activity that is finishing. Any exception
                        // thrown while showing the dialog is caught and printed, so a failed
                        // dialog does not stop the screen.
                        if (!isFinishing()) {
                            dialogFragment.show(getSupportFragmentManager(), v -> {
                                if (v.getId() == R.id.mbridge_top_item_rl) {
                                    FBLoginActivity.startMe(NewsListActivity.this);
                                }
                                dialogFragment.dismissAllowingStateLoss();
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_title:
                    ToastUtils.showToastCustom(APP.getAppContext(), R.string.qq_customer);
                    break;
                case R.id.tt_video_app_size:
                    // Ad row button: if DbUtils.addClickAdsRecord returns true for the ad's
                    // package name, the jump is skipped; otherwise Utils.adJump opens the ad.
                    AdDataBean adDataBean = ((NewsInfo) adapter.getData().get(position)).ad;
                    if (adDataBean != null) {
                        if (DbUtils.addClickAdsRecord(adDataBean.pkgName)) {
                            return;
                        }
                        Utils.adJump(NewsListActivity.this, adDataBean);
                    }
                    break;
                case R.id.material_clock_period_pm_button:
                    // Share link source, in order: the cached SHARE_URL, then the user's share
                    // domain, then the built-in template. The template's two %s slots get the
                    // invite code and then the cached channel, or "" when no channel is cached.
                    String mInviteCode = DbUtils.getUserInfo4Db().getInvitationCode();
                    String shareLinkUrl = APP.mACache.getAsString("SHARE_URL");
                    String mChannel = APP.mACache.getAsString("SHARE_CHANNEL");
                    if (TextUtils.isEmpty(shareLinkUrl)) {
                        shareLinkUrl = DbUtils.getUserInfo4Db().getShareDomain();
                        if (TextUtils.isEmpty(shareLinkUrl)) {
                            shareLinkUrl = "http://www.share.example/?inviteCode=%s&channel=%s";
                        }
                    }
                    String formatShareStr = String.format(shareLinkUrl, mInviteCode, mChannel == null ? "" : mChannel);
                    String textContent = String.format(getString(R.string.rationale_storage), getString(R.string.bit_rate_high), formatShareStr);
                    String share_des = APP.mACache.getAsString("SHARE_DES");
                    // The cached SHARE_DES text, if present, is appended to the message. After the
                    // share sheet opens, an analytics event and a DETAIL_VIDEO_SHARE report are
                    // sent; the report carries newsId only when the row's item is not null, plus
                    // the channel tagId.
                    shareText(getString(R.string.srl_header_failed), textContent + (share_des == null ? "" : share_des));
                    MobclickAgent.onEvent(this, "umeng_detail_video_share");
                    HashMap<String, String> params = new HashMap<>();
                    mNewsInfo = (NewsInfo) adapter.getItem(position);
                    if (mNewsInfo != null) {
                        params.put("newsId", mNewsInfo.id);
                    }
                    params.put("tagId", mChannelInfo.tagId + "");
                    DataSource.postReport("DETAIL_VIDEO_SHARE", params);
                    Utils.getAdsInfo();
                    break;
                default:
                    break;
            }
        });
        // The header ad comes from placement "23" and is shown only when that placement has at
        // least one ad and the channel's isShowHeader is 1.
        AdModelBean headAdsData = DbUtils.getAd("23") ;
        if (headAdsData != null) {
            List<AdDataBean> headAdsList = headAdsData.adsList;
            if (headAdsList != null && headAdsList.size() > 0) {
                if (mChannelInfo.isShowHeader == 1) {
                    // Round-robin over the header ads using the cached HEAD_AD_COUNT. With 3 ads
                    // and a stored 2, ad 2 is shown and 3 is stored; on the next open 3 is out of
                    // range, so it resets to 0, ad 0 is shown and 1 is stored.
                    int adCount = APP.mACache.get("HEAD_AD_COUNT", 0);
                    if (adCount >= headAdsList.size() || adCount < 0) {
                        adCount = 0;
                    }
                    mAdData = headAdsList.get(adCount);
                    APP.mACache.put("HEAD_AD_COUNT", ++adCount);
                    // Inflated against the list's parent so layout params resolve, but not
                    // attached (false), because the adapter adds it as its header row.
                    View headView = getLayoutInflater().inflate(R.layout.fragment_download_mv, (ViewGroup) mRecyclerView.getParent(),
                            false);
                    mAdapter.addHeaderView(headView);
                    if (!TextUtils.isEmpty(mChannelInfo.title)) {
                        // mTvTitle is pointed at the header's own title view, so later uses of the
                        // field refer to the header rather than the toolbar title.
                        mTvTitle = headView.findViewById(R.id.rl_main);
                        if (mTvTitle != null) {
                            mTvTitle.setText(mChannelInfo.title);
                        }
                    }
                    if (!TextUtils.isEmpty(mChannelInfo.description)) {
                        mTvDes = headView.findViewById(R.id.rl_collection);
                        if (mTvDes != null) {
                            mTvDes.setText(mChannelInfo.description);
                        }
                    }
                    if (mAdData != null) {
                        mHeadImg = headView.findViewById(R.id.rg_cast_device_restart);
                        if (mHeadImg != null) {
                            // The ad's imgUrl goes through Utils.decryptString before Glide loads
                            // it, with the given drawable as placeholder.
                            AppGlide.load_transition(this, Utils.decryptString(mAdData.imgUrl), mHeadImg, R.drawable.mbridge_cm_progress_drawable);
                        }
                        mHeadImg.setOnClickListener(view -> {
                            // Same click record check as the ad rows. The click then sends two
                            // analytics events and AD_CLICK and CLICK_AD_PLACEMENT reports tagged
                            // with placementId 23, then jumps to the ad.
                            if (DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                                return;
                            }
                            MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("placementId", "23");
                            DataSource.postReport("AD_CLICK", params);
                            MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "23");
                            DataSource.postReport("CLICK_AD_PLACEMENT", params);
                            Utils.adJump(NewsListActivity.this, mAdData);
                        });
                    }
                    // The header's close button finishes the whole activity, not only the header.
                    ImageView mIvClose = headView.findViewById(R.id.right);
                    if (mIvClose != null) {
                        mIvClose.setOnClickListener(view -> {
                            finish();
                        });
                    }
                }
            }
        }
        mRecyclerView.setAdapter(mAdapter);
        // Pauses playback when the row playing the current video scrolls off screen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.js_player_view);
                // Only a detached row whose player data holds the URL now playing counts; rows
                // without a player or with another video do nothing.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd jzvdPlayer = JzvdMgr.getCurrentJzvd();
                    // screen 2: fullscreen playback keeps playing
                    if (jzvdPlayer != null && jzvdPlayer.currentScreen != 2) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_news_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .statusBarAlpha(0.1f)
                .init();
    }

    /**
     * Turns on the accelerometer so the player can switch to fullscreen when the device is
     * rotated; paired with the unregister in onPause, so the sensor is not delivering events while
     * the screen is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled Back itself, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page with the channel's tagId and the same fixed arguments as
        // onRefresh. Rows are appended to the current list rather than replacing it.
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                if (response.isSuccessful() && response.body().model != null) {
                    List<NewsInfo> mNewsInfoList = response.body().model.entities;
                    if (response.body().model.channel != null) {
                        mChannelInfo = response.body().model.channel;
                    }
                    if (mNewsInfoList != null && mNewsInfoList.size() > 0) {
                        List<NewsInfo> dataList = new ArrayList<>();
                        // The loop runs one past the last index so an ad can follow the last item.
                        // With 6 items and showAdInterval 3 the rows are items 0,1,2, an ad, items
                        // 3,4,5, and an ad at i=6, which has no item. i > 0 stops an ad from
                        // leading, and an interval of 0 or less gives no ads. The count restarts
                        // for each page.
                        for (int i = 0; i <= mNewsInfoList.size(); i++) {//遍历数据集合,将所有数据都添加完毕再给adapter
                            if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval == 0) {//广告位
                                NewsInfo newsInfo = new NewsInfo();
                                newsInfo.setItemType(888);
                                dataList.add(newsInfo);
                            }

                            if (i < mNewsInfoList.size()) {//当前条目小于集合长度
                                NewsInfo info = mNewsInfoList.get(i);
                                // Each item's type and showType are set to the channel's
                                // subShowType, which may come from the response's channel, so the
                                // adapter picks the row layout that matches the layout manager.
                                info.setItemType(mChannelInfo.subShowType);
                                info.showType = mChannelInfo.subShowType;
                                dataList.add(info);
                            }
                        }
                        //把集合传递给适配器
                        refreshLayout.finishLoadMore();
                        // addData appends the built rows, ads included, after the rows already
                        // shown.
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
                // Stops the load-more indicator on every response path, including an unsuccessful
                // response or one with a null model.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                // On a network failure the indicator is stopped and Utils.getDynamicDomain(true)
                // is called; no rows are added.
                refreshLayout.finishLoadMore();
                Utils.getDynamicDomain(true);
            }
        }, mChannelInfo.tagId, 12, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // Refresh replaces the whole list. finishRefresh(false) marks the refresh as
                // failed for an unsuccessful response, a null model or an empty entity list.
                if (response.isSuccessful()) {
                    if (response.body().model == null) {
                        refreshLayout.finishRefresh(false);
                        return;
                    }
                    List<NewsInfo> mNewsInfoList = response.body().model.entities;
                    if (response.body().model.channel != null) {
                        mChannelInfo = response.body().model.channel;
                    }
                    if (mNewsInfoList != null && mNewsInfoList.size() > 0) {
                        List<NewsInfo> dataList = new ArrayList<>();
                        for (int i = 0; i <= mNewsInfoList.size(); i++) {//遍历数据集合,将所有数据都添加完毕再给adapter
                            if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval == 0) {//广告位
                                NewsInfo newsInfo = new NewsInfo();
                                newsInfo.setItemType(888);
                                dataList.add(newsInfo);
                            }

                            if (i < mNewsInfoList.size()) {//当前条目小于集合长度
                                NewsInfo info = mNewsInfoList.get(i);
                                info.setItemType(mChannelInfo.subShowType);
                                info.showType = mChannelInfo.subShowType;
                                dataList.add(info);
                            }
                        }
                        //把集合传递给适配器
                        mAdapter.setNewData(dataList);
                        mRecyclerView.scrollToPosition(0);
                        mAdapter.loadMoreComplete();
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    } else {
                        //提示用户没有相关视频数据
                        ToastUtils.showShort(NewsListActivity.this, R.string.one_premium_account);
                        refreshLayout.finishRefresh(false);
                        // With no items, a toast and an empty-state layout are shown.
                        emptyView();
                    }

                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                Utils.getDynamicDomain(true);
            }
        }, mChannelInfo.tagId, 12, 1);
    }

    /**
     * Gives the adapter an empty-state layout and redraws, so the empty view shows once the
     * adapter has no rows.
     */
    private void emptyView() {
        View empty = View.inflate(this, R.layout.fragment_all_channel, null);
        mAdapter.setEmptyView(empty);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads at once if write access to external storage is already granted; otherwise asks for
     * it with a rationale string, and onPermissionsGranted then downloads the item saved in
     * mNewsInfo with the current channel's tagId.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void checkPermission(NewsInfo mNewsInfo, int tagId) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {//如果权限通过了,写sd卡数据
            Logger.e("makati", "hasPermissions");
            Utils.download(NewsListActivity.this, mNewsInfo, tagId);
        } else {//申请权限
            Logger.e("makati", "permissions request");
            EasyPermissions.requestPermissions(this, getString(R.string.remove_ad_tip), RC_EXTERNAL_STORAGE_PERM, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the mNewsInfo field set when the download button was tapped, since the tapped item
        // is not passed through the permission request.
        Utils.download(NewsListActivity.this, mNewsInfo, this.mChannelInfo.tagId);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the storage permission is denied, a toast is shown and no download starts.
        ToastUtils.showToastCustom(APP.getAppContext(), R.string.cast_disconnect);
    }

    /**
     * Opens the system share sheet with plain text, then clears the app-wide APP.canShowBackAd
     * flag.
     */
    private void shareText(String title, String content) {

        new Share2.Builder(NewsListActivity.this)
                .setContentType("text/plain")
                .setTextContent(content)
                .setTitle(title)
                .build()
                .shareBySystem();
        APP.canShowBackAd = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play_pause_video) {
            finish();
        }
    }
}
