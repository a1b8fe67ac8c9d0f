/*
 * Holds typed references to the anime series featured channel list and the refresh layout that is
 * its root. A subclass constructor supplies both views after mapping the inflated tree, and they
 * are kept as final fields. The static inflate overloads pass the fragment_anime_series_featured
 * layout id to inflateInternal, and the bind overloads wrap an existing tree. Forms without a
 * component supply DataBindingUtil's default component and delegate to their deprecated
 * counterparts. Callers can therefore reach both views directly without any lookups by id.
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

// Binding for fragment_anime_series_featured: the channel list in the refresh layout at its root.
public abstract class FragmentAnimeSeriesFeaturedBinding extends ViewDataBinding {
  /**
   * Final and set once from the mapped views, so the binding always returns the list it was built
   * with.
   */
  @NonNull
  public final RecyclerView rvAnimeSeriesFeaturedChannel;

  /**
   * The root view of the layout, taken by the subclass from slot 0 of the mapped views.
   */
  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  /**
   * Stores the views it is given; the local field count goes straight to the base class.
   */
  protected FragmentAnimeSeriesFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAnimeSeriesFeaturedChannel, SmartRefreshLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAnimeSeriesFeaturedChannel = rvAnimeSeriesFeaturedChannel;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  /**
   * Delegates with the default component; parent and attachToRoot keep their inflater meaning.
   */
  @NonNull
  public static FragmentAnimeSeriesFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null parent lends layout params, and attachToRoot true also adds the root to it.
   */
  @NonNull
  @Deprecated
  public static FragmentAnimeSeriesFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeSeriesFeaturedBinding>inflateInternal(inflater, R.layout.fragment_anime_series_featured, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the root comes back detached.
   */
  @NonNull
  public static FragmentAnimeSeriesFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeSeriesFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeSeriesFeaturedBinding>inflateInternal(inflater, R.layout.fragment_anime_series_featured, null, false, component);
  }

  /**
   * For an already inflated tree; it returns a binding rather than inflating new views.
   */
  public static FragmentAnimeSeriesFeaturedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnimeSeriesFeaturedBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type, assuming the view was inflated from fragment_anime_series_featured.
    return (FragmentAnimeSeriesFeaturedBinding)bind(component, view, R.layout.fragment_anime_series_featured);
  }
}
