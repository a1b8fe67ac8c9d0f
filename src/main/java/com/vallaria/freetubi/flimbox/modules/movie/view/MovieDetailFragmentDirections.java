/*
 * Collects the navigation actions available from the movie detail screen: a self action with no
 * arguments, plus global actions that delegate to MobileNavigationDirections, one of which carries
 * a required NewsInfo.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class MovieDetailFragmentDirections {
  /**
   * The private constructor allows only the static factories to be used.
   */
  private MovieDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationMovieDetailSelf() {
    // The self action carries no arguments and uses R.id.allStates as its action id.
    return new ActionOnlyNavDirections(R.id.allStates);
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

  @NonNull
  public static NavDirections actionGlobalNavigationMovieDetail() {
    return MobileNavigationDirections.actionGlobalNavigationMovieDetail();
  }

  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    // The film detail action needs a non-null NewsInfo, which is passed straight to
    // MobileNavigationDirections.
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }
}
