/*
 * Writes a TrackInfo's trackName into the title text view of a LinearLayout row; the check icon is
 * mapped, but no binding step touches it. Setting trackInfo raises dirty bit 0x1 and invalidateAll
 * raises 0x2, each followed by a rebind request. executeBindings snapshots and clears the bits
 * under the lock and rewrites the text when either bit is set.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class ItemSubtitleTitleBindingImpl extends ItemSubtitleTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon has an id but no binding expression, so it is found by id and placed in slot 2.
        // The root and the title are found by binding tag in slots 0 and 1.
        sViewsWithIds.put(R.id.iv_checked_icon, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSubtitleTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSubtitleTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the two tagged views are cleared here; the icon, mapped by id, is left alone.
        this.tvSubtitleTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Id 16 matches the id setTrackInfo reports. Any other id returns false, and a value that
        // is not a TrackInfo fails the cast.
        if (16 == variableId) {
            setTrackInfo((xyz.doikki.videoplayer.exo.TrackInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrackInfo(@Nullable xyz.doikki.videoplayer.exo.TrackInfo TrackInfo) {
        this.mTrackInfo = TrackInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are cleared while the lock is held, so a setter racing this pass raises
            // them again and gets a pass of its own.
            mDirtyFlags = 0;
        }

        java.lang.String trackName = null;
        xyz.doikki.videoplayer.exo.TrackInfo trackInfo = mTrackInfo;

        // Mask 0x3 covers the trackInfo bit 0x1 and the invalidate-all bit 0x2. Flags of 0x1 give
        // 0x1 & 0x3 = 1, so the text is rewritten, and a null trackInfo writes null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (trackInfo != null) {
                    // read trackInfo.trackName
                    trackName = trackInfo.trackName;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitleTitle, trackName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
