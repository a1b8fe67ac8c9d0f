/*
 * Supplies the feedback screen's navigation actions by delegating every static method to the
 * global action of the same name on MobileNavigationDirections. Only the film-detail action takes
 * an argument, a NewsInfo passed through unchanged, and the private constructor prevents
 * instances.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class FeedbackFragmentDirections {
  private FeedbackFragmentDirections() {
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
