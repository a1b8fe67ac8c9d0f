/*
 * Holds typed references to the seven views of the video search result layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and the bind
 * overloads end in ViewDataBinding.bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The layout declares no binding variables, so the object
 * only exposes views.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;

public abstract class FragmentVideoSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etSearchWord;

  @NonNull
  public final LinearLayout rlSearch;

  @NonNull
  public final RecyclerView rvMovieList;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  @NonNull
  public final TextView tvSearch;

  /**
   * The view arguments arrive already resolved and cast by the subclass, and are stored unchanged
   * in the final fields.
   */
  protected FragmentVideoSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, EditText etSearchWord, LinearLayout rlSearch,
      RecyclerView rvMovieList, ImageView searchIcon, SmartRefreshLayout swipeToLoadLayout,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.etSearchWord = etSearchWord;
    this.rlSearch = rlSearch;
    this.rvMovieList = rvMovieList;
    this.searchIcon = searchIcon;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static FragmentVideoSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout as a detached tree.
    return ViewDataBinding.<FragmentVideoSearchResultBinding>inflateInternal(inflater, R.layout.fragment_video_search_result, null, false, component);
  }

  @NonNull
  public static FragmentVideoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoSearchResultBinding>inflateInternal(inflater, R.layout.fragment_video_search_result, root, attachToRoot, component);
  }

  public static FragmentVideoSearchResultBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view inflated from the search result layout, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoSearchResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found or created for this view belongs to the search result
    // layout id.
    return (FragmentVideoSearchResultBinding)bind(component, view, R.layout.fragment_video_search_result);
  }
}
