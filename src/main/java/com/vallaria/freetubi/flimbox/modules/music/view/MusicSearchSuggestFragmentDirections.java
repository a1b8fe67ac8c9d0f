/*
 * Static factories for the NavDirections that leave the music search suggestion screen. There is
 * one local action to the search-result destination with no arguments, and several global actions
 * that delegate to MobileNavigationDirections.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class MusicSearchSuggestFragmentDirections {
  /**
   * A private constructor keeps the class as a holder of static factories only.
   */
  private MusicSearchSuggestFragmentDirections() {
  }

  /**
   * Carries no arguments, so a caller wanting the result screen to receive a search word must
   * supply its own Bundle, as the fragment does with PARAM_SEARCH_WORD.
   */
  public static NavDirections actionNavMusicAudioSearchSuggestToNavMusicAudioSearchResult() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result);
  }

  /**
   * Global actions are passed straight through to MobileNavigationDirections, so they are
   * reachable from this screen by the same ids.
   */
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
      NewsInfo entity) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(entity);
  }
}
