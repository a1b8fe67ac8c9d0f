/*
 * Gives code a typed binding for the fragment_movie_history layout, exposing only its root view.
 * The public overloads fill in the default binding component and forward to the deprecated ones,
 * which pass the layout id to ViewDataBinding to inflate or bind.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

// Binding for fragment_movie_history; it holds only the root.
public abstract class FragmentMovieHistoryBinding extends ViewDataBinding {
  /**
   * The subclass passes zero here, as it observes no fields.
   */
  protected FragmentMovieHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMovieHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMovieHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends layout params; the view joins it only if attachToRoot is true.
    return ViewDataBinding.<FragmentMovieHistoryBinding>inflateInternal(inflater, R.layout.fragment_movie_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMovieHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMovieHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the view detached and without parent layout params.
    return ViewDataBinding.<FragmentMovieHistoryBinding>inflateInternal(inflater, R.layout.fragment_movie_history, null, false, component);
  }

  public static FragmentMovieHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMovieHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the cast is needed; view should be this layout's
    // root.
    return (FragmentMovieHistoryBinding)bind(component, view, R.layout.fragment_movie_history);
  }
}
