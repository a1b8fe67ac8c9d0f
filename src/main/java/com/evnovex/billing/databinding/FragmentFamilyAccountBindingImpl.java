/*
 * Binds the family account layout: the inflated root and its six views with ids are looked up once
 * and handed to the base class fields. The layout declares no variables and no observable fields.
 * So the dirty-flag cycle (invalidateAll marks, requestRebind schedules, executeBindings clears)
 * only tracks whether a rebind is pending and sets no view values.
 */
package com.evnovex.billing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovex.billing.R;

/**
 * Family account screen. It holds no variables; the fragment wires every view itself.
 */
public class FragmentFamilyAccountBindingImpl extends FragmentFamilyAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the others follow the views' order in the layout.
        sViewsWithIds = new SparseIntArray();
        // With the slot numbers fixed here, bindings[5] is the view with id tv_add_account, which
        // the constructor passes on as tvAddAccount.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_family_what, 2);
        sViewsWithIds.put(R.id.rv_account_list, 3);
        sViewsWithIds.put(R.id.tv_family_update, 4);
        sViewsWithIds.put(R.id.tv_add_account, 5);
        sViewsWithIds.put(R.id.tv_quit_account, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentFamilyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 7-entry array: the root in slot 0 plus the
        // six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFamilyAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked; the view arguments follow the base
        // constructor's order, not slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass runs after construction.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single bit
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
