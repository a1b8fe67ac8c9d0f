/*
 * Inflates the fragment_search_middle layout, or binds a view already inflated from it, returning
 * it typed as this binding. Component-free overloads supply DataBindingUtil's default component
 * and delegate to the deprecated overloads, which give R.layout.fragment_search_middle to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind; that id alone connects this class to
 * its XML.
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

/**
 * Binding for fragment_search_middle (the search suggestion page). No caller reads a view of it,
 * so it exposes only the root.
 */
public abstract class FragmentSearchMiddleBinding extends ViewDataBinding {
  protected FragmentSearchMiddleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSearchMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's static default component, which is null unless setDefaultComponent
    // was called first.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchMiddleBinding>inflateInternal(inflater, R.layout.fragment_search_middle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the root gets no parent layout params and is not
    // attached; the caller must place it in a container.
    return ViewDataBinding.<FragmentSearchMiddleBinding>inflateInternal(inflater, R.layout.fragment_search_middle, null, false, component);
  }

  /**
   * view is expected to be the root of a fragment_search_middle layout.
   */
  public static FragmentSearchMiddleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchMiddleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having come from fragment_search_middle.
    return (FragmentSearchMiddleBinding)bind(component, view, R.layout.fragment_search_middle);
  }
}
