/*
 * Gives typed access to the filter sheet's eight views and inflates or binds its layout; a
 * subclass supplies the views through the protected constructor. Every inflate and bind form ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.flim_filter_bottom_sheet. The shorter
 * forms fill in DataBindingUtil's default component and call the deprecated ones.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.zhy.view.flowlayout.TagFlowLayout;

// Binding for flim_filter_bottom_sheet: type switches, four condition tag lists, two actions.
public abstract class FlimFilterBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TagFlowLayout tfFilmComposite;

  @NonNull
  public final TagFlowLayout tfFilmCountries;

  @NonNull
  public final TagFlowLayout tfFilmGenres;

  @NonNull
  public final TagFlowLayout tfFilmReleaseIn;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFilterNow;

  @NonNull
  public final TextView tvTypeMovie;

  @NonNull
  public final TextView tvTypeTv;

  /**
   * Stores each view as given; the fields are final, so they never change after this.
   * _localFieldCount is the number of observed fields the subclass tracks, and the Impl passes 0.
   */
  protected FlimFilterBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TagFlowLayout tfFilmComposite, TagFlowLayout tfFilmCountries, TagFlowLayout tfFilmGenres,
      TagFlowLayout tfFilmReleaseIn, TextView tvCancel, TextView tvFilterNow, TextView tvTypeMovie,
      TextView tvTypeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tfFilmComposite = tfFilmComposite;
    this.tfFilmCountries = tfFilmCountries;
    this.tfFilmGenres = tfFilmGenres;
    this.tfFilmReleaseIn = tfFilmReleaseIn;
    this.tvCancel = tvCancel;
    this.tvFilterNow = tvFilterNow;
    this.tvTypeMovie = tvTypeMovie;
    this.tvTypeTv = tvTypeTv;
  }

  @NonNull
  public static FlimFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached to root only when attachToRoot is true; otherwise root only lends its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlimFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The form taking an explicit component is deprecated; the forms without one route here with
    // the default component.
    return ViewDataBinding.<FlimFilterBottomSheetBinding>inflateInternal(inflater, R.layout.flim_filter_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FlimFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlimFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is detached.
    return ViewDataBinding.<FlimFilterBottomSheetBinding>inflateInternal(inflater, R.layout.flim_filter_bottom_sheet, null, false, component);
  }

  public static FlimFilterBottomSheetBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated flim_filter_bottom_sheet layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlimFilterBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id, which selects this binding type.
    return (FlimFilterBottomSheetBinding)bind(component, view, R.layout.flim_filter_bottom_sheet);
  }
}
