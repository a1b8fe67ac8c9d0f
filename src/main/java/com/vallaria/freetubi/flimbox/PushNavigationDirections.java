/*
 * Factories for the push_navigation graph's three global actions. Each returns an
 * ActionOnlyNavDirections that carries only its action id and no arguments. The private
 * constructor keeps the class from being instantiated.
 */
package com.vallaria.freetubi.flimbox;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * The global actions of the push_navigation graph.
 */
public class PushNavigationDirections {
  private PushNavigationDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavMoviePush() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_movie_push);
  }

  @NonNull
  public static NavDirections actionGlobalNavMusicPush() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_music_push);
  }

  @NonNull
  public static NavDirections actionGlobalNavVideoPush() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_video_push);
  }
}
