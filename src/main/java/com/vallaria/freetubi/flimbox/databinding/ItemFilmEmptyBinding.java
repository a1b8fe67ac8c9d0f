/*
 * Typed wrapper for an inflated item_film_empty layout, with no variables and no view fields. Each
 * static inflate and bind method passes that layout's resource id to ViewDataBinding, which
 * supplies the concrete subclass.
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

// Binding for item_film_empty, a blank placeholder row.
public abstract class ItemFilmEmptyBinding extends ViewDataBinding {
  protected ItemFilmEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFilmEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root lends layout params, and the view is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form that accepts an explicit component.
    return ViewDataBinding.<ItemFilmEmptyBinding>inflateInternal(inflater, R.layout.item_film_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilmEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return ViewDataBinding.<ItemFilmEmptyBinding>inflateInternal(inflater, R.layout.item_film_empty, null, false, component);
  }

  /**
   * view must be the root of an item_film_empty layout.
   */
  public static ItemFilmEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilmEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result to this binding type.
    return (ItemFilmEmptyBinding)bind(component, view, R.layout.item_film_empty);
  }
}
