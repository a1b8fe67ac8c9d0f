/*
 * Shows music channel posters with one row layout; each row loads its poster from the item's
 * imgUrl, passed through Utils.decryptString, and sets no text.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.widget.ImageView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

public class MusicAllChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    public MusicAllChannelAdapter() {
        super(R.layout.item_music_channel);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelInfo item) {
        ImageView imageView = holder.getView(R.id.iv_music_channel_poster);
        // A layout without the poster view gives a null lookup, which skips the image load.
        if (imageView != null) {
            AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(item.imgUrl), imageView);
        }
    }
}
