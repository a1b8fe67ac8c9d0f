/*
 * Supplies NavDirections for moves out of the numeral input screen. One action goes to the main
 * page by its own action id; the four global actions simply delegate to
 * MobileNavigationDirections.
 */
package com.vallaria.freetubi.flimbox.modules.lock.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class NumeralInputFragmentDirections {
  /**
   * The constructor is private, so only the static factories are used and no instance is ever
   * created.
   */
  private NumeralInputFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavLockNumeralInputToNavMainPage() {
    return new ActionOnlyNavDirections(R.id.action_nav_lock_numeral_input_to_nav_main_page);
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
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }
}
