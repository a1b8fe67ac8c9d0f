/*
 * Concrete binding for the favorite list layout. It resolves seven view slots, passes six of them
 * to the superclass and keeps the root RelativeLayout itself. The layout binds no variables, so
 * its only binding state is one dirty bit: invalidateAll sets it, and executeBindings clears it
 * without touching any view.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentFilmFavoriteBindingImpl extends FragmentFilmFavoriteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and has no id entry. The highest slot is 6, which is why mapBindings is
    // asked for 7.
    sViewsWithIds.put(R.id.swipeToLoadLayout, 1);
    sViewsWithIds.put(R.id.rv_movie_list, 2);
    sViewsWithIds.put(R.id.rl_select_delete, 3);
    sViewsWithIds.put(R.id.guideline9, 4);
    sViewsWithIds.put(R.id.tv_select_all, 5);
    sViewsWithIds.put(R.id.tv_delete, 6);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentFilmFavoriteBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentFilmFavoriteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, so slot 4 (guideline9) comes before slot 3.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag links this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; it marks a pass as pending until executeBindings runs.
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
    // Returns true for any id and ignores the value, since there is no variable to store it in.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags, so hasPendingBindings returns false afterwards; no view is updated.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
