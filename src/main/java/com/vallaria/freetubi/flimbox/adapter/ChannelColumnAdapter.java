/*
 * Binds the items of one column inside a channel list and chooses what to load by view type. The
 * constructor registers column types 1 to 6, plus the banner types 100 to 109 with the same
 * layouts ChannelAdapter uses for them. convert passes either the item's imgUrl or its icon
 * through Utils.decryptString and loads it into an image view with Glide. Type 5 also writes the
 * title, and the banner types show or hide their title.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

public class ChannelColumnAdapter extends BaseMultiItemQuickAdapter<ChannelInfo, BaseViewHolder> {
    public ChannelColumnAdapter(List<ChannelInfo> data) {
        super(data);
        // Each type has its own layout here; the item type set on each ChannelInfo before this
        // adapter is built decides which one is inflated.
        addItemType(1, R.layout.im_channel_column_one);
        addItemType(2, R.layout.im_channel_column_two);
        addItemType(3, R.layout.im_channel_column_three);
        addItemType(4, R.layout.im_channel_column_four);
        addItemType(5, R.layout.im_channel_column_five);
        addItemType(6, R.layout.im_channel_column_six);

        addItemType(100, R.layout.im_channel_one_o_o);
        addItemType(101, R.layout.im_channel_one_o_one);
        addItemType(102, R.layout.im_channel_one_o_two);
        addItemType(103, R.layout.im_channel_one_o_three);
        addItemType(104, R.layout.im_channel_one_o_four);
        addItemType(105, R.layout.im_channel_one_o_four);
        addItemType(106, R.layout.im_channel_one_o_one);
        addItemType(107, R.layout.im_channel_one_o_one);
        addItemType(108, R.layout.im_channel_one_o_one);
        addItemType(109, R.layout.im_channel_one_o_one);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelInfo channelInfo) {
        // This view id belongs to the column types 1 to 6; the banner types look up their own
        // views in their case below.
        ImageView imageView = holder.getView(R.id.iv_item_channel_column);
        switch (holder.getItemViewType()) {
            case 1:
            case 2:
            case 3:
            case 6:
                AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(channelInfo.imgUrl), imageView);
                break;
            // Types 4 and 5 load icon instead of imgUrl.
            case 4:
                AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(channelInfo.icon), imageView);
                break;
            case 5:
                AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(channelInfo.icon), imageView);
                TextView tvTitle = holder.getView(R.id.tv_av_channel);
                if (tvTitle != null) {
                    tvTitle.setText(channelInfo.title);
                }
                break;
            // Unlike ChannelAdapter, the banner types here never change the image height, and a
            // missing image or title view is simply skipped.
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
                ImageView ivHomepageItemChild = (ImageView) holder.getView(R.id.iv_homepage_item_child);
                TextView tvHomepageItemChild = (TextView) holder.getView(R.id.tv_homepage_item_child);
                // A null or empty title hides the text view, so a recycled view never keeps
                // showing the title of an earlier item.
                if (tvHomepageItemChild != null && !TextUtils.isEmpty(channelInfo.title)) {
                    tvHomepageItemChild.setText(channelInfo.title);
                    holder.setVisible(R.id.tv_homepage_item_child, true);
                } else if (tvHomepageItemChild != null) {
                    holder.setVisible(R.id.tv_homepage_item_child, false);
                }
                if (ivHomepageItemChild != null) {
                    AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(channelInfo.imgUrl), ivHomepageItemChild);
                }
                break;
        }
    }
}
