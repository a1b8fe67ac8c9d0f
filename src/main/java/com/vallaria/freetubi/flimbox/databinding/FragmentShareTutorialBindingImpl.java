/*
 * Fills the share tutorial binding by mapping the root and five views found by id into a six-slot
 * array and handing them to the parent constructor. sViewsWithIds pairs each view id with its
 * slot, mapBindings uses it to place the views, and the private constructor casts each slot to its
 * view type. As there are no variables, the dirty flags only record whether a rebind is pending,
 * and executeBindings clears them without changing any view.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentShareTutorialBindingImpl extends FragmentShareTutorialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slot indexes in the bindings array; a new view needs a new index here and a
        // larger count in the mapBindings call.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.wv_share_guide, 3);
        sViewsWithIds.put(R.id.tv_copy_share_url, 4);
        sViewsWithIds.put(R.id.tv_share_url_to_friends, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentShareTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentShareTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slot 3, the WebView,
        // comes after slots 4 and 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and queues the first rebind.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
