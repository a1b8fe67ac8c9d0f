/*
 * Binds ChannelInfo items to rows of a list built on BaseAdAdapter, registering layout
 * item_comics_channel for view type 105 and loading that row's image with Glide, centre-cropped.
 */
package com.vallaria.freetubi.flimbox.modules.comics.adapter;

import android.widget.ImageView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

public class ComicsChannelAdapter extends BaseAdAdapter<ChannelInfo, BaseViewHolder> {

    public ComicsChannelAdapter(String fbKey, List<ChannelInfo> data) {
        super(fbKey,data);
        addItemType(105, R.layout.item_comics_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        // The base adapter binds first, and this class only adds to what it set.
        super.convert(helper, item);
        // Without a context the image cannot be loaded, so binding stops after the base adapter's
        // work.
        if (mContext==null)
            return;
        // Rows of any other view type are left as the base adapter bound them.
        if (helper.getItemViewType() == 105) {
            ImageView ivComicsChannel = helper.getView(R.id.iv_comics_channel);
            // imgUrl goes through Utils.decryptString before Glide loads it into the view.
            AppGlide.load_centerCrop(mContext, Utils.decryptString(item.imgUrl),ivComicsChannel);
        }
    }
}
