/*
 * Typed wrapper for an inflated item_film_download layout that exposes no variables and no view
 * fields. Callers create it only through the static inflate or bind methods, which pass the
 * layout's resource id to ViewDataBinding and receive the matching concrete subclass.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

// Binding for item_film_download; its row views are reached by id from the list adapter.
public abstract class ItemFilmDownloadBinding extends ViewDataBinding {
  protected ItemFilmDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFilmDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root gives layout params, and the view is attached only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated variant that lets a caller supply the component explicitly.
    return ViewDataBinding.<ItemFilmDownloadBinding>inflateInternal(inflater, R.layout.item_film_download, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilmDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return ViewDataBinding.<ItemFilmDownloadBinding>inflateInternal(inflater, R.layout.item_film_download, null, false, component);
  }

  /**
   * view should be the root of an item_film_download layout.
   */
  public static ItemFilmDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilmDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's general binding result to this type.
    return (ItemFilmDownloadBinding)bind(component, view, R.layout.item_film_download);
  }
}
