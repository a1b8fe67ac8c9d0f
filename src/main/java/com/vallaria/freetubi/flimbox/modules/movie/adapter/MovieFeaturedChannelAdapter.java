/*
 * Binds a list of ChannelInfo rows for a featured movie feed, where a row shows either a nested
 * RecyclerView of films or sub-channels or, for view type 315, an auto-playing MZBannerView. The
 * constructor maps view types to layouts. convert then sets the parts every layout may share
 * (hide, more, all and share buttons), picks a layout manager and nested adapter for the row's
 * view type, and sends clicks out through OnOutItemClickListener and batch changes through
 * ChangeBatchListener. Banner views started in convert are collected in bannerViews so destroy can
 * pause them. A row whose tagId is 8211 can be hidden for good through a flag stored with
 * MMKVUtils.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import gdut.bsx.share2.Share2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 *  影视精选频道列表
 */
public class MovieFeaturedChannelAdapter extends BaseAdAdapter<ChannelInfo, BaseViewHolder> {


    /**
     * Banner views started by 315 rows. convert appends to it on every bind of such a row, and
     * destroy is the one place that pauses the entries and empties it.
     */
    private ArrayList<MZBannerView> bannerViews = new ArrayList<>();
    /**
     * 热成人频道tagID
     */
    private static final int hot18TagId = 8211;

    /**
     * @param posName 广告位名称
     */
    public MovieFeaturedChannelAdapter(String posName, List<ChannelInfo> data) {
        // The position name goes to the base adapter, which exposes it as mPosName; convert hands
        // that same value to each FilmListAdapter it builds.
        super(posName, data);

        // Each view type a ChannelInfo reports picks both a layout here and a case in convert's
        // switch. Six of the seven types share the 310 layout, so convert null-checks views that
        // only some layouts contain before touching them.
        addItemType(103, R.layout.item_music_channel_list_310);
        addItemType(100, R.layout.item_music_channel_list_310);
        addItemType(102, R.layout.item_music_channel_list_310);
        addItemType(101, R.layout.item_music_channel_list_310);
        addItemType(105, R.layout.item_music_channel_list_310);
        // The 315 layout holds the banner view (mz_banner_music_channel) used by the carousel case
        // in convert.
        addItemType(315, R.layout.item_music_channel_list_315);
        addItemType(113, R.layout.item_music_channel_list_310);

    }

    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * receives clicks from nested lists and buttons. A null listener means clicks produce no
     * callback, although the reports to DataReportUtils are still posted.
     */
    private OnOutItemClickListener mOnOutItemClickListener;

    /**
     * Banner pages keep a weak reference to the listener that was set when their holders were
     * created, so replacing the listener later does not reach banner pages already built.
     */
    public void setOnOutItemClickListener(OnOutItemClickListener onOutItemClickListener) {
        mOnOutItemClickListener = onOutItemClickListener;
    }

    /**
     * object is a NewsInfo for film and banner clicks and a ChannelInfo for sub-channel, more and
     * all clicks. adapterPosition is the position of the outer row, not of the item inside the
     * nested list; banner clicks pass 0.
     */
    public interface OnOutItemClickListener {
        /**
         * @param object 点击的item数据
         * @param isMore 是否为更多按钮
         * @param adapterPosition 点击了第几个条目
         */
        void onItemClick(Object object, boolean isMore, int adapterPosition);
    }

    /**
     * Asked to load a new batch for a row. A null listener leaves change-batch clicks with no
     * effect.
     */
    private ChangeBatchListener mChangeBatchListener;

    public void setChangeBatchListener(ChangeBatchListener changeBatchListener) {
        mChangeBatchListener = changeBatchListener;
    }

    /**
     * The nested adapter is handed over so the implementer can replace its data in place without
     * rebinding the outer row. isTop is true when the nested list shows children and false when it
     * shows films.
     */
    public interface ChangeBatchListener {
        /**
         * 换批次
         *
         * @param channelInfo 某个分类
         * @param isTop true 为子频道列表，false 为影片列表
         * @param type item 类型
         */
        void onChangeBatch(ChannelInfo channelInfo, boolean isTop, int type, BaseQuickAdapter adapter);
    }

