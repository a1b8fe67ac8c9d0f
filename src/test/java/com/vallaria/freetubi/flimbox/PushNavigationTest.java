/*
 * Loads push_navigation into a bare NavController with RecordingNavigator registered under
 * "fragment". Destinations then resolve and navigation proceeds with no fragment host. It checks
 * the start destination, the movie screen's self action, two global actions, and that popping
 * returns to movie.
 */
package com.vallaria.freetubi.flimbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import com.vallaria.freetubi.flimbox.modules.push.view.PushMovieDetailFragmentDirections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNavigationTest {

  /** Stands in for FragmentNavigator, so the graph's fragment destinations resolve without a host. */
  @Navigator.Name("fragment")
  static class RecordingNavigator extends Navigator<NavDestination> {
    @NonNull
    @Override
    public NavDestination createDestination() {
      // A plain destination; no class name is needed since nothing is instantiated.
      return new NavDestination(this);
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull NavDestination destination, @Nullable Bundle args,
        @Nullable NavOptions navOptions, @Nullable Extras navigatorExtras) {
      // Returning the destination tells the controller to push it onto the back stack.
      return destination;
    }

    @Override
    public boolean popBackStack() {
      // Reporting success lets the controller drop its top entry.
      return true;
    }
  }

  @Test
  public void pushGraphStartsOnMovieAndItsActionsReachEachScreen() {
    NavController controller = new NavController(RuntimeEnvironment.getApplication());
    // Must be registered before setGraph so the graph's fragment destinations find a navigator.
    controller.getNavigatorProvider().addNavigator(new RecordingNavigator());
    controller.setGraph(R.navigation.push_navigation);
    assertEquals(R.id.nav_movie_push, controller.getCurrentDestination().getId());

    controller.navigate(PushMovieDetailFragmentDirections.actionNavMoviePushSelf());
    // The self action pushes another movie entry and stays on movie.
    assertEquals(R.id.nav_movie_push, controller.getCurrentDestination().getId());

    controller.navigate(PushNavigationDirections.actionGlobalNavVideoPush());
    assertEquals(R.id.nav_video_push, controller.getCurrentDestination().getId());
    controller.navigate(PushNavigationDirections.actionGlobalNavMusicPush());
    assertEquals(R.id.nav_music_push, controller.getCurrentDestination().getId());

    assertTrue(controller.popBackStack());
    assertTrue(controller.popBackStack());
    // Two pops undo music then video, leaving the movie entry added by the self action on top.
    assertEquals(R.id.nav_movie_push, controller.getCurrentDestination().getId());
  }
}
