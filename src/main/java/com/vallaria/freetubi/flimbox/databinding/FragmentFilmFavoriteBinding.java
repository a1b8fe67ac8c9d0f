/*
 * Declares typed, non-null references to six views of the fragment_film_favorite layout, plus
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The overloads without a component fill in DataBindingUtil's default component and forward to the
 * component versions. Those delegate to ViewDataBinding, which builds the concrete binding and
 * passes the located views into this constructor.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;

public abstract class FragmentFilmFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ConstraintLayout rlSelectDelete;

  @NonNull
  public final RecyclerView rvMovieList;

  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Stores each view once; the fields are final, so a binding never points at a different view
   * after construction. _localFieldCount tells the base class how many observables it tracks.
   */
  protected FragmentFilmFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline9, ConstraintLayout rlSelectDelete, RecyclerView rvMovieList,
      SmartRefreshLayout swipeToLoadLayout, TextView tvDelete, TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline9 = guideline9;
    this.rlSelectDelete = rlSelectDelete;
    this.rvMovieList = rvMovieList;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static FragmentFilmFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot only has an effect when a parent is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilmFavoriteBinding>inflateInternal(inflater, R.layout.fragment_film_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilmFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentFilmFavoriteBinding>inflateInternal(inflater, R.layout.fragment_film_favorite, null, false, component);
  }

  public static FragmentFilmFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilmFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_film_favorite for the cast to hold.
    return (FragmentFilmFavoriteBinding)bind(component, view, R.layout.fragment_film_favorite);
  }
}
