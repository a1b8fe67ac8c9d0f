/*
 * Supplies the typed binding for the fragment_remind_me_coming_soon layout, exposing only the root
 * view. inflate and bind without a component reach the deprecated overloads with DataBindingUtil's
 * default component. Those overloads pass the layout id to ViewDataBinding, which returns the
 * concrete subclass.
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

// Binding for fragment_remind_me_coming_soon; it holds only the root.
public abstract class FragmentRemindMeComingSoonBinding extends ViewDataBinding {
  /**
   * Subclasses pass the count of observed fields, which is zero for this layout's implementation.
   */
  protected FragmentRemindMeComingSoonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRemindMeComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindMeComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree joins root; when root is given, its layout
    // params apply either way.
    return ViewDataBinding.<FragmentRemindMeComingSoonBinding>inflateInternal(inflater, R.layout.fragment_remind_me_coming_soon, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemindMeComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindMeComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemindMeComingSoonBinding>inflateInternal(inflater, R.layout.fragment_remind_me_coming_soon, null, false, component);
  }

  public static FragmentRemindMeComingSoonBinding bind(@NonNull View view) {
    // Fills in the default component; view should be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemindMeComingSoonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the base bind returns.
    return (FragmentRemindMeComingSoonBinding)bind(component, view, R.layout.fragment_remind_me_coming_soon);
  }
}
