/*
 * Binds news and video items to list rows picked by item type, filling shared parts such as
 * duration, play count, score, title and thumbnail, then per-type extras: a tag cloud for 108 and
 * an inline player for 104, 105, 111 and 314. A tap on a player's play icon does one of three
 * things. It opens the flow video screen, starts playback at once, or first shows a rotating ad
 * for placement 27 behind a countdown run by MyHandler. The last handler, the last started player
 * and the chosen ad live in adapter fields, so a new tap stops the earlier countdown and resets
 * the earlier player before another starts.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FlowVideoActivity;
import com.vallaria.freetubi.flimbox.activity.TagActivity;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

/**
 * Item type codes map to layouts in the constructor, and several codes share one layout, so
 * convert switches on the type code rather than the layout.
 */
public class NewsListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {


    private int channelId;
    /**
     * Shared by the initial button text in convert and by every MyHandler tick; it formats a plain
     * integer, so a count of 3 reads 3.
     */
    private static String format = "%d";


    /**
     * The only message code MyHandler posts to itself, once a second while an ad countdown runs.
     */
    private static final int MESSAGE_COUNT = 1;
    private boolean isInitPlayTitleVideo = false;
    private String mediaType = "VIDEO";
    /**
     * Handler of the latest ad countdown; a new play tap drops its pending tick and calls stop, so
     * an older countdown does not keep running alongside the new one.
     */
    private MyHandler lastHandler;
    /**
     * Ad picked on the latest tap that showed an ad; the ad click listener reads this field when
     * clicked, not when bound, so it acts on the newest pick.
     */
    private AdDataBean mAdData;
    /**
     * Set from outside; when its playType is 7, play taps open the flow video screen instead of
     * playing inline.
     */
    private ChannelInfo mChannelInfo;
    /**
     * Player started most recently, either by a direct play or by a finished countdown; it is
     * switched back to normal UI before another player starts.
     */
    private ListVideoStandard mLastListVideoStandard;
    /**
     * Passed to every inline player through setData; both are set together by setIsLock.
     */
    private int isLock;
    private int isFree;

    public NewsListAdapter(String key, List<NewsInfo> data, int channelId) {
        super(key, data);
        this.channelId = channelId;
        addItemType(100, R.layout.im_news_one_o_o);
        addItemType(101, R.layout.im_news_one_o_one);
        addItemType(102, R.layout.im_news_one_o_two);
        addItemType(103, R.layout.im_news_one_o_three);
        addItemType(104, R.layout.im_news_one_o_four);
        addItemType(105, R.layout.im_news_one_o_five);
        addItemType(106, R.layout.im_news_one_o_two);
        addItemType(107, R.layout.im_news_one_o_five);
        addItemType(108, R.layout.im_news_one_o_eight);
        addItemType(109, R.layout.im_news_one_o_five);

        addItemType(111, R.layout.im_news_one_o_ten);

        addItemType(314, R.layout.im_news_one_o_five);
    }

    public void setChannelInfo(ChannelInfo mChannelInfo) {
        this.mChannelInfo = mChannelInfo;
    }

