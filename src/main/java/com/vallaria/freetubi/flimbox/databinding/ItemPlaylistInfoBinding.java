/*
 * Abstract binding for R.layout.item_playlist_info. The generated subclass passes its four views
 * to this constructor, which keeps them in final fields. The static inflate and bind factories go
 * through ViewDataBinding, which hands back the subclass generated for this layout.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AlbumBean;

/**
 * Holds the views of R.layout.item_playlist_info and the bindable albumInfo. The subclass does the
 * actual binding.
 */
public abstract class ItemPlaylistInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlaylistMore;

  @NonNull
  public final ImageView ivPlaylistPoster;

  @NonNull
  public final TextView tvPlaylistName;

  @NonNull
  public final TextView tvSongCount;

  @Bindable
  protected AlbumBean mAlbumInfo;

  protected ItemPlaylistInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlaylistMore, ImageView ivPlaylistPoster, TextView tvPlaylistName,
      TextView tvSongCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlaylistMore = ivPlaylistMore;
    this.ivPlaylistPoster = ivPlaylistPoster;
    this.tvPlaylistName = tvPlaylistName;
    this.tvSongCount = tvSongCount;
  }

  public abstract void setAlbumInfo(@Nullable AlbumBean albumInfo);

  @Nullable
  public AlbumBean getAlbumInfo() {
    // Returns the value last set, or null until setAlbumInfo runs.
    return mAlbumInfo;
  }

  @NonNull
  public static ItemPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root only lends layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let a caller pass its own DataBindingComponent instead of the
    // default.
    return ViewDataBinding.<ItemPlaylistInfoBinding>inflateInternal(inflater, R.layout.item_playlist_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no layout params from any
    // container.
    return ViewDataBinding.<ItemPlaylistInfoBinding>inflateInternal(inflater, R.layout.item_playlist_info, null, false, component);
  }

  public static ItemPlaylistInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaylistInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only when that view came from
    // item_playlist_info.
    return (ItemPlaylistInfoBinding)bind(component, view, R.layout.item_playlist_info);
  }
}
