/*
 * Gives the video list screen its navigation actions, each a direct call to
 * MobileNavigationDirections, so both always return the same directions object.
 */
package com.vallaria.freetubi.flimbox.modules.video.view;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class VideoListFragmentDirections {
  /**
   * The private constructor allows static use only.
   */
  private VideoListFragmentDirections() {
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
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
  }

  /**
   * Only this action carries an argument, the NewsInfo item to open.
   */
  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull final NewsInfo info) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(info);
  }
}
