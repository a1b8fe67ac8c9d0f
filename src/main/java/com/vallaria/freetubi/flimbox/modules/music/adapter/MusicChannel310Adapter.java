/*
 * Nested horizontal adapter that MusicChannelAdapter builds for a type 310 section. It takes that
 * section's children and binds each child's title and poster, with imgUrl passed through
 * Utils.decryptString before a center-cropped load.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.widget.ImageView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

public class MusicChannel310Adapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    public MusicChannel310Adapter(List<ChannelInfo> data) {
        super(R.layout.item_music_channel_310, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelInfo item) {
        // The 310 row layout must contain both tv_album_title and iv_album_poster, because neither
        // lookup is checked before use.
        holder.setText(R.id.tv_album_title, item.title);
        ImageView imageView = holder.getView(R.id.iv_album_poster);
        AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.imgUrl), imageView);
    }
}
