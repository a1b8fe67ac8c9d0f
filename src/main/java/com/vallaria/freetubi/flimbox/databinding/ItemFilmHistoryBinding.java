/*
 * Gives typed access to an inflated item_film_history layout: one image view found by id and one
 * NewsInfo variable named newInfo. The static inflate and bind methods pass the layout's resource
 * id to ViewDataBinding, which creates the concrete subclass; that subclass receives the image
 * view through the constructor and implements setNewInfo.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

// Binding for item_film_history: a watched film, how far it was watched, its check mark.
public abstract class ItemFilmHistoryBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the value the subclass passes in.
   */
  @NonNull
  public final ImageView ivChecked;

  /**
   * Value that getNewInfo returns unchanged; null until something assigns it.
   */
  @Bindable
  protected NewsInfo mNewInfo;

  protected ItemFilmHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChecked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChecked = ivChecked;
  }

  /**
   * Abstract: the concrete binding decides how the value reaches the views.
   */
  public abstract void setNewInfo(@Nullable NewsInfo newInfo);

  @Nullable
  public NewsInfo getNewInfo() {
    return mNewInfo;
  }

  @NonNull
  public static ItemFilmHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component; root supplies layout params and is attached to only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilmHistoryBinding>inflateInternal(inflater, R.layout.item_film_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilmHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return ViewDataBinding.<ItemFilmHistoryBinding>inflateInternal(inflater, R.layout.item_film_history, null, false, component);
  }

  /**
   * view is expected to be the root of an item_film_history layout.
   */
  public static ItemFilmHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilmHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's general binding result to this type.
    return (ItemFilmHistoryBinding)bind(component, view, R.layout.item_film_history);
  }
}
