/*
 * Declares the single text view and the NewsInfo variable of the item_search_film_see_more layout,
 * plus the static calls that inflate or bind it. The abstract setNewsInfo is left to the subclass,
 * and getNewsInfo returns the stored field. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated forms, which do the actual inflating or
 * binding.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public abstract class ItemSearchFilmSeeMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFilmChannelAll;

  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemSearchFilmSeeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFilmChannelAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilmChannelAll = tvFilmChannelAll;
  }

  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemSearchFilmSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchFilmSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules; with attachToRoot false, the root only
    // supplies layout params.
    return ViewDataBinding.<ItemSearchFilmSeeMoreBinding>inflateInternal(inflater, R.layout.item_search_film_see_more, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchFilmSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchFilmSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent, so the view is detached and gets no parent layout params.
    return ViewDataBinding.<ItemSearchFilmSeeMoreBinding>inflateInternal(inflater, R.layout.item_search_film_see_more, null, false, component);
  }

  public static ItemSearchFilmSeeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchFilmSeeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to item_search_film_see_more for the cast to hold.
    return (ItemSearchFilmSeeMoreBinding)bind(component, view, R.layout.item_search_film_see_more);
  }
}
