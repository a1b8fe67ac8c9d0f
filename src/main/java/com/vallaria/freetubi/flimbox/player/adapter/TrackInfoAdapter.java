/*
 * Renders player TrackInfo choices in a RecyclerView whose rows come only from lists the caller
 * submits, diffed by TrackInfoDiffCallback. Each row is styled from its selected flag:
 * primary-colored larger text and a visible check icon when selected, white smaller text and a
 * hidden icon otherwise. A click only hands the bound TrackInfo to OnTrackClickListener. The
 * adapter changes no selection itself, so the caller must submit updated items for the highlight
 * to move.
 */
package com.vallaria.freetubi.flimbox.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.databinding.ItemSubtitleTitleBinding;

import xyz.doikki.videoplayer.exo.TrackInfo;

public class TrackInfoAdapter extends ListAdapter<TrackInfo, RecyclerView.ViewHolder> {


    public class TrackInfoViewHolder extends RecyclerView.ViewHolder {
        private ItemSubtitleTitleBinding mBinding;

        private Context mContext;


        public TrackInfoViewHolder(ItemSubtitleTitleBinding binding,OnTrackClickListener listener) {
            super(binding.getRoot());
            this.mBinding = binding;
            mContext=binding.getRoot().getContext();
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes whatever TrackInfo bind last set on this recycled row.
                    listener.onClick(mBinding.getTrackInfo());
                }
            });
        }

        public void bind(@NonNull TrackInfo data) {
            mBinding.setTrackInfo(data);
            if(data.selected){
                mBinding.tvSubtitleTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mBinding.tvSubtitleTitle.setTextAppearance(mContext,R.style.subtitleTextBig);
                mBinding.ivCheckedIcon.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so unselected titles sit in
                // the same position as the selected one.
                mBinding.ivCheckedIcon.setVisibility(View.INVISIBLE);
                mBinding.tvSubtitleTitle.setTextColor(Color.WHITE);
                mBinding.tvSubtitleTitle.setTextAppearance(mContext,R.style.subtitleTextSmall);
            }
            // Applies the binding immediately so a recycled row does not briefly show the previous
            // track.
            mBinding.executePendingBindings();
        }


    }


    public static class TrackInfoDiffCallback extends DiffUtil.ItemCallback<TrackInfo> {

        @Override
        public boolean areItemsTheSame(@NonNull TrackInfo oldItem, @NonNull TrackInfo newItem) {
            // Tracks are matched by groupIndex alone. A change in selected is seen as a content
            // change, so the diff rebinds that row.
            return oldItem.groupIndex == newItem.groupIndex;
        }

        @Override
        public boolean areContentsTheSame(@NonNull TrackInfo oldItem, @NonNull TrackInfo newItem) {
            // Only groupIndex and selected are compared, so a track whose other fields change
            // under the same groupIndex and selection is not rebound.
            return oldItem.groupIndex == newItem.groupIndex && oldItem.selected == newItem.selected;
        }
    }

    private OnTrackClickListener mListener;
    /**
     * Starts with no items; rows appear only after submitList.
     */
    public TrackInfoAdapter(OnTrackClickListener listener) {
        super(new TrackInfoDiffCallback());
        this.mListener=listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSubtitleTitleBinding binding = ItemSubtitleTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TrackInfoViewHolder(binding,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrackInfo data = getItem(position);
        if (data != null) {
           if (holder instanceof TrackInfoViewHolder) {
                ((TrackInfoViewHolder) holder).bind(data);
            }
        }
    }

    public interface OnTrackClickListener {
        void onClick(TrackInfo info);

    }
}
