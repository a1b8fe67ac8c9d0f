/*
 * Gives typed access to the fragment_cast layout: three Buttons, two ImageViews, a RecyclerView
 * and two SeekBars, each a final field set once by the constructor. A concrete subclass chooses
 * which mapped view fills each field. The inflate overloads end in ViewDataBinding.inflateInternal
 * with this layout's id and the bind overloads in ViewDataBinding.bind; every overload lacking a
 * component first fetches DataBindingUtil.getDefaultComponent().
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;

/**
 * Exposes the views of fragment_cast: the device list, the progress and volume bars and the
 * playback buttons.
 */
public abstract class FragmentCastBinding extends ViewDataBinding {
  /**
   * The button fields only hold references; no click handling is set up in this class.
   */
  @NonNull
  public final Button btPause;

  @NonNull
  public final Button btPlay;

  @NonNull
  public final Button btStop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Only the view is exposed; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvDevices;

  /**
   * Ranges and listeners for both seek bars are left to the caller; this class sets none.
   */
  @NonNull
  public final SeekBar seekbarProgress;

  @NonNull
  public final SeekBar seekbarVolume;

  /**
   * Parameters run in alphabetical field order, so the subclass must pass views in that order
   * whatever their slot numbers.
   */
  protected FragmentCastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btPause, Button btPlay, Button btStop, ImageView ivBack, ImageView ivRefresh,
      RecyclerView rvDevices, SeekBar seekbarProgress, SeekBar seekbarVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPause = btPause;
    this.btPlay = btPlay;
    this.btStop = btStop;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.rvDevices = rvDevices;
    this.seekbarProgress = seekbarProgress;
    this.seekbarVolume = seekbarVolume;
  }

  /**
   * Uses the default component. root supplies layout params and is attached to only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCastBinding>inflateInternal(inflater, R.layout.fragment_cast, root, attachToRoot, component);
  }

  /**
   * Chains through a null parent and attachToRoot false, giving a root that is not yet attached.
   */
  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCastBinding>inflateInternal(inflater, R.layout.fragment_cast, null, false, component);
  }

  /**
   * view is expected to be the root of a fragment_cast layout.
   */
  public static FragmentCastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns an untyped binding that is cast here.
   */
  @Deprecated
  public static FragmentCastBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCastBinding)bind(component, view, R.layout.fragment_cast);
  }
}
