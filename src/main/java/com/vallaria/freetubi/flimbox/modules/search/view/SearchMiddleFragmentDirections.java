/*
 * Builds the navigation requests that leave the search middle screen, each pairing a navigation
 * action id with its arguments for a NavController to follow. The static factories either create
 * one of the three inner action classes, return an argument-free ActionOnlyNavDirections, or hand
 * off to MobileNavigationDirections for the global actions. Each inner class keeps its arguments
 * in a private map, and chained setters can change them after construction. getArguments turns
 * that map into a Bundle when navigation happens, filling in a default for the optional showAd
 * value.
 */
package com.vallaria.freetubi.flimbox.modules.search.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories; the private constructor stops anyone from creating an instance.
 */
public class SearchMiddleFragmentDirections {
  private SearchMiddleFragmentDirections() {
  }

  /**
   * The play detail action requires a NewsInfo up front, while showAd is optional and can be added
   * with setShowAd on the returned object.
   */
  @NonNull
  public static ActionNavSearchMiddleToNvaMoviePlayDetail actionNavSearchMiddleToNvaMoviePlayDetail(
      @NonNull NewsInfo newsInfo) {
    return new ActionNavSearchMiddleToNvaMoviePlayDetail(newsInfo);
  }

  /**
   * This action carries no arguments, so a plain ActionOnlyNavDirections holding just the action
   * id is enough.
   */
  @NonNull
  public static NavDirections actionNavSearchMiddleToNavMovieSearchResult() {
    return new ActionOnlyNavDirections(R.id.action_nav_search_middle_to_nav_movie_search_result);
  }

  /**
   * Navigates from the search middle screen back to itself with a new keyWords and type pair, both
   * required.
   */
  @NonNull
  public static ActionNavSearchMiddleSelf actionNavSearchMiddleSelf(@NonNull String keyWords,
      @NonNull String type) {
    return new ActionNavSearchMiddleSelf(keyWords, type);
  }

  @NonNull
  public static ActionNavSearchMiddleToNavFilmDetail actionNavSearchMiddleToNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return new ActionNavSearchMiddleToNavFilmDetail(newsInfo);
  }

  /**
   * The global actions delegate to MobileNavigationDirections, so this screen gets the same
   * directions as any other screen using them.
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
      @NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  public static class ActionNavSearchMiddleToNvaMoviePlayDetail implements NavDirections {
    /**
     * Maps argument names to values, and a key is present only once it has been set; the raw
     * HashMap is why the methods suppress unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavSearchMiddleToNvaMoviePlayDetail(@NonNull NewsInfo newsInfo) {
      // The @NonNull annotation does not stop a null at runtime, so the constructor rejects null
      // explicitly before storing it.
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSearchMiddleToNvaMoviePlayDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSearchMiddleToNvaMoviePlayDetail setShowAd(@NonNull String showAd) {
      // The value is stored exactly as passed, replacing any earlier showAd.
      this.arguments.put("showAd", showAd);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call from whatever the map holds at that moment.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("newsInfo")) {
        NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
        // The branch depends on the NewsInfo class rather than on the value, so every call takes
        // the same path; a class that is neither Parcelable nor Serializable fails here, at
        // navigation time.
        if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
          __outBundle.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
        } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
          __outBundle.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
        } else {
          throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // When setShowAd was never called, the destination still receives showAd as the string
      // "true". For example, the factory called with only a NewsInfo yields a Bundle holding
      // newsInfo and showAd="true".
      if (arguments.containsKey("showAd")) {
        __outBundle.putString("showAd", (String) arguments.get("showAd"));
      } else {
        __outBundle.putString("showAd", "true");
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getShowAd() {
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
      ActionNavSearchMiddleToNvaMoviePlayDetail that = (ActionNavSearchMiddleToNvaMoviePlayDetail) object;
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
      // Combines the values with the usual multiply-by-31 scheme, and an unset or null value
      // contributes 0, so the result stays consistent with equals.
      int result = 1;
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSearchMiddleToNvaMoviePlayDetail(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", showAd=" + getShowAd()
          + "}";
    }

    @Override
    public int getActionId() {
      // Identifies which action in the navigation graph this request follows.
      return R.id.action_nav_search_middle_to_nva_movie_play_detail;
    }
  }

  public static class ActionNavSearchMiddleSelf implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavSearchMiddleSelf(@NonNull String keyWords, @NonNull String type) {
      if (keyWords == null) {
        throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("keyWords", keyWords);
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSearchMiddleSelf setKeyWords(@NonNull String keyWords) {
      if (keyWords == null) {
        throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("keyWords", keyWords);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSearchMiddleSelf setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Both strings are copied only if present, with no defaults, unlike showAd in the other two
      // actions.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("keyWords")) {
        __outBundle.putString("keyWords", (String) arguments.get("keyWords"));
      }
      if (arguments.containsKey("type")) {
        __outBundle.putString("type", (String) arguments.get("type"));
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getKeyWords() {
      return (String) arguments.get("keyWords");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavSearchMiddleSelf that = (ActionNavSearchMiddleSelf) object;
      // Compares keyWords, then type, then the action id, and requires the same key presence on
      // both sides.
      if (arguments.containsKey("keyWords") != that.arguments.containsKey("keyWords")) {
        return false;
      }
      if (getKeyWords() != null ? !getKeyWords().equals(that.getKeyWords()) : that.getKeyWords() != null) {
        return false;
      }
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      result = 31 * result + (getKeyWords() != null ? getKeyWords().hashCode() : 0);
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSearchMiddleSelf(actionId=" + getActionId() + "){"
          + "keyWords=" + getKeyWords()
          + ", type=" + getType()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_search_middle_self;
    }
  }

  /**
   * Takes the same arguments and follows the same Bundle rules as the play detail action, but
   * targets the film detail destination through its own action id.
   */
  public static class ActionNavSearchMiddleToNavFilmDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavSearchMiddleToNavFilmDetail(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSearchMiddleToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavSearchMiddleToNavFilmDetail setShowAd(@NonNull String showAd) {
      this.arguments.put("showAd", showAd);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("newsInfo")) {
        NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
        if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
          __outBundle.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
        } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
          __outBundle.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
        } else {
          throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // As in the play detail action, an unset showAd reaches the destination as "true".
      if (arguments.containsKey("showAd")) {
        __outBundle.putString("showAd", (String) arguments.get("showAd"));
      } else {
        __outBundle.putString("showAd", "true");
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getShowAd() {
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
      ActionNavSearchMiddleToNavFilmDetail that = (ActionNavSearchMiddleToNavFilmDetail) object;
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
      int result = 1;
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavSearchMiddleToNavFilmDetail(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", showAd=" + getShowAd()
          + "}";
    }

    @Override
    public int getActionId() {
      // Only the action id separates this class from ActionNavSearchMiddleToNvaMoviePlayDetail.
      return R.id.action_nav_search_middle_to_nav_film_detail;
    }
  }
}
