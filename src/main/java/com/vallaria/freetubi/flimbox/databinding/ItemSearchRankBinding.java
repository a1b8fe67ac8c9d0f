/*
 * Declares the rank title, the ranking RecyclerView and the SearchChannel variable for this
 * binding, plus static calls to create it. Every inflate and bind path uses
 * R.layout.max_native_ad_recycler_view_item, so the layout of that name must hold the views the
 * subclass casts by index. Overloads without a component forward DataBindingUtil's default
 * component to the deprecated forms.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.SearchChannel;

public abstract class ItemSearchRankBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHotShearRank;

  @NonNull
  public final TextView tvRankTitle;

  @Bindable
  protected SearchChannel mSearchChannel;

  protected ItemSearchRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvHotShearRank, TextView tvRankTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHotShearRank = rvHotShearRank;
    this.tvRankTitle = tvRankTitle;
  }

  public abstract void setSearchChannel(@Nullable SearchChannel searchChannel);

  @Nullable
  public SearchChannel getSearchChannel() {
    return mSearchChannel;
  }

  @NonNull
  public static ItemSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This uses the same layout id as every other factory here; root and attachToRoot follow
    // LayoutInflater rules.
    return ViewDataBinding.<ItemSearchRankBinding>inflateInternal(inflater, R.layout.max_native_ad_recycler_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is detached and gets no layout params from one.
    return ViewDataBinding.<ItemSearchRankBinding>inflateInternal(inflater, R.layout.max_native_ad_recycler_view_item, null, false, component);
  }

  public static ItemSearchRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from that same layout.
    return (ItemSearchRankBinding)bind(component, view, R.layout.max_native_ad_recycler_view_item);
  }
}
