/*
 * Declares the binding for the landscape film item. It holds the bound NewsInfo in mNewsInfo,
 * leaves setNewsInfo to the subclass, and offers static factories that either inflate the
 * item_film_landscape layout or wrap a view that is already inflated. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that
 * take it.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

// Binding for item_film_landscape: landscape poster, title and release time or episodes.
public abstract class ItemFilmLandscapeBinding extends ViewDataBinding {
  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemFilmLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemFilmLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return ViewDataBinding.<ItemFilmLandscapeBinding>inflateInternal(inflater, R.layout.item_film_landscape, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilmLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilmLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view gets no parent layout params and stays
    // unattached.
    return ViewDataBinding.<ItemFilmLandscapeBinding>inflateInternal(inflater, R.layout.item_film_landscape, null, false, component);
  }

  public static ItemFilmLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilmLandscapeBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated item_film_landscape layout; the result is cast to
    // this type.
    return (ItemFilmLandscapeBinding)bind(component, view, R.layout.item_film_landscape);
  }
}
