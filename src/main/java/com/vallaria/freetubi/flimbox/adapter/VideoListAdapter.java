/*
 * Binds NewsInfo items as view type 0 in the caller's layout. BaseAdAdapter's convert first
 * handles the native ad rows of type 888 for the named placement.
 */
package com.vallaria.freetubi.flimbox.adapter;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

/**
 * Video tiles in the caller's layout, with native ad rows (type 888) from the given placement.
 */
public class VideoListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {

    public VideoListAdapter(String posName, int layoutResId, List<NewsInfo> data) {
        super(posName, data);
        addItemType(0, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        super.convert(helper, item);
        // Ad rows are fully bound by the base class and have no title or image views to fill.
        if (helper.getItemViewType() == 888) return;
        helper.setText(R.id.title, item.title);
        // thumbnailUrl passes through Utils.decryptString before Glide loads it into the image
        // view.
        AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(item.thumbnailUrl), helper.getView(R.id.imageView));
    }
}
