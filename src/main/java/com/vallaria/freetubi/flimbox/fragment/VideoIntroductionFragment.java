/*
 * Shows the introduction pane for one video: its summary, favorite and download icons, a share
 * action, an ad banner, a native ad box and a list of related videos fetched by the item's tagId.
 * The NewsInfo and ChannelInfo arrive as serializable arguments and are read in onCreate, which
 * must run before onCreateView because initView reads mNewsInfo.tagId. initView finds the views,
 * routes icon clicks to onClick and starts the list request. onResume fills the summary, loads
 * banner ads off the main thread and refreshes the icons from local favorite and download state.
 * Download taps pass through a storage permission check whose outcome arrives through the
 * EasyPermissions callbacks.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FBLoginActivity;
import com.vallaria.freetubi.flimbox.activity.VideoPlayActivity;
import com.vallaria.freetubi.flimbox.ad.AdViewHelper;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.adapter.NewsListAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.view.flowlayout.TagFlowLayout;

import gdut.bsx.share2.Share2;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideoIntroductionFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String KEY = "NewsDetailBean";

    /**
     * Argument keys under which newInstance stores the two beans and onCreate reads them back.
     */
    private static final String NEWS_INFO = "NEWS_INFO";
    private static final String CHANNEL_INFO = "CHANNEL_INFO";
    private NewsInfo mNewsInfo;
    private ChannelInfo mChannelInfo;

    private TextView mTvDescription;
    private TextView mTvFavoriteNumber;
    private ImageView mIvFavorite;
    private TextView mTvDownloadNumber;
    private ImageView mIvDownloadIcon;
    private TextView mTvShareNumber;
    private ImageView mIvShareIcon;
    private ImageView mIvGetVip;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlLimitViews;
    private MZBannerView mMZBanner;
    private LinearLayout mAdView;
    private NativeBannerAd mNativeBannerAd;
    private LinearLayout mLlAd;
    private boolean isAdViewAdded;

    /**
     * Packs both beans into the fragment arguments so they survive recreation of the fragment and
     * are restored in onCreate.
     */
    public static final VideoIntroductionFragment newInstance(NewsInfo newsInfo, ChannelInfo channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(NEWS_INFO, newsInfo);
        bundle.putSerializable(CHANNEL_INFO, channelInfo);
        VideoIntroductionFragment fragment = new VideoIntroductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and later reads of mNewsInfo depend on them
        // being set.
        if (getArguments() != null) {
            mNewsInfo = (NewsInfo) getArguments().getSerializable(NEWS_INFO);
            mChannelInfo = (ChannelInfo) getArguments().getSerializable(CHANNEL_INFO);
        }
    }

    /**
     * Cached inflated layout, reused across onCreateView calls until onDestroyView sets it back to
     * null.
     */
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are found and wired only once per cached root. After onDestroyView clears
        // mRootView, the next call inflates a fresh layout and runs initView again, which also
        // repeats the list request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_family_account, container, false);
            initView(mRootView, inflater);
        }
        return mRootView;
    }

    private View mDetailIntroductionRootView;

    private void initView(View rootView, LayoutInflater inflater) {
        // Made visible again on every onResume.
        mDetailIntroductionRootView = rootView.findViewById(R.id.exo_progress);
        mTagFlowLayout = rootView.findViewById(R.id.tt_reward_ad_appname);
        mTvDescription = rootView.findViewById(R.id.iv_tiktok_background);
        mTvFavoriteNumber = rootView.findViewById(R.id.iv_insert_close);
        mIvFavorite = rootView.findViewById(R.id.iv_unlock_movies);
        mIvFavorite.setOnClickListener(this);

        mTvDownloadNumber = rootView.findViewById(R.id.iv_tiktok_dislike_bg);
        mIvDownloadIcon = rootView.findViewById(R.id.iv_sub_more);
        mIvDownloadIcon.setOnClickListener(this);

        mTvShareNumber = rootView.findViewById(R.id.iv_tiktok_dislike_notclick);
        mIvShareIcon = rootView.findViewById(R.id.material_clock_period_toggle);
        mIvShareIcon.setOnClickListener(this);

        mLlLimitViews = rootView.findViewById(R.id.mbridge_progress);
        mIvGetVip = rootView.findViewById(R.id.layout_havemsg);
        mIvGetVip.setOnClickListener(this);

        mLlAd = rootView.findViewById(R.id.mbridge_top_control);
        mMZBanner = rootView.findViewById(R.id.button_ok);

        // The native ad box is filled during view setup, before the list request is sent.
        showNativeBanner(rootView, inflater);

        mRecyclerView = rootView.findViewById(R.id.title_container);
        //获取视频列表
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // Only a successful response with a non-null model is used; failures and empty
                // entity lists leave the RecyclerView without an adapter.
                if (response.isSuccessful() && response.body().model != null) {
                    List<NewsInfo> list = response.body().model.entities;
                    // A channel in the response replaces the one from the arguments, so the
                    // adapter flags and item clicks use the server's channel.
                    if (response.body().model.channel != null){
                        mChannelInfo = response.body().model.channel;
                    }
                    // mRecyclerView is null once onDestroyView has run, so a response arriving
                    // after the view is gone stops here.
                    if (list != null && list.size() > 0 && mRecyclerView != null) {
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                        // Every entity is set to type 108 in both fields before the adapter sees
                        // it, so all rows use the same item layout.
                        for (NewsInfo newsInfo : list) {
                            newsInfo.setItemType(108);
                            newsInfo.showType = 108;
                        }

                        NewsListAdapter adapter = new NewsListAdapter("video_native", list, mChannelInfo.id);
                        // The lock and free flags come from whichever channel was chosen above.
                        adapter.setIsLock(mChannelInfo.isLock, mChannelInfo.isFree);
                        adapter.closeLoadAnimation();
                        // Tapping a row opens the player for that item with the current channel
                        // and finishes the hosting activity, so the new screen replaces this one
                        // instead of stacking on top of it.
                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                            NewsInfo newsInfo = (NewsInfo) adapter1.getData().get(position);
                            VideoPlayActivity.startMe(getContext(), newsInfo, mChannelInfo);
                            getActivity().finish();
                        });
                        mRecyclerView.setAdapter(adapter);

                        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                            @Override
                            public void onChildViewAttachedToWindow(View view) {

                            }

                            @Override
                            public void onChildViewDetachedFromWindow(View view) {
                                // When a detached row's player holds the URL that the media
                                // manager is playing, playback is paused unless the current player
                                // is full screen. As a result, scrolling a playing row off screen
                                // stops it.
                                Jzvd jzvd = view.findViewById(R.id.vh_auto2);
                                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                                    // 2 is the full-screen mode
                                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                                        Jzvd.goOnPlayOnPause();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            // Request failures are ignored; the list simply stays empty.
            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {

            }
        }, mNewsInfo.tagId, 6, 1);
    }

    private FrameLayout mAdChoicesContainer;
    private NativeAdLayout mNativeBannerAdContainer;

    /**
     * Gives the ad box a default AdViewHelper with its layout only if none is set yet, then asks
     * AdsManager for a new ad of the video_banner placement and shows it.
     */
    private void showNativeBanner(View rootView, LayoutInflater inflater) {
        NativeAdBox nativeAdBoxVideoBanner = rootView.findViewById(R.id.arrow);
        if (nativeAdBoxVideoBanner.getAdHelper() == null) {
            nativeAdBoxVideoBanner.setAdHelper(new AdViewHelper(nativeAdBoxVideoBanner.getContext(), R.layout.test_toolbar_custom_background));
        }
        nativeAdBoxVideoBanner.setNativeAd(AdsManager.getAd("video_banner").newAd()).showAd();
    }

    /**
     * Runs on every resume. It sets the summary text, then reads ad placement 3 from the database
     * on a new background thread.
     */
    private void initData() {
        mTvDescription.setText(mNewsInfo.summary);

        new Thread(() -> {
            AdModelBean adModelBean = DbUtils.getAd("3");
            // With no stored record nothing happens. A stored record with an empty ad list calls
            // Utils.getAdsInfo instead, and the banner is left as it was.
            if (adModelBean != null) {
                List<AdDataBean> list = adModelBean.adsList;
                if (list != null && list.size() != 0) {
                    try {
                        // Banner views must be touched on the UI thread, so the setup is posted
                        // there. The catch also absorbs an exception thrown while posting, such as
                        // when getActivity returns null.
                        getActivity().runOnUiThread(() -> {
                            mLlAd.setVisibility(View.VISIBLE);
                            mMZBanner.setIndicatorVisible(false);
                            // Each page gets a new BannerViewHolder, which loads that ad's image
                            // and handles its click.
                            mMZBanner.setPages(list, () -> new BannerViewHolder());
                            mMZBanner.start();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.getAdsInfo();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Summary, banner and icons are refreshed on each resume, so changes made on other screens
        // show when the user comes back.
        mDetailIntroductionRootView.setVisibility(View.VISIBLE);
        initData();
        updateIconAndData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner started in initData while the fragment is not in the foreground.
        mMZBanner.pause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the native banner ad view when one is held, then drops the reference.
        if (mNativeBannerAd != null) {
            mNativeBannerAd.unregisterView();
            mNativeBannerAd = null;
        }
        super.onDestroy();
    }

    /**
     * The favorite icon comes from the synchronous DataSource.isFavorite check. The download icon
     * is set inside the isInDownloadList callback, which also stores the result in the
     * isInDownloadList field.
     */
    private void updateIconAndData() {
        if (DataSource.isFavorite(mNewsInfo)) {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
        } else {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
        }

        DataSource.isInDownloadList(mNewsInfo, (inList, downloadingInfo) -> {
            isInDownloadList = inList;
            if (isInDownloadList) {
                mIvDownloadIcon.setImageResource(R.drawable.dkplayer_ic_action_fast_forward);
            } else {
                mIvDownloadIcon.setImageResource(R.drawable.dkplayer_ic_action_close);
            }
        });
    }

    /**
     * Last answer from DataSource.isInDownloadList; it is false until the first callback arrives.
     */
    boolean isInDownloadList = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.material_clock_period_toggle:
                // The share link source is chosen in order: the SHARE_URL cache entry, then the
                // user's stored share domain, then the built-in template.
                String inviteCode = DbUtils.getUserInfo4Db().getInvitationCode();
                String shareDomain = APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(shareDomain)) {
                    shareDomain = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareDomain)) {
                        shareDomain = "http://www.share.example/?inviteCode=%s&channel=%s";
                    }
                }

                String sCAppChannelName = APP.mACache.getAsString("SHARE_CHANNEL");
                // The two %s slots take the invite code and the SHARE_CHANNEL value. A missing
                // channel becomes an empty string, so with invite code AB12 and no channel only
                // the second slot is left blank.
                shareDomain = String.format(shareDomain, inviteCode, sCAppChannelName == null ? "" : sCAppChannelName);
                // The link is placed into the rationale_storage string together with
                // bit_rate_high, and any SHARE_DES text is then appended to the end.
                String content = String.format(getString(R.string.rationale_storage), getString(R.string.bit_rate_high), shareDomain);

                String shareDes = APP.mACache.getAsString("SHARE_DES");
                if (!TextUtils.isEmpty(shareDes)) {
                    content += shareDes;
                }
                shareText(getString(R.string.srl_header_failed), content);
                // Each share also sends an analytics event and a DETAIL_VIDEO_SHARE server report
                // carrying the item's id and tagId.
                MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");
                HashMap<String, String> map = new HashMap<>();
                map.put("newsId", mNewsInfo.id);
                map.put("tagId", mNewsInfo.tagId + "");
                DataSource.postReport("DETAIL_VIDEO_SHARE", map);

                // Ad info is requested again after every share.
                Utils.getAdsInfo();
                break;
            case R.id.iv_unlock_movies:
                doFavorite();
                break;
            case R.id.iv_sub_more:
                // With downloads remaining, the tap goes through the permission check. Otherwise a
                // tips dialog is shown, but only if the activity is not finishing.
                if (DbUtils.getUserInfo4Db().getSurplusDownloads() > 0) {
                    doDownload();
                } else {
                    try {
                        FragmentActivity context = getActivity();
                        DownloadTipsDialogFragment dialogFragment = DownloadTipsDialogFragment.newInstance();
                        if (!context.isFinishing()) {
                            // Any click in the dialog dismisses it; only the mbridge_top_item_rl
                            // view also opens FBLoginActivity.
                            dialogFragment.show(context.getSupportFragmentManager(), view1 -> {
                                if (view1.getId() == R.id.mbridge_top_item_rl) {
                                    FBLoginActivity.startMe(context);
                                }
                                dialogFragment.dismissAllowingStateLoss();
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.layout_havemsg:
                // The layout_havemsg view opens FBLoginActivity directly, without any checks.
                FBLoginActivity.startMe(getContext());
                break;
            default:
        }
    }

    /**
     * Hands plain text to the system share sheet through Share2, then clears APP.canShowBackAd.
     * requireActivity throws if the fragment is not attached.
     */
    private void shareText(String title, String text) {
        Share2.Builder _builder = new Share2.Builder(requireActivity())
                .setContentType("text/plain")
                .setTextContent(text)
                .setTitle(title);
        Share2 share = _builder.build();
        share.shareBySystem();
        APP.canShowBackAd = false;
    }

    private void doDownload() {
        checkPermission();
    }

    /**
     * Request code that links the permission request to checkPermission and to the EasyPermissions
     * callbacks.
     */
    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;

    /**
     * The annotation makes EasyPermissions call this method again once the request with
     * RC_EXTERNAL_STORAGE_PERM is granted. If write storage permission is already held it goes
     * straight to download; otherwise it asks, using the remove_ad_tip text as the rationale.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void checkPermission() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            Timber.i("hasPermissions");
            download();
        } else {
            // Ask for one permission
            Timber.i("permissions request");
            EasyPermissions.requestPermissions(this, getString(R.string.remove_ad_tip), RC_EXTERNAL_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The grant callback also leads to download, whatever the request code.
        download();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; no new request is made.
        ToastUtils.showToastCustom(APP.getAppContext(), R.string.cast_disconnect);
    }

    private void download() {
    }

    /**
     * Toggles the item in the local favorites table. Removing it shows one toast; adding it shows
     * another and also sends an analytics event and a DETAIL_VIDEO_LIKE report.
     */
    private void doFavorite() {
        if (DataSource.isFavorite(mNewsInfo)) {
            DbUtils.removeFavoriteNews(mNewsInfo);
            ToastUtils.showToastCustom(APP.getAppContext(), R.string.searchback_path_stem);
        } else {
            DbUtils.addFavoriteNews(mNewsInfo);
            ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_floating_window);
            //友盟统计添加喜好
            MobclickAgent.onEvent(getContext(), "umeng_detail_video_like");
            HashMap<String, String> map = new HashMap<>();
            map.put("newsId", mNewsInfo.id);
            map.put("tagId", mNewsInfo.tagId + "");
            DataSource.postReport("DETAIL_VIDEO_LIKE", map);
        }
        // Icons refresh after 1000 ms on the main thread. The null check skips the refresh if
        // onDestroyView has already cleared the views in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mIvFavorite != null && mIvDownloadIcon != null) {
                updateIconAndData();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the destroyed hierarchy is not held. Setting mRootView to
        // null makes the next onCreateView inflate a new layout.
        super.onDestroyView();
        mRootView = null;
        mTagFlowLayout = null;
        mTvDescription = null;
        mTvFavoriteNumber = null;
        mIvFavorite = null;
        mTvDownloadNumber = null;
        mIvDownloadIcon = null;
        mTvShareNumber = null;
        mIvShareIcon = null;
        mIvGetVip = null;
        mRecyclerView = null;
        mLlLimitViews = null;
        mMZBanner = null;
    }

    /**
     * Page holder for the ad banner: createView inflates one page and keeps its ImageView and
     * context, which onBind then uses.
     */
    public static class BannerViewHolder implements MZViewHolder<AdDataBean> {

        private ImageView mImageView;
        private Context mContext;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.com_facebook_smart_device_dialog_fragment, null);
            mImageView = view.findViewById(R.id.button_6);
            return view;
        }

        /**
         * Loads the decrypted imgUrl with a placeholder shown meanwhile. On success the image is
         * stretched with FIT_XY and scaled to the screen width minus 4 dp, at a height of 100 dp.
         */
        @Override
        public void onBind(Context context, final int position, AdDataBean banner) {
            // 数据绑定
            AppGlide.with(mContext.getApplicationContext())
                    .load(Utils.decryptString(banner.imgUrl))
                    .placeholder(R.drawable.jz_dialog_progress_bg)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The load can finish after the page's image view is gone; in that
                            // case the result is dropped.
                            if (mImageView == null) {
                                return;
                            }
                            if (mImageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            mImageView.setImageBitmap(Utils.zoomDrawable(resource, Utils.getWidthPixels() - Utils.dip2px(mContext, 4), Utils.dip2px(mContext, 100)));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                    });

            mImageView.setOnClickListener(view -> {
                // When DbUtils.addClickAdsRecord returns true, the click is ignored entirely.
                // Otherwise the click for placement 3 is recorded as both AD_CLICK and
                // CLICK_AD_PLACEMENT, in analytics and on the server, before Utils.adJump handles
                // the ad.
                if (DbUtils.addClickAdsRecord(banner.pkgName)) {
                    return;
                }
                MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", banner.pkgName);
                HashMap<String, String> map = new HashMap<>();
                map.put("placementId", "3");
                DataSource.postReport("AD_CLICK", map);
                MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "3");
                DataSource.postReport("CLICK_AD_PLACEMENT", map);

                Utils.adJump(mContext, banner);

            });
        }
    }

    /**
     * Found in initView and cleared in onDestroyView.
     */
    private TagFlowLayout mTagFlowLayout;


}
