/*
 * Extends the library's standard player view into a detail-screen video player that skips the
 * opening titles, seeks 15 seconds back or forward, cycles playback speed, locks the full-screen
 * controls, shares an invite link and reports playback outcomes. setNewBean must supply the item
 * before preparing starts, because onStatePreparing reads mNewsBean without a null check.
 * Preparing stamps startTime, and the first later play or error turns it into loadTime and sends
 * one success or failure report. When a screen-2 copy is set up, it takes the item, context and
 * tagId from the first-floor player. The chosen speed index lives in jzDataSource.objects[0], so
 * each setUp reads it back.
 */
package com.vallaria.freetubi.flimbox.view.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.WatchResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DetailVideoStandard extends JzvdStd {

    /**
     * Set only inside a successful watch callback whose body data is non-null; until then every
     * onStatePlaying posts the watch event again.
     */
    public boolean isReport = false;
    public NewsInfo mNewsBean;
    public int tagId;
    public Context mContext;
    /**
     * Shared by onStatePlaying and onStateError and never reset, so only the first outcome,
     * success or failure, is reported per instance.
     */
    private boolean isRecord;
    /**
     * Stamped in onStatePreparing; for example, preparing at 10,000 ms and playing at 12,350 ms
     * gives loadTime 2350, sent as "times".
     */
    private long startTime = 0;
    private long loadTime = 0;
    /**
     * False until setPrepare(true) or the first onStatePlaying; that first play then clicks the
     * start/pause button once.
     */
    boolean isPrepare = false;
    /**
     * Cleared by setNewBean and set when the title seek happens, so each item skips its titles at
     * most once.
     */
    private boolean isTitleSkipped = false;


    /**
     * mContext is kept for string lookups, starting the share chooser and analytics events.
     */
    public DetailVideoStandard(Context context) {
        super(context);
        mContext = context;
    }

    public DetailVideoStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    /**
     * Registers the current item's video key with the media manager and starts the load timer that
     * onStatePlaying and onStateError read.
     */
    @Override
    public void onStatePreparing() {
        Timber.i("onStatePreparing");
        super.onStatePreparing();
        //当前播放视频的唯一标识
        JZMediaManager.setVideoKey(mNewsBean.videoKey);
        startTime = System.currentTimeMillis();
    }

    /**
     * Resets only the title-skip flag; isRecord and isReport keep their values, so outcome and
     * watch reports are not repeated for a new item on the same view.
     */
    public void setNewBean(NewsInfo bean, int tagId) {
        mNewsBean = bean;
        this.tagId = tagId;
        isTitleSkipped = false;
    }

    @Override
    public int getLayoutId() {
        // Every id looked up in init must exist in this layout.
        return R.layout.mbridge_reward_clickable_cta;
    }


    @Override
    public void init(Context context) {
        // The base init runs first so the views from getLayoutId exist before the extra controls
        // are looked up and routed to onClick.
        super.init(context);
        Timber.i("init");
        tvSpeed = findViewById(R.id.vip_bottom_tv_speed);
        tvSpeed.setOnClickListener(this);
        mShare = findViewById(R.id.chip2);
        mIvBackVideo = findViewById(R.id.iv_play_previous);
        mIvSkipVideo = findViewById(R.id.material_label);
        mIvBackVideo.setOnClickListener(this);
        mIvSkipVideo.setOnClickListener(this);
        mIvStartPause = findViewById(R.id.ll_parent);
        mIvStartPause.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mIvLock = findViewById(R.id.checkbox);
        mIvLock.setOnClickListener(this);
    }

    @Override
    public void changeUiToPlayingShow() {
        // The screen checks read the manager's current player, which need not be this instance.
        Logger.e("makati", "changeUiToPlayingShow: " + JzvdMgr.getCurrentJzvd().currentScreen);
        // On screen 2, an unlocked player gets the full controls plus share, seek and an unlocked
        // lock icon. A locked player skips the base call and shows only the locked icon, so the
        // user can still unlock.
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {
            if (!isLock) {
                super.changeUiToPlayingShow();
                if (mShare != null) {
                    // Visibility changes are posted so they run after the base class's own
                    // visibility updates in the view's message queue.
                    mShare.post(() -> mShare.setVisibility(View.VISIBLE));
                }
                if (mIvSkipVideo != null && mIvBackVideo != null) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(View.VISIBLE);
                        mIvSkipVideo.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.mbridge_cm_alertview_bg);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            } else {
                if (mIvLock != null) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.mbridge_cm_alertview_cancel_bg);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        if (mIvSkipVideo != null && mIvBackVideo != null) {
            // On screen 0 the seek buttons are hidden while share stays visible.
            if (JzvdMgr.getCurrentJzvd().currentScreen == 0) {
                super.changeUiToPlayingShow();
                if (mShare != null) {
                    mShare.post(() -> mShare.setVisibility(View.VISIBLE));
                }
                mIvSkipVideo.post(() -> {
                    mIvBackVideo.setVisibility(View.GONE);
                    mIvSkipVideo.setVisibility(View.GONE);
                });
            }
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mNewsBean != null && !isTitleSkipped && duration > 0) {
            // Target is skipTitleTime seconds plus 0–999 random ms; e.g. skipTitleTime 5 and
            // random 300 give 5300. With duration 4000 the target falls back to 2000.
            long skipTime = mNewsBean.skipTitleTime * 1000 + new Random().nextInt(1000);
            if (skipTime > duration) {
                skipTime = 2000;
            }
            // Seeks once, only for a target of at least 2000 ms that is still ahead of the playhead.
            // After that seek later ticks do nothing, and a skipTitleTime of 0 never seeks.
            if (skipTime > 1999 && skipTime > position) {
                isTitleSkipped = true;
                JZMediaManager.seekTo(skipTime);
            }
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        Timber.i("changeUiToNormal");
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        // On screen 2 the item, context and tagId are copied from the first-floor player, which
        // must be a DetailVideoStandard for the casts. isPrepare is set there, so the copy does
        // not auto-click on first play.
        super.setUp(jzDataSource, screen);
        if (currentScreen == 2) {
            setPrepare(true);
            mNewsBean = ((DetailVideoStandard) JzvdMgr.getFirstFloor()).mNewsBean;
            mContext = ((DetailVideoStandard) JzvdMgr.getFirstFloor()).mContext;
            tagId = ((DetailVideoStandard) JzvdMgr.getFirstFloor()).tagId;
        }
        if (currentScreen == 2) {
            tvSpeed.setVisibility(View.VISIBLE);
        } else {
            tvSpeed.setVisibility(View.GONE);
        }
        // A source without objects gets slot 0 set to index 2 (1x). The cast below expects an
        // Integer in that slot.
        if (jzDataSource.objects == null) {
            jzDataSource.objects = new Object[]{2};
            currentSpeedIndex = 2;
        } else {
            currentSpeedIndex = (int) jzDataSource.objects[0];
        }
        if (currentSpeedIndex == 2) {
            // Index 2 shows a string resource instead of a number; other indices show the
            // multiplier, e.g. index 3 gives "1.5X".
            tvSpeed.setText(R.string.download_scheme_unsupported);
        } else {
            tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
        }
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        Timber.i("changeUiToPreparing");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        Logger.e("makati", "changeUiToPlayingClear: " + JzvdMgr.getCurrentJzvd().currentScreen);
        // Share is hidden first. The unlocked screen-2 branch then posts a second runnable that
        // shows it again, and queued order lets the later one win.
        if (mShare != null) {
            mShare.post(() -> mShare.setVisibility(View.GONE));
        }
        if (JzvdMgr.getCurrentJzvd().currentScreen == 2) {
            if (!isLock) {
                if (mShare != null) {
                    mShare.post(() -> mShare.setVisibility(View.VISIBLE));
                }
                if (mIvSkipVideo != null && mIvBackVideo != null) {
                    mIvSkipVideo.post(() -> {
                        mIvBackVideo.setVisibility(View.VISIBLE);
                        mIvSkipVideo.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.mbridge_cm_alertview_bg);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            } else {
                if (mIvLock != null) {
                    mIvLock.post(() -> {
                        mIvLock.setImageResource(R.drawable.mbridge_cm_alertview_cancel_bg);
                        mIvLock.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        if (mIvSkipVideo != null && mIvBackVideo != null) {
            // On screen 0 the seek buttons and lock icon are hidden together.
            if (JzvdMgr.getCurrentJzvd().currentScreen == 0) {
                mIvSkipVideo.post(() -> {
                    mIvBackVideo.setVisibility(View.GONE);
                    mIvSkipVideo.setVisibility(View.GONE);
                    mIvLock.setVisibility(View.GONE);
                });
            }
        }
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


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Timber.i("onStatePlaying");
        Timber.i("video is prepare: " + isPrepare);

        // The click goes to the ll_parent case of onClick, which acts on currentState; if the
        // state is playing, that pauses the video.
        if (isPrepare == false) {
            isPrepare = true;
            mIvStartPause.performClick();
        }

        Timber.i("current video url: " + getCurrentUrl());
        // Runs once per instance because of isRecord, even though resuming from pause calls
        // onStatePlaying again.
        if (!isRecord && mNewsBean != null) {
            loadTime = System.currentTimeMillis() - startTime;
            HashMap<String, String> map = new HashMap<>();
            map.put("tagId", tagId + "");
            if (mNewsBean.id != null) {
                map.put("newsId", mNewsBean.id);
            }
            map.put("times", loadTime + "");
            DataSource.postReport("DETAIL_VIDEO_PLAYSCUESS", map);
            MobclickAgent.onEvent(mContext.getApplicationContext(), "umeng_detail_video_playscuess");
            isRecord = true;
        }
        Timber.i("video watch event is report: " + isReport);
        // The post is asynchronous, and isReport changes only in the callback. On success the
        // returned user info is saved and the item is added to history.
        if (mNewsBean != null && !isReport) {
            DataSource.postWatch(mNewsBean.id, "" + tagId, new Callback<WatchResultBean>() {
                @Override
                public void onResponse(Call<WatchResultBean> call, Response<WatchResultBean> response) {
                    if (response.isSuccessful() && response.body().data != null) {
                        DbUtils.saveUserInfo(response.body().data);
                        isReport = true;
                        DbUtils.addHistoryNews(mNewsBean);
                    }
                }

                @Override
                public void onFailure(Call<WatchResultBean> call, Throwable t) {
                    Timber.i("post video watch event failure.");
                }
            });
        }
    }

    @Override
    public void onStatePause() {
        Timber.i("onStatePause");
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        Timber.i("onStateError url: " + getCurrentUrl());
        super.onStateError();
        // The analytics failure event fires on every error; the server failure report is sent only
        // if no outcome has been recorded yet.
        MobclickAgent.onEvent(getApplicationContext(), "umeng_detail_video_playfail");
        if (!isRecord) {
            loadTime = System.currentTimeMillis() - startTime;
            Logger.e("makati", "MyVideoStandard load error Time: " + loadTime);
            if (mNewsBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("tagId", tagId + "");
                map.put("newsId", mNewsBean.id);
                map.put("times", loadTime + "");
                DataSource.postReport("DETAIL_VIDEO_PLAYFAIL", map);
            }
            isRecord = true;
        }
    }

    @Override
    public void onCompletion() {
        Timber.i("onCompletion");
        super.onCompletion();
    }


    @Override
    public void onStateNormal() {
        Timber.i("onStateNormal");
        super.onStateNormal();
    }

    @Override
    public void onStateAutoComplete() {
        Timber.i("onStateAutoComplete");
        super.onStateAutoComplete();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Timber.i("onAutoCompletion");
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingProgress, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingProgress, posterImg, bottomPro, retryLayout);
    }

    @Override
    public void dissmissControlView() {
        Timber.i("dissmissControlView");
        super.dissmissControlView();
        // Share and lock icon are hidden along with the base controls.
        if (mShare != null) {
            mShare.post(() -> mShare.setVisibility(View.GONE));
        }
        if (mIvLock != null) {
            mIvLock.post(() -> mIvLock.setVisibility(View.GONE));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch then adds behaviour for this
        // layout's extra controls.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.checkbox:
                // After the toggle, the clear or show variant redraws the controls, so a locked
                // player keeps only the lock icon.
                isLock = !isLock;
                if (mIvLock != null) {
                    if (isLock) {
                        mIvLock.setImageResource(R.drawable.mbridge_cm_alertview_cancel_bg);
                        changeUiToPlayingClear();
                    } else {
                        mIvLock.setImageResource(R.drawable.mbridge_cm_alertview_bg);
                        changeUiToPlayingShow();
                    }
                }
                break;
            case R.id.chip2:
                String uid = DbUtils.getUserInfo4Db().getInvitationCode();
                // The prefix comes from the cached value, then from the stored user's share
                // domain, then from the built-in template. It must hold two %s placeholders,
                // filled with the invitation code and channel.
                String shareUrlPrefix = APP.mACache.getAsString("SHARE_URL");
                if (TextUtils.isEmpty(shareUrlPrefix)) {
                    shareUrlPrefix = DbUtils.getUserInfo4Db().getShareDomain();
                    if (TextUtils.isEmpty(shareUrlPrefix)) {
                        shareUrlPrefix = "http://www.share.example/?inviteCode=%s&channel=%s";
                    }
                }
                String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                if (channel == null) {
                    channel = "";
                }
                // The link is placed into a string resource together with another resource; a
                // cached description is appended if present.
                String shareUrl = String.format(mContext.getString(R.string.rationale_storage),
                        mContext.getString(R.string.bit_rate_high),
                        String.format(shareUrlPrefix, uid, channel));
                String des = APP.mACache.getAsString("SHARE_DES");
                shareText(mContext.getString(R.string.srl_header_failed), des == null ? shareUrl : shareUrl + des);
                MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");
                Utils.getAdsInfo();
                break;
            case R.id.iv_play_previous:
                //视频后退15s
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    long position = JZMediaManager.getCurrentPosition() - 15000;
                    if (position < 0) {
                        position = 0;
                    }
                    JZMediaManager.seekTo(position);
                });
                break;
            case R.id.material_label:
                //视频前进15s
                JZMediaManager.instance().mMediaHandler.post(() -> {
                    // Going forward is not checked against the duration here.
                    JZMediaManager.seekTo(JZMediaManager.getCurrentPosition() + 15000);
                });
                break;
            case R.id.vip_bottom_tv_speed:
                //更改播放速度
                if (currentSpeedIndex == 4) {
                    currentSpeedIndex = 0;
                } else {
                    currentSpeedIndex++;
                }

                JZMediaManager.setSpeed(getSpeedFromIndex(currentSpeedIndex));
                tvSpeed.setText("" + getSpeedFromIndex(currentSpeedIndex) + "X");
                //记录当前选择的播放速度
                jzDataSource.objects[0] = currentSpeedIndex;
                break;
            case R.id.tt_interact_splash_top_text:
                Logger.e("makati", "MyVideoStandard: start");
                // loadTime is 0 until the first play or error has measured it.
                if (mNewsBean != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tagId", tagId + "");
                    map.put("newsId", mNewsBean.id);
                    map.put("times", loadTime + "");
                    DataSource.postReport("DETAIL_VIDEO_PLAY", map);
                }
                break;
            case R.id.ll_parent:
                // A source that is missing, has no URLs or has no current URL shows a toast and
                // does nothing else.
                if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                    Toast.makeText(getContext(), getResources().getString(R.string.one_click_in), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentState == CURRENT_STATE_NORMAL) {
                    // Only a URL not starting with "file" or "/" counts as network. Without Wi-Fi,
                    // it shows the warning dialog once per session flag and stops the start.
                    if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                            !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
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
                    // The player is paused directly and the pause state is entered by hand,
                    // bypassing the base start-button handling.
                    onStatePause();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    onEvent(JZUserAction.ON_CLICK_RESUME);
                    JZMediaManager.start();
                    // Resuming re-enters onStatePlaying, so the watch post may be sent again until
                    // isReport is set.
                    onStatePlaying();
                } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                    onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                    startVideo();
                }
                break;
        }
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Playing gets one image and every state but error and auto-complete gets the other; those
        // two keep whatever the base class set.
        if (currentState == CURRENT_STATE_PLAYING) {
            mIvStartPause.setImageResource(R.drawable.mbridge_cm_refresh_nor);
        } else if (currentState == CURRENT_STATE_ERROR) {
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
        } else {
            mIvStartPause.setImageResource(R.drawable.mbridge_cm_refresh_selected);
        }
    }


    /**
     * Opens a chooser for plain-text sharing and then clears APP.canShowBackAd.
     */
    private void shareText(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(intent, subject));
        APP.canShowBackAd = false;
    }

    /**
     * Index into getSpeedFromIndex, kept in the range 0–4 by the speed button; the default 2 means
     * 1x.
     */
    int currentSpeedIndex = 2;

    /**
     * Maps 0–4 to 0.5, 0.75, 1, 1.5 and 2; any other index returns 0.
     */
    private float getSpeedFromIndex(int index) {
        if (index == 0) {
            return 0.5f;
        }
        if (index == 1) {
            return 0.75f;
        }
        if (index == 2) {
            return 1f;
        }
        if (index == 3) {
            return 1.5f;
        }
        if (index == 4) {
            return 2f;
        }
        return 0f;
    }

    private TextView tvSpeed;
    /**
     * Bound in init; the UI methods null-check them before posting visibility changes.
     */
    private ImageView mShare, mIvBackVideo, mIvSkipVideo, mIvStartPause, mIvLock;
    private boolean isOverView = false;

}