    /**
     * Builds each row in three stages: the base binding and the context check; the buttons whose
     * views may exist in any layout; then a switch on the view type that creates a fresh layout
     * manager and adapter for the nested list. Because both are rebuilt on every bind, a nested
     * list starts again at its first item whenever its row is rebound. In list cases, model is
     * checked before children, so a row with both non-empty shows its films and ignores its
     * children.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        // The base adapter binds first, so whatever it sets up is in place even when the context
        // check below ends the bind early.
        super.convert(helper, item);
        // Layout managers and the Activity cast in the share handler both need the context, so a
        // row bound without one keeps only what the base adapter set.
        if(mContext == null){
            return;
        }
        // A row hidden below has no height; every other row takes the height of its layout.
        helper.itemView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
        // Compared against the fixed tag 8211; only that row gets the hide button and can be
        // removed for good.
        if(hot18TagId == item.tagId) {
            // Once the flag is stored, every later bind of this channel returns here with no
            // height, before any title, list, share button or click handler is set on the holder.
            if(MMKVUtils.getBoolean("HOT_18_HIDE", false)) {
                Timber.e("hide");
                helper.itemView.getLayoutParams().height = 0;
                return;
            }
            // The hide button is made visible only for this tag; every other row sets it to GONE
            // because a recycled holder may have shown it.
            TextView hide = helper.getView(R.id.tv_hide);
            hide.setVisibility(View.VISIBLE);
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before the item is removed, so the row stays hidden on
                    // any later load of the feed, even if the same channel arrives again in new
                    // data.
                    MMKVUtils.save("HOT_18_HIDE", true);
                    // The item leaves the data list as the adapter is notified. The stored
                    // HOT_18_HIDE flag is what keeps later binds of this row empty. The
                    // position is read at click time and can be RecyclerView.NO_POSITION if the
                    // row is already detached.
                    getData().remove(item);
                    notifyItemRemoved(helper.getAdapterPosition());
                }
            });
        } else {
            // The 315 layout has no hide button.
            TextView hide = helper.getView(R.id.tv_hide);
            if (hide != null) {
                hide.setVisibility(View.GONE);
            }
        }
        // Shown on every bind where the view exists; no branch in this adapter hides it again.
        View titleParent = helper.getView(R.id.rl_music_album_title);
        if (titleParent != null) {
            titleParent.setVisibility(View.VISIBLE);
        }
        // Opens the channel's full list: the listener receives the ChannelInfo with isMore true,
        // and a CHANNEL_MORE report carries the row's tagId.
        TextView moreView = helper.getView(R.id.tv_album_more);
        if (moreView != null) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnOutItemClickListener != null) {
                        mOnOutItemClickListener.onItemClick(item, true, helper.getAdapterPosition());
                    }
                    DataReportUtils.postReport("CHANNEL_MORE", "FILM", null,
                            item.tagId, 0L, null);
                }
            });
        }
        // This view runs the same callback and posts the same CHANNEL_MORE report as the more
        // button, so both lead to the same place.
        TextView rlMusicAlbumTitle = helper.getView(R.id.tv_film_channel_all);
        if (rlMusicAlbumTitle != null) {
            rlMusicAlbumTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnOutItemClickListener != null) {
                        mOnOutItemClickListener.onItemClick(item, true, helper.getAdapterPosition());
                    }
                    DataReportUtils.postReport("CHANNEL_MORE", "FILM", null,
                            item.tagId, 0L, null);
                }
            });
        }

        // Shown only when the share config exists and its shareButtonSwitch is 1. The button text
        // is replaced by removeAds when that is non-empty; otherwise the layout's own text stays.
        TextView mShareText = helper.getView(R.id.tv_share);
        if (mShareText != null) {
            // Read at bind time, and the click handler keeps this bean, so a config change reaches
            // only rows bound after it.
            ShareConfigBean shareConfigBean = AppConfig.getShareConfig();
            if(shareConfigBean != null && shareConfigBean.shareButtonSwitch == 1) {
                mShareText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(shareConfigBean.removeAds)) {
                    mShareText.setText(shareConfigBean.removeAds);
                }
                mShareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext must be an Activity for this cast to succeed. The isFinishing
                        // check keeps the system share sheet from opening over a screen that is
                        // closing.
                        if (!((Activity) mContext).isFinishing()) {
                            String shareContent = shareConfigBean.shareDesc;
                            String shareUrl = shareConfigBean.shareUrl;
                            Share2.Builder builder = new Share2.Builder((Activity) mContext);
                            // The shared text is the description and the link on two lines, for
                            // example "Watch free" and a link give "Watch free\n" followed by the
                            // link. A null field is joined as the text "null" by Java string
                            // concatenation.
                            builder.setContentType("text/plain")
                                    .setTextContent(shareContent + "\n" + shareUrl)
                                    .setTitle("Share")
                                    .build()
                                    .shareBySystem();
                            DataReportUtils.postReport("FEATURED_SHARE_CLICK", "", "",
                                    0, 0L, "");
                            APP.canShowBackAd = false;
                        }
                    }
                });
            }
        }


        // Within the list cases each case has three branches: films from model go into a
        // FilmListAdapter, sub-channels from children go into FeaturedChannelAdapter or
        // MovieCollectionsAdapter, and a row with neither gets only its title. Types that match no
        // case keep only the shared parts set above.
        switch (helper.getItemViewType()) {
            // A single horizontal strip that scrolls sideways.
            case 100://横向
                if (item.model != null && item.model.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    // Every film is tagged with its row's type before the nested adapter is built,
                    // so FilmListAdapter sees the row's type on each item. This changes the
                    // NewsInfo objects in item.model itself, so the same objects carry the tag
                    // anywhere else they are used.
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(100);
                    }
                    // The adapter is built over item.model, and the same adapter instance is
                    // passed to onChangeBatch so new films can be put into it.
                    FilmListAdapter adapter = new FilmListAdapter(mPosName, item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo info = (NewsInfo) adapter.getItem(position);
                            // An item whose type is 888 produces no callback, so such items cannot
                            // be opened from this list.
                            if (info.getItemType() == 888) {
                                return;
                            }
                            if (mOnOutItemClickListener != null) {
                                // The outer row position is passed rather than the nested
                                // position, so the listener has to find the film through the
                                // object it receives.
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    // The change-batch button is shown and wired only when homepageRefresh is 1.
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    // false marks the nested list as films; 100 tells the listener
                                    // which row type asked.
                                    mChangeBatchListener.onChangeBatch(item, false, 100, adapter);
                                }
                            }
                        });
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    // Sub-channels use FeaturedChannelAdapter in types 100, 102, 103 and 113, and
                    // MovieCollectionsAdapter in types 101 and 104/105.
                    FeaturedChannelAdapter featuredChannelAdapter = new FeaturedChannelAdapter(item.children);
                    featuredChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo info = (ChannelInfo)adapter.getItem(position);
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                            // Unlike film clicks, a sub-channel click is reported to
                            // DataReportUtils as CHANNEL_CLICK with the child's own tagId, not the
                            // row's.
                            DataReportUtils.postReport("CHANNEL_CLICK", "FILM", null,
                                    info.tagId, 0L, null);
                        }
                    });
                    recyclerView.setAdapter(featuredChannelAdapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    // true marks the nested list as sub-channels.
                                    mChangeBatchListener.onChangeBatch(item, true, 100, featuredChannelAdapter);
                                }
                            }
                        });
                    }
                } else {
                    // With no films and no children the row shows only its title.
                    helper.setText(R.id.tv_music_album_title, item.title);
                }
                break;

            // Two-column grid: for example six films fill three rows of two.
            case 102://2列 竖向
                if (item.model != null && item.model.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(102);
                    }
                    // Same flow as the horizontal case, with items tagged 102.
                    FilmListAdapter adapter = new FilmListAdapter(mPosName, item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo info = (NewsInfo) adapter.getItem(position);
                            if (info.getItemType() == 888) {
                                return;
                            }
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, false, 102, adapter);
                                }
                            }
                        });
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    FeaturedChannelAdapter featuredChannelAdapter = new FeaturedChannelAdapter(item.children);
                    featuredChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo info = (ChannelInfo)adapter.getItem(position);
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                            DataReportUtils.postReport("CHANNEL_CLICK", "FILM", null,
                                    info.tagId, 0L, null);
                        }
                    });
                    recyclerView.setAdapter(featuredChannelAdapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, true, 102, featuredChannelAdapter);
                                }
                            }
                        });
                    }
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                }
                break;

            // Same two-column grid as 102, except that sub-channels are shown with
            // MovieCollectionsAdapter.
            case 101://2列 竖向
                if (item.model != null && item.model.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(101);
                    }
                    FilmListAdapter adapter = new FilmListAdapter(mPosName, item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo info = (NewsInfo) adapter.getItem(position);
                            if (info.getItemType() == 888) {
                                return;
                            }
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, false, 101, adapter);
                                }
                            }
                        });
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    // MovieCollectionsAdapter takes the ChannelInfo children in place of
                    // FeaturedChannelAdapter; click handling and reporting match the other cases.
                    MovieCollectionsAdapter featuredChannelAdapter = new MovieCollectionsAdapter(item.children);
                    featuredChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo info = (ChannelInfo)adapter.getItem(position);
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                            DataReportUtils.postReport("CHANNEL_CLICK", "FILM", null,
                                    info.tagId, 0L, null);
                        }
                    });
                    recyclerView.setAdapter(featuredChannelAdapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, true, 101, featuredChannelAdapter);
                                }
                            }
                        });
                    }
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                }
                break;

            // 104 and 105 share this branch and both show a single vertical column.
            case 104://单列表 竖向
            case 105:
                if (item.model != null && item.model.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    for (NewsInfo newsInfo : item.model) {
                        // Items are tagged 105 even when the row's own type is 104, so the nested
                        // adapter treats both types alike.
                        newsInfo.setItemType(105);
                    }
                    FilmListAdapter adapter = new FilmListAdapter(mPosName, item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo info = (NewsInfo) adapter.getItem(position);
                            if (info.getItemType() == 888) {
                                return;
                            }
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, false, 105, adapter);
                                }
                            }
                        });
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    MovieCollectionsAdapter featuredChannelAdapter = new MovieCollectionsAdapter(item.children);
                    featuredChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo info = (ChannelInfo)adapter.getItem(position);
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                            DataReportUtils.postReport("CHANNEL_CLICK", "FILM", null,
                                    info.tagId, 0L, null);
                        }
                    });
                    recyclerView.setAdapter(featuredChannelAdapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, true, 105, featuredChannelAdapter);
                                }
                            }
                        });
                    }
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                }
                break;

            // Three-column grid: for example nine films fill three rows of three, and ten films
            // need a fourth row holding one.
            case 103://3列
                if (item.model != null && item.model.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(103);
                    }
                    FilmListAdapter adapter = new FilmListAdapter(mPosName, item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo info = (NewsInfo) adapter.getItem(position);
                            if (info.getItemType() == 888) {
                                return;
                            }
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    // Only when the current batch holds more than 30 films, so 31
                                    // triggers this step and 30 does not. The nested list's child
                                    // views are removed and recycled before the listener swaps in
                                    // new data.
                                    if(adapter.getData().size() > 30) {
                                        // 数据较多时先通过反射回收列表中的子 View
                                        try {
                                            // getDeclaredMethod looks only at the exact runtime
                                            // class, so the lookup works when the view is a plain
                                            // RecyclerView, which declares this method. Any
                                            // failure here, whether lookup, access or call, is
                                            // caught and printed.
                                            Method method = recyclerView.getClass().getDeclaredMethod("removeAndRecycleViews");
                                            method.setAccessible(true);
                                            method.invoke(recyclerView);
                                            Timber.i("removeAndRecycleViews!!!");
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Called whether or not the recycling step above succeeded.
                                    mChangeBatchListener.onChangeBatch(item, false, 103, adapter);
                                }
                            }
                        });
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    FeaturedChannelAdapter featuredChannelAdapter = new FeaturedChannelAdapter(item.children);
                    featuredChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo info = (ChannelInfo)adapter.getItem(position);
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                            DataReportUtils.postReport("CHANNEL_CLICK", "FILM", null,
                                    info.tagId, 0L, null);
                        }
                    });
                    recyclerView.setAdapter(featuredChannelAdapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, true, 103, featuredChannelAdapter);
                                }
                            }
                        });
                    }
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                }
                break;

            // A carousel built from item.model. Rows with no films show the layout's banner view
            // without pages.
            case 315://大图轮播
                if (item.model != null && item.model.size() > 0) {

                    MZBannerView mMZBannerView = helper.getView(R.id.mz_banner_music_channel);
                    // The holder creator gives each page a new MusicBannerViewHolder that keeps a
                    // weak reference to the listener set at this moment.
                    mMZBannerView.setPages(item.model, new MZHolderCreator() {
                        @Override
                        public MZViewHolder createViewHolder() {
                            return new MusicBannerViewHolder(mOnOutItemClickListener);
                        }
                    });
                    // start begins automatic paging. The view is then recorded so destroy can
                    // pause it; a banner bound again is recorded again.
                    mMZBannerView.start();
                    bannerViews.add(mMZBannerView);
                }
                break;
            // A horizontal strip like type 100, with items tagged 113.
            case 113://横向大图
                if (item.model != null && item.model.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    for (NewsInfo newsInfo : item.model) {
                        newsInfo.setItemType(113);
                    }
                    FilmListAdapter adapter = new FilmListAdapter(mPosName, item.model);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsInfo info = (NewsInfo) adapter.getItem(position);
                            if (info.getItemType() == 888) {
                                return;
                            }
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, false, 113, adapter);
                                }
                            }
                        });
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    FeaturedChannelAdapter featuredChannelAdapter = new FeaturedChannelAdapter(item.children);
                    featuredChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo info = (ChannelInfo)adapter.getItem(position);
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(info, false, helper.getAdapterPosition());
                            }
                            DataReportUtils.postReport("CHANNEL_CLICK", "FILM", null,
                                    info.tagId, 0L, null);
                        }
                    });
                    recyclerView.setAdapter(featuredChannelAdapter);
                    if (1 == item.homepageRefresh) {
                        View channelChangeBatch = helper.getView(R.id.channel_change_batch);
                        channelChangeBatch.setVisibility(View.VISIBLE);
                        channelChangeBatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mChangeBatchListener != null) {
                                    mChangeBatchListener.onChangeBatch(item, true, 100, featuredChannelAdapter);
                                }
                            }
                        });
                    }
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                }
                break;

            // Types with no case keep only the shared buttons bound above, with no title or nested
            // list set.
            default:
                break;
        }

    }


    /**
     * One page of the banner carousel. createView inflates the page and keeps its image and title
     * views; onBind then loads the film's thumbnail into that image, sets the title and wires the
     * click. Holders are created by the MZHolderCreator in convert's 315 case.
     */
    public static class MusicBannerViewHolder implements MZViewHolder<NewsInfo> {
        private Context mContext;
        private ImageView mImageView;
        private TextView mTitle;
        /**
         * A weak reference, so a page does not keep the listener alive; once the listener is
         * collected, clicks on the page do nothing.
         */
        private final WeakReference<OnOutItemClickListener> mOnOutItemClickListener;

