/*
 * Navigation directions for the music search result screen: a factory for the action to the song
 * player, plus pass-throughs to global actions in MobileNavigationDirections. The player action
 * keeps its two arguments in a map keyed "musicList" and "index". It copies them into a Bundle for
 * the NavController and bases equality, hashing and its string form on them and the action id.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.HashMap;

public class MusicSearchResultFragmentDirections {
  private MusicSearchResultFragmentDirections() {
  }

  /**
   * The fragment passes the result list serialized as JSON and the tapped position; both are
   * stored at construction.
   */
  @NonNull
  public static ActionNavMusicAudioSearchResultToNavSongPlay actionNavMusicAudioSearchResultToNavSongPlay(
      @NonNull String musicList, int index) {
    return new ActionNavMusicAudioSearchResultToNavSongPlay(musicList, index);
  }

  /**
   * Each global action delegates to MobileNavigationDirections, which defines its id and
   * arguments.
   */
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
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull NewsInfo data) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(data);
  }

  public static class ActionNavMusicAudioSearchResultToNavSongPlay implements NavDirections {
    /**
     * Values are stored boxed and unboxed by the getters; for example, index 3 is stored as
     * Integer 3 and read back through an int cast.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavMusicAudioSearchResultToNavSongPlay(@NonNull String musicList, int index) {
      this.arguments.put("musicList", musicList);
      this.arguments.put("index", index);
    }

    /**
     * The setters replace a stored value and return this, so calls can be chained before navigate.
     */
    @NonNull
    public ActionNavMusicAudioSearchResultToNavSongPlay setMusicList(@NonNull String musicList) {
      this.arguments.put("musicList", musicList);
      return this;
    }

    @NonNull
    public ActionNavMusicAudioSearchResultToNavSongPlay setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each key is copied only if present; the constructor sets both, so the bundle carries
      // musicList as a string and index as an int.
      Bundle __result = new Bundle();
      if (arguments.containsKey("musicList")) {
        String musicList = (String) arguments.get("musicList");
        __result.putString("musicList", musicList);
      }
      if (arguments.containsKey("index")) {
        int index = (int) arguments.get("index");
        __result.putInt("index", index);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action that the NavController resolves to the song-play
      // destination.
      return R.id.action_nav_music_audio_search_result_to_nav_song_play;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getMusicList() {
      return (String) arguments.get("musicList");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) arguments.get("index");
    }

    /**
     * Two actions are equal when they hold the same keys, equal musicList text (null-safe), the
     * same index and the same action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMusicAudioSearchResultToNavSongPlay that = (ActionNavMusicAudioSearchResultToNavSongPlay) object;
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
      // Combines the fields that equals compares with the usual 31 multiplier, so equal actions
      // produce equal hashes.
      int result = 1;
      result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and both argument values.
      return "ActionNavMusicAudioSearchResultToNavSongPlay(actionId=" + getActionId() + "){"
          + "musicList=" + getMusicList()
          + ", index=" + getIndex()
          + "}";
    }
  }
}
