/*
 * Declares the view references and bindable variables for the item_sub_info layout, together with
 * the static entry points that inflate that layout or attach to an existing view of it. The
 * setters are abstract, so the concrete class decides how a change reaches the views. The inflate
 * and bind variants without a component argument forward to the ones that take DataBindingUtil's
 * default component, and those delegate to ViewDataBinding.
 */
package com.evnovex.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnovex.SubscriptionViewModel;
import com.evnovex.billing.R;
import com.evnovex.ui.SubscribeFamilyFragment;

public abstract class ItemSubInfoBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RelativeLayout rlSubPriceOffBg;

  @NonNull
  public final TextView tvGetPremium;

  @NonNull
  public final TextView tvPremiumNumber;

  @NonNull
  public final TextView tvSubPrice;

  @NonNull
  public final TextView tvSubPriceOff;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewLine;

  @Bindable
  protected String mSku;

  @Bindable
  protected SubscriptionViewModel.SkuDetails mSkuDetails;

  @Bindable
  protected SubscriptionViewModel mViewModel;

  @Bindable
  protected SubscribeFamilyFragment mSubFragment;

  /**
   * The view fields are final and assigned only here, so a binding keeps the views found when it
   * was created for its whole life; _localFieldCount is passed through to the base class
   * unchanged.
   */
  protected ItemSubInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline2, RelativeLayout rlSubPriceOffBg, TextView tvGetPremium,
      TextView tvPremiumNumber, TextView tvSubPrice, TextView tvSubPriceOff, TextView tvSubTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline2 = guideline2;
    this.rlSubPriceOffBg = rlSubPriceOffBg;
    this.tvGetPremium = tvGetPremium;
    this.tvPremiumNumber = tvPremiumNumber;
    this.tvSubPrice = tvSubPrice;
    this.tvSubPriceOff = tvSubPriceOff;
    this.tvSubTitle = tvSubTitle;
    this.viewLine = viewLine;
  }

  /**
   * Getters return the protected field directly, while setting is left abstract, so any refresh of
   * the views on change is the implementing class's job.
   */
  public abstract void setSku(@Nullable String Sku);

  public String getSku() {
    return mSku;
  }

  public abstract void setSkuDetails(@Nullable SubscriptionViewModel.SkuDetails SkuDetails);

  public SubscriptionViewModel.SkuDetails getSkuDetails() {
    return mSkuDetails;
  }

  public abstract void setViewModel(@Nullable SubscriptionViewModel ViewModel);

  public SubscriptionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSubFragment(@Nullable SubscribeFamilyFragment SubFragment);

  public SubscribeFamilyFragment getSubFragment() {
    return mSubFragment;
  }

  @NonNull
  public static ItemSubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view takes its layout parameters from root but is not
    // added to it.
    return ViewDataBinding.<ItemSubInfoBinding>inflateInternal(inflater, R.layout.item_sub_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<ItemSubInfoBinding>inflateInternal(inflater, R.layout.item_sub_info, null, false, component);
  }

  public static ItemSubInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_sub_info layout, since bind looks up the
    // binding for that layout id.
    return (ItemSubInfoBinding)bind(component, view, R.layout.item_sub_info);
  }
}
