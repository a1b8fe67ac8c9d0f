/*
 * Binds music search results: rows of view type 1000 get their title and content text after the
 * base adapter's own binding, and other types get nothing more here.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.List;

public class MusicSearchListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {
    public MusicSearchListAdapter(String from, List<NewsInfo> data) {
        super(from, data);
        addItemType(1000, R.layout.item_search_music_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsInfo item) {
        super.convert(holder, item);
        // Binding stops when no context has been set.
        if (mContext == null) {
            return;
        }
        if (holder.getItemViewType() == 1000) {
            holder.setText(R.id.tv_music_info_title, item.title);
            holder.setText(R.id.tv_music_info_content, item.content);
        }
    }
}
