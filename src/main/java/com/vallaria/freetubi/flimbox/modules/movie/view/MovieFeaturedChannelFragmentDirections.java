/*
 * Supplies navigation directions for the featured-channel list screen: one action built from its
 * own resource ID, plus global actions that delegate straight to MobileNavigationDirections, so
 * this screen's callers build every navigation request through one class.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

@SuppressWarnings("ALL")
public class MovieFeaturedChannelFragmentDirections {
  /**
   * The private constructor blocks instantiation, since every member here is static.
   */
  private MovieFeaturedChannelFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavMovieFeaturedChannelListToNavMovieCollectionsList() {
    return new ActionOnlyNavDirections(R.id.action_nav_movie_featured_channel_list_to_nav_movie_collections_list);
  }

  @NonNull
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNavMovie() {
    return MobileNavigationDirections.actionGlobalNavMovie();
  }

  @NonNull
  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }

  /**
   * The film-detail action carries an optional NewsInfo, and a null info is handed on unchanged to
   * the global action.
   */
  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @Nullable NewsInfo info) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(info);
  }
}
