/*
 * Launch screen that either forwards a push notification to FcmPushActivity or shows one splash ad
 * with a countdown before MainPageActivity opens. Without a connection it shows a refresh view,
 * and tapping it retries getChannelData. getChannelData picks one ad from stored ad group "1" in
 * rotation, using an index kept in the cache, and shows it in a banner. If there are no ads it
 * goes straight to the main page. A static count shared with MyHandler drives a countdown on the
 * skip button, and the button becomes clickable when the countdown reaches zero.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.okhttp3.AppGlide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.fragment.LoadingDialogFragment;
import com.vallaria.freetubi.flimbox.modules.fcm.view.FcmPushActivity;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 应用启动的引导页
 */
public class SplashActivity extends BaseActivity {

    private static final int MESSAGE_COUNT = 1;
    private static final int MESSAGE_ENTRY_HOME = 2;

    private ImageView mIvBg;
    private Button mBtSkip;
    private MyHandler mHandler;

    // 渠道1广告
    private MZBannerView mBannerView;
    /**
     * Countdown value; static so the static MyHandler can read and decrement it. getChannelData
     * sets it before the first tick.
     */
    private static int count;
    private TextView mRefresh;
    private LoadingDialogFragment mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "app_entry", "B.1");
    }

    /**
     * Clears the background image and drops the references to views, dialog and handler after the
     * superclass teardown.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mIvBg != null) {
            mIvBg.setBackground(null);
            mIvBg.setImageDrawable(null);
            mIvBg = null;
        }
        mBtSkip = null;
        mLoadingDialog = null;
        mBannerView = null;
        mRefresh = null;
        mHandler = null;
    }

    /**
     * Switches the transition flag off as a side effect, so it is off whenever the base class asks
     * for the layout.
     */
    protected int getLayoutId() {
        // 启动页不使用转场动画
        isOpenTransition = false;
        return R.layout.abc_spalsh;
    }

    /**
     * 初始化沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).transparentBar().init();
    }

    protected void initView() {
        // 远程推送跳转过来的通知, 这里获取参数信息.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String id = bundle.getString("id");
            String tagId = bundle.getString("tagId");
            String newsType = bundle.getString("newsType");
            String showAd = bundle.getString("showAd");
            if ("false".equals(showAd)) {
                // 由远程推送打开的应用
                APP.canShowPushAd = false;
            } else {
                APP.canShowPushAd = true;
            }
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(tagId)) {
                Intent intent = new Intent(this, FcmPushActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
        mBtSkip = findViewById(R.id.load_ad_skip);
        // The handler gets the skip button so each tick can update it; MyHandler keeps the button
        // and the activity only through weak references.
        mHandler = new MyHandler(this, mBtSkip);
        mIvBg = findViewById(R.id.iv_splash_background);
        mBannerView = findViewById(R.id.banner_launch_normal);
        mRefresh = findViewById(R.id.refresh);
        // Retry: hides the refresh view, dismisses a visible loading dialog and runs the channel
        // load again.
        mRefresh.setOnClickListener(v -> {
            mRefresh.setVisibility(View.GONE);
            if (mLoadingDialog != null && mLoadingDialog.isVisible() && !isFinishing()) {
                mLoadingDialog.dismissAllowingStateLoss();
            }
            getChannelData();
        });
    }

    protected void initData() {
        if (isFinishing()) { // 后退键有可能已经退出
            return;
        }
        // No network: shows a toast and the refresh view, and loads nothing until the refresh view
        // is tapped.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastCustom(getApplicationContext(), R.string.network_not_connect);
            mRefresh.setVisibility(View.VISIBLE);
            return;
        }
        AppConfig.saveWhichFace(false);
        if (isFinishing()) {
            return;
        }
        getChannelData();
    }

    private void getChannelData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastCustom(getApplicationContext(), R.string.network_not_connect);
            mRefresh.setVisibility(View.VISIBLE);
            return;
        }
        // A single loading dialog is reused; the isAdded check keeps a retry from adding the same
        // fragment twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogFragment.newInstance();
        }
        if (!isFinishing() && !mLoadingDialog.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(mLoadingDialog, "loading");
            transaction.commitAllowingStateLoss();
        }
        // Ad group "1" from the local database; its adsList may be null or empty.
        AdModelBean mCurAd = DbUtils.getAd("1");
        List<AdDataBean> channelList = mCurAd.adsList;
        List<AdDataBean> showAds = null;
        if (null != channelList && channelList.size() > 0) {
            // Rotation index stored as SPLASH_AD_COUNT: read it, reset it to 0 if it is past the
            // end, show that ad, then store index plus one. With 3 ads and a stored 2, ad 2 is
            // shown and 3 is stored. The next launch resets to 0, shows ad 0 and stores 1.
            int adIndex = 0;
            int adCount = channelList.size();
            adIndex = APP.mACache.get("SPLASH_AD_COUNT", adIndex);
            if (adCount <= adIndex) {
                adIndex = 0;
            }
            showAds = new ArrayList<>();
            showAds.add(channelList.get(adIndex));
            APP.mACache.put("SPLASH_AD_COUNT", ++adIndex);
        }
        if (null != showAds && showAds.size() > 0) {
            List<AdDataBean> bannerList = showAds;
            // UI work is posted to the skip button's queue. The countdown starts at showDuration,
            // or at 3 when showDuration is 0 or less, and the first tick comes one second later.
            // With the single ad picked above, the else branch runs and hides the indicator.
            mBtSkip.post(() -> {
                if (mCurAd.showDuration > 0) {
                    count = mCurAd.showDuration;
                } else {
                    count = 3;
                }
                mBtSkip.setText(String.format("%s", count));
                mBtSkip.setVisibility(View.VISIBLE);
                mIvBg.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                if (mLoadingDialog != null && mLoadingDialog.isVisible()
                        && !isFinishing()) {
                    mLoadingDialog.dismissAllowingStateLoss();
                }
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setPages(bannerList, () -> new BannerViewHolder());
                if (bannerList.size() > 1) {
                    mBannerView.start();
                } else {
                    mBannerView.setIndicatorVisible(false);
                }
            });
        } else {
            gotoMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBannerView != null) {
            mBannerView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLoadingDialog != null && mLoadingDialog.isVisible()
                && !isFinishing()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Each tick shows count, decrements it and queues the next tick one second later while count
     * is above 0. At 0 it clears the text, sets the skip icon and makes a click open the main
     * page. Starting at 3, the button reads 3 at 0s and 1s, 2 at 2s and 1 at 3s, then turns into
     * the skip button at 4s. Reaching zero does not leave the screen by itself.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Button> mSkipBtn;
        private final WeakReference<SplashActivity> mActivity;

        MyHandler(SplashActivity activity, Button button) {
            this.mActivity = new WeakReference<>(activity);
            this.mSkipBtn = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SplashActivity activity = mActivity.get();
            // Messages are ignored once the activity has been garbage-collected.
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_COUNT:
                        // Drops any other pending tick so only one one-second chain keeps running.
                        removeMessages(MESSAGE_COUNT);
                        Button button = mSkipBtn.get();
                        if (button != null) {
                            if (count > 0) {
                                button.setText(String.format("%s", count));
                                count--;
                                sendEmptyMessageDelayed(MESSAGE_COUNT, 1000);
                            } else {
                                button.setText("");
                                button.setBackgroundResource(R.drawable.icon_launch_skip);
                                button.setOnClickListener(v -> activity.gotoMainActivity());
                            }
                        }
                        break;
                    case MESSAGE_ENTRY_HOME:
                        removeMessages(MESSAGE_ENTRY_HOME);
                        activity.gotoMainActivity();
                        break;
                }
            }
        }
    }

    /**
     * 渠道1 跳转main界面
     */
    private void gotoMainActivity() {
        Timber.i("splash go to homepage.");
        mRefresh.post(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isVisible() && !isFinishing()) {
                mLoadingDialog.dismissAllowingStateLoss();
            }
        });
        Intent intent = new Intent(this, MainPageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean initAd() {
        return false;
    }

    /**
     * 渠道1的 adapter
     */
    public static class BannerViewHolder implements MZViewHolder<AdDataBean> {
        private ImageView mImageView;
        private Context mContext;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, AdDataBean data) {
            // URLs ending in "gif" load through load_dontAnimate and all others through
            // load_transition; both calls also receive R.drawable.bg.
            if (com.vallaria.freetubi.flimbox.utils.Utils.decryptString(data.imgUrl).endsWith("gif")) {
                AppGlide.load_dontAnimate(mContext.getApplicationContext(), com.vallaria.freetubi.flimbox.utils.Utils.decryptString(data.imgUrl), mImageView,
                        R.drawable.bg);
            } else {
                AppGlide.load_transition(mContext.getApplicationContext(), com.vallaria.freetubi.flimbox.utils.Utils.decryptString(data.imgUrl), mImageView,
                        R.drawable.bg);
            }
            // 跳转连接
            mImageView.setOnClickListener(v -> {
                // When DbUtils.addClickAdsRecord returns true for the ad's package name, the click
                // ends here; otherwise Utils.adJump handles the ad.
                if (DbUtils.addClickAdsRecord(data.pkgName)) {
                    return;
                }
                com.vallaria.freetubi.flimbox.utils.Utils.adJump(mContext, data);
            });
        }
    }
}
