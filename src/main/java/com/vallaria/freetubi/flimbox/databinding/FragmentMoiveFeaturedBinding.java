/*
 * Supplies typed inflate and bind factories for the fragment_moive_featured layout. Inflating
 * overloads converge on ViewDataBinding.inflateInternal with this layout's id, binding overloads
 * on ViewDataBinding.bind for an existing view. Each overload lacking a component inserts
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart.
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

// Binding for fragment_moive_featured; it holds only the root.
public abstract class FragmentMoiveFeaturedBinding extends ViewDataBinding {
  /**
   * Passes construction straight to ViewDataBinding; the layout's views are reached through
   * getRoot().
   */
  protected FragmentMoiveFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root lends layout params and receives the view only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMoiveFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoiveFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMoiveFeaturedBinding>inflateInternal(inflater, R.layout.fragment_moive_featured, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and false, so the returned root stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentMoiveFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoiveFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMoiveFeaturedBinding>inflateInternal(inflater, R.layout.fragment_moive_featured, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating one.
   */
  public static FragmentMoiveFeaturedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoiveFeaturedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMoiveFeaturedBinding)bind(component, view, R.layout.fragment_moive_featured);
  }
}
