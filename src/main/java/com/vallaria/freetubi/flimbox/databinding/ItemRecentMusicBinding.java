/*
 * Declares the views and the NewsInfo variable of the recent-item layout, plus the static entry
 * points that create a binding for it, either by inflating R.layout.item_recent_music or by
 * binding a view that already exists. The setter is abstract, so the concrete subclass decides how
 * a new NewsInfo reaches the views; the getter only returns the stored field. Each overload
 * without a component argument forwards to the one that takes DataBindingUtil's default component.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public abstract class ItemRecentMusicBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMineRecent;

  @NonNull
  public final AppCompatImageView ivFilmPoster;

  @NonNull
  public final TextView tvFilmTitle;

  @NonNull
  public final TextView tvPublishTime;

  @Bindable
  protected NewsInfo mNewsInfo;

  protected ItemRecentMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvMineRecent, AppCompatImageView ivFilmPoster, TextView tvFilmTitle,
      TextView tvPublishTime) {
    // _localFieldCount tells the base class how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMineRecent = cvMineRecent;
    this.ivFilmPoster = ivFilmPoster;
    this.tvFilmTitle = tvFilmTitle;
    this.tvPublishTime = tvPublishTime;
  }

  public abstract void setNewsInfo(@Nullable NewsInfo newsInfo);

  @Nullable
  public NewsInfo getNewsInfo() {
    return mNewsInfo;
  }

  @NonNull
  public static ItemRecentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; root and
    // attachToRoot behave as they do for LayoutInflater.inflate.
    return ViewDataBinding.<ItemRecentMusicBinding>inflateInternal(inflater, R.layout.item_recent_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, so it gets no layout params from a parent.
    return ViewDataBinding.<ItemRecentMusicBinding>inflateInternal(inflater, R.layout.item_recent_music, null, false, component);
  }

  public static ItemRecentMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view was inflated from item_recent_music, the layout id passed to
    // bind.
    return (ItemRecentMusicBinding)bind(component, view, R.layout.item_recent_music);
  }
}
