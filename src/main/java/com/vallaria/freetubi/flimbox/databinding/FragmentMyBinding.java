/*
 * Holds a final reference to each view of the fragment_my layout and provides static factories
 * that either inflate that layout or attach to a view that was already inflated from it. The
 * fields are set once in the protected constructor, and a subclass supplies them after looking the
 * views up. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which take one. Both inflate paths then end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_my, and both bind paths end in
 * ViewDataBinding.bind. So the data binding library, not this class, picks the concrete instance
 * that is returned.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because it declares only the view references and factories, and FragmentMyBindingImpl
 * fills in the rebinding methods.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAbout;

  @NonNull
  public final AppCompatImageView ivAboutMore;

  @NonNull
  public final AppCompatImageView ivChangeLanguage;

  @NonNull
  public final AppCompatImageView ivClearCache;

  @NonNull
  public final AppCompatImageView ivClearCacheMore;

  @NonNull
  public final AppCompatImageView ivCollection;

  @NonNull
  public final AppCompatImageView ivCollectionMore;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivDownloadMore;

  @NonNull
  public final AppCompatImageView ivFeedback;

  @NonNull
  public final AppCompatImageView ivFeedbackMore;

  @NonNull
  public final AppCompatImageView ivIvChangeLanguageMore;

  /**
   * The only image field typed CircleImageView from the hdodenhof library rather than
   * AppCompatImageView, so callers get that library's circular clipping and border setters on it.
   */
  @NonNull
  public final CircleImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivNotify;

  @NonNull
  public final AppCompatImageView ivRecent;

  @NonNull
  public final AppCompatImageView ivRecentMore;

  @NonNull
  public final AppCompatImageView ivRemindMe;

  @NonNull
  public final AppCompatImageView ivRemindMeMore;

  @NonNull
  public final AppCompatImageView ivRemoveAds;

  @NonNull
  public final AppCompatImageView ivRemoveAdsMore;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatImageView ivSettingsMore;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivShareMore;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final AppCompatImageView ivSubMore;

  @NonNull
  public final AppCompatImageView ivUpdateAds;

  @NonNull
  public final AppCompatImageView ivUpdateMore;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlChangeLanguage;

  @NonNull
  public final RelativeLayout rlCleanCache;

  @NonNull
  public final RelativeLayout rlCollection;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlRecent;

  @NonNull
  public final RelativeLayout rlRemindMe;

  @NonNull
  public final RelativeLayout rlRemoveAds;

  @NonNull
  public final RelativeLayout rlSettings;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlSub;

  @NonNull
  public final RelativeLayout rlUpdate;

  /**
   * The only RecyclerView here; nothing in this class sets an adapter or layout manager, so the
   * owner of the binding must do that before items can appear.
   */
  @NonNull
  public final RecyclerView rvRecentList;

  @NonNull
  public final TextView tvCreateAccount;

  /**
   * A plain TextView like tvTitle and tvCreateAccount; any text or visibility changes are left to
   * the code that holds the binding.
   */
  @NonNull
  public final TextView tvRedPoint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a bare View, so only View methods such as visibility and background are available on
   * it without a cast.
   */
  @NonNull
  public final View viewSubLine;

  /**
   * The view parameters must arrive in exactly this order. Most of them share the
   * AppCompatImageView or RelativeLayout type, so a swapped argument in a subclass's super call
   * would still compile and quietly wire one field to the wrong view.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAbout, AppCompatImageView ivAboutMore,
      AppCompatImageView ivChangeLanguage, AppCompatImageView ivClearCache,
      AppCompatImageView ivClearCacheMore, AppCompatImageView ivCollection,
      AppCompatImageView ivCollectionMore, AppCompatImageView ivDownload,
      AppCompatImageView ivDownloadMore, AppCompatImageView ivFeedback,
      AppCompatImageView ivFeedbackMore, AppCompatImageView ivIvChangeLanguageMore,
      CircleImageView ivLogo, AppCompatImageView ivNotify, AppCompatImageView ivRecent,
      AppCompatImageView ivRecentMore, AppCompatImageView ivRemindMe,
      AppCompatImageView ivRemindMeMore, AppCompatImageView ivRemoveAds,
      AppCompatImageView ivRemoveAdsMore, AppCompatImageView ivSearch,
      AppCompatImageView ivSettings, AppCompatImageView ivSettingsMore,
      AppCompatImageView ivShare, AppCompatImageView ivShareMore, AppCompatImageView ivSub,
      AppCompatImageView ivSubMore, AppCompatImageView ivUpdateAds,
      AppCompatImageView ivUpdateMore, RelativeLayout rlAbout, RelativeLayout rlChangeLanguage,
      RelativeLayout rlCleanCache, RelativeLayout rlCollection, RelativeLayout rlDownload,
      RelativeLayout rlFeedback, RelativeLayout rlRecent, RelativeLayout rlRemindMe,
      RelativeLayout rlRemoveAds, RelativeLayout rlSettings, RelativeLayout rlShare,
      RelativeLayout rlSub, RelativeLayout rlUpdate, RecyclerView rvRecentList,
      TextView tvCreateAccount, TextView tvRedPoint, TextView tvTitle, View viewSubLine) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track;
    // FragmentMyBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned only here, so a binding never switches to a different view
    // after construction.
    this.ivAbout = ivAbout;
    this.ivAboutMore = ivAboutMore;
    this.ivChangeLanguage = ivChangeLanguage;
    this.ivClearCache = ivClearCache;
    this.ivClearCacheMore = ivClearCacheMore;
    this.ivCollection = ivCollection;
    this.ivCollectionMore = ivCollectionMore;
    this.ivDownload = ivDownload;
    this.ivDownloadMore = ivDownloadMore;
    this.ivFeedback = ivFeedback;
    this.ivFeedbackMore = ivFeedbackMore;
    this.ivIvChangeLanguageMore = ivIvChangeLanguageMore;
    this.ivLogo = ivLogo;
    this.ivNotify = ivNotify;
    this.ivRecent = ivRecent;
    this.ivRecentMore = ivRecentMore;
    this.ivRemindMe = ivRemindMe;
    this.ivRemindMeMore = ivRemindMeMore;
    this.ivRemoveAds = ivRemoveAds;
    this.ivRemoveAdsMore = ivRemoveAdsMore;
    this.ivSearch = ivSearch;
    this.ivSettings = ivSettings;
    this.ivSettingsMore = ivSettingsMore;
    this.ivShare = ivShare;
    this.ivShareMore = ivShareMore;
    this.ivSub = ivSub;
    this.ivSubMore = ivSubMore;
    this.ivUpdateAds = ivUpdateAds;
    this.ivUpdateMore = ivUpdateMore;
    this.rlAbout = rlAbout;
    this.rlChangeLanguage = rlChangeLanguage;
    this.rlCleanCache = rlCleanCache;
    this.rlCollection = rlCollection;
    this.rlDownload = rlDownload;
    this.rlFeedback = rlFeedback;
    this.rlRecent = rlRecent;
    this.rlRemindMe = rlRemindMe;
    this.rlRemoveAds = rlRemoveAds;
    this.rlSettings = rlSettings;
    this.rlShare = rlShare;
    this.rlSub = rlSub;
    this.rlUpdate = rlUpdate;
    this.rvRecentList = rvRecentList;
    this.tvCreateAccount = tvCreateAccount;
    this.tvRedPoint = tvRedPoint;
    this.tvTitle = tvTitle;
    this.viewSubLine = viewSubLine;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has installed one
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_my with root as the parent for layout params, adds it to root only when
    // attachToRoot is true, and returns the binding the library creates for that layout.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form is for callers with no parent yet, such as a view created before it
    // is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflater has no parent to build LayoutParams
    // from, so the root's layout_width and layout_height attributes take effect only once a caller
    // adds the view to a container.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    // Use this when the view came from fragment_my by some other route; the default component is
    // used just as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for R.layout.fragment_my for
    // this view.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
