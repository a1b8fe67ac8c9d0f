/*
 * Declares the speed text view and the SpeedInfo variable for the item_speed layout, plus the
 * static calls that inflate it or bind a view that already exists. setSpeedInfo is abstract, so a
 * subclass decides how a value reaches tvSpeed; getSpeedInfo only returns the field. Each overload
 * without a component forwards DataBindingUtil's default component to the matching deprecated
 * form.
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
import com.vallaria.freetubi.flimbox.player.bean.SpeedInfo;

public abstract class ItemSpeedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSpeed;

  @Bindable
  protected SpeedInfo mSpeedInfo;

  protected ItemSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSpeed = tvSpeed;
  }

  public abstract void setSpeedInfo(@Nullable SpeedInfo speedInfo);

  @Nullable
  public SpeedInfo getSpeedInfo() {
    return mSpeedInfo;
  }

  @NonNull
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with false, a given root only lends its
    // layout params.
    return ViewDataBinding.<ItemSpeedBinding>inflateInternal(inflater, R.layout.item_speed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached.
    return ViewDataBinding.<ItemSpeedBinding>inflateInternal(inflater, R.layout.item_speed, null, false, component);
  }

  public static ItemSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_speed.
    return (ItemSpeedBinding)bind(component, view, R.layout.item_speed);
  }
}
