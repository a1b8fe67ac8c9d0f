/*
 * Binds no data: setNewsInfo only stores the bean and executeBindings only clears the dirty flags,
 * so the real work is finding the root and the text view at construction. The constructor still
 * calls invalidateAll, which schedules a pass, but that pass changes nothing on screen.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallaria.freetubi.flimbox.R;

public class ItemSearchFilmSeeMoreBindingImpl extends ItemSearchFilmSeeMoreBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // The text view has no binding expression, so it is found by its id and put at slot 1; slot 0
    // is the root.
    sViewsWithIds.put(R.id.tv_film_channel_all, 1);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ItemSearchFilmSeeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemSearchFilmSeeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // This stays true from construction until the first executeBindings, because setNewsInfo
      // never sets a bit.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 8 is stored even though no view reads it.
    if (8 == variableId) {
      setNewsInfo((com.vallaria.freetubi.flimbox.bean.NewsInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNewsInfo(@Nullable com.vallaria.freetubi.flimbox.bean.NewsInfo newsInfo) {
    // No dirty bit is set and notifyPropertyChanged is not called, so setting the bean schedules
    // no rebind and observers are not told.
    this.mNewsInfo = newsInfo;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // This only resets the flags; with no expressions there is nothing to push to the views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
