/*
 * Lists Music entries in the bottom info layout, setting each row's title and content text from
 * the Music fields.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.common.music.Music;

import java.util.List;

public class MusicBottomListAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public MusicBottomListAdapter(List<Music> data) {
        super(R.layout.item_bottom_music_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music music) {
        // With no context yet, the row is left unbound.
        if (mContext == null) {
            return;
        }

        holder.setText(R.id.tv_music_info_title, music.title);
        holder.setText(R.id.tv_music_info_content, music.content);
    }
}
