/*
 * Builds the navigation requests available from the song play screen: a subscription action
 * carrying a showBack flag, a billing action with no arguments, and global actions forwarded to
 * MobileNavigationDirections. The subscription action keeps its flag in a private map, offers a
 * chained setter and turns the map into a Bundle in getArguments, with its action id taken from
 * R.id.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.HashMap;

public class SongPlayFragmentDirections {
  private SongPlayFragmentDirections() {
  }

  @NonNull
  public static ActionNavSongPlayToNavSubscription actionNavSongPlayToNavSubscription(
      boolean showBack) {
    return new ActionNavSongPlayToNavSubscription(showBack);
  }

  @NonNull
  public static NavDirections actionNavSongPlayToBillingGraph() {
    // There are no arguments, so an ActionOnlyNavDirections carrying only the action id is enough.
    return new ActionOnlyNavDirections(R.id.action_nav_song_play_to_billing_graph);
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

  public static class ActionNavSongPlayToNavSubscription implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavSongPlayToNavSubscription(boolean showBack) {
      // showBack is always stored here, so getArguments always includes it and getShowBack never
      // unboxes a missing entry.
      this.arguments.put("showBack", showBack);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSongPlayToNavSubscription setShowBack(boolean showBack) {
      this.arguments.put("showBack", showBack);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("showBack")) {
        boolean showBack = (boolean) arguments.get("showBack");
        __result.putBoolean("showBack", showBack);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_song_play_to_nav_subscription;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBack() {
      return (boolean) arguments.get("showBack");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavSongPlayToNavSubscription that = (ActionNavSongPlayToNavSubscription) object;
      if (arguments.containsKey("showBack") != that.arguments.containsKey("showBack")) {
        return false;
      }
      // The unboxed flags are compared only after the check above shows that both maps hold the
      // key.
      if (getShowBack() != that.getShowBack()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, false gives 31*31 = 961 and true gives 32*31 = 992, and the action id is
      // then added.
      result = 31 * result + (getShowBack() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSongPlayToNavSubscription(actionId=" + getActionId() + "){"
          + "showBack=" + getShowBack()
          + "}";
    }
  }
}
