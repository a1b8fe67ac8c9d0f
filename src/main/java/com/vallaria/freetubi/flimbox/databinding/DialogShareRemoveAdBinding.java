/*
 * Typed holder for the dialog_share_remove_ad layout. It exposes ten views: a close ImageView, a
 * ConstraintLayout, three plain Views, a RelativeLayout and four TextViews. The constructor stores
 * the views handed over by a concrete subclass. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.dialog_share_remove_ad, using DataBindingUtil's
 * default component when none is supplied. bind wraps an already-inflated root of that layout
 * instead of inflating it.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

/**
 * Abstract so that the library supplies the instance; callers hold this type and read its public
 * final fields.
 */
public abstract class DialogShareRemoveAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a ConstraintLayout, so only ViewGroup and ConstraintLayout methods are reachable
   * through it.
   */
  @NonNull
  public final ConstraintLayout ivTitle;

  /**
   * line1 to line3 are typed as plain View, so only base View methods such as visibility and
   * background are reachable through them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * An inner RelativeLayout field; the layout root is not among these fields.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareTip;

  /**
   * Parameters come in alphabetical order of field names (ivClose, ivTitle, line1, line2, line3,
   * rlMain and then the four tv fields), so a subclass must pass its slots in that order, not in
   * slot order.
   */
  protected DialogShareRemoveAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ConstraintLayout ivTitle, View line1, View line2, View line3,
      RelativeLayout rlMain, TextView tvCancel, TextView tvLearnMore, TextView tvShare,
      TextView tvShareTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.rlMain = rlMain;
    this.tvCancel = tvCancel;
    this.tvLearnMore = tvLearnMore;
    this.tvShare = tvShare;
    this.tvShareTip = tvShareTip;
  }

  @NonNull
  public static DialogShareRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareRemoveAdBinding>inflateInternal(inflater, R.layout.dialog_share_remove_ad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the two-argument overload inflates detached, passing a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is not attached to anything; the caller must add it to a window or
    // container.
    return ViewDataBinding.<DialogShareRemoveAdBinding>inflateInternal(inflater, R.layout.dialog_share_remove_ad, null, false, component);
  }

  public static DialogShareRemoveAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareRemoveAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a dialog_share_remove_ad inflation.
    return (DialogShareRemoveAdBinding)bind(component, view, R.layout.dialog_share_remove_ad);
  }
}
