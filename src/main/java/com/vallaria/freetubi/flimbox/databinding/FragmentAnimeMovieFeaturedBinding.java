/*
 * Gives typed access to the featured page's channel RecyclerView and its SmartRefreshLayout, and
 * provides the inflate and bind entry points for fragment_anime_movie_featured. The views reach
 * the fields only through the protected constructor, which a subclass calls. The overloads without
 * a component fill in DataBindingUtil's default component and end in inflateInternal or bind with
 * this layout id.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;

// Binding for fragment_anime_movie_featured: the channel list in the refresh layout at its root.
public abstract class FragmentAnimeMovieFeaturedBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned, so callers can keep the reference for as
   * long as the binding lives.
   */
  @NonNull
  public final RecyclerView rvAnimeMovieFeaturedChannel;

  /**
   * Final like the list. Both reference views inside the inflated root.
   */
  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected FragmentAnimeMovieFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAnimeMovieFeaturedChannel, SmartRefreshLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAnimeMovieFeaturedChannel = rvAnimeMovieFeaturedChannel;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  @NonNull
  public static FragmentAnimeMovieFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached to root only if attachToRoot is true; otherwise root just supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeMovieFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The form taking an explicit component is deprecated; the overloads without one route here
    // with the default component.
    return ViewDataBinding.<FragmentAnimeMovieFeaturedBinding>inflateInternal(inflater, R.layout.fragment_anime_movie_featured, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnimeMovieFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeMovieFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view, with no parent and no attach.
    return ViewDataBinding.<FragmentAnimeMovieFeaturedBinding>inflateInternal(inflater, R.layout.fragment_anime_movie_featured, null, false, component);
  }

  public static FragmentAnimeMovieFeaturedBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated fragment_anime_movie_featured layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnimeMovieFeaturedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id, which selects this binding type.
    return (FragmentAnimeMovieFeaturedBinding)bind(component, view, R.layout.fragment_anime_movie_featured);
  }
}
