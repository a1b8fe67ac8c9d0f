/*
 * Declares a binding for the item_horizontal_landscape layout that has no bound variables and
 * exposes no views beyond the root the superclass keeps. Its static factories either inflate the
 * layout, with or without a parent, or wrap a view that is already inflated. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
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

// Binding for item_horizontal_landscape; its card views are reached by id from the list adapter.
public abstract class ItemHorizontalLandscapeBinding extends ViewDataBinding {
  protected ItemHorizontalLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // ItemHorizontalLandscapeBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHorizontalLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHorizontalLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params and receives the view only if attachToRoot is true.
    return ViewDataBinding.<ItemHorizontalLandscapeBinding>inflateInternal(inflater, R.layout.item_horizontal_landscape, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHorizontalLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHorizontalLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the view is inflated unattached.
    return ViewDataBinding.<ItemHorizontalLandscapeBinding>inflateInternal(inflater, R.layout.item_horizontal_landscape, null, false, component);
  }

  public static ItemHorizontalLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHorizontalLandscapeBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated item_horizontal_landscape layout.
    return (ItemHorizontalLandscapeBinding)bind(component, view, R.layout.item_horizontal_landscape);
  }
}
