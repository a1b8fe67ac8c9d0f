/*
 * Holds typed references to the views of fragment_film_detail, plus one bindable NewsInfo
 * variable. The views include a player container, four server rows, an episode spinner and lists,
 * a cast route button, a premium prompt, tool icons and an ad box. Callers get an instance through
 * the static inflate or bind overloads. These forward to ViewDataBinding with
 * R.layout.fragment_film_detail and fall back to the default component when none is given.
 * setNewsInfo is left abstract for a subclass, and getNewsInfo reads the protected mNewsInfo field
 * back unchanged. All view fields are final and assigned once by the protected constructor.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.view.ExpandableTextView;

public abstract class FragmentFilmDetailBinding extends ViewDataBinding {
  @NonNull
  public final NativeAdBox adBox;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamTip;

  @NonNull
  public final ImageView ivCast;

  @NonNull
  public final ImageView ivCastToTv;

  /**
   * Typed as a MediaRouteButton from androidx.mediarouter, a cast route picker, so it is not
   * interchangeable with the ImageView icon fields around it.
   */
  @NonNull
  public final MediaRouteButton ivChromecast;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivRemoveAllAds;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUnlockMovies;

  @NonNull
  public final LinearLayout llGetPremium;

  /**
   * A LinearLayoutCompat, unlike llGetPremium and llToolBar, which are plain LinearLayouts.
   */
  @NonNull
  public final LinearLayoutCompat llTool;

  @NonNull
  public final LinearLayout llToolBar;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RelativeLayout rlCamRemindBg;

  @NonNull
  public final RelativeLayout rlServer01;

  @NonNull
  public final RelativeLayout rlServer02;

  @NonNull
  public final RelativeLayout rlServer03;

  @NonNull
  public final RelativeLayout rlServer04;

  @NonNull
  public final RecyclerView rvCasts;

  @NonNull
  public final RecyclerView rvFilmDetailEpisodes;

  @NonNull
  public final RecyclerView rvFilmDetailRecommend;

  @NonNull
  public final FrameLayout spinnerBg;

  /**
   * AppCompatSpinner, set inside the spinnerBg FrameLayout field by position in the constructor.
   */
  @NonNull
  public final AppCompatSpinner spinnerEpisodes;

  @NonNull
  public final TextView tvCastsTitle;

  @NonNull
  public final TextView tvEpisodesTitle;

  /**
   * ExpandableTextView from the app's view package, not a plain TextView, so TextView-only
   * assumptions may not hold.
   */
  @NonNull
  public final ExpandableTextView tvFilmContent;

  @NonNull
  public final TextView tvFilmReleaseIn;

  @NonNull
  public final TextView tvFilmScore;

  @NonNull
  public final TextView tvFilmTitle;

  @NonNull
  public final TextView tvGetPremium;

  @NonNull
  public final TextView tvServer01;

  @NonNull
  public final TextView tvServer02;

  @NonNull
  public final TextView tvServer03;

  @NonNull
  public final TextView tvServer04;

  @NonNull
  public final TextView tvServerTitle;

  /**
   * Typed only as View, so just generic View methods are available on it.
   */
  @NonNull
  public final View viewPremiumLine;

  @Bindable
  protected NewsInfo mNewsInfo;

  /**
   * Arguments are positional and follow the field order. Many share a type, such as the four
   * rlServer and four tvServer views, so swapped arguments compile silently but wire the wrong
   * views.
   */
  protected FragmentFilmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdBox adBox, ImageView ivBack, ImageView ivCamTip, ImageView ivCast,
      ImageView ivCastToTv, MediaRouteButton ivChromecast, ImageView ivDownload,
      ImageView ivFavorite, ImageView ivRemoveAllAds, ImageView ivShare, ImageView ivUnlockMovies,
      LinearLayout llGetPremium, LinearLayoutCompat llTool,
      LinearLayout llToolBar, NestedScrollView nestedScrollView2, FrameLayout playerContainer,
      RelativeLayout rlCamRemindBg, RelativeLayout rlServer01, RelativeLayout rlServer02,
      RelativeLayout rlServer03, RelativeLayout rlServer04, RecyclerView rvCasts,
      RecyclerView rvFilmDetailEpisodes, RecyclerView rvFilmDetailRecommend,
      FrameLayout spinnerBg, AppCompatSpinner spinnerEpisodes, TextView tvCastsTitle,
      TextView tvEpisodesTitle, ExpandableTextView tvFilmContent, TextView tvFilmReleaseIn,
      TextView tvFilmScore, TextView tvFilmTitle, TextView tvGetPremium, TextView tvServer01,
      TextView tvServer02, TextView tvServer03, TextView tvServer04, TextView tvServerTitle,
      View viewPremiumLine) {
    // _localFieldCount is the number of observable fields ViewDataBinding should track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBox = adBox;
    this.ivBack = ivBack;
    this.ivCamTip = ivCamTip;
    this.ivCast = ivCast;
    this.ivCastToTv = ivCastToTv;
    this.ivChromecast = ivChromecast;
    this.ivDownload = ivDownload;
    this.ivFavorite = ivFavorite;
    this.ivRemoveAllAds = ivRemoveAllAds;
    this.ivShare = ivShare;
    this.ivUnlockMovies = ivUnlockMovies;
    this.llGetPremium = llGetPremium;
    this.llTool = llTool;
    this.llToolBar = llToolBar;
    this.nestedScrollView2 = nestedScrollView2;
    this.playerContainer = playerContainer;
    this.rlCamRemindBg = rlCamRemindBg;
    this.rlServer01 = rlServer01;
    this.rlServer02 = rlServer02;
    this.rlServer03 = rlServer03;
    this.rlServer04 = rlServer04;
    this.rvCasts = rvCasts;
    this.rvFilmDetailEpisodes = rvFilmDetailEpisodes;
    this.rvFilmDetailRecommend = rvFilmDetailRecommend;
    this.spinnerBg = spinnerBg;
    this.spinnerEpisodes = spinnerEpisodes;
    this.tvCastsTitle = tvCastsTitle;
    this.tvEpisodesTitle = tvEpisodesTitle;
    this.tvFilmContent = tvFilmContent;
    this.tvFilmReleaseIn = tvFilmReleaseIn;
    this.tvFilmScore = tvFilmScore;
    this.tvFilmTitle = tvFilmTitle;
    this.tvGetPremium = tvGetPremium;
    this.tvServer01 = tvServer01;
    this.tvServer02 = tvServer02;
    this.tvServer03 = tvServer03;
    this.tvServer04 = tvServer04;
    this.tvServerTitle = tvServerTitle;
    this.viewPremiumLine = viewPremiumLine;
  }

  /**
   * Abstract here; how the value is stored and applied to the views is decided by the subclass.
   */
  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  /**
   * root resolves the layout's layout_* attributes, and attachToRoot also adds the inflated view
   * to it.
   */
  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns its binding typed as this class.
    return ViewDataBinding.<FragmentFilmDetailBinding>inflateInternal(inflater, R.layout.fragment_film_detail, root, attachToRoot, component);
  }

  /**
   * With no parent, the caller must attach getRoot() to a container itself.
   */
  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilmDetailBinding>inflateInternal(inflater, R.layout.fragment_film_detail, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_film_detail and supplies the default component.
   */
  public static FragmentFilmDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilmDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id resolving to a binding of this type.
    return (FragmentFilmDetailBinding)bind(component, view, R.layout.fragment_film_detail);
  }
}
