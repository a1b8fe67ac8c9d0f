/*
 * Concrete binding for dialog_share. The static block gives seven ids the slots 1 through 7.
 * mapBindings fills an eight-slot array from the root, with the RelativeLayout root in slot 0, and
 * the private constructor casts each slot into its base-class field. The layout declares no
 * variables, so the rebinding methods only track one dirty flag.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class DialogShareBindingImpl extends DialogShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, so the seven ids take 1 through 7 and the array length is
        // 8.
        sViewsWithIds = new SparseIntArray();
        // Example: the rl_main view lands in bindings[1] and becomes rlMain, which is distinct
        // from the root held in mboundView0.
        sViewsWithIds.put(R.id.rl_main, 1);
        sViewsWithIds.put(R.id.iv_title, 2);
        sViewsWithIds.put(R.id.tv_share_tip, 3);
        sViewsWithIds.put(R.id.cv_share_btn, 4);
        sViewsWithIds.put(R.id.tv_go_share, 5);
        sViewsWithIds.put(R.id.tv_get_premium, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
    }
    /**
     * The layout root, kept privately because the base class exposes no field for it.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order: bindings[4], the
        // cv_share_btn view, becomes cvShareBtn first, and bindings[7], the iv_close view, becomes
        // ivClose second.
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // A root that is not a RelativeLayout makes this cast throw ClassCastException.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind so executeBindings runs later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag used; it replaces the all-ones value from the field
                // initializer.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for any variableId and stores nothing, since there are no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, and hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
