/*
 * Provides the typed binding for the fragment_remind_me layout, which exposes no child views, only
 * the root. Overloads without a component pass DataBindingUtil's default one to the deprecated
 * overloads. Those call ViewDataBinding with the layout id to inflate a new tree or attach to an
 * existing one.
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

// Binding for fragment_remind_me; it holds only the root.
public abstract class FragmentRemindMeBinding extends ViewDataBinding {
  /**
   * Kept protected so only the concrete subclass, which passes zero observed fields, builds
   * instances.
   */
  protected FragmentRemindMeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRemindMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; root still supplies layout params.
    return ViewDataBinding.<FragmentRemindMeBinding>inflateInternal(inflater, R.layout.fragment_remind_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemindMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view comes back detached with no parent layout params.
    return ViewDataBinding.<FragmentRemindMeBinding>inflateInternal(inflater, R.layout.fragment_remind_me, null, false, component);
  }

  public static FragmentRemindMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemindMeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRemindMeBinding)bind(component, view, R.layout.fragment_remind_me);
  }
}
