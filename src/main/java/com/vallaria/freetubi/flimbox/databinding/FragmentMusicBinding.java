/*
 * Declares the typed binding for the fragment_music layout, giving callers direct references to
 * the playlist RecyclerView and the SmartRefreshLayout root instead of findViewById lookups. Each
 * inflate or bind overload without a component supplies the default one and forwards to a
 * deprecated overload, which passes the layout id to ViewDataBinding. The subclass picked for that
 * id fills the two fields in its constructor.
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

/**
 * Exposes the refresh layout of fragment_music, which is also its root, and the playlist inside
 * it.
 */
public abstract class FragmentMusicBinding extends ViewDataBinding {
  /**
   * Found by its view id during mapBindings; it is final, so it stays fixed for the binding's
   * life.
   */
  @NonNull
  public final RecyclerView rvMusicPlaylist;

  /**
   * The same object as the binding's root view.
   */
  @NonNull
  public final SmartRefreshLayout swipeToLoadLayout;

  protected FragmentMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMusicPlaylist, SmartRefreshLayout swipeToLoadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both views come from the array the subclass builds before calling this constructor, so
    // neither is looked up here.
    this.rvMusicPlaylist = rvMusicPlaylist;
    this.swipeToLoadLayout = swipeToLoadLayout;
  }

  /**
   * Uses the default component. root supplies layout params and is attached to only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMusicBinding>inflateInternal(inflater, R.layout.fragment_music, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the returned root has no parent layout params, and the caller must
    // attach it.
    return ViewDataBinding.<FragmentMusicBinding>inflateInternal(inflater, R.layout.fragment_music, null, false, component);
  }

  /**
   * view is expected to be the root of a fragment_music layout.
   */
  public static FragmentMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMusicBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMusicBinding)bind(component, view, R.layout.fragment_music);
  }
}
