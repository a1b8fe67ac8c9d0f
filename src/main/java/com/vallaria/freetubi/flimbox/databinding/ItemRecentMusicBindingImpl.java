/*
 * Fills a recent-item row from a NewsInfo: the poster image, title and publish time each go
 * through an adapter that takes the whole bean, which may be null. Two dirty bits drive
 * executeBindings: bit 0 comes from setNewsInfo and bit 1 from invalidateAll. The 0.35 percent
 * widths for the card, the content area and the title are set only under bit 1, while the three
 * NewsInfo adapters run under either bit. The constructor ends with invalidateAll, so both groups
 * run on the first pass.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRecentMusicBindingImpl extends ItemRecentMusicBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  @NonNull
  private final android.widget.RelativeLayout contentLayout;

  public ItemRecentMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemRecentMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 5 is the title and slot 3 the publish time; slot 4, the content layout, is kept only in
    // this class.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    this.cvMineRecent.setTag(null);
    this.ivFilmPoster.setTag(null);
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.RelativeLayout) bindings[4];
    this.contentLayout.setTag(null);
    this.tvFilmTitle.setTag(null);
    this.tvPublishTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 alone is the full-refresh state, and it is the only bit the width block tests.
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
    // Id 8 is the only variable accepted; any other id returns false.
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
    this.mNewsInfo = newsInfo;
    synchronized(this) {
      // Setting bit 0 does not clear bit 1, so the widths still apply if a full refresh is
      // pending.
      mDirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(8);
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
    com.vallaria.freetubi.flimbox.bean.NewsInfo newsInfo = mNewsInfo;

    // After only setNewsInfo the flags are 0b01, and 0b01 & 0x2 is 0, so the widths are not set
    // again; after invalidateAll the flags are 0b10 and this block runs.
    if ((dirtyFlags & 0x2L) != 0) {
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.cvMineRecent, 0.35f);
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.linearLayoutPercentWidth(this.contentLayout, 0.35f);
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.relativeLayoutPercentWidth(this.tvFilmTitle, 0.35f);
    }
    // This runs for either bit, so both new data and a full refresh update the image, title and
    // time.
    if ((dirtyFlags & 0x3L) != 0) {
      com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.bindImageFromNewsInfoH(this.ivFilmPoster, newsInfo);
      // tvFilmTitle also got a width in the block above, so two adapters act on this view.
      com.vallaria.freetubi.flimbox.utils.KViewBindingAdapterKt.newsInfoTitle(this.tvFilmTitle, newsInfo);
      com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter.publishTimeOrLastRes(this.tvPublishTime, newsInfo);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
