/*
 * Typed holder for the dialog_share layout. It exposes a CardView, a close ImageView, a
 * ConstraintLayout, an inner RelativeLayout and three TextViews. The constructor stores views that
 * the concrete subclass pulls from its mapped slots. The static inflate and bind overloads pass
 * R.layout.dialog_share to ViewDataBinding, using DataBindingUtil's default component when none is
 * given.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

/**
 * Abstract so that the library supplies the instance; callers read the public final view fields.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvShareBtn;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a ConstraintLayout, so only ViewGroup and ConstraintLayout methods are available
   * through this field.
   */
  @NonNull
  public final ConstraintLayout ivTitle;

  /**
   * This is a child of the root, not the root itself; the subclass keeps the root separately.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvGetPremium;

  @NonNull
  public final TextView tvGoShare;

  @NonNull
  public final TextView tvShareTip;

  /**
   * Parameters are in alphabetical order of field names, so the subclass passes slot 4 first and
   * slot 3 last.
   */
  protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvShareBtn, ImageView ivClose, ConstraintLayout ivTitle, RelativeLayout rlMain,
      TextView tvGetPremium, TextView tvGoShare, TextView tvShareTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvShareBtn = cvShareBtn;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.rlMain = rlMain;
    this.tvGetPremium = tvGetPremium;
    this.tvGoShare = tvGoShare;
    this.tvShareTip = tvShareTip;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the returned root is detached until the
    // caller adds it.
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }

  public static DialogShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a dialog_share inflation.
    return (DialogShareBinding)bind(component, view, R.layout.dialog_share);
  }
}
