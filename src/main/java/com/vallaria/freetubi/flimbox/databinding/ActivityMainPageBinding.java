/*
 * Typed view holder for the activity_main_page layout, whose only exposed view is the root
 * LinearLayoutCompat, published as container. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_main_page. bind goes through
 * ViewDataBinding.bind with the same layout id, so the data binding library decides which concrete
 * subclass is returned.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public abstract class ActivityMainPageBinding extends ViewDataBinding {
  /**
   * Always filled by the concrete subclass from slot 0 of the mapped views, which is the layout
   * root itself.
   */
  @NonNull
  public final LinearLayoutCompat container;

  protected ActivityMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one; the four-argument
    // overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainPageBinding>inflateInternal(inflater, R.layout.activity_main_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached: the overload below passes a null root
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainPageBinding>inflateInternal(inflater, R.layout.activity_main_page, null, false, component);
  }

  public static ActivityMainPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding built for R.layout.activity_main_page, so
    // view should be the root of that layout.
    return (ActivityMainPageBinding)bind(component, view, R.layout.activity_main_page);
  }
}
