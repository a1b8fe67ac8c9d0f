/*
 * Binds the subscribe-family screen's views and keeps one binding on them, an underline on
 * tvTapRestore. A static table maps 26 view ids to slots in the array that mapBindings fills, and
 * the private constructor hands each slot to the superclass by position. A dirty-flag word,
 * guarded by the instance lock, decides when executeBindings re-applies the underline;
 * invalidateAll sets it and asks for a rebind. The class holds no variables, so setVariable and
 * onFieldChange change nothing.
 */
package com.evnovex.billing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovex.billing.R;

public class FragmentSubscribeFamilyBindingImpl extends FragmentSubscribeFamilyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry gives a view id its slot in the bindings array. Slots 0 and 1 are absent
        // here: the root and tvTapRestore are placed there by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.rl_free_Plan, 5);
        sViewsWithIds.put(R.id.rl_sub_individual_plan, 6);
        sViewsWithIds.put(R.id.tv_individual_period, 7);
        sViewsWithIds.put(R.id.rl_sub_family_plan, 8);
        sViewsWithIds.put(R.id.tv_current_plan, 9);
        sViewsWithIds.put(R.id.tv_sub_family, 10);
        sViewsWithIds.put(R.id.tv_sub_type, 11);
        sViewsWithIds.put(R.id.line_plan, 12);
        sViewsWithIds.put(R.id.tv_my_family, 13);
        sViewsWithIds.put(R.id.tv_current_plan_up_to_members, 14);
        sViewsWithIds.put(R.id.tv_manage_account, 15);
        sViewsWithIds.put(R.id.tv_sub_type_individual, 16);
        sViewsWithIds.put(R.id.tv_sub_type_family, 17);
        sViewsWithIds.put(R.id.tv_family_members, 18);
        sViewsWithIds.put(R.id.tv_user_id, 19);
        sViewsWithIds.put(R.id.iv_remove_all_ads, 20);
        sViewsWithIds.put(R.id.iv_unlock_movies, 21);
        sViewsWithIds.put(R.id.iv_cast_to_tv, 22);
        sViewsWithIds.put(R.id.iv_unlimited_download, 23);
        sViewsWithIds.put(R.id.iv_faster_download, 24);
        sViewsWithIds.put(R.id.iv_watch_while_downloading, 25);
        sViewsWithIds.put(R.id.rv_sub_list, 26);
        sViewsWithIds.put(R.id.tv_cancel_sub, 27);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSubscribeFamilyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array length, slots 0 to 27, one more than the highest slot in the table (27).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentSubscribeFamilyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, and each argument must sit in the
        // superclass constructor's parameter order; a swapped index gives a field the wrong view
        // or throws ClassCastException. The 0 is the count of observed local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[22]
            , (ImageView) bindings[24]
            , (ImageView) bindings[20]
            , (ImageView) bindings[23]
            , (ImageView) bindings[21]
            , (ImageView) bindings[25]
            , (View) bindings[12]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (AppCompatTextView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[19]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags these views carried for mapping.
        this.mboundView0.setTag(null);
        this.tvTapRestore.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this narrows it to bit
        // 0x1 and schedules the first binding pass.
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
            // Returns true for any id, although this binding declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a flag set during the pass
        // survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only bit invalidateAll sets, so the underline is applied on the first
        // pass and after each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvTapRestore.setPaintFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
