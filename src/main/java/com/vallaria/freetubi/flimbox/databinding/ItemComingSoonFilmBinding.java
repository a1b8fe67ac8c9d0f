/*
 * Gives typed access to an inflated item_coming_soon_film layout: two image views found by id and
 * one NewsInfo variable. Instances come only from the static inflate and bind methods. These pass
 * this layout's resource id to ViewDataBinding, which builds the concrete subclass that implements
 * setNewsInfo and supplies the views.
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

// Binding for item_coming_soon_film: a reserved film with its ready and check marks.
public abstract class ItemComingSoonFilmBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id iv_checked.
   */
  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivHaveReady;

  /**
   * Last value given to setNewsInfo, returned as is by getNewsInfo; null before the first call.
   */
  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemComingSoonFilmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChecked, ImageView ivHaveReady) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChecked = ivChecked;
    this.ivHaveReady = ivHaveReady;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views change
   * on the next binding pass rather than inside this call.
   */
  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemComingSoonFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only lends layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComingSoonFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemComingSoonFilmBinding>inflateInternal(inflater, R.layout.item_coming_soon_film, root, attachToRoot, component);
  }

  @NonNull
  public static ItemComingSoonFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComingSoonFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to one.
    return ViewDataBinding.<ItemComingSoonFilmBinding>inflateInternal(inflater, R.layout.item_coming_soon_film, null, false, component);
  }

  /**
   * view must be the root of an item_coming_soon_film layout.
   */
  public static ItemComingSoonFilmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemComingSoonFilmBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemComingSoonFilmBinding)bind(component, view, R.layout.item_coming_soon_film);
  }
}
