package com.evnovex.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
public abstract class FragmentSubscriptionBinding extends ViewDataBinding {

    /** The {@code relativeLayout} component. */
    @NonNull
    public final RelativeLayout relativeLayout;

    /** The {@code rvSubList} component. */
    @NonNull
    public final RecyclerView rvSubList;

    /** The {@code ivBack} component. */
    @NonNull
    public final ImageView ivBack;

    /** The {@code ivCastToTv} component. */
    @NonNull
    public final ImageView ivCastToTv;

    /** The {@code ivFasterDownload} component. */
    @NonNull
    public final ImageView ivFasterDownload;

    /** The {@code ivRemoveAllAds} component. */
    @NonNull
    public final ImageView ivRemoveAllAds;

    /** The {@code ivUnlimitedDownload} component. */
    @NonNull
    public final ImageView ivUnlimitedDownload;

    /** The {@code ivUnlockMovies} component. */
    @NonNull
    public final ImageView ivUnlockMovies;

    /** The {@code ivWatchWhileDownloading} component. */
    @NonNull
    public final ImageView ivWatchWhileDownloading;

    /** The {@code tvCancelSub} component. */
    @NonNull
    public final TextView tvCancelSub;

    /** The {@code tvTapRestore} component. */
    @NonNull
    public final TextView tvTapRestore;

    /** The {@code tvTitle} component. */
    @NonNull
    public final TextView tvTitle;

    /**
     * Inflates the layout and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the views should be attached to {@code root} or not
     * @return The new instance.
     */
    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form using whatever component DataBindingUtil currently
        // holds as default.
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
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast holds only while R.layout.fragment_subscription maps to this binding type,
        // because inflateInternal picks the concrete class from the layout id. With attachToRoot
        // false, a non-null root only supplies layout params.
        return (FragmentSubscriptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance.
     */
    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not applied until the view is
        // added to a container.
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
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Passes a null root and false, so the result is always detached.
        return (FragmentSubscriptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscription, null, false, bindingComponent);
    }

    /**
     * Binds the given root view and returns the associated ViewDataBinding instance.
     * @param view The root view to bind.
     * @return A new ViewDataBinding instance that wraps the given view binding.
     */
    @Nullable
    public static FragmentSubscriptionBinding bind(@NonNull View view) {
        // The view must have been inflated from R.layout.fragment_subscription, because the
        // binding class is looked up by that layout id.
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
    public static FragmentSubscriptionBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Same lookup as above, using an explicit binding component.
        return (FragmentSubscriptionBinding)bind(bindingComponent, view, R.layout.fragment_subscription);
    }

    /**
     * Initializes a new FragmentSubscriptionBinding.
     * @param bindingComponent The binding component.
     * @param root The root view.
     * @param localFieldCount The expected number of fields.
     * @param ivBack The ivBack view.
     * @param ivCastToTv The ivCastToTv view.
     * @param ivFasterDownload The ivFasterDownload view.
     * @param ivRemoveAllAds The ivRemoveAllAds view.
     * @param ivUnlimitedDownload The ivUnlimitedDownload view.
     * @param ivUnlockMovies The ivUnlockMovies view.
     * @param ivWatchWhileDownloading The ivWatchWhileDownloading view.
     * @param relativeLayout The relativeLayout view.
     * @param rvSubList The rvSubList view.
     * @param tvCancelSub The tvCancelSub view.
     * @param tvTapRestore The tvTapRestore view.
     * @param tvTitle The tvTitle view.
     */
    protected FragmentSubscriptionBinding(@Nullable Object bindingComponent,
            @NonNull View root, int localFieldCount, @NonNull ImageView ivBack,
            @NonNull ImageView ivCastToTv, @NonNull ImageView ivFasterDownload,
            @NonNull ImageView ivRemoveAllAds,
            @NonNull ImageView ivUnlimitedDownload,
            @NonNull ImageView ivUnlockMovies,
            @NonNull ImageView ivWatchWhileDownloading,
            @NonNull RelativeLayout relativeLayout,
            @NonNull RecyclerView rvSubList,
            @NonNull TextView tvCancelSub, @NonNull TextView tvTapRestore,
            @NonNull TextView tvTitle) {
        // The superclass must be initialised first. localFieldCount sizes its observable-field
        // slots, and the concrete class passes 0.
        super(bindingComponent, root, localFieldCount);
        // Each view field is final and assigned once here. The parameter order differs from field
        // order, so callers must match the declared parameter positions.
        this.relativeLayout = relativeLayout;
        this.rvSubList = rvSubList;
        this.ivBack = ivBack;
        this.ivCastToTv = ivCastToTv;
        this.ivFasterDownload = ivFasterDownload;
        this.ivRemoveAllAds = ivRemoveAllAds;
        this.ivUnlimitedDownload = ivUnlimitedDownload;
        this.ivUnlockMovies = ivUnlockMovies;
        this.ivWatchWhileDownloading = ivWatchWhileDownloading;
        this.tvCancelSub = tvCancelSub;
        this.tvTapRestore = tvTapRestore;
        this.tvTitle = tvTitle;
    }
}
