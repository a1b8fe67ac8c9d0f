/*
 * Lists episodes as a number and a title. The episode at lastPosition is coloured with the primary
 * colour and all others with the description colour.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.List;

public class EpisodesListAdapter extends BaseQuickAdapter<NewsInfo.EpisodesInfo, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so nothing is highlighted until setLastPosition is called.
     */
    private int lastPosition = -1;

    public EpisodesListAdapter(List<NewsInfo.EpisodesInfo> data) {
        super(R.layout.item_episodes, data);
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows must change colour.
     */
    public void setLastPosition(int position) {
        lastPosition = position;
        notifyDataSetChanged();
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsInfo.EpisodesInfo episodesInfo) {
        holder.setText(R.id.tv_episodes_title, episodesInfo.title);
        if (holder.getAdapterPosition() == lastPosition) {
            holder.setTextColor(R.id.tv_episodes_title, ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.setTextColor(R.id.tv_episodes_index, ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else  {
            holder.setTextColor(R.id.tv_episodes_title, ContextCompat.getColor(mContext, R.color.main_fragment_description_color));
            holder.setTextColor(R.id.tv_episodes_index, ContextCompat.getColor(mContext, R.color.main_fragment_description_color));
        }
        // The shown number is 1-based: layout position 0 shows "1".
        holder.setText(R.id.tv_episodes_index, String.valueOf(holder.getLayoutPosition() + 1));
    }
}
