/*
 * Concrete binding for bottom_sheet_song_more. It maps seven ids to slots 1 through 7 and collects
 * them with the root into an eight-slot array. The private constructor casts each slot to its
 * base-class field and keeps the LinearLayout root privately. The layout declares no variables, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and test one dirty flag.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class BottomSheetSongMoreBindingImpl extends BottomSheetSongMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a distinct slot from 1 to 7, with slot 0 reserved for the root, hence the
        // length 8 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_song_name, 1);
        sViewsWithIds.put(R.id.rl_share_song, 2);
        sViewsWithIds.put(R.id.tv_share_song, 3);
        sViewsWithIds.put(R.id.rl_song_add_as_next, 4);
        sViewsWithIds.put(R.id.tv_song_add_as_next, 5);
        sViewsWithIds.put(R.id.rl_song_add_to_playlist, 6);
        sViewsWithIds.put(R.id.tv_song_add_to_playlist, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public BottomSheetSongMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BottomSheetSongMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[2] holds the rl_share_song view and becomes rlShareSong, while
        // bindings[1], the tv_song_name view, is passed last as tvSongName.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        // The root must be a LinearLayout; any other type makes this cast throw
        // ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Stores nothing and returns true for any variableId, since the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags completes the pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
