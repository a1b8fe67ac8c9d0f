package com.evnovex.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovex.billing.R;

/**
 * A Data Binding Library binding class.
 *
 * Use the inflate/bind methods below to get an instance of this class.
 */
public abstract class FragmentFamilyAccountBinding extends ViewDataBinding {

    /** The {@code ivBack} component. */
    @NonNull
    public final ImageView ivBack;

    /** The {@code rvAccountList} component. */
    @NonNull
    public final RecyclerView rvAccountList;

    /** The {@code tvAddAccount} component. */
    @NonNull
    public final TextView tvAddAccount;

    /** The {@code tvFamilyUpdate} component. */
    @NonNull
    public final TextView tvFamilyUpdate;

    /** The {@code tvFamilyWhat} component. */
    @NonNull
    public final TextView tvFamilyWhat;

    /** The {@code tvQuitAccount} component. */
    @NonNull
    public final TextView tvQuitAccount;

    /**
     * Inflates the layout and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the views should be attached to {@code root} or not
     * @return The new instance.
     */
    @NonNull
    public static FragmentFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static FragmentFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (FragmentFamilyAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_family_account, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance.
     */
    @NonNull
    public static FragmentFamilyAccountBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentFamilyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (FragmentFamilyAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_family_account, null, false, bindingComponent);
    }

    /**
     * Binds the given root view and returns the associated ViewDataBinding instance.
     * @param view The root view to bind.
     * @return A new ViewDataBinding instance that wraps the given view binding.
     */
    @Nullable
    public static FragmentFamilyAccountBinding bind(@NonNull View view) {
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
    public static FragmentFamilyAccountBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentFamilyAccountBinding)bind(bindingComponent, view, R.layout.fragment_family_account);
    }

    /**
     * Initializes a new FragmentFamilyAccountBinding.
     * @param bindingComponent The binding component.
     * @param root The root view.
     * @param localFieldCount The expected number of fields.
     * @param ivBack The ivBack view.
     * @param rvAccountList The rvAccountList view.
     * @param tvAddAccount The tvAddAccount view.
     * @param tvFamilyUpdate The tvFamilyUpdate view.
     * @param tvFamilyWhat The tvFamilyWhat view.
     * @param tvQuitAccount The tvQuitAccount view.
     */
    protected FragmentFamilyAccountBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, @NonNull ImageView ivBack, @NonNull RecyclerView rvAccountList,
            @NonNull TextView tvAddAccount, @NonNull TextView tvFamilyUpdate,
            @NonNull TextView tvFamilyWhat, @NonNull TextView tvQuitAccount) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rvAccountList = rvAccountList;
        this.tvAddAccount = tvAddAccount;
        this.tvFamilyUpdate = tvFamilyUpdate;
        this.tvFamilyWhat = tvFamilyWhat;
        this.tvQuitAccount = tvQuitAccount;
    }
}