        public MusicBannerViewHolder(OnOutItemClickListener mOnOutItemClickListener) {
            this.mOnOutItemClickListener = new WeakReference<OnOutItemClickListener>(mOnOutItemClickListener);
        }

        @Override
        public View createView(Context context) {
            // Kept for onBind, which loads the image with this stored context rather than the one
            // it is given.
            this.mContext = context;
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_music, null);
            mImageView = view.findViewById(R.id.banner_image);
            mTitle = view.findViewById(R.id.tv_channel_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, NewsInfo data) {
            // The thumbnail address goes through Utils.decryptString before Glide loads it,
            // without animation.
            AppGlide.load_dontAnimate(mContext, Utils.decryptString(data.thumbnailUrl), mImageView);
            if(mImageView != null){
                // A new click handler replaces the old one on each bind, so a reused page always
                // opens its current film.
                mImageView.setOnClickListener(view -> {
                    if(mOnOutItemClickListener != null){
                        OnOutItemClickListener listener = mOnOutItemClickListener.get();
                        if (listener != null) {
                            // isMore is false and the position is 0 on every banner click, so the
                            // listener tells pages apart by the NewsInfo it receives.
                            listener.onItemClick(data, false, 0);
                        }
                    }
                });
            }

            // An empty title leaves the text the page already showed in place.
            if (mTitle != null && !TextUtils.isEmpty(data.title)) {
                mTitle.setText(data.title);
            }
        }
    }

    /**
     * Pauses each banner recorded by convert and then empties the list. A 315 row bound after this
     * call starts its banner again and is recorded anew.
     */
    public void destroy() {
        if (bannerViews != null && bannerViews.size() > 0) {
            for (MZBannerView mzBannerView : bannerViews) {
                if(mzBannerView != null){
                    mzBannerView.pause();
                }
            }
            bannerViews.clear();
        }
    }
}
