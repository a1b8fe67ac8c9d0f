/*
 * Declares the five view handles of the video list layout, a header with a back button and title
 * above a refreshable RecyclerView, and the static factories that produce them. Each inflate
 * overload funnels into inflateInternal with R.layout.fragment_video_list, and the overloads that
 * are not deprecated supply DataBindingUtil's default component. bind wraps a view that was
 * already inflated from that layout.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.view.god.GodTextView;

public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvVideoList;

  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  /**
   * The title is the app's GodTextView rather than a plain TextView; the subclass casts slot 3 to
   * this type, so the layout has to declare the same class there.
   */
  @NonNull
  public final GodTextView tvTitle;

  /**
   * Stores the views in final public fields, so fragments can reach them directly without calling
   * findViewById.
   */
  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout relativeLayout, RecyclerView rvVideoList,
      SmartRefreshLayout swipeToLoadLayout, GodTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.relativeLayout = relativeLayout;
    this.rvVideoList = rvVideoList;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lends layout parameters and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, null, false, component);
  }

  public static FragmentVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view was inflated from fragment_video_list.
    return (FragmentVideoListBinding)bind(component, view, R.layout.fragment_video_list);
  }
}
