/*
 * Gives typed access to an inflated item_film_112 layout through one NewsInfo variable and no
 * public views. The static inflate and bind methods hand this layout's resource id to
 * ViewDataBinding, which creates the concrete subclass that stores the variable and fills the
 * views.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

// Binding for item_film_112: a search result row with poster, title and release time or episodes.
public abstract class ItemFilm112Binding extends ViewDataBinding {
  /**
   * Holds the last value passed to setNewsInfo and is returned unchanged by getNewsInfo; it stays
   * null until the first call.
   */
  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemFilm112Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation records the value and schedules a rebind; the row's views update on the
   * next binding pass.
   */
  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemFilm112Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default component; root is used for layout params and attached
    // to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilm112Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilm112Binding>inflateInternal(inflater, R.layout.item_film_112, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilm112Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilm112Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.<ItemFilm112Binding>inflateInternal(inflater, R.layout.item_film_112, null, false, component);
  }

  /**
   * view is expected to be the root of an item_film_112 layout.
   */
  public static ItemFilm112Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilm112Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFilm112Binding)bind(component, view, R.layout.item_film_112);
  }
}
