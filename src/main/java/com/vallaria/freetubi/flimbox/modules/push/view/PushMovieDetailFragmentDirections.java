/*
 * Static factories for navigation actions from the movie push fragment, with a private constructor
 * so the class is never instantiated.
 */
package com.vallaria.freetubi.flimbox.modules.push.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.PushNavigationDirections;
import com.vallaria.freetubi.flimbox.R;

public class PushMovieDetailFragmentDirections {
  private PushMovieDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavMoviePushSelf() {
    // Returns an action with no arguments built directly from the action ID.
    return new ActionOnlyNavDirections(R.id.action_search);
  }

  @NonNull
  public static NavDirections actionGlobalNavMoviePush() {
    // This and the next two factories delegate to PushNavigationDirections, reusing the push
    // graph's global actions rather than building their own.
    return PushNavigationDirections.actionGlobalNavMoviePush();
  }

  @NonNull
  public static NavDirections actionGlobalNavMusicPush() {
    return PushNavigationDirections.actionGlobalNavMusicPush();
  }

  @NonNull
  public static NavDirections actionGlobalNavVideoPush() {
    return PushNavigationDirections.actionGlobalNavVideoPush();
  }
}
