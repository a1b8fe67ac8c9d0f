/*
 * Declares the binding for the recent-film item. It stores the bound NewsInfo in mNewsInfo, leaves
 * setNewsInfo to a subclass, and offers static factories that inflate the item_mine_recent_film
 * layout or wrap an already inflated view. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take a
 * component.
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

// Binding for item_mine_recent_film: landscape poster, title and watched share of a recent film.
public abstract class ItemMineRecentFilmBinding extends ViewDataBinding {
  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemMineRecentFilmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemMineRecentFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root gives layout params and receives the view only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineRecentFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMineRecentFilmBinding>inflateInternal(inflater, R.layout.item_mine_recent_film, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMineRecentFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineRecentFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view unattached.
    return ViewDataBinding.<ItemMineRecentFilmBinding>inflateInternal(inflater, R.layout.item_mine_recent_film, null, false, component);
  }

  public static ItemMineRecentFilmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineRecentFilmBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated item_mine_recent_film layout; the result is cast to
    // this type.
    return (ItemMineRecentFilmBinding)bind(component, view, R.layout.item_mine_recent_film);
  }
}
