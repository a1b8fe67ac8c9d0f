/*
 * Holds a final reference to each view of the fragment_playlists layout and provides the same
 * static inflate and bind factories as the other bindings. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_playlists. The
 * fields are set once in the protected constructor, in a fixed parameter order that the concrete
 * subclass's super call must match.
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
 * Abstract so that FragmentPlaylistsBindingImpl can supply the view lookup and the rebinding
 * methods.
 */
public abstract class FragmentPlaylistsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView favoriteExpandIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMyCollect;

  @NonNull
  public final LinearLayoutCompat llCreateAlbum;

  /**
   * Typed RelativeLayout despite its ll prefix, so callers get RelativeLayout, not
   * LinearLayoutCompat, methods from it.
   */
  @NonNull
  public final RelativeLayout llMyCollect;

  @NonNull
  public final LinearLayoutCompat llSelfPlaylistContent;

  /**
   * Keeps the layout's own id name; it is filled from slot 1, the first view listed in the
   * subclass's id table.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlFavoritePlaylist;

  @NonNull
  public final RelativeLayout rlSelfPlaylist;

  /**
   * Both this and rvMyPlaylists are bare RecyclerViews; adapters and layout managers must be
   * attached by the holder of the binding.
   */
  @NonNull
  public final RecyclerView rvFavoritePlaylists;

  @NonNull
  public final RecyclerView rvMyPlaylists;

  @NonNull
  public final TextView tvCollectSongCount;

  @NonNull
  public final TextView tvMyCollect;

  @NonNull
  public final TextView tvSelfFavoriteTitle;

  @NonNull
  public final TextView tvSelfPlaylistCount;

  @NonNull
  public final TextView tvSelfPlaylistTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Several parameters share a type, such as the five TextViews and the three RelativeLayouts, so
   * swapping two of them in the subclass would compile but wire the wrong views.
   */
  protected FragmentPlaylistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView expandIcon, ImageView favoriteExpandIcon, ImageView ivBack, ImageView ivMyCollect,
      LinearLayoutCompat llCreateAlbum, RelativeLayout llMyCollect,
      LinearLayoutCompat llSelfPlaylistContent, RelativeLayout relativeLayout,
      RelativeLayout rlFavoritePlaylist, RelativeLayout rlSelfPlaylist,
      RecyclerView rvFavoritePlaylists, RecyclerView rvMyPlaylists, TextView tvCollectSongCount,
      TextView tvMyCollect, TextView tvSelfFavoriteTitle, TextView tvSelfPlaylistCount,
      TextView tvSelfPlaylistTitle, TextView tvTitle) {
    // Passes through the observable field count, which is 0 from FragmentPlaylistsBindingImpl.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandIcon = expandIcon;
    this.favoriteExpandIcon = favoriteExpandIcon;
    this.ivBack = ivBack;
    this.ivMyCollect = ivMyCollect;
    this.llCreateAlbum = llCreateAlbum;
    this.llMyCollect = llMyCollect;
    this.llSelfPlaylistContent = llSelfPlaylistContent;
    this.relativeLayout = relativeLayout;
    this.rlFavoritePlaylist = rlFavoritePlaylist;
    this.rlSelfPlaylist = rlSelfPlaylist;
    this.rvFavoritePlaylists = rvFavoritePlaylists;
    this.rvMyPlaylists = rvMyPlaylists;
    this.tvCollectSongCount = tvCollectSongCount;
    this.tvMyCollect = tvMyCollect;
    this.tvSelfFavoriteTitle = tvSelfFavoriteTitle;
    this.tvSelfPlaylistCount = tvSelfPlaylistCount;
    this.tvSelfPlaylistTitle = tvSelfPlaylistTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_playlists using root for layout params and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentPlaylistsBinding>inflateInternal(inflater, R.layout.fragment_playlists, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout size attributes apply only after a caller adds the view to
    // a container.
    return ViewDataBinding.<FragmentPlaylistsBinding>inflateInternal(inflater, R.layout.fragment_playlists, null, false, component);
  }

  public static FragmentPlaylistsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlaylistsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for
    // R.layout.fragment_playlists for this view.
    return (FragmentPlaylistsBinding)bind(component, view, R.layout.fragment_playlists);
  }
}
