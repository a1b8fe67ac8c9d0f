/*
 * Lists the navigation actions open to the cast issues screen, each a static method that returns
 * the matching global action from MobileNavigationDirections unchanged. The film-detail action
 * takes the NewsInfo to show and forwards it as is, and the private constructor stops
 * instantiation.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class CastIssuesFragmentDirections {
  private CastIssuesFragmentDirections() {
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
      NewsInfo flimInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(flimInfo);
  }
}
