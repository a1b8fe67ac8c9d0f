/*
 * Shows the suggestWords string in a layout whose root is itself the TextView. setSuggestWords
 * stores the string, raises dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the instance lock and writes the text when
 * either bit is set.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSuggestionWordsBindingImpl extends ItemSuggestionWordsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemSuggestionWordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is a single slot, the root TextView, so one view is both the binding root and the
        // bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSuggestionWordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which writes null until a string is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits, since it already asks for a full rebind.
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
        // 15 is suggestWords in the app's BR table.
        if (15 == variableId) {
            setSuggestWords((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestWords(@Nullable java.lang.String SuggestWords) {
        this.mSuggestWords = SuggestWords;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 15 and then requests a rebind; calls made before the pass
        // runs merge into one.
        notifyPropertyChanged(15);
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
            // Clearing under the lock means a set made during this pass raises the bit again.
            mDirtyFlags = 0;
        }
        java.lang.String suggestWords = mSuggestWords;

        // Flags of 0x1 give 0x1 & 0x3 = 1, so the text is written. The string is passed without a
        // null check, and a null value empties the text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, suggestWords);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): suggestWords
        flag 1 (0x2L): null
    flag mapping end*/
}
