/*
 * Builds the navigation requests that the song list screen can issue; each static factory returns
 * a NavDirections that pairs an action id from R.id with a Bundle of arguments. Actions with
 * arguments get a nested class that keeps values in a private map, offers chained setters and
 * turns the map into a Bundle in getArguments. The billing action carries no arguments and uses
 * ActionOnlyNavDirections, while the global actions forward to MobileNavigationDirections. The
 * navigation library reads getActionId and getArguments from whichever NavDirections it is given.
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

public class SongListFragmentDirections {
  /**
   * Private constructor, because the class exposes only static factories.
   */
  private SongListFragmentDirections() {
  }

  @NonNull
  public static ActionNavSongListToNavSongPlay actionNavSongListToNavSongPlay(
      String musicList, int index) {
    // musicList may be null; index is a primitive, so it always ends up in the argument map.
    return new ActionNavSongListToNavSongPlay(musicList, index);
  }

  @NonNull
  public static ActionNavSongListToNavSearch actionNavSongListToNavSearch(@NonNull String type,
      String searchKey) {
    // The action's constructor checks type for null, so passing null throws
    // IllegalArgumentException right away; searchKey may be null.
    return new ActionNavSongListToNavSearch(type, searchKey);
  }

  @NonNull
  public static ActionNavSongListToNavSubscription actionNavSongListToNavSubscription(
      boolean showBack) {
    return new ActionNavSongListToNavSubscription(showBack);
  }

  @NonNull
  public static NavDirections actionNavSongListToBillingGraph() {
    // This action needs no argument Bundle, so an ActionOnlyNavDirections holding just the action
    // id is enough.
    return new ActionOnlyNavDirections(R.id.action_nav_song_list_to_billing_graph);
  }

  @NonNull
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    // Global actions are declared once in MobileNavigationDirections and are returned here
    // unchanged, so this screen offers the same objects under its own class.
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

  public static class ActionNavSongListToNavSongPlay implements NavDirections {
    /**
     * Keys match the ones SongPlayFragmentArgs.fromBundle requires, so the play screen can parse
     * the Bundle this action produces.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavSongListToNavSongPlay(String musicList, int index) {
      this.arguments.put("musicList", musicList);
      // The int is autoboxed into the raw map and unboxed again in getIndex and getArguments.
      this.arguments.put("index", index);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSongListToNavSongPlay setMusicList(String musicList) {
      this.arguments.put("musicList", musicList);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSongListToNavSongPlay setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are written; the constructor sets both and setters only
      // overwrite them, so the Bundle always holds musicList, possibly null, and index.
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
      return R.id.action_nav_song_list_to_nav_song_play;
    }

    @SuppressWarnings("unchecked")
    public String getMusicList() {
      return (String) arguments.get("musicList");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      // Unboxes the stored Integer; the constructor always stores index, so this never unboxes
      // null.
      return (int) arguments.get("index");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavSongListToNavSongPlay that = (ActionNavSongListToNavSongPlay) object;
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
      int result = 1;
      // Example: a null musicList and index 2 give 31 after the first step and 31*31+2 = 963 after
      // the second, then 963*31 plus the action id.
      result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSongListToNavSongPlay(actionId=" + getActionId() + "){"
          + "musicList=" + getMusicList()
          + ", index=" + getIndex()
          + "}";
    }
  }

  public static class ActionNavSongListToNavSearch implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavSongListToNavSearch(@NonNull String type, String searchKey) {
      // Rejects a null type at once, since getType is declared non-null and getArguments would
      // otherwise write a null string under "type".
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      this.arguments.put("searchKey", searchKey);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSongListToNavSearch setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSongListToNavSearch setSearchKey(String searchKey) {
      // searchKey has no null check, so setting it to null is allowed and the key is still written
      // to the Bundle.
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
        // A null searchKey is still written, so the receiving screen sees the key present with a
        // null value.
        String searchKey = (String) arguments.get("searchKey");
        __result.putString("searchKey", searchKey);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_song_list_to_nav_search;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    public String getSearchKey() {
      return (String) arguments.get("searchKey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavSongListToNavSearch that = (ActionNavSongListToNavSearch) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each nullable string adds 0 when null, which keeps hashCode consistent with the null-safe
      // checks in equals.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getSearchKey() != null ? getSearchKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSongListToNavSearch(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", searchKey=" + getSearchKey()
          + "}";
    }
  }

  public static class ActionNavSongListToNavSubscription implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavSongListToNavSubscription(boolean showBack) {
      // The boolean is autoboxed and always stored, so getShowBack never unboxes a missing value.
      this.arguments.put("showBack", showBack);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSongListToNavSubscription setShowBack(boolean showBack) {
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
      return R.id.action_nav_song_list_to_nav_subscription;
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
      ActionNavSongListToNavSubscription that = (ActionNavSongListToNavSubscription) object;
      if (arguments.containsKey("showBack") != that.arguments.containsKey("showBack")) {
        return false;
      }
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
      // true adds 1 and false adds 0, so true gives 32*31 = 992 and false gives 31*31 = 961 before
      // the action id is added.
      result = 31 * result + (getShowBack() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSongListToNavSubscription(actionId=" + getActionId() + "){"
          + "showBack=" + getShowBack()
          + "}";
    }
  }
}
