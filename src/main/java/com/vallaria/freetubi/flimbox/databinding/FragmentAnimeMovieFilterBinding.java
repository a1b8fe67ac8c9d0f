/*
 * Holds typed references to the anime movie filter list and its refresh layout, filled by a
 * subclass constructor from views it has already mapped. The static inflate overloads all end in
 * inflateInternal with the fragment_anime_movie_filter layout id. The plain forms supply
 * DataBindingUtil's default component, and the deprecated forms take a caller-chosen component.
 * The bind overloads wrap a view tree that is already inflated instead of inflating a new one.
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

// Binding for fragment_anime_movie_filter: the anime movie list in the refresh layout at its root.
public abstract class FragmentAnimeMovieFilterBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so the reference cannot be swapped after the binding is
   * built.
   */
  @NonNull
  public final RecyclerView rvAnimeMovieFilter;

  /**
   * The refresh layout is the root view of the layout; the subclass takes it from slot 0 of its
   * mapped views.
   */
  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  /**
   * The local field count goes straight to the base class.
   */
  protected FragmentAnimeMovieFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAnimeMovieFilter, SmartRefreshLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAnimeMovieFilter = rvAnimeMovieFilter;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  /**
   * Same as the four-argument form with the default component; parent and attachToRoot keep their
   * LayoutInflater meaning.
   */
  @NonNull
  public static FragmentAnimeMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent, when given, supplies layout params, and attachToRoot decides whether the new root
   * is added to it.
   */
  @NonNull
  @Deprecated
  public static FragmentAnimeMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeMovieFilterBinding>inflateInternal(inflater, R.layout.fragment_anime_movie_filter, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the returned root is not added to any container.
   */
  @NonNull
  public static FragmentAnimeMovieFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeMovieFilterBinding>inflateInternal(inflater, R.layout.fragment_anime_movie_filter, null, false, component);
  }

  /**
   * Use when the views already exist, for example after a plain inflate of this layout.
   */
  public static FragmentAnimeMovieFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnimeMovieFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from
    // fragment_anime_movie_filter.
    return (FragmentAnimeMovieFilterBinding)bind(component, view, R.layout.fragment_anime_movie_filter);
  }
}
