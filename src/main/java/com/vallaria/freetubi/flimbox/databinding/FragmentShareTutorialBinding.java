/*
 * Exposes the five views of the share tutorial layout as final fields and offers static factories
 * that inflate that layout or bind a view already inflated from it. Each inflate overload ends in
 * inflateInternal with R.layout.fragment_share_tutorial, and each bind overload ends in the base
 * class bind with the same id. The overloads without a component only supply the default one. The
 * constructor is protected and receives the views from a subclass, which stores each once, so
 * callers read them but never reassign them.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

/**
 * Exposes the views of fragment_share_tutorial: the guide page, its load progress and the copy and
 * share actions.
 */
public abstract class FragmentShareTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCopyShareUrl;

  @NonNull
  public final TextView tvShareUrlToFriends;

  @NonNull
  public final WebView wvShareGuide;

  /**
   * Views arrive in the alphabetical order of the field names, not in layout order, so a subclass
   * must match this parameter list exactly.
   */
  protected FragmentShareTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ProgressBar progressBar, TextView tvCopyShareUrl,
      TextView tvShareUrlToFriends, WebView wvShareGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.progressBar = progressBar;
    this.tvCopyShareUrl = tvCopyShareUrl;
    this.tvShareUrlToFriends = tvShareUrlToFriends;
    this.wvShareGuide = wvShareGuide;
  }

  /**
   * Uses the default component. root supplies layout params and is attached to only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentShareTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareTutorialBinding>inflateInternal(inflater, R.layout.fragment_share_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the root is left detached and gets no layout
    // params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShareTutorialBinding>inflateInternal(inflater, R.layout.fragment_share_tutorial, null, false, component);
  }

  /**
   * view is expected to be the root of a fragment_share_tutorial layout.
   */
  public static FragmentShareTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the result is cast back to this class.
    return (FragmentShareTutorialBinding)bind(component, view, R.layout.fragment_share_tutorial);
  }
}
