/*
 * Fills the item_film_112 row from a NewsInfo. Four tagged views are mapped: the root, one image
 * and two text views. setNewsInfo and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind; executeBindings takes and clears the bits under the lock, then writes the thumbnail url,
 * the title and the whole NewsInfo to those views. No id-only views exist, so sViewsWithIds is
 * null and the parent receives no view fields.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFilm112BindingImpl extends ItemFilm112Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemFilm112BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root LinearLayout, the image and the two text views, in the order their
        // fields are assigned below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFilm112BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs a first pass even before any setNewsInfo call, so a fresh row gets null url and
        // title rather than stale content.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone requests a full refresh and replaces the all-ones initial value.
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
        if (8 == variableId) {
            setNewsInfo((com.vallaria.freetubi.flimbox.bean.NewsInfo) variable);
        }
        else {
            // Any id other than 8 returns false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewsInfo(@Nullable com.vallaria.freetubi.flimbox.bean.NewsInfo NewsInfo) {
        this.mNewsInfo = NewsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 8 is the same id that setVariable routes to this method.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside a NewsInfo already set are
        // not seen until it is set again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed in one locked step, so a setter running during the
            // pass re-marks itself and triggers a further pass.
            mDirtyFlags = 0;
        }
        java.lang.String newsInfoThumbnailUrl = null;
        java.lang.String newsInfoTitle = null;
        com.vallaria.freetubi.flimbox.bean.NewsInfo newsInfo = mNewsInfo;

        // Example: flags 0x1 from setNewsInfo give 0x1 & 0x3 = 1, so both blocks run; a null
        // newsInfo leaves both strings null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (newsInfo != null) {
                    // read newsInfo.thumbnailUrl
                    newsInfoThumbnailUrl = newsInfo.thumbnailUrl;
                    // read newsInfo.title
                    newsInfoTitle = newsInfo.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.bindImageFromUrl(this.mboundView1, newsInfoThumbnailUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, newsInfoTitle);
            // Receives the NewsInfo itself, which may be null.
            com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.publishTimeOrLastRes(this.mboundView3, newsInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newsInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
