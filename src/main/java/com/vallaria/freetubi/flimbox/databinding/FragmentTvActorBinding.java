/*
 * Declares the view handles of the TV actor list layout, a RecyclerView and a SmartRefreshLayout,
 * and the static entry points that create them. Every inflate overload ends in inflateInternal on
 * R.layout.fragment_tv_actor, and bind wraps a view that was already inflated.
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

public abstract class FragmentTvActorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvActorList;

  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  /**
   * Subclasses pass in the views they took from the inflated tree; the fields are final, so these
   * references stay fixed for the life of the binding.
   */
  protected FragmentTvActorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvActorList, SmartRefreshLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvActorList = rvActorList;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  @NonNull
  public static FragmentTvActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true; the
    // default component is filled in here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTvActorBinding>inflateInternal(inflater, R.layout.fragment_tv_actor, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the layout is inflated detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentTvActorBinding>inflateInternal(inflater, R.layout.fragment_tv_actor, null, false, component);
  }

  public static FragmentTvActorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTvActorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the cast holds only for a
    // view inflated from fragment_tv_actor.
    return (FragmentTvActorBinding)bind(component, view, R.layout.fragment_tv_actor);
  }
}
