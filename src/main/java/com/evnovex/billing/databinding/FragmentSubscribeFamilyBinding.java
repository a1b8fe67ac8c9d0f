package com.evnovex.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovex.billing.R;

/**
 * A Data Binding Library binding class.
 *
 * Use the inflate/bind methods below to get an instance of this class.
 */
public abstract class FragmentSubscribeFamilyBinding extends ViewDataBinding {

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

    /** The {@code linePlan} component. */
    @NonNull
    public final View linePlan;

    /** The {@code relativeLayout} component. */
    @NonNull
    public final RelativeLayout relativeLayout;

    /** The {@code rlFreePlan} component. */
    @NonNull
    public final RelativeLayout rlFreePlan;

    /** The {@code rlSubFamilyPlan} component. */
    @NonNull
    public final RelativeLayout rlSubFamilyPlan;

    /** The {@code rlSubIndividualPlan} component. */
    @NonNull
    public final RelativeLayout rlSubIndividualPlan;

    /** The {@code rvSubList} component. */
    @NonNull
    public final RecyclerView rvSubList;

    /** The {@code tvCancelSub} component. */
    @NonNull
    public final TextView tvCancelSub;

    /** The {@code tvCurrentPlan} component. */
    @NonNull
    public final TextView tvCurrentPlan;

    /** The {@code tvCurrentPlanUpToMembers} component. */
    @NonNull
    public final TextView tvCurrentPlanUpToMembers;

    /** The {@code tvFamilyMembers} component. */
    @NonNull
    public final AppCompatTextView tvFamilyMembers;

    /** The {@code tvIndividualPeriod} component. */
    @NonNull
    public final TextView tvIndividualPeriod;

    /** The {@code tvManageAccount} component. */
    @NonNull
    public final TextView tvManageAccount;

    /** The {@code tvMyFamily} component. */
    @NonNull
    public final TextView tvMyFamily;

    /** The {@code tvSubFamily} component. */
    @NonNull
    public final TextView tvSubFamily;

    /** The {@code tvSubType} component. */
    @NonNull
    public final TextView tvSubType;

    /** The {@code tvSubTypeFamily} component. */
    @NonNull
    public final TextView tvSubTypeFamily;

    /** The {@code tvSubTypeIndividual} component. */
    @NonNull
    public final TextView tvSubTypeIndividual;

    /** The {@code tvTapRestore} component. */
    @NonNull
    public final TextView tvTapRestore;

    /** The {@code tvTitle} component. */
    @NonNull
    public final TextView tvTitle;

    /** The {@code tvUserId} component. */
    @NonNull
    public final TextView tvUserId;

    /**
     * Inflates the layout and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The parent view, may be null.
     * @param attachToRoot Whether the views should be attached to {@code root} or not
     * @return The new instance.
     */
    @NonNull
    public static FragmentSubscribeFamilyBinding inflate(@NonNull LayoutInflater inflater,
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
    public static FragmentSubscribeFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return (FragmentSubscribeFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscribe_family, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent and binds all of its views.
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance.
     */
    @NonNull
    public static FragmentSubscribeFamilyBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentSubscribeFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (FragmentSubscribeFamilyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscribe_family, null, false, bindingComponent);
    }

    /**
     * Binds the given root view and returns the associated ViewDataBinding instance.
     * @param view The root view to bind.
     * @return A new ViewDataBinding instance that wraps the given view binding.
     */
    @Nullable
    public static FragmentSubscribeFamilyBinding bind(@NonNull View view) {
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
    public static FragmentSubscribeFamilyBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentSubscribeFamilyBinding)bind(bindingComponent, view, R.layout.fragment_subscribe_family);
    }

    /**
     * Initializes a new FragmentSubscribeFamilyBinding.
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
     * @param linePlan The linePlan view.
     * @param relativeLayout The relativeLayout view.
     * @param rlFreePlan The rlFreePlan view.
     * @param rlSubFamilyPlan The rlSubFamilyPlan view.
     * @param rlSubIndividualPlan The rlSubIndividualPlan view.
     * @param rvSubList The rvSubList view.
     * @param tvCancelSub The tvCancelSub view.
     * @param tvCurrentPlan The tvCurrentPlan view.
     * @param tvCurrentPlanUpToMembers The tvCurrentPlanUpToMembers view.
     * @param tvFamilyMembers The tvFamilyMembers view.
     * @param tvIndividualPeriod The tvIndividualPeriod view.
     * @param tvManageAccount The tvManageAccount view.
     * @param tvMyFamily The tvMyFamily view.
     * @param tvSubFamily The tvSubFamily view.
     * @param tvSubType The tvSubType view.
     * @param tvSubTypeFamily The tvSubTypeFamily view.
     * @param tvSubTypeIndividual The tvSubTypeIndividual view.
     * @param tvTapRestore The tvTapRestore view.
     * @param tvTitle The tvTitle view.
     * @param tvUserId The tvUserId view.
     */
    protected FragmentSubscribeFamilyBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, @NonNull ImageView ivBack, @NonNull ImageView ivCastToTv,
            @NonNull ImageView ivFasterDownload, @NonNull ImageView ivRemoveAllAds,
            @NonNull ImageView ivUnlimitedDownload, @NonNull ImageView ivUnlockMovies,
            @NonNull ImageView ivWatchWhileDownloading, @NonNull View linePlan,
            @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlFreePlan,
            @NonNull RelativeLayout rlSubFamilyPlan, @NonNull RelativeLayout rlSubIndividualPlan,
            @NonNull RecyclerView rvSubList, @NonNull TextView tvCancelSub,
            @NonNull TextView tvCurrentPlan, @NonNull TextView tvCurrentPlanUpToMembers,
            @NonNull AppCompatTextView tvFamilyMembers, @NonNull TextView tvIndividualPeriod,
            @NonNull TextView tvManageAccount, @NonNull TextView tvMyFamily,
            @NonNull TextView tvSubFamily, @NonNull TextView tvSubType,
            @NonNull TextView tvSubTypeFamily, @NonNull TextView tvSubTypeIndividual,
            @NonNull TextView tvTapRestore, @NonNull TextView tvTitle, @NonNull TextView tvUserId) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivCastToTv = ivCastToTv;
        this.ivFasterDownload = ivFasterDownload;
        this.ivRemoveAllAds = ivRemoveAllAds;
        this.ivUnlimitedDownload = ivUnlimitedDownload;
        this.ivUnlockMovies = ivUnlockMovies;
        this.ivWatchWhileDownloading = ivWatchWhileDownloading;
        this.linePlan = linePlan;
        this.relativeLayout = relativeLayout;
        this.rlFreePlan = rlFreePlan;
        this.rlSubFamilyPlan = rlSubFamilyPlan;
        this.rlSubIndividualPlan = rlSubIndividualPlan;
        this.rvSubList = rvSubList;
        this.tvCancelSub = tvCancelSub;
        this.tvCurrentPlan = tvCurrentPlan;
        this.tvCurrentPlanUpToMembers = tvCurrentPlanUpToMembers;
        this.tvFamilyMembers = tvFamilyMembers;
        this.tvIndividualPeriod = tvIndividualPeriod;
        this.tvManageAccount = tvManageAccount;
        this.tvMyFamily = tvMyFamily;
        this.tvSubFamily = tvSubFamily;
        this.tvSubType = tvSubType;
        this.tvSubTypeFamily = tvSubTypeFamily;
        this.tvSubTypeIndividual = tvSubTypeIndividual;
        this.tvTapRestore = tvTapRestore;
        this.tvTitle = tvTitle;
        this.tvUserId = tvUserId;
    }
}
