/*
 * Shows a SpeedInfo's speedName in the tvSpeed text view inside a root FrameLayout. Setting
 * speedInfo raises dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears both bits under the instance lock and writes the text when
 * either bit is set.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSpeedBindingImpl extends ItemSpeedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots, found by binding tag because no view is mapped by id alone: slot 0
        // is the FrameLayout root and slot 1 is the text view handed to the superclass as tvSpeed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSpeed.setTag(null);
        setRootTag(root);
        // Queues a first pass, which writes null text until a speedInfo is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate-all bit replaces any pending bits, since it already covers them.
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
        // Id 13 is the one setSpeedInfo passes to notifyPropertyChanged. Other ids return false,
        // and a value that is not a SpeedInfo fails the cast.
        if (13 == variableId) {
            setSpeedInfo((com.vallaria.freetubi.flimbox.player.bean.SpeedInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpeedInfo(@Nullable com.vallaria.freetubi.flimbox.player.bean.SpeedInfo SpeedInfo) {
        this.mSpeedInfo = SpeedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Clearing inside the lock lets a setter that runs during this pass raise the bit
            // again and queue another pass.
            mDirtyFlags = 0;
        }

        java.lang.String speedName = null;
        com.vallaria.freetubi.flimbox.player.bean.SpeedInfo speedInfo = mSpeedInfo;

        // Mask 0x3 is the speedInfo bit 0x1 plus the invalidate-all bit 0x2. Flags of 0x1 give 0x1
        // & 0x3 = 1, so the text is rewritten, and a null speedInfo leaves speedName null, which
        // clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (speedInfo != null) {
                    // read speedInfo.speedName
                    speedName = speedInfo.speedName;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeed, speedName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): speedInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
