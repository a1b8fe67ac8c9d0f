/*
 * Shows channels in two row types: type 0 rows get the decoded channel icon and the title, while
 * type 1 rows use their own layout and are not bound here.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

import timber.log.Timber;

public class SmallChannelAdapter extends BaseMultiItemQuickAdapter<ChannelInfo, BaseViewHolder> {


    /**
     * Type codes from each ChannelInfo item; each selects one of the two layouts registered below.
     */
    public static final int TYPE_CHANNEL = 0;
    public static final int TYPE_MORE = 1;

    public SmallChannelAdapter(List<ChannelInfo> data) {
        super(data);
        addItemType(TYPE_CHANNEL, R.layout.item_film_portrait);
        addItemType(TYPE_MORE, R.layout.item_film_remind_me);
    }


    /**
     * Icon and title views are set visible on each bind, so a channel row shows both whatever the
     * layout's default visibility.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHANNEL:
                String imgUrl = Utils.decryptString(item.icon);
                Timber.i("img url: %s", imgUrl);
                ImageView iv = helper.getView(R.id.liked);
                iv.setVisibility(View.VISIBLE);
                AppGlide.load(mContext, imgUrl, (iv));
                TextView textTv = helper.getView(R.id.text2);
                textTv.setVisibility(View.VISIBLE);

                textTv.setText(item.title);
                break;
        }
    }
}
