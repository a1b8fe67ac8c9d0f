/*
 * Shows a SearchChannel's name as the rank title and, on a full refresh, gives the content area,
 * the divider and the RecyclerView a width factor of 0.6. setSearchChannel sets bit 0 and
 * invalidateAll sets bit 1 of mDirtyFlags. executeBindings reads and clears the flags under the
 * lock, applies the widths only for bit 1 and the name for either bit. Only the RecyclerView's
 * width is set here, not its contents.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSearchRankBindingImpl extends ItemSearchRankBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  @NonNull
  private final android.widget.RelativeLayout contentLayout;

  @NonNull
  private final android.view.View dividerView;

  public ItemSearchRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemSearchRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.RelativeLayout) bindings[1];
    this.contentLayout.setTag(null);
    // The divider and the content layout are kept in this class only so executeBindings can size
    // them.
    this.dividerView = (android.view.View) bindings[3];
    this.dividerView.setTag(null);
    this.rvHotShearRank.setTag(null);
    this.tvRankTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 9 is the only variable accepted; any other id returns false.
    if (9 == variableId) {
      setSearchChannel((com.vallaria.freetubi.flimbox.bean.SearchChannel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSearchChannel(@Nullable com.vallaria.freetubi.flimbox.bean.SearchChannel searchChannel) {
    this.mSearchChannel = searchChannel;
    synchronized(this) {
      // The OR keeps a pending bit 1 from invalidateAll.
      mDirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(9);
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
      mDirtyFlags = 0;
    }
    com.vallaria.freetubi.flimbox.bean.SearchChannel searchChannel = mSearchChannel;
    java.lang.String searchChannelName = null;

    // A null channel leaves the name null, and that null is still passed to setText below.
    if ((dirtyFlags & 0x3L) != 0) {
      if (searchChannel != null) {
        searchChannelName = searchChannel.name;
      }
    }

    // After setSearchChannel alone the flags are 0b01, and 0b01 & 0x2 is 0, so the widths are
    // skipped. After invalidateAll the flags are 0b10, so the widths run, and since 0b10 & 0x3 is
    // also nonzero the title is set as well.
    if ((dirtyFlags & 0x2L) != 0) {
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.contentLayout, 0.6f);
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.dividerView, 0.6f);
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.rvHotShearRank, 0.6f);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRankTitle, searchChannelName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
