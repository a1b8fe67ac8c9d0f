/*
 * Binds the subscription screen's views and underlines tvTapRestore. It follows the same flow as
 * the family screen's binding, with 11 id-mapped views instead of 26. mapBindings fills a 13-slot
 * array, the private constructor passes the slots to the superclass in parameter order, and
 * executeBindings applies the underline only while dirty bit 0x1 is set.
 */
package com.evnovex.billing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovex.billing.R;

public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 2 to 12; slot 0 holds the root and slot 1 holds tvTapRestore.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_remove_all_ads, 5);
        sViewsWithIds.put(R.id.iv_unlock_movies, 6);
        sViewsWithIds.put(R.id.iv_cast_to_tv, 7);
        sViewsWithIds.put(R.id.iv_unlimited_download, 8);
        sViewsWithIds.put(R.id.iv_faster_download, 9);
        sViewsWithIds.put(R.id.iv_watch_while_downloading, 10);
        sViewsWithIds.put(R.id.rv_sub_list, 11);
        sViewsWithIds.put(R.id.tv_cancel_sub, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is ivBack (3), the six feature icons, relativeLayout (2), rvSubList
        // (11), tvCancelSub (12), tvTapRestore (1) and tvTitle (4). Changing a slot number in the
        // table means changing its index here too.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[2]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTapRestore.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and queues the first pass.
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
            // Any set bit, including the initial all-ones value, counts as pending.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock before any view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvTapRestore.setPaintFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
