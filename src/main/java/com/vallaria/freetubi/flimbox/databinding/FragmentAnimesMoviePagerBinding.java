/*
 * Provides typed inflation and binding for the fragment_animes_movie_pager layout. The inflate
 * overloads converge on ViewDataBinding.inflateInternal with this layout's id; the bind overloads
 * converge on ViewDataBinding.bind for an existing view. Wherever no component is given,
 * DataBindingUtil.getDefaultComponent() is supplied before delegating to the deprecated overload.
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

// Binding for fragment_animes_movie_pager; it holds only the root.
public abstract class FragmentAnimesMoviePagerBinding extends ViewDataBinding {
  protected FragmentAnimesMoviePagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Layout params come from root; the view is added to it only if attachToRoot is true.
   */
  @NonNull
  public static FragmentAnimesMoviePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimesMoviePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimesMoviePagerBinding>inflateInternal(inflater, R.layout.fragment_animes_movie_pager, root, attachToRoot, component);
  }

  /**
   * Delegates with a null parent and attachToRoot false, so the caller must place the returned
   * root itself.
   */
  @NonNull
  public static FragmentAnimesMoviePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimesMoviePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimesMoviePagerBinding>inflateInternal(inflater, R.layout.fragment_animes_movie_pager, null, false, component);
  }

  public static FragmentAnimesMoviePagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The untyped result of ViewDataBinding.bind is cast to this class.
   */
  @Deprecated
  public static FragmentAnimesMoviePagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAnimesMoviePagerBinding)bind(component, view, R.layout.fragment_animes_movie_pager);
  }
}
