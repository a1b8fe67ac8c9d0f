/*
 * Builds the music home screen as a list of channel sections, with one of four row layouts chosen
 * by view type 310 to 315. convert shows a more link when a section has children. It then fills,
 * by type, a nested horizontal list (310, 311), a single poster (312, 313) or an auto-playing
 * banner (315). Every click goes to the one OnOutItemClickListener: from the more link, a nested
 * child, a poster or a banner page. Banners started during binding are collected so that destroy
 * can pause them all and forget them.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicChannelAdapter extends BaseAdAdapter<ChannelInfo, BaseViewHolder> {
    /**
     * Receives every click from rows and nested views; while it is null, taps do nothing except
     * the more link's report.
     */
    private OnOutItemClickListener mOnOutItemClickListener;
    /**
     * Banners that have been started, held so that destroy can pause each one; a recycled row
     * brings back the same view, and the contains check keeps it from being listed twice.
     */
    private java.util.ArrayList<MZBannerView> bannerViews = new ArrayList<>();

    public MusicChannelAdapter(String from, List<ChannelInfo> data) {
        super(from, data);
        // 310 and 311 share a layout but get different nested adapters in convert; 312 and 313
        // share a layout and are bound the same way.
        addItemType(310, R.layout.item_music_channel_list_310);
        addItemType(311, R.layout.item_music_channel_list_310);
        addItemType(312, R.layout.item_music_channel_list_312);
        addItemType(313, R.layout.item_music_channel_list_312);
        addItemType(314, R.layout.item_music_channel_list_314);
        addItemType(315, R.layout.item_music_channel_list_315);
    }

    /**
     * Set this before rows bind. Banner page holders copy the listener when the banner creates
     * them, so a later call does not reach holders that already exist.
     */
    public void setOnOutItemClickListener(OnOutItemClickListener onOutItemClickListener) {
        mOnOutItemClickListener = onOutItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ChannelInfo item) {
        // The base adapter binds first; everything after needs mContext for layout managers and
        // image loads, so binding stops when it is missing.
        super.convert(holder, item);
        if (mContext == null) {
            return;
        }
        final BaseViewHolder helper = holder;

        // Not every row layout has the more link, so a null lookup skips this block.
        final TextView tvMore = helper.getView(R.id.tv_album_more);
        if (tvMore != null) {
            if (tvMore != null) {
                // The more link is shown only when the channel has children. Otherwise it is
                // hidden and its listener removed.
                if (item.children != null && item.children.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                    // The click sends the section with isMore true and the row's adapter position
                    // read at tap time, so it stays right after rows shift; it then reports a
                    // CHANNEL_MORE event for MUSIC with the section's tagId.
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(item, true,helper.getAdapterPosition());
                            }

                            DataReportUtils.postReport("CHANNEL_MORE", "MUSIC", null, Integer.valueOf(item.tagId), 0L, null);
                        }
                    });
                } else {
                    tvMore.setVisibility(View.GONE);
                    // Rows are recycled, so without clearing it a view once bound to a section
                    // with children would keep opening that old section.
                    tvMore.setOnClickListener(null);
                }
            }
        }

        // The title bar is made visible again on each bind, so an earlier hiding of a recycled
        // view does not carry over.
        View titleView = helper.getView(R.id.rl_music_album_title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }

        switch (helper.getItemViewType()) {
            case 310:
                if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    // Every bind of this row creates a new horizontal layout manager and a new
                    // MusicChannel310Adapter over the section's children, replacing whatever the
                    // recycled view held.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    MusicChannel310Adapter musicChannel310Adapter = new MusicChannel310Adapter(item.children);
                    musicChannel310Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // A child tap forwards the child channel with isMore false, but the
                            // position passed is the outer section row's adapter position, not the
                            // child's index within the nested list.
                            ChannelInfo subItem = (ChannelInfo) adapter.getItem(position);
                            // ad items are not clickable
                            if (subItem.getItemType() == 888) return;
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(subItem, false,helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(musicChannel310Adapter);
                } else {
                    // Without children only the title is set, and the nested list is emptied.
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    // Without this, a recycled view would keep showing the children of the section
                    // it last displayed.
                    recyclerView.setAdapter(null);
                }
                break;
            case 311:
                if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    MusicChannel311Adapter musicChannel311Adapter = new MusicChannel311Adapter(item.children);
                    musicChannel311Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ChannelInfo subItem = (ChannelInfo) adapter.getItem(position);
                            // ad items are not clickable
                            if (subItem.getItemType() == 888) return;
                            if (mOnOutItemClickListener != null) {
                                mOnOutItemClickListener.onItemClick(subItem, false,helper.getAdapterPosition());
                            }
                        }
                    });
                    recyclerView.setAdapter(musicChannel311Adapter);
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    RecyclerView recyclerView = helper.getView(R.id.rv_music_album);
                    recyclerView.setAdapter(null);
                }
                break;
            case 312:
            case 313:
                // A 312 or 313 section with children shows only its title: the poster image and
                // its click listener are cleared, so a recycled row neither shows nor opens an
                // earlier channel. Without children the channel itself is the target: its poster
                // loads, and a tap sends it with isMore false.
                if (item.children != null && item.children.size() > 0) {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    ImageView poster = helper.getView(R.id.iv_album_poster);
                    poster.setImageDrawable(null);
                    poster.setOnClickListener(null);
                } else {
                    helper.setText(R.id.tv_music_album_title, item.title);
                    ImageView imageView = helper.getView(R.id.iv_album_poster);
                    AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.imgUrl), imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnOutItemClickListener != null)
                                mOnOutItemClickListener.onItemClick(item, false,helper.getAdapterPosition());
                        }
                    });
                }
                break;
            case 314:
                // Type 314 rows get only the shared title and more-link steps above; this branch
                // writes just a log line.
                Log.e("xbit", "todo mv");
                break;
            case 315:
                if (item.children != null && item.children.size() > 0) {
                    // The banner's pages are the section's children, and a creator builds one
                    // MusicBannerViewHolder per page with the current listener. The banner is
                    // started and recorded here. Without children it is left as it was.
                    MZBannerView mzBannerView = (MZBannerView) helper.getView(R.id.mz_banner_music_channel);
                    mzBannerView.setPages(item.children, new MZHolderCreator<MusicBannerViewHolder>() {
                        @Override
                        public MusicBannerViewHolder createViewHolder() {
                            return new MusicBannerViewHolder(mOnOutItemClickListener);
                        }
                    });
                    mzBannerView.start();
                    if (!bannerViews.contains(mzBannerView)) {
                        bannerViews.add(mzBannerView);
                    }
                }
                break;
        }
    }

    /**
     * Pauses each recorded banner and empties the list; a second call finds nothing to do, and
     * banners bound again later are recorded anew.
     */
    public void destroy() {
        if (bannerViews != null && bannerViews.size() > 0) {
            for (MZBannerView mzBannerView : bannerViews) {
                if (mzBannerView != null) {
                    mzBannerView.pause();
                }
            }
            bannerViews.clear();
        }
    }

    /**
     * One banner page. createView inflates the page and keeps its ImageView and context, and
     * onBind loads into that view, so createView must run first. The listener is held weakly: once
     * that object is collected, a tap does nothing.
     */
    public static class MusicBannerViewHolder implements MZViewHolder<ChannelInfo> {
        private ImageView mImageView;
        private Context mContext;
        private final WeakReference<OnOutItemClickListener> mOnOutItemClickListener;

        public MusicBannerViewHolder(OnOutItemClickListener onOutItemClickListener) {
            mOnOutItemClickListener = new WeakReference<>(onOutItemClickListener);
        }

        @Override
        public View createView(Context context) {
            mContext = context;
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_music, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Every tap sends the page's channel with isMore true and position 0, whether or not it
         * has children.
         */
        @Override
        public void onBind(Context context, int position, final ChannelInfo data) {
            // 数据绑定
            AppGlide.load_dontAnimate(mContext, Utils.decryptString(data.imgUrl), mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnOutItemClickListener) {
                        final OnOutItemClickListener onOutItemClickListener = mOnOutItemClickListener.get();
                        if (null != onOutItemClickListener) {
                            if (data.children != null && data.children.size() > 0) {
                                onOutItemClickListener.onItemClick(data, true,0);
                            } else {
                                onOutItemClickListener.onItemClick(data, true,0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * isMore is true from the more link and banner pages and false from nested children and
     * posters; position is the outer row's adapter position, or 0 from a banner.
     */
    public interface OnOutItemClickListener {
        void onItemClick(ChannelInfo data, boolean isMore,int position);
    }
}
