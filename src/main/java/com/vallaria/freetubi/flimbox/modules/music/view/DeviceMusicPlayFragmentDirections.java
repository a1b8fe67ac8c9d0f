/*
 * Exposes the four global navigation actions reachable from the music play screen, each a direct
 * pass-through to MobileNavigationDirections. The screen has no local actions, so nothing here
 * builds arguments.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class DeviceMusicPlayFragmentDirections {
  /**
   * Private, so only the static methods are used.
   */
  private DeviceMusicPlayFragmentDirections() {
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
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  @NonNull
  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }
}
