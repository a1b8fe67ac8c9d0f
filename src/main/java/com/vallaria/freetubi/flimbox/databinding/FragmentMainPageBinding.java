/*
 * Exposes the views of the main page layout as non-null final fields: the root container, a
 * FrameLayout, the bottom navigation LinearLayout and eleven IconTextView entries. Static inflate
 * and bind factories target fragment_main_page. The overloads without a component pass
 * DataBindingUtil's default component on, and ViewDataBinding builds the concrete binding that
 * fills these fields.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.view.IconTextView;

public abstract class FragmentMainPageBinding extends ViewDataBinding {
  /**
   * The root view of the layout; the implementation passes slot 0 here instead of keeping a
   * separate root field.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final LinearLayout llBottomNav;

  @NonNull
  public final FrameLayout llFrameLayout;

  @NonNull
  public final IconTextView mineFragment;

  @NonNull
  public final IconTextView navAdult;

  @NonNull
  public final IconTextView navAdultLock;

  @NonNull
  public final IconTextView navAnimeMovie;

  @NonNull
  public final IconTextView navAnimeTv;

  @NonNull
  public final IconTextView navComics;

  @NonNull
  public final IconTextView navH5;

  @NonNull
  public final IconTextView navMovie;

  @NonNull
  public final IconTextView navMusic;

  @NonNull
  public final IconTextView navPremium;

  @NonNull
  public final IconTextView navTv;

  /**
   * Fourteen views arrive already resolved and are kept as final fields, so callers reach them
   * without lookups or null checks.
   */
  protected FragmentMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, LinearLayout llBottomNav, FrameLayout llFrameLayout,
      IconTextView mineFragment, IconTextView navAdult, IconTextView navAdultLock,
      IconTextView navAnimeMovie, IconTextView navAnimeTv, IconTextView navComics,
      IconTextView navH5, IconTextView navMovie, IconTextView navMusic, IconTextView navPremium,
      IconTextView navTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.llBottomNav = llBottomNav;
    this.llFrameLayout = llFrameLayout;
    this.mineFragment = mineFragment;
    this.navAdult = navAdult;
    this.navAdultLock = navAdultLock;
    this.navAnimeMovie = navAnimeMovie;
    this.navAnimeTv = navAnimeTv;
    this.navComics = navComics;
    this.navH5 = navH5;
    this.navMovie = navMovie;
    this.navMusic = navMusic;
    this.navPremium = navPremium;
    this.navTv = navTv;
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot matters only when a parent is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_main_page and returns the binding for the new view tree.
    return ViewDataBinding.<FragmentMainPageBinding>inflateInternal(inflater, R.layout.fragment_main_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add getRoot() to the hierarchy.
    return ViewDataBinding.<FragmentMainPageBinding>inflateInternal(inflater, R.layout.fragment_main_page, null, false, component);
  }

  public static FragmentMainPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_main_page; the cast depends on that layout.
    return (FragmentMainPageBinding)bind(component, view, R.layout.fragment_main_page);
  }
}
