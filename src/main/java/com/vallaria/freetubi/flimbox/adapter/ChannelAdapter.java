/*
 * Binds ChannelInfo items to a multi-type list where each item shows an image and an optional
 * title. The constructor maps view types 100 to 109 onto layouts. On each bind, convert sets or
 * hides the title and passes imgUrl through Utils.decryptString. For types 101, 103 and 105 it
 * then turns the image into a banner when the file-name suffix calls for it, and Glide loads the
 * image last. The image's original layout height is cached on the view, so each bind starts from
 * that height.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import timber.log.Timber;

public class ChannelAdapter extends BaseMultiItemQuickAdapter<ChannelInfo, BaseViewHolder> {

    /**
     * Several types share a layout: 105 reuses the layout of 104, and 106 to 109 reuse that of
     * 101. Those types differ only in the number that convert switches on, and convert gives 106
     * to 109 no special case.
     */
    public ChannelAdapter(List<ChannelInfo> data) {
        super(data);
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
        // Binding stops with nothing filled when the adapter has no context yet.
        if (mContext == null) return;
        ImageView ivHomepageItemChild = (ImageView) holder.getView(R.id.iv_homepage_item_child);
        TextView tvHomepageItemChild = (TextView) holder.getView(R.id.tv_homepage_item_child);
        if (tvHomepageItemChild != null) {
            if (!TextUtils.isEmpty(channelInfo.title)) {
                tvHomepageItemChild.setText(channelInfo.title);
                tvHomepageItemChild.setVisibility(View.VISIBLE);
            } else {
                // The else branch is needed because a recycled view may still be visible from an
                // earlier item with a title.
                holder.setVisible(R.id.tv_homepage_item_child, false);
            }
        }
        String url = Utils.decryptString(channelInfo.imgUrl);
        Timber.i("img url: " + url);
        // the suffix of the file name after the last '_' selects the banner layout
        String fileName = url.substring(Math.max(url.lastIndexOf("/"), 0));
        // For a url ending "/poster_2x.jpg" the name is "/poster_2x.jpg", which splits into
        // "/poster" and "2x.jpg". A url without '/' is taken whole as the name.
        String[] split = fileName.split("_");
        ViewGroup.LayoutParams lp = ivHomepageItemChild.getLayoutParams();
        // The first bind of this view stores its layout height as a tag, and each later bind
        // writes that value back. This undoes a banner height set for an earlier item before the
        // switch below decides again. Without it, a recycled view would keep a quarter- or
        // third-width height for an item that is not a banner.
        Object layoutHeight = ivHomepageItemChild.getTag(R.id.iv_homepage_item_child);
        if (layoutHeight == null) ivHomepageItemChild.setTag(R.id.iv_homepage_item_child, lp.height);
        else lp.height = (Integer) layoutHeight;
        // Only 101, 103 and 105 may resize, when the part after the last '_' starts with 2, 3 or 1
        // respectively; the title is then hidden. lp and params are the same LayoutParams object,
        // so the new height replaces the restored one.
        switch (holder.getItemViewType()) {
            case 101:
                if (split != null && split.length > 1 && split[split.length - 1].startsWith("2")) {
                    ViewGroup.LayoutParams params = ivHomepageItemChild.getLayoutParams();
                    params.height = Utils.getWidthPixels() / 4;
                    if (tvHomepageItemChild != null) tvHomepageItemChild.setVisibility(View.GONE);
                }
                break;
            case 103:
                if (split != null && split.length > 1 && split[split.length - 1].startsWith("3")) {
                    ViewGroup.LayoutParams params = ivHomepageItemChild.getLayoutParams();
                    params.height = Utils.getWidthPixels() / 4;
                    if (tvHomepageItemChild != null) tvHomepageItemChild.setVisibility(View.GONE);
                }
                break;
            case 105:
                if (split != null && split.length > 1 && split[split.length - 1].startsWith("1")) {
                    ViewGroup.LayoutParams params = ivHomepageItemChild.getLayoutParams();
                    // Example: on a 1080-pixel-wide screen, a type 105 item named "/cover_1x.png"
                    // gets height 1080 / 3 = 360, while a matching 101 or 103 item would get 1080
                    // / 4 = 270.
                    params.height = Utils.getWidthPixels() / 3;
                    if (tvHomepageItemChild != null) tvHomepageItemChild.setVisibility(View.GONE);
                }
                break;
        }
        AppGlide.load_fitCenter_transition(mContext, url, ivHomepageItemChild);
    }
}
