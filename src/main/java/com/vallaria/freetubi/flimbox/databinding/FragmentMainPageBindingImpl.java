/*
 * Concrete binding for the main page layout. It resolves 14 view slots in one pass over the tree
 * and hands all of them to the superclass, including the root LinearLayoutCompat as container. The
 * layout binds no variables, so one dirty bit is the only state: invalidateAll sets it and
 * schedules a pass, and executeBindings clears it without updating any view.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public class FragmentMainPageBindingImpl extends FragmentMainPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 13 come from ids. Slot 0, the root, has no id entry, which gives the size 14
    // passed to mapBindings.
    sViewsWithIds.put(R.id.ll_frameLayout, 1);
    sViewsWithIds.put(R.id.ll_bottom_nav, 2);
    sViewsWithIds.put(R.id.nav_adult, 3);
    sViewsWithIds.put(R.id.nav_adult_lock, 4);
    sViewsWithIds.put(R.id.nav_movie, 5);
    sViewsWithIds.put(R.id.nav_tv, 6);
    sViewsWithIds.put(R.id.nav_music, 7);
    sViewsWithIds.put(R.id.mineFragment, 8);
    sViewsWithIds.put(R.id.nav_anime_movie, 9);
    sViewsWithIds.put(R.id.nav_anime_tv, 10);
    sViewsWithIds.put(R.id.nav_premium, 11);
    sViewsWithIds.put(R.id.nav_h5, 12);
    sViewsWithIds.put(R.id.nav_comics, 13);
  }

  public FragmentMainPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentMainPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // container takes slot 0 directly. The remaining arguments follow the superclass order; for
    // example, mineFragment (slot 8) comes before navAdult (slot 3).
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[8]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[3]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[4]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[9]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[10]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[13]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[12]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[5]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[7]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[11]
        , (com.vallaria.freetubi.flimbox.view.IconTextView) bindings[6]
        );
    // Clears the root's tag before setRootTag links this binding to it.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; it stays set until executeBindings runs.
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
    // Reports success for any id and ignores the value, since the layout has no variables.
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
    // Only resets the flags, so hasPendingBindings turns false; no views change.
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
