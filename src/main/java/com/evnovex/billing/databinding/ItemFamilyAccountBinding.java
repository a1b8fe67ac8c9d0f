package com.evnovex.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnovex.bean.FamilyAccountBean;
import com.evnovex.billing.R;

/**
 * A Data Binding Library binding class.
 *
 * Use the inflate/bind methods below to get an instance of this class.
 */
public abstract class ItemFamilyAccountBinding extends ViewDataBinding {

    /** The {@code ivDeleteAccount} component. */
    @NonNull
    public final ImageView ivDeleteAccount;

    /** The {@code ivMainAccount} component. */
    @NonNull
    public final ImageView ivMainAccount;

    /** The {@code llAccount} component. */
    @NonNull
    public final LinearLayoutCompat llAccount;

    /** The {@code tvAccountId} component. */
    @NonNull
    public final TextView tvAccountId;

    /** The {@code tvAccountType} component. */
    @NonNull
    public final TextView tvAccountType;

    /** The {@code tvDeviceName} component. */
    @NonNull
    public final TextView tvDeviceName;

    /** The {@code mIsShowDelete} variable. */
    @Bindable
    @Nullable
    protected Boolean mIsShowDelete;
    /** The {@code mFamilyAccount} variable. */
    @Bindable
    @Nullable
    protected FamilyAccountBean mFamilyAccount;

    /**
     * Getter for the {@code mFamilyAccount} variable.
     *
     * @return The {@code mFamilyAccount} variable.
     */
    @Nullable
    public FamilyAccountBean getFamilyAccount() {
        // Null until setFamilyAccount is called. The row then binds master 0 and null texts.
        return mFamilyAccount;
    }

    /**
     * Getter for the {@code mIsShowDelete} variable.
     *
     * @return The {@code mIsShowDelete} variable.
     */
    @Nullable
    public Boolean getIsShowDelete() {
        // Boxed, so null is possible and distinct from false.
        return mIsShowDelete;
    }

    /**
     * Inflates the layout and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the views should be attached to {@code root} or not
     * @return The new instance.
     */
    @NonNull
    public static ItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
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
    public static ItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast assumes R.layout.item_family_account maps to this type. For RecyclerView rows,
        // pass the parent with attachToRoot false, because the RecyclerView attaches the row
        // itself.
        return (ItemFamilyAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_family_account, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance.
     */
    @NonNull
    public static ItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not applied until it is
        // added somewhere.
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
    public static ItemFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Always detached: root is null and attachToRoot is false.
        return (ItemFamilyAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_family_account, null, false, bindingComponent);
    }

    /**
     * Binds the given root view and returns the associated ViewDataBinding instance.
     * @param view The root view to bind.
     * @return A new ViewDataBinding instance that wraps the given view binding.
     */
    @Nullable
    public static ItemFamilyAccountBinding bind(@NonNull View view) {
        // The view must come from R.layout.item_family_account, because the class is looked up by
        // that layout id.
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
    public static ItemFamilyAccountBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Same lookup as above with an explicit component.
        return (ItemFamilyAccountBinding)bind(bindingComponent, view, R.layout.item_family_account);
    }

    /**
     * Initializes a new ItemFamilyAccountBinding.
     * @param bindingComponent The binding component.
     * @param root The root view.
     * @param localFieldCount The expected number of fields.
     * @param ivDeleteAccount The ivDeleteAccount view.
     * @param ivMainAccount The ivMainAccount view.
     * @param llAccount The llAccount view.
     * @param tvAccountId The tvAccountId view.
     * @param tvAccountType The tvAccountType view.
     * @param tvDeviceName The tvDeviceName view.
     */
    protected ItemFamilyAccountBinding(@Nullable Object bindingComponent,
            @NonNull View root, int localFieldCount,
            @NonNull ImageView ivDeleteAccount, @NonNull ImageView ivMainAccount,
            @NonNull LinearLayoutCompat llAccount,
            @NonNull TextView tvAccountId, @NonNull TextView tvAccountType,
            @NonNull TextView tvDeviceName) {
        // The superclass is set up before any view field is stored. localFieldCount is 0 in the
        // concrete class.
        super(bindingComponent, root, localFieldCount);
        // Fields are final and set once. Parameter order must match what the concrete class
        // passes.
        this.ivDeleteAccount = ivDeleteAccount;
        this.ivMainAccount = ivMainAccount;
        this.llAccount = llAccount;
        this.tvAccountId = tvAccountId;
        this.tvAccountType = tvAccountType;
        this.tvDeviceName = tvDeviceName;
    }
    /**
     * The concrete class marks the account bit dirty and requests a rebind, so the row refreshes.
     */
    public abstract void setFamilyAccount(@Nullable FamilyAccountBean familyAccount);
    /**
     * Accepts null, since the flag is boxed.
     */
    public abstract void setIsShowDelete(@Nullable Boolean isShowDelete);
}
