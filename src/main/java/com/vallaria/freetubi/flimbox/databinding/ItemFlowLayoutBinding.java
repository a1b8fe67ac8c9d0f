/*
 * Declares the binding for the item_flow_layout layout. It exposes the flowTag TextView, keeps the
 * bound word in mHotWord and leaves setHotWord to the subclass. Its static factories inflate the
 * layout or wrap an existing view, and the ones without a component delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

// Binding for item_flow_layout: one hot search word.
public abstract class ItemFlowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView flowTag;

  @Bindable
  protected String mHotWord;

  protected ItemFlowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView flowTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowTag = flowTag;
  }

  public abstract void setHotWord(@Nullable String hotWord);

  @Nullable
  public String getHotWord() {
    return mHotWord;
  }

  @NonNull
  public static ItemFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.<ItemFlowLayoutBinding>inflateInternal(inflater, R.layout.item_flow_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFlowLayoutBinding>inflateInternal(inflater, R.layout.item_flow_layout, null, false, component);
  }

  public static ItemFlowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFlowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated item_flow_layout layout; the result is cast to this
    // type.
    return (ItemFlowLayoutBinding)bind(component, view, R.layout.item_flow_layout);
  }
}
