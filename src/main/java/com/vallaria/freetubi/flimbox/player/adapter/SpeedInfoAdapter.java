/*
 * Renders playback speed choices in a RecyclerView, with rows supplied through ListAdapter
 * submission and diffed by SpeedInfoDiffCallback. The constructor keeps its own list of the given
 * SpeedInfo objects, which getItem does not read, so rows appear only once the caller submits a
 * list. A row click hands the bound item to the listener and then, in the kept list, marks
 * selected every entry whose speedName matches and clears the rest. The adapter issues no rebind
 * itself, so the highlight changes when rows are bound again.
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
import com.vallaria.freetubi.flimbox.databinding.ItemSpeedBinding;
import com.vallaria.freetubi.flimbox.player.bean.SpeedInfo;

import java.util.ArrayList;
import java.util.List;

public class SpeedInfoAdapter extends ListAdapter<SpeedInfo, RecyclerView.ViewHolder> {

    public class SpeedInfoViewHolder extends RecyclerView.ViewHolder {
        private ItemSpeedBinding mBinding;

        private Context mContext;

        public SpeedInfoViewHolder(ItemSpeedBinding binding,OnSpeedClickListener listener) {
            super(binding.getRoot());
            this.mBinding = binding;
            mContext=binding.getRoot().getContext();
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item from the binding, which is whatever bind last set on this
                    // recycled row.
                    SpeedInfo info=SpeedInfoViewHolder.this.mBinding.getSpeedInfo();
                    // The listener runs before the flags change, so it still sees the previous
                    // selection.
                    listener.onClick(info);
                    for(SpeedInfo speedInfo:mSpeedInfoList){
                        // Entries with an equal name are all marked; if the clicked name is absent
                        // from the kept list, every entry ends up unselected.
                        speedInfo.selected= speedInfo.speedName.equals(info.speedName);
                    }
                }
            });
        }

        public void bind(@NonNull SpeedInfo info) {
            mBinding.setSpeedInfo(info);
            // Selected rows get the primary color and the larger text style; all others get white
            // text and the smaller style.
            if(info.selected){
                mBinding.tvSpeed.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mBinding.tvSpeed.setTextAppearance(mContext,R.style.subtitleTextBig);
            }else{
                mBinding.tvSpeed.setTextColor(Color.WHITE);
                mBinding.tvSpeed.setTextAppearance(mContext,R.style.subtitleTextSmall);
            }
            // Applies the binding now so a recycled row does not briefly show its previous item.
            mBinding.executePendingBindings();
        }


    }


    /**
     * The speed name is the identity. Contents compare the name and the selected flag, so a change
     * of selected alone is reported as a change.
     */
    public static class SpeedInfoDiffCallback extends DiffUtil.ItemCallback<SpeedInfo> {

        @Override
        public boolean areItemsTheSame(@NonNull SpeedInfo oldItem, @NonNull SpeedInfo newItem) {
            return oldItem.speedName.equals(newItem.speedName);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SpeedInfo oldItem, @NonNull SpeedInfo newItem) {
            return oldItem.speedName.equals(newItem.speedName) && oldItem.selected == newItem.selected;
        }
    }

    /**
     * Holds the same SpeedInfo references passed to the constructor, so flag changes made on click
     * show through those objects and through getSpeedInfoList.
     */
    private List<SpeedInfo> mSpeedInfoList=new ArrayList<>();
    private OnSpeedClickListener mListener;

    public List<SpeedInfo> getSpeedInfoList() {
        return mSpeedInfoList;
    }

    public SpeedInfoAdapter(List<SpeedInfo> speedInfoList, OnSpeedClickListener listener) {
        super(new SpeedInfoDiffCallback());
        this.mListener=listener;
        mSpeedInfoList.clear();
        mSpeedInfoList.addAll(speedInfoList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSpeedBinding binding = ItemSpeedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SpeedInfoViewHolder(binding,mListener);
    }

    /**
     * Rows come from the submitted list via getItem; a null item or a holder of another type is
     * left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SpeedInfo data = getItem(position);
        if (data != null) {
            if (holder instanceof SpeedInfoViewHolder) {
                ((SpeedInfoViewHolder) holder).bind(data);
            }
        }
    }


    public interface OnSpeedClickListener {

        void onClick(SpeedInfo info);
    }


}
