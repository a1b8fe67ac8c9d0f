package com.evnovex.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnovex.SubscriptionViewModel;
import com.evnovex.billing.R;
import com.evnovex.ui.SubscriptionFragment;

/**
 * A Data Binding Library binding class.
 *
 * Use the inflate/bind methods below to get an instance of this class.
 */
public abstract class ItemInventoryBinding extends ViewDataBinding {

    /** The {@code clNoTrial} component. */
    @NonNull
    public final ConstraintLayout clNoTrial;

    /** The {@code cvHaveTrial} component. */
    @NonNull
    public final CardView cvHaveTrial;

    /** The {@code cvNoTrial} component. */
    @NonNull
    public final CardView cvNoTrial;

    /** The {@code llDiscount} component. */
    @NonNull
    public final LinearLayout llDiscount;

    /** The {@code llHaveTrial} component. */
    @NonNull
    public final LinearLayoutCompat llHaveTrial;

    /** The {@code tvHaveTrialPrice} component. */
    @NonNull
    public final TextView tvHaveTrialPrice;

    /** The {@code tvSkuDescription} component. */
    @NonNull
    public final TextView tvSkuDescription;

    /** The {@code tvSkuDiscount} component. */
    @NonNull
    public final TextView tvSkuDiscount;

    /** The {@code tvSkuDiscountRate} component. */
    @NonNull
    public final TextView tvSkuDiscountRate;

    /** The {@code tvSkuPrice} component. */
    @NonNull
    public final TextView tvSkuPrice;

    /** The {@code tvSub} component. */
    @NonNull
    public final TextView tvSub;

    /** The {@code tvTrialEnd} component. */
    @NonNull
    public final TextView tvTrialEnd;

    /** The {@code tvTrialStart} component. */
    @NonNull
    public final TextView tvTrialStart;

    /** The {@code mSku} variable. */
    @Bindable
    @Nullable
    protected String mSku;
    /** The {@code mSkuDetails} variable. */
    @Bindable
    @Nullable
    protected SubscriptionViewModel.SkuDetails mSkuDetails;
    /** The {@code mViewModel} variable. */
    @Bindable
    @Nullable
    protected SubscriptionViewModel mViewModel;
    /** The {@code mSubFragment} variable. */
    @Bindable
    @Nullable
    protected SubscriptionFragment mSubFragment;

    // getters
    @Nullable
    public String getSku() {
        // Null until setSku is called.
        return mSku;
    }
    /**
     * Declared abstract; the concrete binding decides how a new value reaches the views.
     */
    public abstract void setSku(@Nullable String Sku);

    @Nullable
    public SubscriptionViewModel.SkuDetails getSkuDetails() {
        // Nested type of SubscriptionViewModel; may be null.
        return mSkuDetails;
    }
    public abstract void setSkuDetails(@Nullable SubscriptionViewModel.SkuDetails SkuDetails);

    @Nullable
    public SubscriptionViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The binding keeps a strong reference to whatever view model is set here.
     */
    public abstract void setViewModel(@Nullable SubscriptionViewModel ViewModel);

    @Nullable
    public SubscriptionFragment getSubFragment() {
        // Null until set. The binding keeps a strong reference to the fragment while it is held.
        return mSubFragment;
    }
    public abstract void setSubFragment(@Nullable SubscriptionFragment SubFragment);

    /**
     * Inflates the layout and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the views should be attached to {@code root} or not
     * @return The new instance.
     */
    @NonNull
    public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and binds all of its views with the given binding component.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the views should be attached to {@code root} or not
     * @param bindingComponent The bindingComponent associated with the DataBinding library
     * @return The new instance.
     */
    @Deprecated
    public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast assumes R.layout.item_inventory maps to this type. With attachToRoot false,
        // root only supplies layout params.
        return (ItemInventoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_inventory, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance.
     */
    @NonNull
    public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not applied until it is
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent and binds all of its views with the given binding component.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param bindingComponent The bindingComponent associated with the DataBinding library
     * @return The new instance.
     */
    @Deprecated
    @NonNull
    public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Always detached: root is null and attachToRoot is false.
        return (ItemInventoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_inventory, null, false, bindingComponent);
    }

    /**
     * Binds the given root view and returns the associated ViewDataBinding instance.
     * @param view The root view to bind.
     * @return A new ViewDataBinding instance that wraps the given view binding.
     */
    @Nullable
    public static ItemInventoryBinding bind(@NonNull View view) {
        // The view must come from R.layout.item_inventory, because the class is looked up by that
        // layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given root view and returns the associated ViewDataBinding instance.
     * @param view The root view to bind.
     * @param bindingComponent The bindingComponent associated with the DataBinding library
     * @return A new ViewDataBinding instance that wraps the given view binding.
     */
    @Deprecated
    @Nullable
    public static ItemInventoryBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Same lookup as above with an explicit component.
        return (ItemInventoryBinding)bind(bindingComponent, view, R.layout.item_inventory);
    }

    /**
     * Initializes a new ItemInventoryBinding.
     * @param bindingComponent The binding component.
     * @param root The root view.
     * @param localFieldCount The expected number of fields.
     * @param clNoTrial The clNoTrial view.
     * @param cvHaveTrial The cvHaveTrial view.
     * @param cvNoTrial The cvNoTrial view.
     * @param llDiscount The llDiscount view.
     * @param llHaveTrial The llHaveTrial view.
     * @param tvHaveTrialPrice The tvHaveTrialPrice view.
     * @param tvSkuDescription The tvSkuDescription view.
     * @param tvSkuDiscount The tvSkuDiscount view.
     * @param tvSkuDiscountRate The tvSkuDiscountRate view.
     * @param tvSkuPrice The tvSkuPrice view.
     * @param tvSub The tvSub view.
     * @param tvTrialEnd The tvTrialEnd view.
     * @param tvTrialStart The tvTrialStart view.
     */
    protected ItemInventoryBinding(@Nullable Object bindingComponent,
            @NonNull View root, int localFieldCount,
            @NonNull ConstraintLayout clNoTrial,
            @NonNull CardView cvHaveTrial,
            @NonNull CardView cvNoTrial, @NonNull LinearLayout llDiscount,
            @NonNull LinearLayoutCompat llHaveTrial,
            @NonNull TextView tvHaveTrialPrice,
            @NonNull TextView tvSkuDescription,
            @NonNull TextView tvSkuDiscount,
            @NonNull TextView tvSkuDiscountRate,
            @NonNull TextView tvSkuPrice, @NonNull TextView tvSub,
            @NonNull TextView tvTrialEnd, @NonNull TextView tvTrialStart) {
        // The superclass is set up before the thirteen final view fields are stored.
        super(bindingComponent, root, localFieldCount);
        // Each field is assigned once. Callers must pass views in the declared parameter order,
        // and passing two views of the same type swapped still compiles.
        this.clNoTrial = clNoTrial;
        this.cvHaveTrial = cvHaveTrial;
        this.cvNoTrial = cvNoTrial;
        this.llDiscount = llDiscount;
        this.llHaveTrial = llHaveTrial;
        this.tvHaveTrialPrice = tvHaveTrialPrice;
        this.tvSkuDescription = tvSkuDescription;
        this.tvSkuDiscount = tvSkuDiscount;
        this.tvSkuDiscountRate = tvSkuDiscountRate;
        this.tvSkuPrice = tvSkuPrice;
        this.tvSub = tvSub;
        this.tvTrialEnd = tvTrialEnd;
        this.tvTrialStart = tvTrialStart;
    }
}
