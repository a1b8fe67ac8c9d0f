/*
 * Binds channel tiles, each showing the ChannelInfo title and a poster loaded through AppGlide
 * from the URL returned by Utils.decryptString.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

public class FeaturedChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    public FeaturedChannelAdapter(List<ChannelInfo> data) {
        super(R.layout.item_featured_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        // With no context no image load can start, so the row is left unbound.
        if (mContext == null) {
            return;
        }
        TextView editorChoicesView = helper.getView(R.id.tv_channel_title);
        if (editorChoicesView != null) {
            editorChoicesView.setText(item.title);
        }
        ImageView posterView = helper.getView(R.id.iv_channel_poster);
        // Each view is null-checked, so a layout that lacks one just skips that part.
        if (posterView != null) {
            AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.imgUrl), posterView);
        }
    }
}
