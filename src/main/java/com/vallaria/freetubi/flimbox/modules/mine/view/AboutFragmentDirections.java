/*
 * Gives the about screen its navigation actions by forwarding each static method to the same-named
 * global action on MobileNavigationDirections, so it yields the same NavDirections as any other
 * screen. The film-detail action passes its NewsInfo straight through, and the private constructor
 * blocks instances.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class AboutFragmentDirections {
  private AboutFragmentDirections() {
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
