/*
 * Builds the navigation actions that leave the favorites pager. One goes to the film detail screen
 * with a NewsInfo and an optional showAd string, one goes to the song player with a JSON music
 * list and an index, and four pass through to global actions in MobileNavigationDirections. Each
 * action class keeps its arguments in a HashMap under string keys and turns them into a Bundle
 * only when getArguments is called, filling in showAd as "true" when it was never set. equals,
 * hashCode and toString all read the same keys plus the action id, so two actions holding equal
 * arguments compare equal.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class FavoritePagerFragmentDirections {
  /**
   * The private constructor leaves the static factory methods as the only entry point.
   */
  private FavoritePagerFragmentDirections() {
  }

  /**
   * A null newsInfo is rejected with IllegalArgumentException by the action's constructor.
   */
  @NonNull
  public static ActionNavFavoritePagerToNavFilmDetail actionNavFavoritePagerToNavFilmDetail(@NonNull NewsInfo newsInfo) {
    return new ActionNavFavoritePagerToNavFilmDetail(newsInfo);
  }

  /**
   * Neither argument is checked for null here; index is stored boxed in the action's map.
   */
  @NonNull
  public static ActionNavFavoritePagerToNavSongPlay actionNavFavoritePagerToNavSongPlay(
      @NonNull String musicList, int index) {
    return new ActionNavFavoritePagerToNavSongPlay(musicList, index);
  }

  /**
   * Delegates unchanged to the global action; the result carries that action's id, not a
   * pager-specific one.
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

  /**
   * Returns the global film-detail action type, which is a different action from
   * actionNavFavoritePagerToNavFilmDetail.
   */
  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  public static class ActionNavFavoritePagerToNavFilmDetail implements NavDirections {
    /**
     * A raw map under the keys "newsInfo" and "showAd"; values are cast back to their types when
     * read.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavFavoritePagerToNavFilmDetail(@NonNull NewsInfo newsInfo) {
      // @NonNull is only an annotation, so the null check is made explicitly at run time.
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavFavoritePagerToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavFavoritePagerToNavFilmDetail setShowAd(@NonNull String showAd) {
      // showAd is stored without a null check; a stored null still counts as present, so
      // getArguments writes null instead of the "true" default.
      this.arguments.put("showAd", showAd);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The put method is chosen by NewsInfo's class. If it implements Parcelable, or the value is
      // null, putParcelable is used. Otherwise, if it implements Serializable, putSerializable is
      // used. If neither applies, the call throws.
      if (arguments.containsKey("newsInfo")) {
        NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
        if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
          __result.putParcelable("newsInfo", Parcelable.class.cast(newsInfo));
        } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
          __result.putSerializable("newsInfo", Serializable.class.cast(newsInfo));
        } else {
          throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // With no showAd key, the Bundle gets "true"; an explicitly set value, even null, is copied
      // as is.
      if (arguments.containsKey("showAd")) {
        __result.putString("showAd", (String) arguments.get("showAd"));
      } else {
        __result.putString("showAd", "true");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getShowAd() {
      // Returns null when showAd was never set, although getArguments would report "true" for the
      // same action.
      return (String) arguments.get("showAd");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavFavoritePagerToNavFilmDetail that = (ActionNavFavoritePagerToNavFilmDetail) object;
      // Key presence is compared before the values. An action with showAd set to null differs from
      // one where showAd was never set, even though both getters return null.
      if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
        return false;
      }
      if (getNewsInfo() != null ? !getNewsInfo().equals(that.getNewsInfo()) : that.getNewsInfo() != null) {
        return false;
      }
      if (arguments.containsKey("showAd") != that.arguments.containsKey("showAd")) {
        return false;
      }
      if (getShowAd() != null ? !getShowAd().equals(that.getShowAd()) : that.getShowAd() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // 31-based combination: with null newsInfo and null showAd, the result is
      // 31·(31·(31·1+0)+0)+id, that is 29791 plus the action id.
      int result = 1;
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the map's values through the getters, so an unset showAd shows as null here.
      return "ActionNavFavoritePagerToNavFilmDetail(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", showAd=" + getShowAd()
          + "}";
    }

    @Override
    public int getActionId() {
      // The destination and the action are defined by this resource id in the navigation graph.
      return R.id.action_nav_favorite_pager_to_nav_film_detail;
    }
  }

  public static class ActionNavFavoritePagerToNavSongPlay implements NavDirections {
    /**
     * Holds "musicList" as a String and "index" as a boxed Integer.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavFavoritePagerToNavSongPlay(@NonNull String musicList, int index) {
      // Both keys are always set here, so instances made through the factory always carry a
      // musicList and a non-null index.
      this.arguments.put("musicList", musicList);
      this.arguments.put("index", index);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavFavoritePagerToNavSongPlay setMusicList(@NonNull String musicList) {
      this.arguments.put("musicList", musicList);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavFavoritePagerToNavSongPlay setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // There are no defaults: each key reaches the Bundle only if present, and the constructor
      // guarantees both are.
      if (arguments.containsKey("musicList")) {
        __result.putString("musicList", (String) arguments.get("musicList"));
      }
      if (arguments.containsKey("index")) {
        __result.putInt("index", (Integer) arguments.get("index"));
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMusicList() {
      return (String) arguments.get("musicList");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      // Unboxes the stored Integer; the constructor and setIndex only ever store values boxed from
      // an int.
      return (Integer) arguments.get("index");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavFavoritePagerToNavSongPlay that = (ActionNavFavoritePagerToNavSongPlay) object;
      if (arguments.containsKey("musicList") != that.arguments.containsKey("musicList")) {
        return false;
      }
      if (getMusicList() != null ? !getMusicList().equals(that.getMusicList()) : that.getMusicList() != null) {
        return false;
      }
      // Presence of index is checked before its value, following the same order as for musicList.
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
      result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
      // index is added into the hash as a raw int, with no null case.
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavFavoritePagerToNavSongPlay(actionId=" + getActionId() + "){"
          + "musicList=" + getMusicList()
          + ", index=" + getIndex()
          + "}";
    }

    @Override
    public int getActionId() {
      // Song-player action id; the music fragment navigates with this same id directly.
      return R.id.action_nav_favorite_pager_to_nav_song_play;
    }
  }
}
