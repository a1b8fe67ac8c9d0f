/*
 * Gives this fragment three navigation actions, to the movie, video and music push destinations,
 * each returned directly from the matching global action in PushNavigationDirections.
 */
package com.vallaria.freetubi.flimbox.modules.push.view;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.PushNavigationDirections;

public class PushMusicPlayFragmentDirections {
  private PushMusicPlayFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavMoviePush() {
    return PushNavigationDirections.actionGlobalNavMoviePush();
  }

  @NonNull
  public static NavDirections actionGlobalNavVideoPush() {
    return PushNavigationDirections.actionGlobalNavVideoPush();
  }

  @NonNull
  public static NavDirections actionGlobalNavMusicPush() {
    return PushNavigationDirections.actionGlobalNavMusicPush();
  }
}
