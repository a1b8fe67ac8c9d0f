/*
 * Typed holder for bottom_sheet_add_to_album. It exposes eight views: a song-name TextView, a
 * LinearLayoutCompat, a RelativeLayout with two ImageViews and a TextView beside it, a
 * RecyclerView, and one more TextView. The constructor only stores the views its subclass finds.
 * Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.bottom_sheet_add_to_album, filling in DataBindingUtil's default component when none is
 * given. bind wraps an existing root of that layout instead of inflating.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;

/**
 * Abstract so that the library supplies the instance; callers hold this type and read its public
 * final view fields.
 */
public abstract class BottomSheetAddToAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMyCollect;

  @NonNull
  public final ImageView ivMyCollectCheck;

  @NonNull
  public final LinearLayoutCompat llCreateAlbum;

  @NonNull
  public final RelativeLayout llMyCollect;

  /**
   * No adapter is set by this binding; the code that uses it must attach one before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView rvAlbumList;

  @NonNull
  public final TextView tvAddToAlbum;

  @NonNull
  public final TextView tvMyCollect;

  @NonNull
  public final TextView tvSongName;

  /**
   * Parameters come in alphabetical order of field names, not slot order, so the subclass passes
   * bindings[4] first; changing them means editing both classes together.
   */
  protected BottomSheetAddToAlbumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMyCollect, ImageView ivMyCollectCheck,
      LinearLayoutCompat llCreateAlbum, RelativeLayout llMyCollect, RecyclerView rvAlbumList,
      TextView tvAddToAlbum, TextView tvMyCollect, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMyCollect = ivMyCollect;
    this.ivMyCollectCheck = ivMyCollectCheck;
    this.llCreateAlbum = llCreateAlbum;
    this.llMyCollect = llMyCollect;
    this.rvAlbumList = rvAlbumList;
    this.tvAddToAlbum = tvAddToAlbum;
    this.tvMyCollect = tvMyCollect;
    this.tvSongName = tvSongName;
  }

  @NonNull
  public static BottomSheetAddToAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetAddToAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetAddToAlbumBinding>inflateInternal(inflater, R.layout.bottom_sheet_add_to_album, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetAddToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetAddToAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to
    // its own container.
    return ViewDataBinding.<BottomSheetAddToAlbumBinding>inflateInternal(inflater, R.layout.bottom_sheet_add_to_album, null, false, component);
  }

  public static BottomSheetAddToAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetAddToAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a bottom_sheet_add_to_album inflation.
    return (BottomSheetAddToAlbumBinding)bind(component, view, R.layout.bottom_sheet_add_to_album);
  }
}
