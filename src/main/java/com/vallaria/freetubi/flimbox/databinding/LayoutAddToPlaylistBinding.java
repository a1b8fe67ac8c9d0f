/*
 * Inflates the layout_add_to_playlist panel, or wraps a view already inflated from it, and returns
 * it typed as this binding. Overloads lacking a component fill in DataBindingUtil's default and
 * forward to the deprecated overloads, which pass R.layout.layout_add_to_playlist to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind; that single id is the link to the XML.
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
 * Binding for layout_add_to_playlist (the add-to-playlist panel). No caller reads a view of it, so
 * it exposes only the root.
 */
public abstract class LayoutAddToPlaylistBinding extends ViewDataBinding {
  protected LayoutAddToPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component kept statically by DataBindingUtil; it is null until
    // setDefaultComponent is called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAddToPlaylistBinding>inflateInternal(inflater, R.layout.layout_add_to_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the panel's root gets no layout params
    // from a container and is not attached; the caller must add it.
    return ViewDataBinding.<LayoutAddToPlaylistBinding>inflateInternal(inflater, R.layout.layout_add_to_playlist, null, false, component);
  }

  /**
   * view is expected to be the root of a layout_add_to_playlist layout.
   */
  public static LayoutAddToPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddToPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from layout_add_to_playlist.
    return (LayoutAddToPlaylistBinding)bind(component, view, R.layout.layout_add_to_playlist);
  }
}
