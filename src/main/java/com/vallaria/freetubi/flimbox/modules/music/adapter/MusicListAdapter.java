/*
 * Shows a numbered track list with a selection mode. Three flags drive binding: isShowSelect swaps
 * the index number for a check box, and isSelectAll holds the last bulk state written to every
 * item. isChangeColor, once set by setItemSelect, colours rows by their select state. Each public
 * setter changes a flag or the items' select state and then redraws the whole list with
 * notifyDataSetChanged.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.BaseAdAdapter;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.List;

public class MusicListAdapter extends BaseAdAdapter<NewsInfo, BaseViewHolder> {
    private boolean isShowSelect = false;
    private boolean isSelectAll = false;
    private boolean isChangeColor = false;

    public MusicListAdapter(String from, List<NewsInfo> data) {
        super(from, data);
        addItemType(1000, R.layout.item_music_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsInfo item) {
        super.convert(holder, item);
        if (mContext == null) {
            return;
        }
        if (holder.getItemViewType() == 1000) {
            // The index is the holder's position plus one, so the first row reads 1.
            holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 1));
            holder.setText(R.id.tv_music_info_title, item.title);
            holder.setText(R.id.tv_music_info_content, item.content);
            if (isShowSelect) {
                holder.setVisible(R.id.iv_my_collect_check, true);
                holder.setVisible(R.id.tv_index, false);
            } else {
                holder.setVisible(R.id.iv_my_collect_check, false);
                holder.setVisible(R.id.tv_index, true);
            }
            // The check box and the more button report taps through the adapter's child-click
            // listener, which the caller supplies.
            holder.addOnClickListener(R.id.iv_my_collect_check);
            holder.addOnClickListener(R.id.iv_album_more);
            holder.getView(R.id.iv_my_collect_check).setSelected(item.isSelect());
            // Text colours are written only after setItemSelect has run; before that rows keep the
            // layout's colours. Once colouring is on, selected rows use colorPrimary and all
            // others white.
            if (isChangeColor) {
                if (item.isSelect()) {
                    holder.setTextColor(R.id.tv_music_info_title, ContextCompat.getColor(mContext, R.color.colorPrimary));
                    holder.setTextColor(R.id.tv_music_info_content, ContextCompat.getColor(mContext, R.color.colorPrimary));
                    holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else {
                    holder.setTextColor(R.id.tv_music_info_title, ContextCompat.getColor(mContext, R.color.white));
                    holder.setTextColor(R.id.tv_music_info_content, ContextCompat.getColor(mContext, R.color.white));
                    holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.white));
                }
            }
        }
    }

    /**
     * Toggles the check-box mode; changeSelect sets it to a given value instead.
     */
    public void showSelect() {
        isShowSelect = !isShowSelect;
        notifyDataSetChanged();
    }

    public boolean isSelect() {
        return isShowSelect;
    }

    /**
     * Flips the flag and writes it to every item, so two calls on a fresh adapter first select all
     * and then clear all, overwriting any per-item choices made in between.
     */
    public void selectAll() {
        isSelectAll = !isSelectAll;
        List<NewsInfo> data = getData();
        for (NewsInfo datum : data) {
            datum.setSelect(isSelectAll);
        }
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * Writes the given state to every item rather than toggling, so repeated calls with the same
     * value give the same result.
     */
    public void changeSelectAll(boolean all) {
        isSelectAll = all;
        List<NewsInfo> data = getData();
        for (NewsInfo datum : data) {
            datum.setSelect(isSelectAll);
        }
        notifyDataSetChanged();
    }

    public void changeSelect(boolean isSelect) {
        isShowSelect = isSelect;
        notifyDataSetChanged();
    }

    /**
     * Marks one item selected and turns colouring on for good; other items keep their state, so
     * earlier selected rows stay highlighted. Positions outside the list, including any position
     * when it is empty, are ignored.
     */
    public void setItemSelect(int position) {
        if (position >= 0 && position < getData().size()) {
            isChangeColor = true;
            getData().get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }
}
