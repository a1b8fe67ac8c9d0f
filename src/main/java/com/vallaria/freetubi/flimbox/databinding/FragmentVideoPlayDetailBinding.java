/*
 * Declares the view handles for a film detail screen, plus one bindable NewsInfo property. The
 * views include the video player and its progress bar, poster and play button, title, score,
 * play-count and release rows, four server rows, an episode spinner and list, recommendation and
 * comment lists, a native ad box and toolbar icons. A subclass receives every view from the
 * inflated tree through the single long constructor and implements setNewsInfo, while getNewsInfo
 * reads the stored value back. Every inflate overload ends in inflateInternal on the same layout
 * id that bind uses, and the overloads that are not deprecated pass DataBindingUtil's default
 * component.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.view.god.GodTextView;
import com.vallaria.freetubi.flimbox.view.video.VideoPlayerView;

public abstract class FragmentVideoPlayDetailBinding extends ViewDataBinding {
  /**
   * Native ad container from the app's ad package, held like any other view.
   */
  @NonNull
  public final NativeAdBox adBox;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCast;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivFilmDetailPlay;

  @NonNull
  public final ImageView ivFilmDetailPoster;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llEpisodes;

  @NonNull
  public final LinearLayout llFilmTitle;

  @NonNull
  public final AppCompatImageView llMovieDetailBg;

  @NonNull
  public final LinearLayout llPlayTimes;

  @NonNull
  public final LinearLayout llReleaseIn;

  @NonNull
  public final LinearLayoutCompat llTool;

  @NonNull
  public final ProgressBar progressBarPlay;

  @NonNull
  public final RelativeLayout rlCommonBanner;

  @NonNull
  public final RelativeLayout rlDetail;

  /**
   * The four server rows and their text views are separate numbered fields rather than an array,
   * so adding another server means adding fields here and matching constructor parameters.
   */
  @NonNull
  public final RelativeLayout rlServer01;

  @NonNull
  public final RelativeLayout rlServer02;

  @NonNull
  public final RelativeLayout rlServer03;

  @NonNull
  public final RelativeLayout rlServer04;

  /**
   * Comments, episodes and recommendations each have their own RecyclerView, and each one needs
   * its own adapter to show items.
   */
  @NonNull
  public final RecyclerView rvFilmDetailComments;

  @NonNull
  public final RecyclerView rvFilmDetailEpisodes;

  @NonNull
  public final RecyclerView rvFilmDetailRecommend;

  /**
   * Episodes are offered both through this spinner and through rvFilmDetailEpisodes.
   */
  @NonNull
  public final AppCompatSpinner spinnerEpisodes;

  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvFilmDetailContent;

  @NonNull
  public final TextView tvFilmDetailContentAll;

  @NonNull
  public final TextView tvFilmDetailContentTitle;

  @NonNull
  public final TextView tvFilmDetailPlayTimes;

  @NonNull
  public final TextView tvFilmDetailReleaseIn;

  @NonNull
  public final TextView tvFilmDetailScore;

  @NonNull
  public final TextView tvFilmTitle;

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

  @NonNull
  public final GodTextView tvTopTitle;

  /**
   * VideoPlayerView is an app class; the subclass casts its slot to this type, so the layout has
   * to declare the same class.
   */
  @NonNull
  public final VideoPlayerView videoPlayer;

  @Bindable
  protected NewsInfo mNewsInfo;

  /**
   * Parameters follow the field order, which is alphabetical by name. A subclass must pass them in
   * exactly this order, because many neighbours share a type, so swapping two ImageViews or
   * TextViews would still compile.
   */
  protected FragmentVideoPlayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdBox adBox, ConstraintLayout constraintLayout, Guideline guideline1, ImageView ivBack,
      ImageView ivCast, ImageView ivDownload, ImageView ivFavorite, ImageView ivFilmDetailPlay,
      ImageView ivFilmDetailPoster, ImageView ivShare, LinearLayout llEpisodes,
      LinearLayout llFilmTitle, AppCompatImageView llMovieDetailBg, LinearLayout llPlayTimes,
      LinearLayout llReleaseIn, LinearLayoutCompat llTool, ProgressBar progressBarPlay,
      RelativeLayout rlCommonBanner, RelativeLayout rlDetail, RelativeLayout rlServer01,
      RelativeLayout rlServer02, RelativeLayout rlServer03, RelativeLayout rlServer04,
      RecyclerView rvFilmDetailComments, RecyclerView rvFilmDetailEpisodes,
      RecyclerView rvFilmDetailRecommend, AppCompatSpinner spinnerEpisodes,
      SmartRefreshLayout swipeToLoadLayout, TextView tvComments, TextView tvFilmDetailContent,
      TextView tvFilmDetailContentAll, TextView tvFilmDetailContentTitle,
      TextView tvFilmDetailPlayTimes, TextView tvFilmDetailReleaseIn, TextView tvFilmDetailScore,
      TextView tvFilmTitle, TextView tvServer01, TextView tvServer02, TextView tvServer03,
      TextView tvServer04, TextView tvServerTitle, GodTextView tvTopTitle, VideoPlayerView videoPlayer) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBox = adBox;
    this.constraintLayout = constraintLayout;
    this.guideline1 = guideline1;
    this.ivBack = ivBack;
    this.ivCast = ivCast;
    this.ivDownload = ivDownload;
    this.ivFavorite = ivFavorite;
    this.ivFilmDetailPlay = ivFilmDetailPlay;
    this.ivFilmDetailPoster = ivFilmDetailPoster;
    this.ivShare = ivShare;
    this.llEpisodes = llEpisodes;
    this.llFilmTitle = llFilmTitle;
    this.llMovieDetailBg = llMovieDetailBg;
    this.llPlayTimes = llPlayTimes;
    this.llReleaseIn = llReleaseIn;
    this.llTool = llTool;
    this.progressBarPlay = progressBarPlay;
    this.rlCommonBanner = rlCommonBanner;
    this.rlDetail = rlDetail;
    this.rlServer01 = rlServer01;
    this.rlServer02 = rlServer02;
    this.rlServer03 = rlServer03;
    this.rlServer04 = rlServer04;
    this.rvFilmDetailComments = rvFilmDetailComments;
    this.rvFilmDetailEpisodes = rvFilmDetailEpisodes;
    this.rvFilmDetailRecommend = rvFilmDetailRecommend;
    this.spinnerEpisodes = spinnerEpisodes;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.tvComments = tvComments;
    this.tvFilmDetailContent = tvFilmDetailContent;
    this.tvFilmDetailContentAll = tvFilmDetailContentAll;
    this.tvFilmDetailContentTitle = tvFilmDetailContentTitle;
    this.tvFilmDetailPlayTimes = tvFilmDetailPlayTimes;
    this.tvFilmDetailReleaseIn = tvFilmDetailReleaseIn;
    this.tvFilmDetailScore = tvFilmDetailScore;
    this.tvFilmTitle = tvFilmTitle;
    this.tvServer01 = tvServer01;
    this.tvServer02 = tvServer02;
    this.tvServer03 = tvServer03;
    this.tvServer04 = tvServer04;
    this.tvServerTitle = tvServerTitle;
    this.tvTopTitle = tvTopTitle;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Abstract: the concrete binding decides how the value is stored and pushed to the views, and
   * null is accepted.
   */
  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static FragmentVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate and bind overloads use this same layout id, so changing one without the others
    // would make them expect different view trees.
    return ViewDataBinding.<FragmentVideoPlayDetailBinding>inflateInternal(inflater, R.layout.image_frame, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentVideoPlayDetailBinding>inflateInternal(inflater, R.layout.image_frame, null, false, component);
  }

  public static FragmentVideoPlayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoPlayDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from the same layout, because the cast assumes the library
    // returns this class for that id.
    return (FragmentVideoPlayDetailBinding)bind(component, view, R.layout.image_frame);
  }
}
