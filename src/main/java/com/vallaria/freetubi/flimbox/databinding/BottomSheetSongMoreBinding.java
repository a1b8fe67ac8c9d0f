/*
 * Typed holder for bottom_sheet_song_more. It exposes a song-name TextView and three
 * RelativeLayout rows (share, add as next, add to playlist), each with its own TextView. The
 * constructor stores the views supplied by the concrete subclass. The static inflate and bind
 * overloads pass R.layout.bottom_sheet_song_more to ViewDataBinding, using DataBindingUtil's
 * default component when none is given.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

/**
 * Abstract so that the library chooses the instance; callers read the public final view fields.
 */
public abstract class BottomSheetSongMoreBinding extends ViewDataBinding {
  /**
   * No click listener is set by the binding, so whoever inflates the sheet attaches handlers to
   * these rows.
   */
  @NonNull
  public final RelativeLayout rlShareSong;

  @NonNull
  public final RelativeLayout rlSongAddAsNext;

  @NonNull
  public final RelativeLayout rlSongAddToPlaylist;

  @NonNull
  public final TextView tvShareSong;

  @NonNull
  public final TextView tvSongAddAsNext;

  @NonNull
  public final TextView tvSongAddToPlaylist;

  @NonNull
  public final TextView tvSongName;

  /**
   * Parameters are in alphabetical order of field names; the subclass maps slots 2, 4, 6, 3, 5, 7,
   * 1 onto them in that order.
   */
  protected BottomSheetSongMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlShareSong, RelativeLayout rlSongAddAsNext,
      RelativeLayout rlSongAddToPlaylist, TextView tvShareSong, TextView tvSongAddAsNext,
      TextView tvSongAddToPlaylist, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlShareSong = rlShareSong;
    this.rlSongAddAsNext = rlSongAddAsNext;
    this.rlSongAddToPlaylist = rlSongAddToPlaylist;
    this.tvShareSong = tvShareSong;
    this.tvSongAddAsNext = tvSongAddAsNext;
    this.tvSongAddToPlaylist = tvSongAddToPlaylist;
    this.tvSongName = tvSongName;
  }

  @NonNull
  public static BottomSheetSongMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSongMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSongMoreBinding>inflateInternal(inflater, R.layout.bottom_sheet_song_more, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSongMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSongMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, giving a detached root for the caller to
    // place.
    return ViewDataBinding.<BottomSheetSongMoreBinding>inflateInternal(inflater, R.layout.bottom_sheet_song_more, null, false, component);
  }

  public static BottomSheetSongMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSongMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a bottom_sheet_song_more inflation.
    return (BottomSheetSongMoreBinding)bind(component, view, R.layout.bottom_sheet_song_more);
  }
}
