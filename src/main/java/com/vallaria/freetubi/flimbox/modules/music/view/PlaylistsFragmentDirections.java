/*
 * Builds the navigation directions that leave the playlist screen. There is one local action to
 * song play, carrying a musicList string and an index, plus global actions that delegate to
 * MobileNavigationDirections. The argument class keeps its values in a map keyed by argument name
 * and copies them into a new Bundle under the same keys. Equality and hashing use both arguments
 * and the action id.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.HashMap;

public class PlaylistsFragmentDirections {
  private PlaylistsFragmentDirections() {
  }

  /**
   * Both arguments are required here, so every instance starts with musicList and index present.
   */
  public static ActionNavPlaylistToNavSongPlay actionNavPlaylistToNavSongPlay(String musicList,
      int index) {
    return new ActionNavPlaylistToNavSongPlay(musicList, index);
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
      NewsInfo entity) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(entity);
  }

  public static class ActionNavPlaylistToNavSongPlay implements NavDirections {
    /**
     * Untyped map from argument name to value; the keys "musicList" and "index" are also used as
     * the Bundle keys.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Setting both keys up front means getIndex always finds an Integer to unbox.
     */
    private ActionNavPlaylistToNavSongPlay(String musicList, int index) {
      this.arguments.put("musicList", musicList);
      this.arguments.put("index", index);
    }

    /**
     * Replaces the stored value and returns this so calls can be chained.
     */
    public ActionNavPlaylistToNavSongPlay setMusicList(String musicList) {
      this.arguments.put("musicList", musicList);
      return this;
    }

    public ActionNavPlaylistToNavSongPlay setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call; a null musicList is still put, under its key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("musicList")) {
        String musicList = (String) arguments.get("musicList");
        __result.putString("musicList", musicList);
      }
      if (arguments.containsKey("index")) {
        // The stored Integer is unboxed before putInt.
        int index = (int) arguments.get("index");
        __result.putInt("index", index);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_playlist_to_nav_song_play;
    }

    @SuppressWarnings("unchecked")
    public String getMusicList() {
      return (String) arguments.get("musicList");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) arguments.get("index");
    }

    @Override
    public boolean equals(Object object) {
      // Two instances with the same musicList, index and action id are equal; musicList values are
      // compared with equals, and two nulls count as equal.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavPlaylistToNavSongPlay that = (ActionNavPlaylistToNavSongPlay) object;
      if (arguments.containsKey("musicList") != that.arguments.containsKey("musicList")) {
        return false;
      }
      if (getMusicList() != null ? !getMusicList().equals(that.getMusicList()) : that.getMusicList() != null) {
        return false;
      }
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
        return false;
      }
      if (getIndex() != that.getIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier combination; with a null musicList and index 2 it gives 31, then
      // 963, then 31 * 963 plus the action id.
      int result = 1;
      result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Formats the action id and both arguments for logging.
      return "ActionNavPlaylistToNavSongPlay(actionId=" + getActionId() + "){"
          + "musicList=" + getMusicList()
          + ", index=" + getIndex()
          + "}";
    }
  }
}
