/*
 * A JzvdStd player for one news video. setNewsBean picks the URL, either from a downloaded copy or
 * from a fresh server fetch, and then calls setUp. From there the Jzvd state callbacks drive the
 * rest. The first playing callback is turned into a pause unless setPrepare(true) was called
 * first. Later playing callbacks send a one-time load-time report and a watch event that saves
 * user info and history. Progress callbacks skip an intro by seeking past skipTitleTime, and the
 * on-screen buttons seek by 15 seconds, play or pause, favorite, praise, share or finish the host
 * activity.
 */
package com.vallaria.freetubi.flimbox.view.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.bean.WebDialogBean;
import com.vallaria.freetubi.flimbox.datasource.BaseDataLoadListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.fragment.WebViewDialogFragment;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FlowVideoStandard extends JzvdStd {
    /**
     * Read and set only by onStatePlaying; setPrepare lets a caller preset it so the first playing
     * callback is not turned into a pause.
     */
    private boolean isPrepare = false;
    private long loadTime = 0L;
    /**
     * Becomes true only after a watch post returns data. While it stays false, every playing
     * callback posts the watch event again.
     */
    public boolean isReport = false;
    /**
     * Static, so every instance in the process shares it. Once any view records a play success, no
     * instance sends DETAIL_VIDEO_PLAYSCUESS again, and onStateError stops sending failure
     * reports.
     */
    private static boolean isRecord = false;
    public NewsInfo mNewsBean;
    /**
     * Wall-clock millis taken in onStatePreparing. The load time in both the success and the
     * failure reports is measured from here.
     */
    private long startTime = 0L;
    public int tagId;
    private int isLockChannel = 1;
    private int isFreeChannel = 0;
    private int channelId;
    private int subShowType;
    private ImageView mIvBackVideo, mIvSkipVideo, mIvStartPause, mIvFavorite, mIvPraise, mIvShare, mIvBack;
    /**
     * When true, onStatePlaying skips the watch post and onAutoCompletion checks the remaining
     * view count to choose a dialog.
     */
    private boolean isOverView = false;
    public Context mContext;
    /**
     * Activity passed to setNewsBean. The back button finishes it, and does nothing if setNewsBean
     * was never called.
     */
    private AppCompatActivity mActivity;

    public FlowVideoStandard(Context context) {
        super(context);
        mContext = context;
    }

    public FlowVideoStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setPrepare(boolean mPrepare) {
        isPrepare = mPrepare;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // startTime is taken before anything else, so the reported load time covers the whole
        // preparing phase.
        startTime = System.currentTimeMillis();
        Timber.i("onStatePreparing: " + this);
        Timber.i("onStatePreparing: " + getCurrentUrl());
        // mNewsBean is used here without a check, so setNewsBean must have run before preparing
        // starts.
        JZMediaManager.setVideoKey(mNewsBean.videoKey);
    }

    /**
     * Stores the channel values and the item, then chooses a source. A downloaded copy found by
     * DbUtils is used at once. Otherwise the item is fetched again, and setUp runs later inside
     * the load callback, not before this method returns.
     */
    public void setNewsBean(final NewsInfo mNewsBean2, AppCompatActivity mActivity, int isLockChannel, int isFreeChannel, int channelId) {
        Timber.i("set newsBean: " + mNewsBean2);
        this.mActivity = mActivity;
        mNewsBean = mNewsBean2;
        tagId = mNewsBean.tagId;
        this.isLockChannel = isLockChannel;
        this.isFreeChannel = isFreeChannel;
        subShowType = mNewsBean.showType;
        this.channelId = channelId;
        NewsInfo downloadNews = DbUtils.getDownloadNews(mNewsBean);
        if (downloadNews != null && downloadNews.isDownload) {
            // The downloaded record replaces mNewsBean, so later reports, favorites and history
            // use the stored copy.
            mNewsBean = downloadNews;
            thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            setUp(Utils.decryptString(mNewsBean.cloudVideoUrl), mNewsBean.title, 2);
        } else {
            DataSource.getSingleNews(this.mNewsBean.id, "" + tagId, new BaseDataLoadListener<NewsInfo>() {
                @Override
                public void onLoadSuccess(NewsInfo newsInfo) {
                    mNewsBean = newsInfo;
                    // The fetched copy brings its own showType; writing back the value captured
                    // from the caller's bean keeps the caller's display type.
                    mNewsBean.showType = subShowType;
                    setUp(Utils.decryptString(newsInfo.cloudVideoUrl), mNewsBean.title, 2);
                }

                @Override
                public void onLoadFailure(String message) {
                    Timber.i("onLoadFailure: " + message);
                    // Utils.getDynamicDomain(true) runs before the fallback. Playback then uses
                    // the URL from mNewsBean2, the bean originally passed in.
                    Utils.getDynamicDomain(true);
                    thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Timber.i("onLoadFailure changer url: " + Utils.decryptString(mNewsBean.cloudVideoUrl));
                    setUp(Utils.decryptString(mNewsBean2.cloudVideoUrl), mNewsBean.title, 2);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lay_std_flow;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Timber.i("init");
        // Each id must exist in lay_std_flow, because every result is used at once for
        // setOnClickListener. All seven buttons route to this class's onClick.
        mIvBackVideo = findViewById(R.id.iv_back_video);
        mIvSkipVideo = findViewById(R.id.iv_skip_video);
        mIvBackVideo.setOnClickListener(this);
        mIvSkipVideo.setOnClickListener(this);
        mIvStartPause = findViewById(R.id.iv_play_pause_video);
        mIvStartPause.setOnClickListener(this);

        mIvFavorite = findViewById(R.id.iv_flow_favorite);
        mIvFavorite.setOnClickListener(this);
        mIvPraise = findViewById(R.id.iv_flow_praise);
        mIvPraise.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_flow_share);
        mIvShare.setOnClickListener(this);
        mIvBack = findViewById(R.id.iv_flow_back);
        mIvBack.setOnClickListener(this);
    }

    /**
     * 执行播放中的逻辑
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Timber.i("onStatePlaying");

        Timber.i("video is prepare: " + isPrepare);
        // The first playing callback after construction pauses at once, switches to the paused
        // state and marks the view prepared. Call setPrepare(true) beforehand to play straight
        // away. startTime is set when preparing starts.
        if (!isPrepare) {
            isPrepare = true;
            JZMediaManager.pause();
            onStatePause();
            return;
        }
        // With no stored user info, neither the play-success report nor the watch event is sent.
        if (DbUtils.getUserInfo4Db() == null) {
            return;
        }

        if (!isRecord && mNewsBean != null) {
            // Example: preparing starts at 10000 ms and the first counted playing callback comes
            // at 12500 ms, which sends times=2500.
            loadTime = (System.currentTimeMillis() - startTime);
            Timber.i("load time: " + loadTime);
            HashMap<String, String> params = new HashMap<>();
            params.put("tagId", "" + tagId);
            // newsId is added only when present. The failure report in onStateError puts it in
            // every time.
            if (mNewsBean.id != null) {
                params.put("newsId", mNewsBean.id);
            }
            params.put("times", "" + loadTime);
            DataSource.postReport("DETAIL_VIDEO_PLAYSCUESS", params);
            isRecord = true;
        }

        // A failed or empty response leaves isReport false, so the next playing callback, such as
        // a resume, posts the watch event again.
        if (mNewsBean != null && !isReport && !isOverView) {
            Timber.i("post watch event");
            DataSource.postWatch(mNewsBean.id, "" + tagId, new Callback<WatchResultBean>() {
                @Override
                public void onResponse(Call<WatchResultBean> call, Response<WatchResultBean> response) {
                    if (response.isSuccessful()) {
                        if (response.body().data != null) {
                            DbUtils.saveUserInfo(response.body().data);
                            isReport = true;
                            // A successful watch both stores the item in local history and reports
                            // WATCH_HISTORY with its series and episode ids.
                            DbUtils.addHistoryNews(mNewsBean);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("newsId", mNewsBean.id);
                            params.put("ssId", mNewsBean.ssId);
                            params.put("epid", mNewsBean.epid);
                            params.put("tagId", String.valueOf(mNewsBean.tagId));
                            DataReportUtils.postReport("WATCH_HISTORY", mNewsBean.newsType, params);
                        }
                    }
                }

                @Override
                public void onFailure(Call<WatchResultBean> call, Throwable t) {
                    Timber.i("post video watch event failure.");
                }
            });
        }
    }

    /**
     * mediaInterface进度 callback
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mNewsBean != null && mNewsBean.skipTitleTime > 0) {
            // The random part is seeded with duration, so one video always gets the same offset of
            // 0 to 999. Example: skipTitleTime 30 with a 600000 duration gives 30000 plus that
            // offset. With a 20000 duration the target would pass the end, so it becomes 2000.
            long tt = (mNewsBean.skipTitleTime * 1000 + new Random(duration).nextInt(1000));
            if (tt > duration) {
                tt = 2000;
            }
            // It seeks only while playback is before the target, so once past the intro the
            // condition fails and playback is not pulled back.
            if (tt > 1999 && tt > position) {
                JZMediaManager.seekTo(tt);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back_video) {
            // The seek runs on the media handler, so reading the position and seeking happen on
            // the player's thread. Rewinding from 9000 gives -6000, which is clamped to 0.
            JZMediaManager.instance().mMediaHandler.post(() -> {
                long currentPosition = JZMediaManager.getCurrentPosition();
                currentPosition -= (15 * 1000);
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                JZMediaManager.seekTo(currentPosition);
            });
        } else if (i == R.id.iv_skip_video) {
            JZMediaManager.instance().mMediaHandler.post(() -> {
                long currentPosition = JZMediaManager.getCurrentPosition();
                // Forward skip has no upper clamp; a target beyond the duration goes to seekTo
                // unchanged.
                currentPosition += (15 * 1000);
                JZMediaManager.seekTo(currentPosition);
            });
        } else if (i == R.id.iv_play_pause_video) {
            // Without a data source or a current URL, the play button only shows no_url.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL) {
                // A URL starting with "file" or "/" counts as local and skips the Wi-Fi check.
                // Otherwise, when off Wi-Fi and the dialog has not yet been shown, the Wi-Fi
                // dialog is shown instead of starting playback.
                if (!(jzDataSource.getCurrentUrl().toString().startsWith("file")
                        || jzDataSource.getCurrentUrl().toString().startsWith("/")) &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
                onEvent(JZUserAction.ON_CLICK_START_ICON);
            } else if (currentState == CURRENT_STATE_PLAYING) {
                onEvent(JZUserAction.ON_CLICK_PAUSE);
                Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onEvent(JZUserAction.ON_CLICK_RESUME);
                JZMediaManager.start();
                // This resume also calls the overridden onStatePlaying, so an unsent watch event
                // is posted again.
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            }
        } else if (i == R.id.iv_flow_back) {
            if (mActivity != null) {
                mActivity.finish();
            }
        } else if (i == R.id.iv_flow_favorite) {
            // The icon switches to its selected drawable after every tap; there is no path back to
            // the unselected icon.
            Utils.doFavorite(mNewsBean, "" + tagId);
            if (mIvFavorite != null) {
                mIvFavorite.setImageResource(R.drawable.icon_flow_favorite_s);
            }
        } else if (i == R.id.iv_flow_share) {
            shareVideo();
        } else if (i == R.id.iv_flow_praise) {
            // Praise only shows a toast and swaps the icon; no request is made.
            ToastUtils.showToastCustom(APP.getAppContext(), R.string.praise);
            if (mIvPraise != null) {
                mIvPraise.setImageResource(R.drawable.icon_flow_praise_s);
            }
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Timber.i("onStateError url: " + getCurrentUrl());
        // The Umeng event fires on every error, whatever isRecord holds.
        MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_video_playfail");
        // isRecord is left unchanged, so each error before the first recorded success sends its
        // own DETAIL_VIDEO_PLAYFAIL.
        if (!isRecord) {
            loadTime = (System.currentTimeMillis() - startTime);

            if (mNewsBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tagId", "" + tagId);
                params.put("newsId", mNewsBean.id);
                params.put("times", "" + loadTime);
                DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", params);
            }
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Timber.i("onAutoCompletion");
        // After any completion, the global media interface becomes JZExoPlayerNew for later
        // playback. It is replaced only when another type is in use.
        if (!(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayerNew)) {
            Jzvd.setMediaInterface(new JZExoPlayerNew());
        }
        if (isOverView) {
            // Stored user info must exist here, because getSurplusViews is called on it directly.
            int leftTime = DbUtils.getUserInfo4Db().getSurplusViews();
            // Exactly 0 remaining views shows each cached ViewingNotice entry. Any other value
            // below 4 shows each ViewsLTThree entry instead.
            if (leftTime == 0) {
                List<WebDialogBean> webDialogBeanList = (List<WebDialogBean>) APP.mACache.getAsObject("WEB_DIALOG_DATA");
                if (webDialogBeanList != null && webDialogBeanList.size() > 0) {
                    for (WebDialogBean webDialogBean : webDialogBeanList) {
                        if ("ViewingNotice".equals(webDialogBean.tipsType)) {
                            // mContext must be a FragmentActivity, since this cast sits outside
                            // the try. A finishing activity gets no dialog.
                            boolean isFinishing = ((FragmentActivity) mContext).isFinishing();
                            if (!isFinishing) {
                                try {
                                    WebViewDialogFragment viewDialogFragment = WebViewDialogFragment.newInstance(webDialogBean);
                                    // The dialog cannot be cancelled, and commitAllowingStateLoss
                                    // lets the commit go through after the state has been saved.
                                    // Each matching entry adds one more dialog under the tag
                                    // lt_three.
                                    viewDialogFragment.setCancelable(false);
                                    FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                                    ft.add(viewDialogFragment, "lt_three");
                                    ft.commitAllowingStateLoss();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else if (leftTime < 4) {
                // Same flow as the branch above, but it matches ViewsLTThree entries.
                List<WebDialogBean> webDialogBeanList = (List<WebDialogBean>) APP.mACache.getAsObject("WEB_DIALOG_DATA");
                if (webDialogBeanList != null && webDialogBeanList.size() > 0) {
                    for (WebDialogBean webDialogBean : webDialogBeanList) {
                        if ("ViewsLTThree".equals(webDialogBean.tipsType)) {
                            boolean isFinishing = ((FragmentActivity) mContext).isFinishing();
                            if (!isFinishing) {
                                try {
                                    WebViewDialogFragment viewDialogFragment = WebViewDialogFragment.newInstance(webDialogBean);
                                    viewDialogFragment.setCancelable(false);
                                    FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                                    ft.add(viewDialogFragment, "lt_three");
                                    ft.commitAllowingStateLoss();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the link template in order: the cached SHARE_URL, then the user's share domain, then
     * the built-in template. It then builds the promotion text and hands it to shareText.
     */
    private void shareVideo() {
        // Stored user info must exist, because its invitation code is read at once.
        String inviteCode = DbUtils.getUserInfo4Db().getInvitationCode();
        String downloadUrl = APP.mACache.getAsString("SHARE_URL");
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = DbUtils.getUserInfo4Db().getShareDomain();
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = "http://www.sharelink.example/?inviteCode=%s&channel=%s";
            }
        }

        String shareChannel = APP.mACache.getAsString("SHARE_CHANNEL");
        // The template takes two arguments: the invite code, then the channel, or an empty string
        // when none is cached. Example: code AB12 with no channel fills the two %s slots with AB12
        // and "".
        downloadUrl = String.format(downloadUrl, inviteCode, shareChannel == null ? "" : shareChannel);
        // promotion_info takes the app name, then the filled link. SHARE_DES, when set, is
        // appended unchanged.
        String downloadContent = String.format(mContext.getString(R.string.promotion_info), mContext.getString(R.string.app_name), downloadUrl);
        String shareDes = APP.mACache.getAsString("SHARE_DES");
        if (!TextUtils.isEmpty(shareDes)) {
            downloadContent += shareDes;
        }
        shareText(mContext.getString(R.string.share_to), downloadContent);
        Utils.getAdsInfo();
    }

    private void shareText(String shareTitle, String downloadContent) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, downloadContent);
        // No FLAG_ACTIVITY_NEW_TASK is set, so mContext needs to be an Activity for startActivity
        // to succeed. canShowBackAd is cleared only after the chooser has started.
        mContext.startActivity(Intent.createChooser(textIntent, shareTitle));
        APP.canShowBackAd = false;
    }

    /**
     * This and the other changeUi overrides add only logging on top of the base UI change, except
     * changeUiToPlayingShow.
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        Timber.i("changeUiToNormal");
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        Timber.i("changeUiToPreparing");
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // While the playing controls show, the base back button and the battery/time bar stay
        // hidden. The null checks allow layouts that lack them.
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }

        if (batteryTimeLayout != null) {
            batteryTimeLayout.setVisibility(View.GONE);
        }
        Timber.i("changeUiToPlayingShow");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        Timber.i("changeUiToPlayingClear");
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        Timber.i("changeUiToPauseShow");
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        Timber.i("changeUiToPauseClear");
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        Timber.i("changeUiToComplete");
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        Timber.i("changeUiToError");
    }
}
