/*
 * Binds news items to video list rows built on BaseAdAdapter, which keeps the source tag and item
 * list it was given. Each row gets a thumbnail image and a prepare view fed with the item; both
 * are optional in the holder.
 */
package com.vallaria.freetubi.flimbox.modules.video.adapter;

import com.bumptech.glide.okhttp3.AppGlide;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.List;

public class VideoListAdapter extends BaseAdAdapter<NewsInfo, VideoViewHolder> {

    public VideoListAdapter(String from, List<NewsInfo> newsInfoList) {
        super(from, newsInfoList);
        // 104: video container item type
        addItemType(104, R.layout.item_video_container);
    }

    @Override
    protected void convert(VideoViewHolder helper, NewsInfo item) {
        super.convert(helper, item);
        // The holder looks views up by id, so a row whose layout lacks the thumbnail leaves this
        // null and skips loading.
        if (helper.mThumb != null) {
            // The stored thumbnail URL is passed through Utils.decryptString before Glide loads
            // it.
            AppGlide.load_fitCenter_transition(mContext, Utils.decryptString(item.thumbnailUrl), helper.mThumb);
        }

        if (helper.mPrepareView != null) {
            helper.mPrepareView.setNewsInfo(item);
        }

    }


}
