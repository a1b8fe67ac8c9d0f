/*
 * Keeps a layout's texts, visibility and click handlers in step with a SkuDetails object, a
 * SubscriptionViewModel, a sku string and a SubscriptionFragment. Setters and LiveData observers
 * only set change bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears
 * those bits under the object's lock, recomputes only the values whose bits are set, and pushes
 * them to the views. Ten LiveData sources are watched through numbered registration slots 0 to 9,
 * and those numbers must match the cases in onFieldChange. Both card clicks end in
 * _internalCallbackOnClick, which reads the current fragment and sku at the moment of the click.
 */
package com.evnovex.billing.databinding;

import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnovex.billing.BR;
import com.evnovex.billing.R;

/**
 * Implements the callback listener interface so that the two click listeners built in the
 * constructor can route back into _internalCallbackOnClick with their numeric ids.
 */
public class ItemInventoryBindingImpl extends ItemInventoryBinding implements com.evnovex.billing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 13 is the one view found by its resource id rather than by a binding tag;
        // mapBindings fills the other slots of the 14-entry array from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_no_trial, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemInventoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the number of view slots; mapBindings walks the inflated tree once and returns
        // the views by index, so the array positions read in the private constructor must match
        // the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemInventoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 given to the superclass is the number of observable slots, matching the
        // registration ids 0 to 9 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 10
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, which leaves the
        // view's tag free for other uses.
        this.cvHaveTrial.setTag(null);
        this.cvNoTrial.setTag(null);
        this.llDiscount.setTag(null);
        this.llHaveTrial.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHaveTrialPrice.setTag(null);
        this.tvSkuDescription.setTag(null);
        this.tvSkuDiscount.setTag(null);
        this.tvSkuDiscountRate.setTag(null);
        this.tvSkuPrice.setTag(null);
        this.tvSub.setTag(null);
        this.tvTrialEnd.setTag(null);
        this.tvTrialStart.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.evnovex.billing.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.evnovex.billing.generated.callback.OnClickListener(this, 1);
        // Forces a complete first pass, so listeners, paint flags and all texts are set even
        // before any variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because bit 0x4000 is part of every mask
                // tested in executeBindings, so every view is refreshed whatever other bits were
                // pending.
                mDirtyFlags = 0x4000L;
        }
        // requestRebind schedules executeBindings rather than running it, so several changes
        // before the next pass are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work to do; this binding has no child
        // bindings to ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so callers setting variables
        // generically can tell the value was ignored; a value of the wrong type fails its cast
        // with a ClassCastException.
        if (BR.skuDetails == variableId) {
            setSkuDetails((com.evnovex.SubscriptionViewModel.SkuDetails) variable);
        }
        else if (BR.sku == variableId) {
            setSku((java.lang.String) variable);
        }
        else if (BR.subFragment == variableId) {
            setSubFragment((com.evnovex.ui.SubscriptionFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.evnovex.SubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkuDetails(@Nullable com.evnovex.SubscriptionViewModel.SkuDetails SkuDetails) {
        // The value is stored before its bit is set under the lock, so once executeBindings sees
        // the bit the new value is already visible to it. The bits are skuDetails 0x400, sku
        // 0x800, subFragment 0x1000 and viewModel 0x2000.
        this.mSkuDetails = SkuDetails;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.skuDetails);
        super.requestRebind();
    }
    @Override
    public void setSku(@Nullable java.lang.String Sku) {
        this.mSku = Sku;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.sku);
        super.requestRebind();
    }
    @Override
    public void setSubFragment(@Nullable com.evnovex.ui.SubscriptionFragment SubFragment) {
        this.mSubFragment = SubFragment;
        synchronized(this) {
            // Bit 0x1000 is left out of every mask in executeBindings, so this setter redraws
            // nothing; the fragment is only read when a card is clicked.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.subFragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.evnovex.SubscriptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // viewModel's bit 0x2000 feeds only the purchase-dependent views (masks 0x6e20 and
            // 0x6a00), since isPurchased is the only value read from it.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and slot n maps to
        // dirty bit 1 << n; for example, slot 6 (description) maps to 0x40. A new LiveData source
        // needs a matching slot, case and bit.
        switch (localFieldId) {
            case 0 :
                return onChangeSkuDetailsDiscount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSkuDetailsTrialEnd((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSkuDetailsDiscountRate((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeSkuDetailsTrialPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSkuDetailsHavDiscount((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSkuDetailsHaveTrial((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeSkuDetailsDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeSkuDetailsPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeSkuDetailsTrialStart((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelIsPurchasedSku((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeSkuDetailsDiscount(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsDiscount, int fieldId) {
        // LiveData observers report changes with BR._all, so only that id marks the slot dirty;
        // returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsTrialEnd(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsTrialEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsDiscountRate(androidx.lifecycle.LiveData<java.lang.Long> SkuDetailsDiscountRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsTrialPrice(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsTrialPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * havDiscount (bit 0x10) drives only the visibility of llDiscount.
     */
    private boolean onChangeSkuDetailsHavDiscount(androidx.lifecycle.LiveData<java.lang.Boolean> SkuDetailsHavDiscount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * haveTrial (bit 0x20) feeds the cvNoTrial and llHaveTrial visibility pair together with the
     * purchase state.
     */
    private boolean onChangeSkuDetailsHaveTrial(androidx.lifecycle.LiveData<java.lang.Boolean> SkuDetailsHaveTrial, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsDescription(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsPrice(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuDetailsTrialStart(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsTrialStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 belongs to the LiveData returned by isPurchased(sku), not to a SkuDetails field.
     */
    private boolean onChangeViewModelIsPurchasedSku(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPurchasedSku, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit layout: 0x1 to 0x100 are the nine SkuDetails LiveData slots (discount, trialEnd,
     * discountRate, trialPrice, havDiscount, haveTrial, description, price, trialStart), 0x200 is
     * isPurchased, 0x400 to 0x2000 are the four variables, and 0x4000 is a full refresh. Each view
     * update is guarded by a mask of the bits it depends on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means that changes arriving while
            // the views are being updated set fresh bits and trigger another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evnovex.SubscriptionViewModel.SkuDetails skuDetails = mSkuDetails;
        java.lang.String sku = mSku;
        com.evnovex.ui.SubscriptionFragment subFragment = mSubFragment;
        com.evnovex.SubscriptionViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsDiscount = null;
        java.lang.String skuDetailsDiscountValue = null;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsTrialEnd = null;
        java.lang.String skuDetailsTrialEndValue = null;
        androidx.lifecycle.LiveData<java.lang.Long> skuDetailsDiscountRate = null;
        java.lang.Long skuDetailsDiscountRateGetValue = null;
        java.lang.String skuDetailsDiscountRateToString = null;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsTrialPrice = null;
        java.lang.String skuDetailsTrialPriceGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> skuDetailsHavDiscount = null;
        java.lang.Boolean skuDetailsHavDiscountGet = null;
        boolean skuDetailsHavDiscountSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> skuDetailsHaveTrial = null;
        java.lang.Boolean skuDetailsHaveTrialGet = null;
        boolean notSkuDetailsHaveTrial = false;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsDescription = null;
        java.lang.String skuDetailsDescriptionValue = null;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsPrice = null;
        java.lang.String skuDetailsPriceValue = null;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsTrialStart = null;
        java.lang.String skuDetailsTrialStartValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPurchasedSku = null;
        java.lang.Boolean viewModelIsPurchasedSkuGetValue = null;
        boolean viewModelIsPurchasedSkuViewModelGetBoolean = false;

        // 0x6fff covers every input bit except subFragment's 0x1000. For example, a new price
        // value sets 0x80, which passes this test and matches only the 0x4480 block below, so only
        // tvSkuPrice is rewritten.
        if ((dirtyFlags & 0x6fffL) != 0) {


            // Each block re-reads its LiveData from the current skuDetails and re-registers its
            // slot, so replacing skuDetails moves the observer to the new object. With a null
            // skuDetails the slot is registered with null and the view receives null.
            if ((dirtyFlags & 0x4401L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.discount
                        skuDetailsDiscount = skuDetails.getDiscount();
                    }
                    updateLiveDataRegistration(0, skuDetailsDiscount);


                    if (skuDetailsDiscount != null) {
                        // read skuDetails.discount.getValue()
                        skuDetailsDiscountValue = skuDetailsDiscount.getValue();
                    }
            }
            if ((dirtyFlags & 0x4402L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.trialEnd
                        skuDetailsTrialEnd = skuDetails.getTrialEnd();
                    }
                    updateLiveDataRegistration(1, skuDetailsTrialEnd);


                    if (skuDetailsTrialEnd != null) {
                        // read skuDetails.trialEnd.getValue()
                        skuDetailsTrialEndValue = skuDetailsTrialEnd.getValue();
                    }
            }
            if ((dirtyFlags & 0x4404L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.discountRate
                        skuDetailsDiscountRate = skuDetails.getDiscountRate();
                    }
                    updateLiveDataRegistration(2, skuDetailsDiscountRate);


                    if (skuDetailsDiscountRate != null) {
                        // read skuDetails.discountRate.getValue()
                        skuDetailsDiscountRateGetValue = skuDetailsDiscountRate.getValue();
                    }


                    // A null rate leaves the text null; otherwise a value such as 15L becomes
                    // "15".
                    if (skuDetailsDiscountRateGetValue != null) {
                        // read skuDetails.discountRate.getValue().toString()
                        skuDetailsDiscountRateToString = skuDetailsDiscountRateGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0x4408L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.trialPrice
                        skuDetailsTrialPrice = skuDetails.getTrialPrice();
                    }
                    updateLiveDataRegistration(3, skuDetailsTrialPrice);


                    if (skuDetailsTrialPrice != null) {
                        // read skuDetails.trialPrice.getValue()
                        skuDetailsTrialPriceGet = skuDetailsTrialPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x4410L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.havDiscount
                        skuDetailsHavDiscount = skuDetails.getHavDiscount();
                    }
                    updateLiveDataRegistration(4, skuDetailsHavDiscount);


                    if (skuDetailsHavDiscount != null) {
                        // read skuDetails.havDiscount.getValue()
                        skuDetailsHavDiscountGet = skuDetailsHavDiscount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(skuDetails.havDiscount.getValue())
                    skuDetailsHavDiscountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(skuDetailsHavDiscountGet);
            }
            // haveTrial is re-read whenever anything the card pair depends on changes, not only on
            // its own bit, because confirmage below combines it with the purchase state.
            if ((dirtyFlags & 0x6e20L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.haveTrial
                        skuDetailsHaveTrial = skuDetails.getHaveTrial();
                    }
                    updateLiveDataRegistration(5, skuDetailsHaveTrial);


                    if (skuDetailsHaveTrial != null) {
                        // read skuDetails.haveTrial.getValue()
                        skuDetailsHaveTrialGet = skuDetailsHaveTrial.getValue();
                    }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(skuDetails.haveTrial.getValue())
                    notSkuDetailsHaveTrial = !androidx.databinding.ViewDataBinding.safeUnbox(skuDetailsHaveTrialGet);
                if((dirtyFlags & 0x6e20L) != 0) {
                    if(notSkuDetailsHaveTrial) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x4440L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.description
                        skuDetailsDescription = skuDetails.getDescription();
                    }
                    updateLiveDataRegistration(6, skuDetailsDescription);


                    if (skuDetailsDescription != null) {
                        // read skuDetails.description.getValue()
                        skuDetailsDescriptionValue = skuDetailsDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x4480L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.price
                        skuDetailsPrice = skuDetails.getPrice();
                    }
                    updateLiveDataRegistration(7, skuDetailsPrice);


                    if (skuDetailsPrice != null) {
                        // read skuDetails.price.getValue()
                        skuDetailsPriceValue = skuDetailsPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x4500L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.trialStart
                        skuDetailsTrialStart = skuDetails.getTrialStart();
                    }
                    updateLiveDataRegistration(8, skuDetailsTrialStart);


                    if (skuDetailsTrialStart != null) {
                        // read skuDetails.trialStart.getValue()
                        skuDetailsTrialStartValue = skuDetailsTrialStart.getValue();
                    }
            }
        }
        // isPurchased is called with the current sku, so a change to sku, viewModel or skuDetails
        // fetches the LiveData again and re-registers slot 9 to whatever it returns. A null
        // viewModel or a null value yields false.
        if ((dirtyFlags & 0x6e20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPurchased(sku)
                        viewModelIsPurchasedSku = viewModel.isPurchased(sku);
                    }
                    updateLiveDataRegistration(9, viewModelIsPurchasedSku);


                    if (viewModelIsPurchasedSku != null) {
                        // read viewModel.isPurchased(sku).getValue()
                        viewModelIsPurchasedSkuGetValue = viewModelIsPurchasedSku.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPurchased(sku).getValue())
                    viewModelIsPurchasedSkuViewModelGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPurchasedSkuGetValue);
                if((dirtyFlags & 0x6e20L) != 0) {
                    if(viewModelIsPurchasedSkuViewModelGetBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
        }

        boolean confirmage = false;
        boolean unSubscribe = false;
        if ((dirtyFlags & 0x6e20L) != 0) {

                // Example: purchased false and haveTrial true give confirmage false and
                // unSubscribe true, while any purchased state gives confirmage true. The two flags
                // are always opposite, so exactly one of cvNoTrial and llHaveTrial is passed true.
                confirmage = viewModelIsPurchasedSkuViewModelGetBoolean ? true : notSkuDetailsHaveTrial;
                unSubscribe = !confirmage;
        }
        // Listeners and the strike-through depend on no variable, so they are set only on a full
        // refresh. setPaintFlags replaces the view's whole set of paint flags with the
        // strike-through flag alone.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.cvHaveTrial.setOnClickListener(mCallback2);
            this.cvNoTrial.setOnClickListener(mCallback1);
            this.tvSkuDiscount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if ((dirtyFlags & 0x6e20L) != 0) {

            com.evnovex.ui.ViewBindingAdapterKt.isVisibility(this.cvNoTrial, confirmage);
            com.evnovex.ui.ViewBindingAdapterKt.isVisibility(this.llHaveTrial, unSubscribe);
        }
        if ((dirtyFlags & 0x4410L) != 0) {

            com.evnovex.ui.ViewBindingAdapterKt.isVisibility(this.llDiscount, skuDetailsHavDiscountSafeUnbox);
        }
        if ((dirtyFlags & 0x4408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHaveTrialPrice, skuDetailsTrialPriceGet);
        }
        if ((dirtyFlags & 0x4440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSkuDescription, skuDetailsDescriptionValue);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSkuDiscount, skuDetailsDiscountValue);
        }
        if ((dirtyFlags & 0x4404L) != 0) {

            // tvSkuDiscountRate receives the string form computed above, not the Long.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSkuDiscountRate, skuDetailsDiscountRateToString);
        }
        if ((dirtyFlags & 0x4480L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSkuPrice, skuDetailsPriceValue);
        }
        // 0x6a00 leaves out the skuDetails and haveTrial bits, so tvSub is refreshed only for
        // purchase, sku, viewModel or full-refresh changes; its input is computed in the 0x6e20
        // block, which every one of these bits enters.
        if ((dirtyFlags & 0x6a00L) != 0) {

            com.evnovex.ui.ViewBindingAdapterKt.isSubscribe(this.tvSub, viewModelIsPurchasedSkuViewModelGetBoolean);
        }
        if ((dirtyFlags & 0x4402L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrialEnd, skuDetailsTrialEndValue);
        }
        if ((dirtyFlags & 0x4500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrialStart, skuDetailsTrialStartValue);
        }
    }
    /**
     * Both sourceIds do the same thing: pass the current sku to makePurchase. Fragment and sku are
     * read from fields at click time, so a click uses the latest values without waiting for a
     * rebind, and it does nothing while no fragment is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // subFragment
        com.evnovex.ui.SubscriptionFragment subFragment = mSubFragment;
        // subFragment != null
        boolean subFragmentJavaLangObjectNull = false;
        // sku
        java.lang.String sku = mSku;



        switch(sourceId) {
            case 2: {
                // subFragment != null
                subFragmentJavaLangObjectNull = (subFragment) != (null);
                if (subFragmentJavaLangObjectNull) {
                    subFragment.makePurchase(sku);
                }
                break;
            }
            case 1: {
                // subFragment != null
                subFragmentJavaLangObjectNull = (subFragment) != (null);
                if (subFragmentJavaLangObjectNull) {
                    subFragment.makePurchase(sku);
                }
                break;
            }
        }
    }
}
