/*
 * Shows a video's introduction screen: its summary, favorite, download and share buttons, an ad
 * banner, and a two-column grid of related videos. The fragment is built through newInstance,
 * which stores the video and its channel as arguments; onCreate restores them. onCreateView
 * inflates the layout once and starts the related-video request. Each onResume reloads the banner
 * from the local ad store and refreshes the favorite and download icons. Button taps go to
 * onClick, which writes favorites to the database, checks the storage permission before a
 * download, or opens the system share sheet, and sends analytics reports along the way.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FBLoginActivity;
import com.vallaria.freetubi.flimbox.activity.VideoPlayActivity;
import com.vallaria.freetubi.flimbox.adapter.NewsListAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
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

/**
 * Listens for its own button clicks and receives EasyPermissions results for the storage request
 * made in checkPermission.
 */
public class VideoChannelIntroductionFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String NEWS_INFO = "NEWS_INFO";
    private static final String CHANNEL_INFO = "CHANNEL_INFO";
    private static final String KEY = "NewsDetailBean";
    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;

    private View mRootView;
    private View mDetailIntroductionRootView;
    private ImageView mIvGetVip, mIvFavorite, mIvDownloadIcon, mIvShareIcon;
    private TextView mTvFavoriteNumber, mTvDownloadNumber, mTvShareNumber, mTvDescription;
    private TagFlowLayout mTagFlowLayout;
    private LinearLayout mLlLimitViews, mLlAd;

    /**
     * Set by the callback in updateIconAndData and read there to pick the download icon; it starts
     * false until the first check answers.
     */
    boolean isInDownloadList = false;

    private RecyclerView mRecyclerView;
    private MZBannerView mMZBanner;

    private NewsInfo mNewsInfo;
    /**
     * Starts as the channel passed to newInstance and is replaced by the channel in the
     * related-video response when that response has one.
     */
    private ChannelInfo mChannelInfo;
    /**
     * Sent as the "tagId" value, as the string "5", in the like and share reports.
     */
    private int tag = 5;

    /**
     * Callers should create the fragment through this factory: initView reads mNewsInfo.tagId and
     * initData reads mNewsInfo.summary, so without these arguments both fields stay null.
     */
    public static final VideoChannelIntroductionFragment newInstance(NewsInfo newsInfo, ChannelInfo channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(NEWS_INFO, newsInfo);
        bundle.putSerializable(CHANNEL_INFO, channelInfo);
        VideoChannelIntroductionFragment fragment = new VideoChannelIntroductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNewsInfo = (NewsInfo) getArguments().getSerializable(NEWS_INFO);
            mChannelInfo = (ChannelInfo) getArguments().getSerializable(CHANNEL_INFO);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is created again the same tree is returned
        // and initView, with its network request, runs only once for this instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_family_account, container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    private void initView(View rootView) {
        mDetailIntroductionRootView = rootView.findViewById(R.id.exo_progress);

        mTagFlowLayout = rootView.findViewById(R.id.tt_reward_ad_appname);
        mTvDescription = rootView.findViewById(R.id.tv_sub_content);

        mTvFavoriteNumber = rootView.findViewById(R.id.tv_unlock_movies_number);
        mIvFavorite = rootView.findViewById(R.id.iv_unlock_movies);
        mIvFavorite.setOnClickListener(this);

        mTvDownloadNumber = rootView.findViewById(R.id.tv_ranking_content);
        mIvDownloadIcon = rootView.findViewById(R.id.iv_sub_more);
        mIvDownloadIcon.setOnClickListener(this);

        mTvShareNumber = rootView.findViewById(R.id.tv_replay_number);
        mIvShareIcon = rootView.findViewById(R.id.material_clock_period_toggle);
        mIvShareIcon.setOnClickListener(this);

        mLlLimitViews = rootView.findViewById(R.id.mbridge_progress);

        mIvGetVip = rootView.findViewById(R.id.layout_havemsg);
        mIvGetVip.setOnClickListener(this);

        mLlAd = rootView.findViewById(R.id.mbridge_top_control);
        mMZBanner = rootView.findViewById(R.id.button_ok);

        mRecyclerView = rootView.findViewById(R.id.title_container);

        // Requests related videos for the current video's tagId, passing the fixed arguments 6 and
        // 1; a failed call leaves the grid empty.
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // The body is read only when the HTTP status is successful and the body has a
                // model; an empty or missing entity list also leaves the grid empty.
                if (response.isSuccessful() && response.body().model != null) {
                    List<NewsInfo> list = response.body().model.entities;

                    if (response.body().model.channel != null) {
                        mChannelInfo = response.body().model.channel;
                    }

                    if (list != null && list.size() > 0) {
                        list.size();
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        // Every item gets item type 102 and show type 102, so the adapter draws
                        // all of them with the same row layout.
                        for (NewsInfo newsInfo : list) {
                            newsInfo.setItemType(102);
                            newsInfo.showType = 102;
                        }
                        NewsListAdapter newsListAdapter = new NewsListAdapter("video_native", list, mChannelInfo.id);
                        newsListAdapter.setIsLock(mChannelInfo.isLock, mChannelInfo.isFree);
                        newsListAdapter.closeLoadAnimation();
                        // Tapping a related video opens the player for it with the current channel
                        // and finishes this activity, so the new player replaces the current
                        // screen instead of stacking on top of it.
                        newsListAdapter.setOnItemClickListener((adapter, view, position) -> {
                            NewsInfo newsInfo = ((NewsInfo) adapter.getData().get(position));
                            VideoPlayActivity.startMe(getContext(), newsInfo, mChannelInfo);
                            getActivity().finish();
                        });
                        mRecyclerView.setAdapter(newsListAdapter);

                        // When a grid row scrolls out of view while its embedded player holds the
                        // URL now playing, playback is paused so the hidden row does not keep
                        // playing.
                        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                            @Override
                            public void onChildViewAttachedToWindow(View view) {
                            }

                            @Override
                            public void onChildViewDetachedFromWindow(View view) {
                                Jzvd jzvd = view.findViewById(R.id.gallery_container);
                                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                                    Jzvd jzvdPlayer = JzvdMgr.getCurrentJzvd();
                                    // 2 is the full-screen mode; keep playing there
                                    if (jzvdPlayer != null && jzvdPlayer.currentScreen != 2) {
                                        Jzvd.goOnPlayOnPause();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
            }
        }, mNewsInfo.tagId, 6, 1);
    }

    /**
     * Runs on every onResume. The ad lookup happens on a background thread, and only the banner
     * update is moved back to the UI thread.
     */
    private void initData() {
        mTvDescription.setText(mNewsInfo.summary);

        new Thread(() -> {
            // Reads the stored ad record for placement "3". When no record exists, nothing happens
            // and the banner stays in its layout state.
            AdModelBean adsInfo = DbUtils.getAd("3");
            if (adsInfo != null) {
                List<AdDataBean> adsList = adsInfo.adsList;
                if (adsList != null && adsList.size() != 0) {
                    try {
                        // getActivity() is null once the fragment is detached, so the catch keeps
                        // a late background thread from crashing when it tries to post the banner
                        // update.
                        getActivity().runOnUiThread(() -> {
                            mLlAd.setVisibility(View.VISIBLE);
                            mMZBanner.setIndicatorVisible(false);
                            mMZBanner.setPages(adsList, () -> new BannerViewHolder());
                            mMZBanner.start();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The record exists but has no ads, so a refresh of the ad data is requested;
                    // the banner is not shown on this resume.
                    Utils.getAdsInfo();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail view is made visible, and the ads and icons are reloaded on every resume, so
        // changes made on other screens appear when the user comes back.
        mDetailIntroductionRootView.setVisibility(View.VISIBLE);
        initData();
        updateIconAndData();
    }

    /**
     * Builds and binds one banner page per ad. createView must run before onBind, because onBind
     * uses the context and image view stored there.
     */
    public static class BannerViewHolder implements MZViewHolder<AdDataBean> {
        private ImageView mImageView;
        private Context mContext;

        @Override
        public View createView(Context context) {
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.com_facebook_smart_device_dialog_fragment, null);
            mImageView = view.findViewById(R.id.button_6);
            return view;
        }

        @Override
        public void onBind(Context context, int i, final AdDataBean adInfoModel) {
            // The image URL is stored encrypted and is decrypted before Glide loads it. The loaded
            // drawable is rescaled to the screen width minus 4dp and a height of 100dp, then shown
            // with FIT_XY so it fills the slot.
            AppGlide.with(mContext.getApplicationContext()).load(Utils.decryptString(adInfoModel.imgUrl)).placeholder(R.drawable.jz_dialog_progress_bg).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The load finishes asynchronously, so the image view is checked again before
                    // it is used.
                    if (mImageView == null) {
                        return;
                    }
                    if (mImageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    mImageView.setImageBitmap(Utils.zoomDrawable(resource, Utils.getWidthPixels() - Utils.dip2px(mContext, 4.0F), Utils.dip2px(mContext, 100.0F)));
                }
            });
            mImageView.setOnClickListener(v -> {
                // When addClickAdsRecord returns true, the click ends here with no reports and no
                // jump; otherwise both events are reported for placement "3" and then the ad
                // target is opened.
                if (DbUtils.addClickAdsRecord(adInfoModel.pkgName)) {
                    return;
                }
                MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", adInfoModel.pkgName);
                // The same map, holding only placementId "3", is sent with both the AD_CLICK and
                // CLICK_AD_PLACEMENT reports.
                HashMap<String, String> data = new HashMap<>();
                data.put("placementId", "3");
                DataSource.postReport("AD_CLICK", data);

                MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "3");
                DataSource.postReport("CLICK_AD_PLACEMENT", data);

                Utils.adJump(mContext, adInfoModel);
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's auto-scrolling while the fragment is paused. On resume it starts
        // again only if initData finds ads to show.
        mMZBanner.pause();
    }

    /**
     * The favorite icon is set right away from DataSource.isFavorite. The download icon is set
     * inside the callback, when isInDownloadList answers, and the answer is also stored in the
     * field.
     */
    private void updateIconAndData() {
        if (DataSource.isFavorite(mNewsInfo)) {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_playlist_play_24);
        } else {
            mIvFavorite.setImageResource(R.drawable.ic_baseline_playlist_add_circle_24);
        }
        DataSource.isInDownloadList(mNewsInfo, (isInDownloadList, data) -> {
            this.isInDownloadList = isInDownloadList;
            if (this.isInDownloadList) {
                mIvDownloadIcon.setImageResource(R.drawable.dkplayer_ic_action_fast_forward);
            } else {
                mIvDownloadIcon.setImageResource(R.drawable.dkplayer_ic_action_close);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_havemsg:
                FBLoginActivity.startMe(getContext());
                break;
            case R.id.iv_unlock_movies:
                doFavorite();
                break;
            case R.id.iv_sub_more:
                // Downloads go through only while the user's remaining download count is above
                // zero. At zero, a tips dialog is shown instead.
                if (DbUtils.getUserInfo4Db().getSurplusDownloads() > 0) {
                    doDownload();
                } else {
                    try {
                        // The activity is captured once so the dialog callback can still open the
                        // login screen with it. The dialog is skipped if the activity is already
                        // finishing.
                        FragmentActivity activity = getActivity();
                        DownloadTipsDialogFragment newInstance = DownloadTipsDialogFragment.newInstance();
                        if (!activity.isFinishing()) {
                            // Any click in the dialog dismisses it, allowing state loss. Only the
                            // view with id mbridge_top_item_rl also opens the login screen.
                            newInstance.show(activity.getSupportFragmentManager(), view1 -> {
                                if (view1.getId() == R.id.mbridge_top_item_rl) {
                                    FBLoginActivity.startMe(activity);
                                }
                                newInstance.dismissAllowingStateLoss();
                            });
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            case R.id.material_clock_period_toggle:
                String invitationCode = DbUtils.getUserInfo4Db().getInvitationCode();
                // The share link template comes from the first non-empty of three sources: the
                // cached SHARE_URL, the user's share domain, then a built-in template. The
                // template must contain two %s slots, for the invitation code and then the
                // channel.
                String shareEntry = APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(shareEntry)) {
                    shareEntry = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareEntry)) {
                        shareEntry = "http://www.share.example/?inviteCode=%s&channel=%s";
                    }
                }

                String sc = APP.mACache.getAsString("SHARE_CHANNEL");
                String shareMessage = getString(R.string.rationale_storage);
                // The string resource is formatted with a second string resource and the finished
                // link. A missing SHARE_CHANNEL fills the channel slot with an empty string, so
                // the link becomes, for example, …inviteCode=AB12&channel=.
                shareMessage = String.format(shareMessage, getString(R.string.bit_rate_high), String.format(shareEntry, invitationCode, sc == null ? "" : sc));

                String des = APP.mACache.getAsString("SHARE_DES");
                // SHARE_DES is appended right after the message when it is cached; otherwise
                // nothing is appended.
                shareText(getString(R.string.srl_header_failed), shareMessage + (des == null ? "" : des));
                MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");

                HashMap<String, String> data = new HashMap<>();
                data.put("newsId", mNewsInfo.id);
                data.put("tagId", tag + "");
                DataSource.postReport("DETAIL_VIDEO_SHARE", data);
                // After the share is reported, a fresh fetch of the ad data is requested.
                Utils.getAdsInfo();
                break;
        }
    }

    /**
     * Opens the system share chooser with plain text, then clears APP.canShowBackAd. That flag is
     * global state on APP, so the change is seen outside this fragment too.
     */
    private void shareText(String subject, String text) {
        new Share2.Builder(requireActivity())
                .setContentType("text/plain")
                .setTextContent(text)
                .setTitle(subject)
                .build()
                .shareBySystem();
        APP.canShowBackAd = false;
    }

    private void doDownload() {
        checkPermission();
    }

    /**
     * Besides the direct call from doDownload, EasyPermissions calls this method again after the
     * storage permission is granted for RC_EXTERNAL_STORAGE_PERM.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void checkPermission() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.e("makati", "hasPermissions");
            download();
        } else {
            Logger.e("makati", "permissions request");
            // Asks for WRITE_EXTERNAL_STORAGE with an explanation string. The answer comes back
            // through onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.remove_ad_tip), RC_EXTERNAL_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        download();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows the same toast for any denied request, whatever the request code.
        ToastUtils.showToastCustom(APP.getAppContext(), R.string.cast_disconnect);
    }

    private void download() {
    }

    private void doFavorite() {
        // Toggles the favorite state of the video. Only adding a favorite sends the analytics
        // event and the DETAIL_VIDEO_LIKE report; removing one only shows a toast.
        if (DataSource.isFavorite(mNewsInfo)) {
            DbUtils.removeFavoriteNews(mNewsInfo);
            ToastUtils.showToastCustom(APP.getAppContext(), R.string.searchback_path_stem);
        } else {
            DbUtils.addFavoriteNews(mNewsInfo);
            ToastUtils.showToastCustom(APP.getAppContext(), R.string.add_floating_window);

            MobclickAgent.onEvent(getContext(), "umeng_detail_video_like");

            HashMap<String, String> data = new HashMap<>();
            data.put("newsId", mNewsInfo.id);
            data.put("tagId", tag + "");
            DataSource.postReport("DETAIL_VIDEO_LIKE", data);
        }

        // The icons are refreshed one second later on the main thread, not right away, so the icon
        // changes shortly after the toast appears.
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateIconAndData(), 1000);


    }
}
