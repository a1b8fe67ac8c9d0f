/*
 * Binds collection entries to list rows, where each ChannelInfo fills a title, a description and a
 * poster image. The poster URL is first passed through Utils.decryptString and then loaded with
 * Glide using fit-center and a transition.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

/**
 * 合集列表适配器
 */
public class MovieCollectionsAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    public MovieCollectionsAdapter(List<ChannelInfo> data) {
        super(R.layout.item_movie_collections, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelInfo channelInfo) {
        TextView tv_channel_title = holder.getView(R.id.tv_channel_title);
        // Each view lookup is null-checked, so a row layout that lacks one of these ids skips that
        // field instead of failing.
        if (tv_channel_title != null) {
            tv_channel_title.setText(channelInfo.title);
        }
        TextView tv_channel_desc = holder.getView(R.id.tv_channel_desc);
        // The description is always written, so an empty one clears the view. This view is never hidden here,
        // unlike the optional fields in the news adapter.
        if (tv_channel_desc != null) {
            tv_channel_desc.setText(channelInfo.description);
        }
        ImageView iv_movie_channel_poster = holder.getView(R.id.iv_movie_channel_poster);
        if (iv_movie_channel_poster != null) {
            // The stored image URL is decoded before use, and the decoded string goes straight to
            // the loader.
            AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(channelInfo.imgUrl), iv_movie_channel_poster);
        }
    }
}
