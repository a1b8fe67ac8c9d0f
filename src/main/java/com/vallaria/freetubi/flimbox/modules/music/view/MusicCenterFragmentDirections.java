/*
 * Builds NavDirections for each navigation action that leaves the music center screen, so callers
 * pass typed arguments instead of raw bundles. Actions without arguments return
 * ActionOnlyNavDirections with a fixed action id. The song-play and search actions return nested
 * classes that keep their arguments in a HashMap and turn them into a Bundle when navigation calls
 * getArguments. Global actions simply delegate to MobileNavigationDirections, and the private
 * constructor limits the class to static use.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.HashMap;

public class MusicCenterFragmentDirections {
  private MusicCenterFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavMusicCenterToNavHistoryPager() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_center_to_nav_history_pager);
  }

  @NonNull
  public static NavDirections actionNavMusicCenterToNavDownloadPager() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_center_to_nav_download_pager);
  }

  @NonNull
  public static NavDirections actionNavMusicCenterToNavPlaylist() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_center_to_nav_playlist);
  }

  /**
   * index is always stored; musicList may be null and is still written into the bundle.
   */
  @NonNull
  public static ActionNavMusicCenterToNavSongPlay actionNavMusicCenterToNavSongPlay(
      @Nullable String musicList, int index) {
    return new ActionNavMusicCenterToNavSongPlay(musicList, index);
  }

  /**
   * type must be non-null, and the nested class rejects a null value with
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavMusicCenterToNavSearch actionNavMusicCenterToNavSearch(
      @NonNull String type, @Nullable String searchKey) {
    return new ActionNavMusicCenterToNavSearch(type, searchKey);
  }

  @NonNull
  public static NavDirections actionNavMusicCenterToNavDeviceMusic() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_center_to_nav_device_music);
  }

  /**
   * These delegate, so the action ids and arguments come from MobileNavigationDirections.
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
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@Nullable NewsInfo item) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(item);
  }

  /**
   * Carries the song list string and start index for the song-play action; the constructor sets
   * both keys, so getArguments always emits both.
   */
  public static class ActionNavMusicCenterToNavSongPlay implements NavDirections {
    /**
     * Raw map keyed by argument name; the containsKey checks below tell an absent key apart from a
     * stored null.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavMusicCenterToNavSongPlay(@Nullable String musicList, int index) {
      this.arguments.put("musicList", musicList);
      this.arguments.put("index", index);
    }

    /**
     * Returns this so setters can be chained before navigating.
     */
    @NonNull
    public ActionNavMusicCenterToNavSongPlay setMusicList(@Nullable String musicList) {
      this.arguments.put("musicList", musicList);
      return this;
    }

    @NonNull
    public ActionNavMusicCenterToNavSongPlay setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on every call, so values changed through setters appear only in later
      // calls.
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
      return R.id.action_nav_music_center_to_nav_song_play;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getMusicList() {
      return (String) arguments.get("musicList");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      // Unboxes the stored Integer; the constructor always puts this key, so the value is never
      // missing.
      return (int) arguments.get("index");
    }

    /**
     * Two instances are equal when key presence, the null-aware musicList, the index and the
     * action id all match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMusicCenterToNavSongPlay that = (ActionNavMusicCenterToNavSongPlay) object;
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
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Uses the usual 31-multiplier scheme: with musicList null and index 3 it gives 31, then
      // 31*31+3 = 964, then 964*31 plus the action id.
      int result = 1;
      result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMusicCenterToNavSongPlay(actionId=" + getActionId() + "){"
          + "musicList=" + getMusicList()
          + ", index=" + getIndex()
          + "}";
    }
  }

  /**
   * Carries the search type and an optional search key for the search action, using the same
   * HashMap-backed pattern as the song-play class.
   */
  public static class ActionNavMusicCenterToNavSearch implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMusicCenterToNavSearch(@NonNull String type, @Nullable String searchKey) {
      // Checks explicitly because @NonNull is only an annotation and does not stop a null at
      // runtime.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      this.arguments.put("searchKey", searchKey);
    }

    @NonNull
    public ActionNavMusicCenterToNavSearch setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    /**
     * A null key is stored and later written to the bundle as a null string.
     */
    @NonNull
    public ActionNavMusicCenterToNavSearch setSearchKey(@Nullable String searchKey) {
      this.arguments.put("searchKey", searchKey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      if (arguments.containsKey("searchKey")) {
        String searchKey = (String) arguments.get("searchKey");
        __result.putString("searchKey", searchKey);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_music_center_to_nav_search;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchKey() {
      return (String) arguments.get("searchKey");
    }

    /**
     * Equality requires matching key presence, null-aware type and searchKey values, and the same
     * action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMusicCenterToNavSearch that = (ActionNavMusicCenterToNavSearch) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("searchKey") != that.arguments.containsKey("searchKey")) {
        return false;
      }
      if (getSearchKey() != null ? !getSearchKey().equals(that.getSearchKey()) : that.getSearchKey() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Null fields add 0, so a null searchKey and an absent one hash the same.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getSearchKey() != null ? getSearchKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMusicCenterToNavSearch(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", searchKey=" + getSearchKey()
          + "}";
    }
  }
}
