/*
 * Binds music album channels into list rows for view types 310 and 311, each with its own layout
 * registered in the constructor. convert first runs the base adapter's own binding, then fills the
 * album title and loads the poster from imgUrl after passing it through Utils.decryptString.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.widget.ImageView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

public class MusicAlbumListAdapter extends BaseAdAdapter<ChannelInfo, BaseViewHolder> {
    public MusicAlbumListAdapter(String from, List<ChannelInfo> data) {
        super(from, data);
        addItemType(310, R.layout.item_music_album_channel_310);
        addItemType(311, R.layout.item_music_album_channel_311);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelInfo item) {
        super.convert(holder, item);
        // Any other view type falls through the switch with nothing set beyond what super.convert
        // did.
        switch (holder.getItemViewType()) {
            case 310:
            case 311:
                holder.setText(R.id.tv_album_title, item.title);
                ImageView imageView = holder.getView(R.id.iv_album_poster);
                AppGlide.load_fitCenter_centerCrop(mContext, Utils.decryptString(item.imgUrl), imageView);
                break;
        }
    }
}
