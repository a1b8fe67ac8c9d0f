/*
 * Concrete binding for fragment_cast that maps eight view ids to slots 1 through 8 and hands the
 * resulting views to the parent's typed fields. mapBindings walks the root once to fill a
 * nine-slot array; the constructor casts each slot, moves the binding onto the root's tag and
 * marks itself dirty. With no variables or expressions, a rebind only clears mDirtyFlags, the sole
 * changing state, guarded by synchronized(this).
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentCastBindingImpl extends FragmentCastBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots in this order and the constructor reads the same numbers back, for
        // example R.id.bt_pause lands in slot 7.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_refresh, 2);
        sViewsWithIds.put(R.id.rv_devices, 3);
        sViewsWithIds.put(R.id.seekbar_progress, 4);
        sViewsWithIds.put(R.id.seekbar_volume, 5);
        sViewsWithIds.put(R.id.bt_play, 6);
        sViewsWithIds.put(R.id.bt_pause, 7);
        sViewsWithIds.put(R.id.bt_stop, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bt_pause (slot 7) comes first because the parent's parameters are alphabetical: btPause,
        // btPlay, btStop, then ivBack from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.SeekBar) bindings[5]
            );
        // The layout root has to be a RelativeLayout, else this cast throws ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions exist, so resetting the flags finishes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
