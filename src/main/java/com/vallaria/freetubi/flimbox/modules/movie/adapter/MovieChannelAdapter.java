/*
 * Binds channel entries to a quick-adapter list by loading each entry's image into the row's
 * ImageView, after passing its stored URL through Utils.decryptString.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.widget.ImageView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

public class MovieChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {
    /**
     * Only the row layout is given here, so the list starts empty and its items are supplied
     * later.
     */
    public MovieChannelAdapter() {
        super(R.layout.m3_alert_dialog_actions);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelInfo movieInfo) {
        ImageView live_indicator_text = holder.getView(R.id.live_indicator_text);
        if (live_indicator_text != null) {
            AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(movieInfo.imgUrl), live_indicator_text);
        }
    }
}
