/*
 * Holds non-null references to the exit icon and the WebView of the fragment_h5 layout, and offers
 * static inflate and bind factories for it. Overloads without a component fill in
 * DataBindingUtil's default component and forward to ViewDataBinding, which builds the concrete
 * binding.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

public abstract class FragmentH5Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final WebView webView;

  /**
   * Subclasses supply both views already resolved. The fields are final, so they stay fixed for
   * the life of the binding.
   */
  protected FragmentH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivExit, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExit = ivExit;
    this.webView = webView;
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root there is no parent, so attachToRoot has nothing to attach to.
    return ViewDataBinding.<FragmentH5Binding>inflateInternal(inflater, R.layout.fragment_h5, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place getRoot() into a container.
    return ViewDataBinding.<FragmentH5Binding>inflateInternal(inflater, R.layout.fragment_h5, null, false, component);
  }

  public static FragmentH5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentH5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_h5.
    return (FragmentH5Binding)bind(component, view, R.layout.fragment_h5);
  }
}
