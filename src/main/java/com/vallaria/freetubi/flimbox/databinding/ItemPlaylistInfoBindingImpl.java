/*
 * Binds an AlbumBean to a playlist row: its poster URL goes to the image view, its album name to
 * the title text, and the whole bean to the song-count text. The setter stores the bean, sets bit
 * 0 of mDirtyFlags and asks for a rebind, while invalidateAll sets bit 1 instead. executeBindings
 * takes and clears the flags under the object lock, then pushes values to the views whenever
 * either bit is set. The constructor ends with invalidateAll so a first bind is scheduled even
 * when no bean has been set.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallaria.freetubi.flimbox.R;

public class ItemPlaylistInfoBindingImpl extends ItemPlaylistInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The more button has no binding expression, so it is found by its id and put at slot 4 of
        // the bindings array; slots 0 to 3 hold the root and the bound views.
        sViewsWithIds.put(R.id.iv_playlist_more, 4);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemPlaylistInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 views, which the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemPlaylistInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view carried a tag that mapBindings used to find it; clearing the tags leaves
        // them free for other uses.
        this.ivPlaylistPoster.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPlaylistName.setTag(null);
        this.tvSongCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set here, and both masks in executeBindings test it, so a full
                // rebind happens even if no bean was ever set.
                mDirtyFlags = 0b10L;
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
        // Variable id 1 is the only one this binding accepts; any other id returns false so the
        // caller can tell it was not handled.
        if (1 == variableId) {
            setAlbumInfo((com.vallaria.freetubi.flimbox.bean.AlbumBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbumInfo(@Nullable com.vallaria.freetubi.flimbox.bean.AlbumBean AlbumInfo) {
        this.mAlbumInfo = AlbumInfo;
        synchronized(this) {
            // Bit 0 marks the bean as changed; the OR keeps any bit 1 already set by
            // invalidateAll.
            mDirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter running at the same time either lands
        // before the read or leaves its bit for the next pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallaria.freetubi.flimbox.bean.AlbumBean albumInfo = mAlbumInfo;
        java.lang.String albumInfoPostUrl = null;
        java.lang.String albumInfoAlbumName = null;

        // Mask 0x3 covers both bits; after only setAlbumInfo the flags are 0b01, and 0b01 & 0x3 is
        // 1, so the fields are read. A null bean leaves both strings null, and those nulls are
        // still passed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (albumInfo != null) {
                            albumInfoPostUrl = albumInfo.postUrl;
                            albumInfoAlbumName = albumInfo.albumName;
                    }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.bindImageFromUrl(this.ivPlaylistPoster, albumInfoPostUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlaylistName, albumInfoAlbumName);
            // songCount gets the whole bean rather than one field, and it can receive null.
            com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.songCount(this.tvSongCount, albumInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
