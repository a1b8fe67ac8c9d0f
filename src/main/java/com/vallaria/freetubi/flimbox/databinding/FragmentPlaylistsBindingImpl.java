/*
 * Concrete binding for fragment_playlists. mapBindings uses a static id-to-slot table to fill a
 * 19-slot array from the inflated views, and the private constructor casts each slot into
 * FragmentPlaylistsBinding's fields. Slot 0 is the root LinearLayoutCompat, which is kept here. A
 * dirty-flag long marks pending rebinds: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without touching any view, since no variables or observed fields are
 * handled.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentPlaylistsBindingImpl extends FragmentPlaylistsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot; for example, R.id.iv_back maps to 2, so ivBack receives
        // bindings[2]. Slots 1 to 18 are used here, and 0 is the root.
        sViewsWithIds.put(R.id.relativeLayout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_self_playlist, 4);
        sViewsWithIds.put(R.id.tv_self_playlist_title, 5);
        sViewsWithIds.put(R.id.tv_self_playlist_count, 6);
        sViewsWithIds.put(R.id.expand_icon, 7);
        sViewsWithIds.put(R.id.ll_self_playlist_content, 8);
        sViewsWithIds.put(R.id.ll_my_collect, 9);
        sViewsWithIds.put(R.id.iv_my_collect, 10);
        sViewsWithIds.put(R.id.tv_my_collect, 11);
        sViewsWithIds.put(R.id.tv_collect_song_count, 12);
        sViewsWithIds.put(R.id.ll_create_album, 13);
        sViewsWithIds.put(R.id.rv_my_playlists, 14);
        sViewsWithIds.put(R.id.rl_favorite_playlist, 15);
        sViewsWithIds.put(R.id.tv_self_favorite_title, 16);
        sViewsWithIds.put(R.id.favorite_expand_icon, 17);
        sViewsWithIds.put(R.id.rv_favorite_playlists, 18);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentPlaylistsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 covers slot 0 for the root plus the 18 table entries; the count must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPlaylistsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds. For example, expandIcon takes bindings[7] from
        // R.id.expand_icon, and rvMyPlaylists takes bindings[14].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root from slot 0 is not one of the superclass fields, so it is held privately.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag before setRootTag records this binding on root for later lookup
        // from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1, so a first rebind is pending once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock on this, which is shared with hasPendingBindings and
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones initial value, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here; hasPendingBindings turns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
