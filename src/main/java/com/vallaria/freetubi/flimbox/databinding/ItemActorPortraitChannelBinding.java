/*
 * Base binding for a channel card. It holds seven view references plus a bindable ChannelInfo,
 * which a subclass must store and apply through setChannelInfo. getChannelInfo returns whatever
 * was last stored in mChannelInfo, or null before any set. The static inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and the bind overloads attach to an existing
 * view. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.view.god.GodImageView;

public abstract class ItemActorPortraitChannelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAlbumBlur;

  @NonNull
  public final GodImageView ivChannelPoster;

  @NonNull
  public final LinearLayoutCompat llMovieCount;

  @NonNull
  public final LinearLayoutCompat llTvCount;

  @NonNull
  public final TextView tvChannelTitle;

  @NonNull
  public final TextView tvMovieCount;

  @NonNull
  public final TextView tvTvCount;

  /**
   * Written by the subclass's setChannelInfo and read back by getChannelInfo; it is null until a
   * value is set.
   */
  @Bindable
  protected ChannelInfo mChannelInfo;

  /**
   * Stores the views exactly as the subclass resolved and cast them.
   */
  protected ItemActorPortraitChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivAlbumBlur, GodImageView ivChannelPoster,
      LinearLayoutCompat llMovieCount, LinearLayoutCompat llTvCount, TextView tvChannelTitle,
      TextView tvMovieCount, TextView tvTvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumBlur = ivAlbumBlur;
    this.ivChannelPoster = ivChannelPoster;
    this.llMovieCount = llMovieCount;
    this.llTvCount = llTvCount;
    this.tvChannelTitle = tvChannelTitle;
    this.tvMovieCount = tvMovieCount;
    this.tvTvCount = tvTvCount;
  }

  /**
   * Implementations store the value in mChannelInfo, which getChannelInfo reads, and schedule a
   * rebind so the views follow it.
   */
  public abstract void setChannelInfo(@Nullable ChannelInfo channelInfo);

  @Nullable
  public ChannelInfo getChannelInfo() {
    return mChannelInfo;
  }

  @NonNull
  public static ItemActorPortraitChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActorPortraitChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view tree.
    return ViewDataBinding.<ItemActorPortraitChannelBinding>inflateInternal(inflater, R.layout.item_actor_portrait_channel, null, false, component);
  }

  @NonNull
  public static ItemActorPortraitChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActorPortraitChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated card is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemActorPortraitChannelBinding>inflateInternal(inflater, R.layout.item_actor_portrait_channel, root, attachToRoot, component);
  }

  public static ItemActorPortraitChannelBinding bind(@NonNull View view) {
    // Uses the default component to find or create the binding for a view inflated from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActorPortraitChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's binding belongs to the channel card layout id.
    return (ItemActorPortraitChannelBinding)bind(component, view, R.layout.item_actor_portrait_channel);
  }
}
