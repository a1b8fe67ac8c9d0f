package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

import xyz.doikki.videoplayer.exo.TrackInfo;

/**
 * Holds the title and check icon of a subtitle row and the bindable trackInfo for
 * R.layout.item_subtitle_title.
 */
public abstract class ItemSubtitleTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheckedIcon;

  @NonNull
  public final TextView tvSubtitleTitle;

  @Bindable
  protected TrackInfo mTrackInfo;

  protected ItemSubtitleTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheckedIcon, TextView tvSubtitleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheckedIcon = ivCheckedIcon;
    this.tvSubtitleTitle = tvSubtitleTitle;
  }

  public abstract void setTrackInfo(@Nullable TrackInfo trackInfo);

  @Nullable
  public TrackInfo getTrackInfo() {
    return mTrackInfo;
  }

  @NonNull
  public static ItemSubtitleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemSubtitleTitleBinding>inflateInternal(inflater, R.layout.item_subtitle_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
