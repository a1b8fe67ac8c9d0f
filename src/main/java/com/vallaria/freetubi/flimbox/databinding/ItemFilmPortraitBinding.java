/*
 * Declares the binding for the portrait film item. It keeps the bound NewsInfo in mNewsInfo,
 * leaves setNewsInfo to the subclass, and provides static factories that inflate the
 * item_film_portrait layout or wrap an existing view. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it.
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

// Binding for item_film_portrait: portrait poster, title and, for series, the episodes.
public abstract class ItemFilmPortraitBinding extends ViewDataBinding {
  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemFilmPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemFilmPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root gives layout params and receives the view only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilmPortraitBinding>inflateInternal(inflater, R.layout.item_film_portrait, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilmPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view unattached and without parent layout params.
    return ViewDataBinding.<ItemFilmPortraitBinding>inflateInternal(inflater, R.layout.item_film_portrait, null, false, component);
  }

  public static ItemFilmPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilmPortraitBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated item_film_portrait layout; the result is cast to this
    // type.
    return (ItemFilmPortraitBinding)bind(component, view, R.layout.item_film_portrait);
  }
}
