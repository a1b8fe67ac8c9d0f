/*
 * Builds the filter sheet binding. mapBindings finds nine views: the LinearLayout root at slot 0
 * and eight id'd views at the slots sViewsWithIds gives. These are passed to
 * FlimFilterBottomSheetBinding. The layout binds no variables, so the remaining methods only keep
 * a dirty flag, which the first rebind clears.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FlimFilterBottomSheetBindingImpl extends FlimFilterBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this map. The size 9 given to mapBindings is one more than the top
        // slot, because slot 0 holds the root.
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_filter_now, 2);
        sViewsWithIds.put(R.id.tv_type_movie, 3);
        sViewsWithIds.put(R.id.tv_type_tv, 4);
        sViewsWithIds.put(R.id.tf_film_countries, 5);
        sViewsWithIds.put(R.id.tf_film_genres, 6);
        sViewsWithIds.put(R.id.tf_film_release_in, 7);
        sViewsWithIds.put(R.id.tf_film_composite, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlimFilterBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FlimFilterBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four tag lists go first: composite at slot 8, then countries, genres and release-in
        // at slots 5 to 7. The four text views follow at slots 1 to 4. This matches the parent
        // constructor's parameter order exactly, so moving a slot or a cast mis-wires a field.
        super(bindingComponent, root, 0
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[8]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[5]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[6]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's inflation tag before setRootTag attaches this binding to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the one flag set and a rebind requested; executeBindings answers the request
        // by clearing the flag.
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
        // The layout declares no variables, yet any id returns true and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views take bound values, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