    public void setIsLock(int isLock, int isFree) {
        this.isLock = isLock;
        this.isFree = isFree;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        super.convert(helper, item);
        // Strings and images all need a context, so without one binding stops here.
        if (mContext == null) return;

        ImageView iv = helper.getView(R.id.iv_homepage_item_child);
        TextView textTv = helper.getView(R.id.tv_homepage_item_child);
        // The stored thumbnail URL is decoded here but only loaded into iv at the end, after the
        // type-specific setup.
        String url = Utils.decryptString(item.thumbnailUrl);

        TextView timeTv = helper.getView(R.id.tv_video_time);
        if (timeTv != null) {
            // A zero or negative runTime leaves the duration text and its visibility untouched.
            if (item.runTime > 0) {
                timeTv.setText(Utils.second2String(item.runTime));
                timeTv.setVisibility(View.VISIBLE);
            }
        }

        //播放量
        final TextView playCount = helper.getView(R.id.tv_play_count);
        if (playCount != null) {
            // A positive count is shown as is; otherwise a random figure from 10000 to 19999 is
            // filled in, drawn anew on every bind.
            if (item.plays > 0) {
                playCount.setText(String.format(mContext.getString(R.string.video_play_count), item.plays + ""));
                playCount.setVisibility(View.VISIBLE);
            } else {
                playCount.setText(String.format(mContext.getString(R.string.video_play_count), (10000 + new Random().nextInt(10000)) + ""));
                playCount.setVisibility(View.VISIBLE);
            }

        }
        //评分
        final TextView tv_score = helper.getView(R.id.tv_score);
        if(tv_score != null){
            tv_score.setText(item.score);
        }

        //根据item类型显示
        switch (helper.getItemViewType()) {
            // Tags come from the comma-separated labels field; an empty field leaves labelList
            // null and no tags are set.
            case 108:
                TagFlowLayout tagLayout = helper.getView(R.id.tf_more_three_item);
                if (tagLayout != null) {
                    ArrayList<String> labelList = null;
                    if (!TextUtils.isEmpty(item.labels)) {
                        String[] labels = item.labels.split(",");
                        if (labels != null && labels.length > 0) {
                            labelList = new ArrayList<>(Arrays.asList(labels));
                        } else {
                            // Reached when the text holds only commas: "," splits to an empty
                            // array, so random tags are used instead.
                            labelList = Utils.getRandomTags();
                        }
                    }
                    if (labelList != null && labelList.size() > 0) {
                        // More than five labels are cut to the first four, so seven become four,
                        // while a list of exactly five stays whole.
                        if (labelList.size() > 5) {
                            labelList = new ArrayList<>(labelList.subList(0, 4));
                        }
                        tagLayout.setAdapter(new ListTagAdapter(mContext, labelList));
                        // Effectively final copy so the lambda can capture it; tapping a tag opens
                        // the tag screen for that label.
                        ArrayList<String> finalLabelList = labelList;
                        tagLayout.setOnTagClickListener((view, position1, parent) -> {
                            TagActivity.startMe(mContext, finalLabelList.get(position1));
                            return true;
                        });
                    }
                }
                TextView tv_more_three_play = helper.getView(R.id.tv_more_three_play);
                if (tv_more_three_play != null) {
                    // This count comes from Utils.getRandomPlayCount, not from item.plays.
                    tv_more_three_play.setText(String.format(mContext.getString(R.string.play_viwes), Utils.getRandomPlayCount()));
                }
                break;
            case 109:
                Timber.i("%s", 109);
                break;


            // Inline video rows: on every bind the player is set up with the decoded download URL
            // and title, and the thumbnail goes into the player's own image view.
            case 104:
            case 105:
            case 111:
            case 314:
                ImageView iv_play = helper.getView(R.id.iv_play);
                final ListVideoStandard videoplayer = helper.getView(R.id.videoplayer);
                videoplayer.setUp(
                        Utils.decryptString(item.cloudDownloadUrl),
                        item.title
                        , 1);
                // The cast requires this adapter to run inside an AppCompatActivity; any other
                // context throws ClassCastException here.
                videoplayer.setData(item, (AppCompatActivity) mContext, isLock, isFree, channelId);
                // Only 104 and 105 get setAdjustHigh; 111 and 314 keep the player's default.
                if (helper.getItemViewType() == 105
                        || helper.getItemViewType() == 104) {
                    videoplayer.setAdjustHigh(true);
                }
                AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(item.thumbnailUrl), (videoplayer.thumbImageView));


                // Layouts without a play icon get no tap handling. The ad cover is hidden on each
                // bind, so a reused row does not start out showing an ad.
                if (iv_play != null) {
                    RelativeLayout rl_ad_cover = helper.getView(R.id.rl_ad_cover);
                    if (rl_ad_cover != null) {
                        rl_ad_cover.setVisibility(View.GONE);
                    }
                    //倒计时广告
                    ImageView iv_ad_bg = helper.getView(R.id.iv_ad_bg);
                    Button bt_count = helper.getView(R.id.bt_play_count);
                    iv_play.setVisibility(View.VISIBLE);
                    // A flow channel opens another screen; a layout with an ad cover checks
                    // placement 27 for ads; a layout without a cover plays at once.
                    iv_play.setOnClickListener(view -> {
                        //短视频流频道直接打开流播放页
                        if (mChannelInfo != null && 7 == mChannelInfo.playType) {
                            FlowVideoActivity.startMe(mContext, item, mChannelInfo.isLock, mChannelInfo.isFree, mChannelInfo.id);
                            return;
                        }
                        if (iv != null) {
                            iv.setVisibility(View.GONE);
                        }

                        // Ends any earlier countdown: its pending tick is dropped, and stop hides
                        // that cover, shows that player and pauses media.
                        if (lastHandler != null) {
                            lastHandler.removeMessages(MESSAGE_COUNT);
                            lastHandler.stop();
                        }

                        if (rl_ad_cover != null) {
                            // Ads are looked up on each tap, not at bind time.
                            AdModelBean adsModel = DbUtils.getAd("27");
                            //没有广告数据或者广告关闭
                            if (adsModel == null || adsModel.adsList == null || adsModel.adsList.size() == 0) {
                                // Same start sequence as a finished countdown: release every
                                // player, mark this one prepared, reset the previous one, record
                                // this one, then trigger its start button.
                                Jzvd.releaseAllVideos();
                                iv_play.setVisibility(View.GONE);
                                videoplayer.setPrepare(true);
                                if (mLastListVideoStandard != null) {
                                    mLastListVideoStandard.changeUiToNormal();
                                }

                                mLastListVideoStandard = videoplayer;
                                videoplayer.startButton.performClick();
                            } else {
                                final List<AdDataBean> adDataBeans = adsModel.adsList;
                                if (adDataBeans != null && adDataBeans.size() > 0) {
                                    rl_ad_cover.setVisibility(View.VISIBLE);
                                    //轮流展示广告，下标保存在缓存中
                                    int adCurrentIndex = APP.mACache.get("LIST_AD_COUNT", 0);
                                    if (adCurrentIndex >= adDataBeans.size() || adCurrentIndex < 0) {
                                        adCurrentIndex = 0;
                                    }
                                    mAdData = adDataBeans.get(adCurrentIndex);
                                    APP.mACache.put("LIST_AD_COUNT", adCurrentIndex + 1);

                                    iv_ad_bg.setOnClickListener(view1 -> {
                                        // The ad action runs only when addClickAdsRecord returns
                                        // false; two reports are then posted with placementId 27
                                        // before jumping to the ad's target.
                                        if (!DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                                            if (mAdData != null) {
                                                MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("placementId", "27");
                                                DataSource.postReport("AD_CLICK", params);

                                                MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "27");
                                                DataSource.postReport("CLICK_AD_PLACEMENT", params);
                                                Utils.adJump(mContext, mAdData);
                                            }
                                        }
                                    });
                                    // GIF ads go through the animated loading helper; other images
                                    // load as drawables, scaled to screen width by 200 dp and
                                    // shown with FIT_XY.
                                    if (Utils.decryptString(mAdData.imgUrl).endsWith("gif")) {
                                        AppGlide.load_transition(mContext, Utils.decryptString(mAdData.imgUrl), (iv_ad_bg));
                                    } else {
                                        AppGlide.with(mContext)
                                                .load(Utils.decryptString(mAdData.imgUrl))
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(new CustomTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        if (iv_ad_bg == null) return;
                                                        if (iv_ad_bg.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                            iv_ad_bg.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        }
                                                        iv_ad_bg.setImageBitmap(Utils.zoomDrawable(resource, Utils.getWidthPixels(), Utils.dip2px(mContext, 200)));
                                                    }

                                                    @Override
                                                    public void onLoadCleared(Drawable placeholder) {

                                                    }
                                                });
                                    }

                                    // The button starts at showDuration, or 5 without one, and
                                    // counts down once a second. With showDuration 3 it reads
                                    // 3, 2, 1, and playback starts at the fourth second.
                                    bt_count.setText(String.format(format, adsModel.showDuration > 0 ? adsModel.showDuration : 5));
                                    // The handler starts from showDuration, or 5 when that is zero
                                    // or less, matching the button text just set; the first tick
                                    // is posted one second later.
                                    MyHandler handler = new MyHandler(mContext, bt_count
                                            , rl_ad_cover, videoplayer, adsModel.showDuration);
                                    lastHandler = handler;
                                    handler.removeMessages(MESSAGE_COUNT);
                                    handler.sendEmptyMessageDelayed(MESSAGE_COUNT, 1000L);

                                }

                            }

                            // Runs whether or not an ad was found: the play icon is hidden and the
                            // player's start layout is shown.
                            iv_play.setVisibility(View.GONE);
                            videoplayer.findViewById(R.id.start_layout).setVisibility(View.VISIBLE);


                        } else {
                            //项目没有广告直接播放
                            if (iv != null) {
                                iv.setVisibility(View.GONE);
                            }
                            // Layouts without an ad cover use the same start sequence at once,
                            // with no ad lookup.
                            Jzvd.releaseAllVideos();
                            iv_play.setVisibility(View.GONE);
                            videoplayer.findViewById(R.id.start_layout).setVisibility(View.VISIBLE);
                            videoplayer.setPrepare(true);
                            if (mLastListVideoStandard != null) {
                                mLastListVideoStandard.changeUiToNormal();
                            }

                            mLastListVideoStandard = videoplayer;
                            videoplayer.startButton.performClick();


                        }
                    });

                }

                // On 104 and 105 rows the iv_download, iv_tread, iv_praise and iv_share taps go to
                // the adapter's child click listener, so the hosting screen handles them.
                if (helper.getItemViewType() == 104 || helper.getItemViewType() == 105) {
                    helper.addOnClickListener(R.id.iv_download).addOnClickListener(R.id.iv_tread)
                            .addOnClickListener(R.id.iv_praise).addOnClickListener(R.id.iv_share);
                }

                break;
        }

        // The title is trimmed before display; an empty or null title hides the text view.
        if (textTv != null) {
            if (!TextUtils.isEmpty(item.title)) {
                textTv.setText(item.title.trim());
                helper.setVisible(R.id.tv_homepage_item_child, true);
            } else {
                helper.setVisible(R.id.tv_homepage_item_child, false);
            }
        }

        // The list thumbnail loads last and is skipped when the layout has no iv.
        if (iv != null) {
            AppGlide.load_fitCenter_transition(mContext, url, (iv));

        }

    }

    /**
     * An inner, non-static class, so a finished countdown can update the adapter's
     * mLastListVideoStandard. Views are held through weak references, so pending ticks do not keep
     * them reachable. It is created inside a click listener and so binds to that thread's looper.
     */
    private class MyHandler extends Handler {

        private final WeakReference<Context> mActivity;
        private final WeakReference<RelativeLayout> mRlAdCover;
        private final WeakReference<Button> mBtCount;
        private final WeakReference<ListVideoStandard> mVideoPlayStandard;
        /**
         * Seconds left to show; 5 unless the constructor gets a positive showDuration.
         */
        private int count = 5;

        public MyHandler(Context activity, Button bt_count, RelativeLayout rl_ad_cover
                , ListVideoStandard videoplayer, int showDuration) {
            mActivity = new WeakReference<>(activity);
            mBtCount = new WeakReference<>(bt_count);
            mRlAdCover = new WeakReference<>(rl_ad_cover);
            mVideoPlayStandard = new WeakReference<>(videoplayer);
            if (showDuration > 0) {
                count = showDuration;
            }
        }

        /**
         * Called when a new tap replaces this countdown. If a view was collected, get() returns
         * null; the resulting exception is caught and printed, and the remaining steps are
         * skipped.
         */
        public void stop() {
            try {
                if (mRlAdCover != null && mVideoPlayStandard != null) {
                    mRlAdCover.get().setVisibility(View.GONE);
                    mVideoPlayStandard.get().setVisibility(View.VISIBLE);
                    JZMediaManager.pause();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context activity = mActivity.get();
            if (activity != null) {
                try {
                    switch (msg.what) {
                        case MESSAGE_COUNT:
                            removeMessages(MESSAGE_COUNT);
                            if (count > 0) {
                                mBtCount.get().setText(String.format(format, count));
                                count--;
                                sendEmptyMessageDelayed(MESSAGE_COUNT, 1000L);
                            } else {
                                // At zero, runs the same start sequence as a direct play, then
                                // logs an analytics play event.
                                Jzvd.releaseAllVideos();
                                mRlAdCover.get().setVisibility(View.GONE);
                                mVideoPlayStandard.get().setVisibility(View.VISIBLE);
                                mVideoPlayStandard.get().setPrepare(true);
                                if (mLastListVideoStandard != null) {
                                    mLastListVideoStandard.changeUiToNormal();
                                }

                                mLastListVideoStandard = mVideoPlayStandard.get();
                                mVideoPlayStandard.get().startButton.performClick();

                                MobclickAgent.onEvent(activity.getApplicationContext(), "umeng_detail_video_play");

                            }
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
