/*
 * A plain RecyclerView adapter over a list of Music entries that inflates the bottom info layout
 * for each row and binds title and content through MusicViewViewHolder. The list is kept by
 * reference, not copied. The item count and rows therefore follow the caller's changes to it, once
 * the caller also notifies the adapter.
 */
package com.vallaria.freetubi.flimbox.modules.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.common.music.Music;

import java.util.List;

public class MusicVpBottomAdapter extends RecyclerView.Adapter<MusicVpBottomAdapter.MusicViewViewHolder> {
    /**
     * Must not be null, as getItemCount calls size on it.
     */
    private List<Music> mPlayMusicList;

    public MusicVpBottomAdapter(List<Music> mPlayMusicList) {
        this.mPlayMusicList = mPlayMusicList;
    }

    @NonNull
    @Override
    public MusicViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_music_info, parent, false);
        return new MusicViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewViewHolder holder, int position) {
        holder.bind(mPlayMusicList.get(position));
    }

    @Override
    public int getItemCount() {
        return mPlayMusicList.size();
    }

    class MusicViewViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvContent;

        public MusicViewViewHolder(View itemView) {
            super(itemView);
            // Looks up the _vp text views, so the inflated layout has to contain both ids.
            mTvTitle = itemView.findViewById(R.id.tv_music_info_title_vp);
            mTvContent = itemView.findViewById(R.id.tv_music_info_content_vp);
        }

        public void bind(Music music) {
            // A null entry leaves the recycled row's previous texts in place.
            if (music == null) {
                return;
            }
            mTvTitle.setText(music.title);
            mTvContent.setText(music.content);
        }
    }
}
