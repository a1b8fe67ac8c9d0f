/*
 * Concrete binding for bottom_sheet_add_to_album, turning an inflated view tree into the eight
 * typed fields of its base class. The static block assigns each view id a slot number. mapBindings
 * walks the tree from the root, filling a nine-slot array with the LinearLayout root in slot 0,
 * and the private constructor casts each slot to its field type. The layout has no variables, so
 * rebinding only sets and clears one dirty flag.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;

public class BottomSheetAddToAlbumBindingImpl extends BottomSheetAddToAlbumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 through 8 are each used once and slot 0 is left for the root, which is why the
        // array length passed to mapBindings is 9.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id tv_song_name lands in bindings[1] and is passed as tvSongName,
        // the last constructor argument.
        sViewsWithIds.put(R.id.tv_song_name, 1);
        sViewsWithIds.put(R.id.ll_create_album, 2);
        sViewsWithIds.put(R.id.ll_my_collect, 3);
        sViewsWithIds.put(R.id.iv_my_collect, 4);
        sViewsWithIds.put(R.id.tv_my_collect, 5);
        sViewsWithIds.put(R.id.iv_my_collect_check, 6);
        sViewsWithIds.put(R.id.rv_album_list, 7);
        sViewsWithIds.put(R.id.tv_add_to_album, 8);
    }
    /**
     * Holds the root view here, because the base class has no field for it.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public BottomSheetAddToAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BottomSheetAddToAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the slots look shuffled:
        // bindings[4], the iv_my_collect view, goes first as ivMyCollect.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (LinearLayoutCompat) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs when the library
        // schedules it.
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
            // Stores nothing and returns true for any variableId; the layout declares no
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
            // With no expressions to evaluate, resetting the flags is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
