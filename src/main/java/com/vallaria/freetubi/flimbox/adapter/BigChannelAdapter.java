/*
 * Binds each home-page channel row: a title, a "more" link, a nested RecyclerView and an ad slot.
 * The nested list's layout and adapter depend on the channel's children, model list, showType and
 * playType. Children are grouped into columns on a background thread and handed back to the main
 * thread; a model list gets a news or photo adapter; any other channel is wrapped in a one-entry
 * ChannelAdapter. The nested list's plain tag remembers the last showType, so a layout manager is
 * only rebuilt when the layout changes, while a keyed tag records which item is bound. The ad slot
 * shows a cached image ad keyed by row position plus seven, and otherwise a native ad.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.BaseActivity;
import com.vallaria.freetubi.flimbox.activity.CartoonDetailActivity;
import com.vallaria.freetubi.flimbox.activity.ChannelGroupActivity;
import com.vallaria.freetubi.flimbox.activity.FlowVideoActivity;
import com.vallaria.freetubi.flimbox.activity.PhotoDetailActivity;
import com.vallaria.freetubi.flimbox.ad.AdViewHelper;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.ChannelColumnBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.BaseDataLoadListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BigChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    /**
     * Image ads keyed by placement id as a string (adapter position plus seven). When it is null,
     * only native ads are tried.
     */
    private HashMap<String, AdModelBean> mAdCache;

    public BigChannelAdapter(List<ChannelInfo> data, HashMap<String, AdModelBean> adCache) {
        super(R.layout.im_channel, data);

        this.mAdCache = adCache;
    }

    /**
     * Rebinds every row, because each row looks up its ad only while it is being bound.
     */
    public void setAdCache(HashMap<String, AdModelBean> adsCache) {
        this.mAdCache = adsCache;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        helper.setText(R.id.tv_channel_title, item.title);

        TextView tvMore = helper.getView(R.id.tv_channel_more);
        RecyclerView rv = helper.getView(R.id.rl_channel_list);
        // Keeps up to six off-screen child views before they go back to the shared pool.
        rv.setItemViewCacheSize(6);
        // This keyed tag names the item now bound to this holder. The background grouping task
        // checks it before attaching its adapter, so a holder recycled to another channel in the
        // meantime is not overwritten.
        rv.setTag(R.id.rl_channel_list, item);
        View vBatchChange = helper.getView(R.id.channel_change_batch);
        // Hidden on every bind, because a recycled holder may still show it from an earlier
        // channel; only the homepageRefresh path below shows it again.
        if (vBatchChange != null) vBatchChange.setVisibility(View.GONE);

        // Get list size
        int listSize = 0;
        if (item.model != null)
            listSize = item.model.size();

        // The plain tag holds the showType of the last bind as an Integer, or null after a channel
        // with children. Each case below keeps the current layout manager when it already matches.
        Object tag = rv.getTag();
        switch (item.showType) {
            case 102:
            case 101: // two columns
                // Remove data
                if (listSize / 2 > 0)
                    if (listSize % 2 != 0) {
                        // With three or more items and an odd count, the first item is removed
                        // from item.model itself so the grid fills evenly; for example, 5 items
                        // become 4. The list is even afterwards, so later binds remove nothing
                        // more.
                        item.model.remove(0);
                    }

                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new GridLayoutManager(mContext, 2));
                    break;
                }
                // 101 and 102 use the same two-column grid, so switching between them keeps the
                // manager.
                int last = ((int) tag);
                if (last == 101 || last == 102)
                    break;

                rv.setLayoutManager(new GridLayoutManager(mContext, 2));
                break;
            case 103: // three columns
                // Remove data
                if (listSize / 3 > 0) {
                    // Applies only when there are at least three items. It removes listSize % 3
                    // entries so the count becomes a multiple of three; for example, 8 items give
                    // a count of 2 and leave 6.
                    int count = listSize % 3;
                    if (count != 0)
                        for (int i = 0; i < count; i++)
                            item.model.remove(i);
                }

                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                    break;
                }
                if (((int) tag) == 103)
                    break;

                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                break;
            case 106:
            case 107:
            case 108:
            case 109: // single column
                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                    break;
                }
                last = ((int) tag);
                // 106 to 109 share one single-column grid and reuse each other's manager.
                if (last == 106 || last == 107 || last == 108 || last == 109)
                    break;

                rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                break;
            case 104: // single column
                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                    break;
                }
                last = ((int) tag);
                if (last == 104)
                    break;

                rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                break;
            case 105: // single column
                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                    break;
                }
                last = ((int) tag);
                if (last == 105)
                    break;

                rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                break;
            case 100: // horizontal list
                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    break;
                }
                last = ((int) tag);
                if (last == 100)
                    break;

                rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                break;
            default: // single column
                // An unlisted showType gets a single-column grid only when no Integer tag is
                // present; otherwise the current manager is kept as it is.
                if (tag == null || !(tag instanceof Integer)) {
                    rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                    break;
                }
                break;
        }

        // Children take precedence over the model list.
        if (item.children != null && item.children.size() > 0) {
            tvMore.setOnClickListener(v -> {
                ChannelGroupActivity.startMe(mContext, item);
                DataReportUtils.postReport("CHANNEL_MORE"
                        , "VIDEO", null, item.tagId, 0L, null);
            });

            // A vertical list of columns replaces whatever manager the switch chose. The tag is
            // cleared at the end of the bind, so the next channel bound to this holder rebuilds
            // its own manager.
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

            // Grouping runs off the main thread over a copy of the children, and only the finished
            // adapter is posted back.
            new Thread(() -> {
                List<ChannelInfo> channelInfoList = new ArrayList<>(item.children);

                if (channelInfoList.size() > 0) {
                    List<ChannelColumnBean> columnList = new ArrayList<>();

                    ChannelColumnBean columnBean = null;

                    // Group consecutive children with the same show type into one column
                    Iterator<ChannelInfo> iterator = channelInfoList.iterator();
                    while (iterator.hasNext()) {
                        // Each child starts from the parent's showType. Its image name may
                        // override that, then AppConfig.getWhichFace (which forces 5), then
                        // channel id 991 (which forces 100); the later checks win.
                        int showType = item.showType;

                        ChannelInfo channelInfo = iterator.next();
                        if (!TextUtils.isEmpty(channelInfo.imgUrl)) {
                            // The show type is encoded in the image file name suffix
                            String dUrl = Utils.decryptString(channelInfo.imgUrl);
                            // fName starts at the last slash, or covers the whole string when
                            // there is none. It is split on underscores, and the first character
                            // of the last piece picks 1, 2 or 3; for example, "/a_b_2x.jpg" gives
                            // "2x.jpg" and showType 2. A name with no underscore, or whose last
                            // piece starts with anything else, keeps the parent's type.
                            String fName = dUrl.substring(Math.max(dUrl.lastIndexOf("/"), 0));
                            String[] splits = fName.split("_");
                            if (splits != null && splits.length > 1) {
                                String types = splits[splits.length - 1];
                                if (types.startsWith("1"))
                                    showType = 1;
                                else if (types.startsWith("2"))
                                    showType = 2;
                                else if (types.startsWith("3"))
                                    showType = 3;
                            }
                        }
                        if (AppConfig.getWhichFace())
                            showType = 5;

                        if (item.id == 991) {
                            showType = 100;
                        }

                        // Consecutive children with the same showType share a column; a change of
                        // type closes the current column and opens a new one. For example, types
                        // 1,1,2,1 give three columns: [1,1], [2] and [1].
                        if (columnBean == null) {
                            columnBean = new ChannelColumnBean();
                            columnBean.showType = showType;
                            columnBean.channelInfoList.add(channelInfo);
                        } else {
                            if (columnBean != null) {
                                if (columnBean.showType == showType) {
                                    columnBean.channelInfoList.add(channelInfo);
                                    continue;
                                }
                                columnList.add(columnBean);
                                columnBean = new ChannelColumnBean();
                                columnBean.showType = showType;
                                columnBean.channelInfoList.add(channelInfo);
                            } else {
                                columnBean = new ChannelColumnBean();
                                columnBean.showType = showType;
                                columnBean.channelInfoList.add(channelInfo);
                            }
                        }
                    }

                    // The last open column is added only here, after the loop. It is non-null
                    // because the list had at least one child.
                    columnList.add(columnBean);

                    ChannelColumnListAdapter adapter = new ChannelColumnListAdapter(columnList);
                    adapter.closeLoadAnimation();
                    // setAdapter must run on the main thread. The keyed-tag check drops the result
                    // if the holder was rebound to another item in the meantime.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (rv.getTag(R.id.rl_channel_list) == item) rv.setAdapter(adapter);
                    });
                }
            }).start();
        } else if (item.model != null && item.model.size() != 0) {
            if (item.model != null && item.model.size() > 0) {
                // The "more" link navigates to the video list screen with this channel, marked as
                // VIDEO and with its title shown.
                tvMore.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CHANNEL_INFO", item);
                    bundle.putString("MEDIA_TYPE", "VIDEO");
                    bundle.putBoolean("IS_SHOW_TITLE", true);
                    Navigation.findNavController(v).navigate(R.id.action_nav_main_page_to_nav_video_list, bundle);
                    DataReportUtils.postReport("CHANNEL_MORE"
                            , "VIDEO", null, item.tagId, 0L, null);
                });

                // Video play types 1, 7 and 2 share NewsListAdapter. Each child's item type is set
                // to the channel's showType, so the rows use that layout.
                if (item.playType == 1
                        || item.playType == 7
                        || item.playType == 2) {
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(item.showType);
                    }

                    NewsListAdapter childAdapter = new NewsListAdapter("video_native"
                            , item.model, item.id);
                    childAdapter.setIsLock(item.isLock, item.isFree);
                    childAdapter.closeLoadAnimation();
                    // Type 1 opens the film detail screen and type 7 the flow video activity; type
                    // 2 rows get no navigation here.
                    childAdapter.setOnItemClickListener((adapter, view, position) -> {
                        NewsInfo newsInfo = (NewsInfo) adapter.getData().get(position);

                        if (item.playType == 1) {
                            NavDirections directions = MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(newsInfo);
                            Navigation.findNavController(view).navigate(directions);
                        } else if (item.playType == 7) {
                            FlowVideoActivity.startMe(mContext, newsInfo, item.isLock, item.isFree, item.id);
                        }
                    });
                    rv.setAdapter(childAdapter);
                    // Pause the playing video when its item is detached, unless it is fullscreen
                    rv.clearOnChildAttachStateChangeListeners();
                    rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                        @Override
                        public void onChildViewAttachedToWindow(View view) {
                        }

                        @Override
                        public void onChildViewDetachedFromWindow(View view) {
                            Jzvd jzvd = view.findViewById(R.id.videoplayer);
                            // Acts only when the detached row's own player holds the URL that is
                            // now playing.
                            if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                                Jzvd ckjzvd = JzvdMgr.getCurrentJzvd();
                                if (ckjzvd != null && ckjzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                                    Jzvd.goOnPlayOnPause();
                                }
                            }
                        }
                    });
                    // The batch-change control appears only when homepageRefresh is 1.
                    if (1 == item.homepageRefresh) {
                        View vItemChange = helper.getView(R.id.channel_change_batch);
                        ImageView ivBatchChange = vItemChange.findViewById(R.id.iv_homepage_change);
                        if (vItemChange != null) {
                            vItemChange.setVisibility(View.VISIBLE);
                            vItemChange.findViewById(R.id.ll_homepage_item_change).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The icon keeps spinning until the request succeeds or fails.
                                    Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.image_rotate_animate);
                                    rotate.setInterpolator(new LinearInterpolator());
                                    ivBatchChange.startAnimation(rotate);
                                    // Requests a new batch for the channel's tagId, passing the
                                    // current list size and the value 2. All of the child
                                    // adapter's rows are then replaced with the result.
                                    DataSource.getVideoList(new BaseDataLoadListener<List<NewsInfo>>() {
                                        @Override
                                        public void onLoadSuccess(List<NewsInfo> newsInfoList) {
                                            childAdapter.getData().clear();
                                            for (NewsInfo newsInfo : newsInfoList) {
                                                // New items get the same layout type as the
                                                // originals, and the channel's subShowType as their
                                                // own showType.
                                                newsInfo.setItemType(item.showType);
                                                newsInfo.showType = item.subShowType;
                                            }
                                            childAdapter.addData(newsInfoList);
                                            ivBatchChange.clearAnimation();
                                        }

                                        @Override
                                        public void onLoadFailure(String msg) {
                                            ToastUtils.showToastCustom(APP.getAppContext(), R.string.network_error_please_try_again);
                                            ivBatchChange.clearAnimation();
                                            Utils.getDynamicDomain(true);
                                        }
                                    }, item.tagId, item.model.size(), 2);
                                }
                            });
                        }
                    }
                } else if (item.playType == 3) { // picture set
                    // Picture and cartoon sets are given item.model as their list.
                    for (NewsInfo newsInfo : item.model) {
                        // Every entry gets item type 1001 before the adapter is built.
                        newsInfo.setItemType(1001);
                    }
                    PhotoListAdapter childAdapter = new PhotoListAdapter("comics_native"
                            , item.model);
                    childAdapter.closeLoadAnimation();
                    childAdapter.setOnItemClickListener((adapter, view, position) -> {
                        NewsInfo newsInfo = adapter.getItem(position);
                        PhotoDetailActivity.startMe(mContext, newsInfo);
                    });
                    rv.setAdapter(childAdapter);
                } else if (item.playType == 6) { // cartoon set
                    // Same setup as the picture set; the only difference is that a click opens
                    // CartoonDetailActivity instead of PhotoDetailActivity.
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(1001);
                    }
                    PhotoListAdapter childAdapter = new PhotoListAdapter("comics_native"
                            , item.model);
                    childAdapter.closeLoadAnimation();
                    childAdapter.setOnItemClickListener((adapter, view, position) -> {
                        NewsInfo newsInfo = adapter.getItem(position);
                        CartoonDetailActivity.startMe(mContext, newsInfo);
                    });
                    rv.setAdapter(childAdapter);
                }
            } else {
                helper.setVisible(R.id.ll_channel, false);
            }
        } else {
            // With neither children nor a model list, the channel is copied field by field into a
            // one-entry list for ChannelAdapter. The copy shares item.model and item.children by
            // reference and takes showType as its item type.
            List<ChannelInfo> channelList = new ArrayList<>();
            ChannelInfo channel = new ChannelInfo();
            channel.id = item.id;
            channel.title = item.title;
            channel.tagId = item.tagId;
            channel.icon = item.icon;
            channel.showType = item.showType;
            channel.subShowType = item.subShowType;
            channel.playType = item.playType;
            channel.homepageRefresh = item.homepageRefresh;
            channel.channelRefresh = item.channelRefresh;
            channel.isShowHeader = item.isShowHeader;
            channel.isLock = item.isLock;
            channel.imgUrl = item.imgUrl;
            channel.description = item.description;
            channel.url = item.url;
            channel.supportType = item.supportType;
            channel.model = item.model;
            channel.children = item.children;
            channel.setItemType(item.showType);
            channelList.add(channel);

            ChannelAdapter adapter = new ChannelAdapter(channelList);
            // For play types 2, 3 and 6, both the "more" link and the entry open the channel group
            // screen; other play types navigate to the video list.
            if (item.playType == 2 || item.playType == 3
                    || item.playType == 6) {
                tvMore.setOnClickListener(v -> {
                    ChannelGroupActivity.startMe(mContext, channel);
                });

                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    ChannelInfo channelInfo = adapter1.getItem(position);

                    ChannelGroupActivity.startMe(mContext, channelInfo);
                });
                // Posted during the bind itself, so it fires every time this row is bound, whether
                // or not anything is clicked.
                DataReportUtils.postReport("CHANNEL_MORE"
                        , "VIDEO", null, item.tagId, 0L, null);
            } else {
                tvMore.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CHANNEL_INFO", channel);
                    bundle.putString("MEDIA_TYPE", "VIDEO");
                    bundle.putBoolean("IS_SHOW_TITLE", true);
                    Navigation.findNavController(v).navigate(R.id.action_nav_main_page_to_nav_video_list, bundle);
                    DataReportUtils.postReport("CHANNEL_MORE"
                            , "VIDEO", null, item.tagId, 0L, null);
                });

                adapter.setOnItemClickListener((adapter12, view, position) -> {
                    ChannelInfo channelInfo = adapter12.getItem(position);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CHANNEL_INFO", channelInfo);
                    bundle.putString("MEDIA_TYPE", "VIDEO");
                    bundle.putBoolean("IS_SHOW_TITLE", true);
                    Navigation.findNavController(view).navigate(R.id.action_nav_main_page_to_nav_video_list, bundle);
                    DataReportUtils.postReport("CHANNEL_MORE"
                            , "VIDEO", null, item.tagId, 0L, null);
                });
                // Besides the reports sent on click, one more CHANNEL_MORE report is posted every
                // time the row is bound.
                DataReportUtils.postReport("CHANNEL_MORE"
                        , "VIDEO", null, item.tagId, 0L, null);
            }
            adapter.closeLoadAnimation();

            rv.setAdapter(adapter);
        }

        // Channels with children store null, so the next bind always installs a fresh layout
        // manager over the vertical one set above. Other channels store their showType for the
        // comparisons in the switch.
        rv.setTag(item.children != null && item.children.size() > 0 ? null : item.showType);

        // The placement id is the adapter position plus seven; for example, row 0 looks up "7" and
        // row 3 looks up "10".
        int adPlace = helper.getAdapterPosition() + 7;
        View vAdReset = helper.getView(R.id.channel_ad);
        // Hidden first, so a recycled holder shows no image ad from an earlier row unless this row
        // has one.
        if (vAdReset != null) vAdReset.setVisibility(View.GONE);
        if (mAdCache != null) {
            String posId = "" + adPlace;
            AdModelBean channelAd = mAdCache.get(posId);

            if (channelAd != null && channelAd.adsList != null && channelAd.adsList.size() > 0) {
                // Only the first ad in the entry is shown.
                AdDataBean adData = channelAd.adsList.get(0);
                View vAdBox = helper.getView(R.id.channel_ad);
                // A missing view ends the bind. The ad slot is the last step, so nothing else is
                // skipped.
                if (vAdBox == null) return;

                ImageView ivAd = vAdBox.findViewById(R.id.iv_homepage_ad);
                if (ivAd == null) return;

                vAdBox.setVisibility(View.VISIBLE);

                AppGlide.load(mContext, Utils.decryptString(adData.imgUrl), ivAd);
                ivAd.setOnClickListener(v -> {
                    // When DbUtils.addClickAdsRecord returns true, the click stops here, with no
                    // reports and no jump.
                    if (DbUtils.addClickAdsRecord(adData.pkgName)) {
                        return;
                    }

                    // Click ad report
                    MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", adData.pkgName);
                    HashMap<String, String> adReportParams = new HashMap<>();
                    // The same map, holding only the placement id, is sent with both AD_CLICK and
                    // CLICK_AD_PLACEMENT.
                    adReportParams.put("placementId", posId);

                    DataSource.postReport("AD_CLICK", adReportParams);

                    MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", posId);
                    DataSource.postReport("CLICK_AD_PLACEMENT", adReportParams);

                    Utils.adJump(mContext, adData);
                });
            } else if (mContext instanceof BaseActivity) {
                // With no cached image ad, a native ad is shown, but only when the context is a
                // BaseActivity. The helper is attached once per ad box and kept across binds.
                NativeAdBox adBox = (NativeAdBox) helper.getView(R.id.ad_box);
                if (adBox != null && adBox.getAdHelper() == null) {
                    adBox.setAdHelper(new AdViewHelper(adBox.getContext(), R.layout.native_ad_layout));
                }

                // The cloned ad is kept in the item's extra data, so rebinding the same channel
                // reuses it instead of calling newAd again. The pool name here is always
                // video_native.
                BaseAd ad = (BaseAd) item.getExtraData();
                if (ad == null) {
                    BaseAd srcAd = AdsManager.getAd("video_native");
                    if (srcAd != null) {
                        ad = srcAd.newAd();
                        item.setExtraData(ad);
                    }
                }

                if (adBox != null) {
                    adBox.setNativeAd(ad).showAd();
                }
            }
        } else if (mContext instanceof BaseActivity) {
            // Same native-ad path as above, taken when no ad map has been set at all.
            NativeAdBox adBox = (NativeAdBox) helper.getView(R.id.ad_box);
            if (adBox != null && adBox.getAdHelper() == null) {
                adBox.setAdHelper(new AdViewHelper(adBox.getContext(), R.layout.native_ad_layout));
            }

            BaseAd ad = (BaseAd) item.getExtraData();
            if (ad == null) {
                BaseAd srcAd = AdsManager.getAd("video_native");
                if (srcAd != null) {
                    ad = srcAd.newAd();
                    item.setExtraData(ad);
                }
            }

            if (adBox != null) {
                adBox.setNativeAd(ad).showAd();
            }
        }
    }
}
