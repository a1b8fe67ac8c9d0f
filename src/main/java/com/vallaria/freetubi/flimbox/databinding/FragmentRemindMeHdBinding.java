/*
 * Offers the typed binding for the fragment_remind_me_hd layout, which exposes only its root. Each
 * overload without a component supplies DataBindingUtil's default and forwards to a deprecated
 * overload. Those hand the layout id to ViewDataBinding, which inflates the tree or binds an
 * existing one and returns the concrete subclass.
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

// Binding for fragment_remind_me_hd; it holds only the root.
public abstract class FragmentRemindMeHdBinding extends ViewDataBinding {
  /**
   * The subclass passes zero observed fields through to ViewDataBinding.
   */
  protected FragmentRemindMeHdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRemindMeHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindMeHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout params; the view is added to it only if attachToRoot
    // is true.
    return ViewDataBinding.<FragmentRemindMeHdBinding>inflateInternal(inflater, R.layout.fragment_remind_me_hd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemindMeHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindMeHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached.
    return ViewDataBinding.<FragmentRemindMeHdBinding>inflateInternal(inflater, R.layout.fragment_remind_me_hd, null, false, component);
  }

  public static FragmentRemindMeHdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemindMeHdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding result of the base bind.
    return (FragmentRemindMeHdBinding)bind(component, view, R.layout.fragment_remind_me_hd);
  }
}
