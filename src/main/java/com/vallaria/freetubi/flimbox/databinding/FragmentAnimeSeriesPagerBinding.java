/*
 * Gives typed access to the fragment_anime_series_pager layout, holding ten final view references
 * that the constructor sets once. A concrete subclass decides which mapped view fills which field
 * and passes them up. The inflate overloads end in ViewDataBinding.inflateInternal with this
 * layout's id and the bind overloads in ViewDataBinding.bind; those without a component first
 * fetch DataBindingUtil.getDefaultComponent().
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;

// Binding for fragment_anime_series_pager: the top bar, the channel tabs and their pager.
public abstract class FragmentAnimeSeriesPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ibAllChannel;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final ImageView searchIcon;

  /**
   * tabLayout and viewPager are exposed as separate fields; nothing here connects them, so any
   * linking between tabs and pages is up to the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearchWord;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the alphabetical order of the field names, not any slot order, so a subclass
   * must pass each view in the matching position.
   */
  protected FragmentAnimeSeriesPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ibAllChannel, ImageView ivDownload, ImageView ivFavorite, ImageView ivHistory,
      ImageView ivMine, ImageView ivSub, ImageView searchIcon, TabLayout tabLayout,
      TextView tvSearchWord, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibAllChannel = ibAllChannel;
    this.ivDownload = ivDownload;
    this.ivFavorite = ivFavorite;
    this.ivHistory = ivHistory;
    this.ivMine = ivMine;
    this.ivSub = ivSub;
    this.searchIcon = searchIcon;
    this.tabLayout = tabLayout;
    this.tvSearchWord = tvSearchWord;
    this.viewPager = viewPager;
  }

  /**
   * root supplies layout params and gets the view added only when attachToRoot is true; the
   * default component is fetched here.
   */
  @NonNull
  public static FragmentAnimeSeriesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeSeriesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeSeriesPagerBinding>inflateInternal(inflater, R.layout.fragment_anime_series_pager, root, attachToRoot, component);
  }

  /**
   * The chained overload inflates with a null parent and false, so the returned root is detached.
   */
  @NonNull
  public static FragmentAnimeSeriesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimeSeriesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimeSeriesPagerBinding>inflateInternal(inflater, R.layout.fragment_anime_series_pager, null, false, component);
  }

  /**
   * Wraps an existing view of this layout rather than inflating one; the library result is cast to
   * this type.
   */
  public static FragmentAnimeSeriesPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnimeSeriesPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAnimeSeriesPagerBinding)bind(component, view, R.layout.fragment_anime_series_pager);
  }
}
