/*
 * Gathers twenty-four views of the song play layout into public final fields and supplies the
 * static factories that inflate that layout or bind a view built from it. The protected
 * constructor receives every view from a subclass in the alphabetical order of the field names and
 * stores each one once, so code holding a binding reads them directly and cannot swap them.
 * Inflate overloads without a component pass the default one on to the deprecated forms, which
 * call inflateInternal with R.layout.fragment_song_play; bind works the same way through the base
 * class bind.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;

/**
 * Typed holder for the fragment_song_play layout; the constructor takes the views in the
 * alphabetical order of the fields, as the subclass passes them.
 */
public abstract class FragmentSongPlayBinding extends ViewDataBinding {
  /**
   * Typed as NativeAdBox from the app's ad package rather than as a plain View.
   */
  @NonNull
  public final NativeAdBox adBox;

  /**
   * A ConstraintLayout Guideline, which positions other views but draws nothing itself.
   */
  @NonNull
  public final Guideline guideline15;

  /**
   * Eleven fields in a row share the ImageView type, so two swapped arguments in a subclass call
   * still compile but bind the wrong views.
   */
  @NonNull
  public final ImageView ivAddPlaylist;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMusicList;

  @NonNull
  public final ImageView ivPlayModel;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPlayPrevious;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llToolBar;

  @NonNull
  public final RelativeLayout rlDisc;

  @NonNull
  public final RelativeLayout rlNoAds;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvMusicList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Parameters match the field order one to one; _localFieldCount goes to the base class as the
   * number of observed fields.
   */
  protected FragmentSongPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdBox adBox, Guideline guideline15, ImageView ivAddPlaylist, ImageView ivBack,
      ImageView ivCollect, ImageView ivDownload, ImageView ivMore, ImageView ivMusicList,
      ImageView ivPlayModel, ImageView ivPlayNext, ImageView ivPlayPause, ImageView ivPlayPrevious,
      ImageView ivShare, LinearLayout llBottomBar, LinearLayout llProgress, LinearLayout llToolBar,
      RelativeLayout rlDisc, RelativeLayout rlNoAds, RelativeLayout rlTitle, RecyclerView rvMusicList,
      SeekBar seekBar, TextView tvNowTime, TextView tvTitle, TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBox = adBox;
    this.guideline15 = guideline15;
    this.ivAddPlaylist = ivAddPlaylist;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivDownload = ivDownload;
    this.ivMore = ivMore;
    this.ivMusicList = ivMusicList;
    this.ivPlayModel = ivPlayModel;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPlayPrevious = ivPlayPrevious;
    this.ivShare = ivShare;
    this.llBottomBar = llBottomBar;
    this.llProgress = llProgress;
    this.llToolBar = llToolBar;
    this.rlDisc = rlDisc;
    this.rlNoAds = rlNoAds;
    this.rlTitle = rlTitle;
    this.rvMusicList = rvMusicList;
    this.seekBar = seekBar;
    this.tvNowTime = tvNowTime;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Uses the default component; root gives layout params and takes the new view only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentSongPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongPlayBinding>inflateInternal(inflater, R.layout.fragment_song_play, root, attachToRoot, component);
  }

  /**
   * With no parent the view is created unattached, and its root layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentSongPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongPlayBinding>inflateInternal(inflater, R.layout.fragment_song_play, null, false, component);
  }

  /**
   * view must be the root of a fragment_song_play layout.
   */
  public static FragmentSongPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSongPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding returned by the base class to this type.
    return (FragmentSongPlayBinding)bind(component, view, R.layout.fragment_song_play);
  }
}
