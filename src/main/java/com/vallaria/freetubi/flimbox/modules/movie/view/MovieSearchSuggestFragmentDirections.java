/*
 * Holds static navigation helpers for the suggestion screen. The first returns the action to the
 * search-result destination with no arguments, so callers must add the word and type separately,
 * as the fragment does with its bundle. The rest forward unchanged to the global actions in
 * MobileNavigationDirections.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class MovieSearchSuggestFragmentDirections {
  private MovieSearchSuggestFragmentDirections() {
  }

  public static NavDirections actionNavigationMovieSearchSuggestToNavigationMovieSearchResult() {
    return new ActionOnlyNavDirections(R.id.action_navigation_movie_search_suggest_to_navigation_movie_search_result);
  }

  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
  }

  public static NavDirections actionGlobalNavMovie() {
    return MobileNavigationDirections.actionGlobalNavMovie();
  }

  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }

  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      NewsInfo model) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(model);
  }
}
