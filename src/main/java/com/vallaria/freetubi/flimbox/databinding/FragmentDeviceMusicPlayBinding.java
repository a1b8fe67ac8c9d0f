/*
 * Holds typed references to the views of the fragment_device_music_play layout, so a fragment can
 * reach the player controls, seek bar, time labels, song list and ad box without calling
 * findViewById. Every static inflate and bind method ends in a ViewDataBinding call keyed by
 * R.layout.fragment_device_music_play. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent() and forward to their component-taking twins. Because the
 * class is abstract and its constructor protected, those factories always return a subclass
 * instance, and each field is final and set once there.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;

public abstract class FragmentDeviceMusicPlayBinding extends ViewDataBinding {
  @NonNull
  public final NativeAdBox adBox;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final RelativeLayout musicTime;

  @NonNull
  public final LinearLayout playControl;

  @NonNull
  public final ImageView playMode;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final ImageView playPre;

  @NonNull
  public final ImageView playingList;

  @NonNull
  public final RelativeLayout rlFlNativeAdContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvSongList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional and must match the order the subclass passes. Several parameters
   * share a type, such as playNext and playPre as ImageView, so a swapped pair would compile but
   * wire the wrong view.
   */
  protected FragmentDeviceMusicPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NativeAdBox adBox, TextView currentTime, AppCompatImageView ivBack,
      ImageView ivDownload, RelativeLayout musicTime, LinearLayout playControl,
      ImageView playMode, ImageView playNext, ImageView playOrPause, ImageView playPre,
      ImageView playingList, RelativeLayout rlFlNativeAdContainer, RelativeLayout rlTitle,
      RecyclerView rvSongList, SeekBar seekBar, TextView totalTime, TextView tvTitle) {
    // _localFieldCount tells ViewDataBinding how many observable fields to watch; the subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adBox = adBox;
    this.currentTime = currentTime;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.musicTime = musicTime;
    this.playControl = playControl;
    this.playMode = playMode;
    this.playNext = playNext;
    this.playOrPause = playOrPause;
    this.playPre = playPre;
    this.playingList = playingList;
    this.rlFlNativeAdContainer = rlFlNativeAdContainer;
    this.rlTitle = rlTitle;
    this.rvSongList = rvSongList;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.tvTitle = tvTitle;
  }

  /**
   * root supplies the parent that resolves the layout's layout_* attributes, and attachToRoot
   * decides whether the inflated view is also added to it.
   */
  @NonNull
  public static FragmentDeviceMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns its binding typed as this class.
    return ViewDataBinding.<FragmentDeviceMusicPlayBinding>inflateInternal(inflater, R.layout.fragment_device_music_play, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the caller must add the root view (getRoot()) to a container itself.
   */
  @NonNull
  public static FragmentDeviceMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceMusicPlayBinding>inflateInternal(inflater, R.layout.fragment_device_music_play, null, false, component);
  }

  /**
   * The view is expected to be one already inflated from fragment_device_music_play.
   */
  public static FragmentDeviceMusicPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceMusicPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id resolving to a binding of this type.
    return (FragmentDeviceMusicPlayBinding)bind(component, view, R.layout.fragment_device_music_play);
  }
}
