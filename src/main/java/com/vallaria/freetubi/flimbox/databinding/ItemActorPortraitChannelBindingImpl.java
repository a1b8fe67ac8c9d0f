/*
 * Fills a channel card from a ChannelInfo: the poster image, the title, and the movie and TV
 * counts turned into strings. The constructor maps nine slots, clears the lookup tags and calls
 * invalidateAll. setChannelInfo, or setVariable with id 2, stores the item and sets bit 0x1, while
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears those bits under the lock and
 * rewrites the data views when either bit is set. It applies the 0.20f width to the card and title
 * only when bit 0x2 is set.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallaria.freetubi.flimbox.R;

public class ItemActorPortraitChannelBindingImpl extends ItemActorPortraitChannelBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 are views found by id; slots 0 to 5 are the root, the card and the four
        // expression-bound views, found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_album_blur, 6);
        sViewsWithIds.put(R.id.ll_movie_count, 7);
        sViewsWithIds.put(R.id.ll_tv_count, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;

    public ItemActorPortraitChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemActorPortraitChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: slot 2 is the poster, slot 5 the title,
        // slots 3 and 4 the movie and TV counts.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.vallaria.freetubi.flimbox.view.god.GodImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tags on all six tag-found views, slots 0 to 5, before the root tag is
        // set.
        this.ivChannelPoster.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvChannelTitle.setTag(null);
        this.tvMovieCount.setTag(null);
        this.tvTvCount.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills the data views and also applies the percent widths.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the flag that has no variable behind it,
                // which is the only bit that reapplies the widths.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for variable id 2; any other id leaves the binding unchanged and
        // returns false.
        boolean variableSet = true;
        // 2 is the generated id of the channelInfo variable
        if (2 == variableId) {
            // A value for id 2 that is not a ChannelInfo throws ClassCastException here.
            setChannelInfo((com.vallaria.freetubi.flimbox.bean.ChannelInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannelInfo(@Nullable com.vallaria.freetubi.flimbox.bean.ChannelInfo ChannelInfo) {
        // Stored before the bit is set so the pass scheduled below reads the new item.
        this.mChannelInfo = ChannelInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 2 are told before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock: a setter running during this pass sets its bit again
        // and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvCountStr = null;
        java.lang.String posterUrl = null;
        java.lang.String movieCountStr = null;
        java.lang.String channelTitle = null;
        int channelInfoMovieCount = 0;
        int channelInfoTvCount = 0;
        // Read once so the whole pass uses one ChannelInfo.
        com.vallaria.freetubi.flimbox.bean.ChannelInfo channelInfo = mChannelInfo;

        // Either the channelInfo bit or the invalidate bit recomputes all card values.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With tvCount 12 and movieCount 340 the texts become "12" and "340". A null
                    // channelInfo leaves the title and poster URL null and shows "0" for both
                    // counts.
                    if (channelInfo != null) {
                        // read channelInfo.tvCount
                        channelInfoTvCount = channelInfo.tvCount;
                        // read channelInfo.imgUrl
                        posterUrl = channelInfo.imgUrl;
                        // read channelInfo.movieCount
                        channelInfoMovieCount = channelInfo.movieCount;
                        // read channelInfo.title
                        channelTitle = channelInfo.title;
                    }
                    // read String.valueOf(channelInfo.tvCount)
                    tvCountStr = java.lang.String.valueOf(channelInfoTvCount);
                    // read String.valueOf(channelInfo.movieCount)
                    movieCountStr = java.lang.String.valueOf(channelInfoMovieCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // posterUrl is passed even when it is null.
            com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.bindImageFromUrl(this.ivChannelPoster, posterUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelTitle, channelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMovieCount, movieCountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTvCount, tvCountStr);
        }
        // Only invalidateAll sets 0x2, so the width rule runs on the first pass and on later full
        // invalidations but not after setChannelInfo alone.
        if ((dirtyFlags & 0x2L) != 0) {

            // The same 0.20f value is applied to the card and to the title so both get the same
            // width.
            com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.mboundView1, 0.20f);
            com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.tvChannelTitle, 0.20f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channelInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
