/*
 * Inflates the item_device_song row layout, or wraps a view already built from it, and returns it
 * typed as this binding. Overloads without a component take DataBindingUtil's default and forward
 * to the deprecated ones, which hand R.layout.item_device_song to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind; that id alone connects the class to its XML.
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
 * Binding for item_device_song (a device song row). No caller reads a view of it, so it exposes
 * only the root.
 */
public abstract class ItemDeviceSongBinding extends ViewDataBinding {
  protected ItemDeviceSongBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDeviceSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held statically by DataBindingUtil, null until
    // setDefaultComponent is called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceSongBinding>inflateInternal(inflater, R.layout.item_device_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the row's root is not attached and gets no layout
    // params from a container; the caller adds it.
    return ViewDataBinding.<ItemDeviceSongBinding>inflateInternal(inflater, R.layout.item_device_song, null, false, component);
  }

  /**
   * view is expected to be the root of an item_device_song layout.
   */
  public static ItemDeviceSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceSongBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from item_device_song.
    return (ItemDeviceSongBinding)bind(component, view, R.layout.item_device_song);
  }
}
