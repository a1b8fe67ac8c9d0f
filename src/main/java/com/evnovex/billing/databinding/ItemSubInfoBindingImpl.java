/*
 * Binds one subscription-offer item layout to a SkuDetails object whose description, price, trial
 * start, discount rate and period are each LiveData. A tap on the card becomes a purchase request
 * on the SubscribeFamilyFragment. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads just the LiveData each bit covers, moves observation onto it, and updates just
 * the matching views. Bit 0x200, set by invalidateAll from the constructor, is part of every mask,
 * so the first pass fills every view.
 */
package com.evnovex.billing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnovex.billing.BR;
import com.evnovex.billing.R;
import com.evnovex.ui.SubscribeFamilyFragment;
import com.evnovex.ui.ViewBindingAdapterKt;

public class ItemSubInfoBindingImpl extends ItemSubInfoBinding implements com.evnovex.billing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views at indices 6 to 9 have no binding expressions, so they are located by resource id
        // through this table, while indices 0 to 5 are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.tv_premium_number, 7);
        sViewsWithIds.put(R.id.rl_sub_price_off_bg, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    /**
     * One listener object for the card; it routes each tap back to _internalCallbackOnClick with
     * source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemSubInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, indices 0 through 9, which matches the largest
        // index, 9, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemSubInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, one per LiveData in SkuDetails, matching
        // localFieldId 0 to 4 in onFieldChange and the five registrations in executeBindings.
        super(bindingComponent, root, 5
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
        );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tags drops the binding markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvGetPremium.setTag(null);
        this.tvSubPrice.setTag(null);
        this.tvSubPriceOff.setTag(null);
        this.tvSubTitle.setTag(null);
        // Tags the root so this binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.evnovex.billing.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first executeBindings pass, which is also the
        // pass that attaches mCallback3.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x200 alone is enough because every mask in executeBindings
            // includes it, so a full rebind refreshes every view plus the one-time click and width
            // setup.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, including ones from LiveData changes not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was ignored; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.sku == variableId) {
            setSku((String) variable);
        } else if (BR.skuDetails == variableId) {
            setSkuDetails((com.evnovex.SubscriptionViewModel.SkuDetails) variable);
        } else if (BR.subFragment == variableId) {
            setSubFragment((SubscribeFamilyFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.evnovex.SubscriptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSku(@Nullable String Sku) {
        this.mSku = Sku;
        synchronized (this) {
            // Bit 0x20 is tested by no mask in executeBindings, so a new sku changes no view; the
            // click handler reads mSku at the moment of the tap.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.sku);
        super.requestRebind();
    }

    @Override
    public void setSkuDetails(@Nullable com.evnovex.SubscriptionViewModel.SkuDetails SkuDetails) {
        this.mSkuDetails = SkuDetails;
        synchronized (this) {
            // 0x40 is in every LiveData mask (0x241 through 0x250), so a new SkuDetails re-reads
            // and re-registers all five LiveData fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.skuDetails);
        super.requestRebind();
    }

    @Override
    public void setSubFragment(@Nullable com.evnovex.ui.SubscribeFamilyFragment SubFragment) {
        this.mSubFragment = SubFragment;
        synchronized (this) {
            // Like sku, bit 0x80 drives no view; the fragment is read only when the card is
            // clicked.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.subFragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.evnovex.SubscriptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to bit 1
        // << n, so price in slot 1 sets 0x2. Unknown slots return false and request no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeSkuDetailsDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeSkuDetailsPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeSkuDetailsTrialStart((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeSkuDetailsDiscountRate((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 4:
                return onChangeSkuDetailsSubPeriod((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSkuDetailsDescription(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsDescription, int fieldId) {
        // Only whole-object notifications (BR._all) mark the value dirty; returning true tells the
        // base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSkuDetailsPrice(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSkuDetailsTrialStart(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsTrialStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSkuDetailsDiscountRate(androidx.lifecycle.LiveData<java.lang.Long> SkuDetailsDiscountRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Slot 3 sets bit 0x8, which only the discount-rate mask 0x248 tests.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSkuDetailsSubPeriod(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsSubPeriod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared in one locked step, so a change arriving while views are
            // being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String skuSku = mSku;
        java.lang.String skuDetailsDescription = null;
        com.evnovex.SubscriptionViewModel.SkuDetails skuDetails = mSkuDetails;
        java.lang.String skuDetailsPrice = null;
        java.lang.String skuDetailsTrialStart = null;
        long skuDetailsDiscountRate = 0L;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsDescriptionGetValue = null;
        java.lang.String skuDetailsSubPeriod = null;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsPriceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsSubPeriodGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Long> skuDetailsDiscountRateGetValue = null;
        com.evnovex.ui.SubscribeFamilyFragment subFragment = mSubFragment;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsTrialStartGetValue = null;
        java.lang.Long skuDetailsDiscountRateGetValueGetValue = null;

        // 0x25f is the union of the five LiveData bits, 0x40 for a new SkuDetails and 0x200 for a
        // full rebind. Example: only the price LiveData fired, so dirtyFlags is 0x2; 0x2 & 0x241
        // is 0 and description is skipped, 0x2 & 0x242 is 0x2 so price is re-read, and only
        // tvSubPrice is set below.
        if ((dirtyFlags & 0x25fL) != 0) {
            if ((dirtyFlags & 0x241L) != 0) {
                    if (skuDetails != null) {
                        // read skuDetails.description
                        skuDetailsDescriptionGetValue = skuDetails.getDescription();
                    }
                // With skuDetails null this passes null and drops the observer on slot 0;
                // otherwise observation moves to the current description LiveData, so later
                // changes come back through onFieldChange.
                updateLiveDataRegistration(0, skuDetailsDescriptionGetValue);


                // A null LiveData or a null value leaves skuDetailsDescription null, and that null
                // is what reaches tvSubTitle's text setter.
                if (skuDetailsDescriptionGetValue != null) {
                    // read skuDetails.description.getValue()
                    skuDetailsDescription = skuDetailsDescriptionGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0x242L) != 0) {
                    if (skuDetails != null) {
                        // read skuDetails.price
                        skuDetailsPriceGetValue = skuDetails.getPrice();
                    }
                updateLiveDataRegistration(1, skuDetailsPriceGetValue);


                if (skuDetailsPriceGetValue != null) {
                    // read skuDetails.price.getValue()
                    skuDetailsPrice = skuDetailsPriceGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0x244L) != 0) {
                    if (skuDetails != null) {
                        // read skuDetails.trialStart
                        skuDetailsTrialStartGetValue = skuDetails.getTrialStart();
                    }
                updateLiveDataRegistration(2, skuDetailsTrialStartGetValue);


                if (skuDetailsTrialStartGetValue != null) {
                    // read skuDetails.trialStart.getValue()
                    skuDetailsTrialStart = skuDetailsTrialStartGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0x248L) != 0) {
                    if (skuDetails != null) {
                        // read skuDetails.discountRate
                        skuDetailsDiscountRateGetValue = skuDetails.getDiscountRate();
                    }
                updateLiveDataRegistration(3, skuDetailsDiscountRateGetValue);


                if (skuDetailsDiscountRateGetValue != null) {
                    // read skuDetails.discountRate.getValue()
                    skuDetailsDiscountRateGetValueGetValue = skuDetailsDiscountRateGetValue.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(skuDetails.discountRate.getValue())
                skuDetailsDiscountRate = androidx.databinding.ViewDataBinding.safeUnbox(skuDetailsDiscountRateGetValueGetValue);
            }
            if ((dirtyFlags & 0x250L) != 0) {
                    if (skuDetails != null) {
                        // read skuDetails.subPeriod
                        skuDetailsSubPeriodGetValue = skuDetails.getSubPeriod();
                    }
                updateLiveDataRegistration(4, skuDetailsSubPeriodGetValue);


                if (skuDetailsSubPeriodGetValue != null) {
                    // read skuDetails.subPeriod.getValue()
                    skuDetailsSubPeriod = skuDetailsSubPeriodGetValue.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Only on a full rebind: the click listener and the 0.5 width fraction never change,
            // so they are applied once and not on every LiveData update.
            this.mboundView1.setOnClickListener(mCallback3);
                ViewBindingAdapterKt.linearLayoutPercentWidth(this.mboundView1, 0.5f);
        }
        // Each view update below uses the same mask as the read that produced its value, so a view
        // is touched only when its source may have changed.
        if ((dirtyFlags & 0x250L) != 0) {
            ViewBindingAdapterKt.subBackground(this.mboundView1, skuDetailsSubPeriod);
        }
        if ((dirtyFlags & 0x244L) != 0) {
            ViewBindingAdapterKt.getPremiumText(this.tvGetPremium, skuDetailsTrialStart);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubPrice, skuDetailsPrice);
        }
        if ((dirtyFlags & 0x248L) != 0) {
            ViewBindingAdapterKt.subPriceOff(this.tvSubPriceOff, skuDetailsDiscountRate);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, skuDetailsDescription);
        }
    }
    // Listener Stub Implementations

    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sku
        java.lang.String sku = mSku;
        // subFragment
        com.evnovex.ui.SubscribeFamilyFragment subFragment = mSubFragment;
        // subFragment != null
        boolean subFragmentJavaLangObjectNull = false;


        // sourceId goes unused because the card is this layout's only click source. A tap before
        // subFragment is set does nothing, and sku is passed as it stands, null included.
        subFragmentJavaLangObjectNull = (subFragment) != (null);
        if (subFragmentJavaLangObjectNull) {


            subFragment.makePurchase(sku);
        }
    }
}
