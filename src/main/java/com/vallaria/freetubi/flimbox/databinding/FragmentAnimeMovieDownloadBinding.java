/*
 * Exposes no views, only the root, and inflates or binds the fragment_anime_movie_download layout.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * forms. Those forms call inflateInternal or bind with this layout id.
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

// Binding for fragment_anime_movie_download, the empty-list view of the downloads page.
public abstract class FragmentAnimeMovieDownloadBinding extends ViewDataBinding {
  /**
   * No view fields to set. Only the root, the binding component and the local field count reach
   * the base class.
   */
  protected FragmentAnimeMovieDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAnimeMovieDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lends its layout params, and it receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeMovieDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeMovieDownloadBinding>inflateInternal(inflater, R.layout.fragment_anime_movie_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnimeMovieDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeMovieDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentAnimeMovieDownloadBinding>inflateInternal(inflater, R.layout.fragment_anime_movie_download, null, false, component);
  }

  public static FragmentAnimeMovieDownloadBinding bind(@NonNull View view) {
    // view is expected to be the root of an inflated fragment_anime_movie_download layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnimeMovieDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id, which picks this binding type.
    return (FragmentAnimeMovieDownloadBinding)bind(component, view, R.layout.fragment_anime_movie_download);
  }
}
