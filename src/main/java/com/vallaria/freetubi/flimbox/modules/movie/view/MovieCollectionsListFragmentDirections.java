/*
 * Builds the navigation actions available from the collections list. The only action of its own
 * leads to film detail and carries a required NewsInfo plus an optional showAd string. The
 * remaining factories delegate to MobileNavigationDirections for the global actions. The action
 * class keeps its arguments in a map keyed by argument name, and getArguments turns them into the
 * Bundle that navigation passes on.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class MovieCollectionsListFragmentDirections {
  /**
   * The private constructor allows only the static factories to be used.
   */
  private MovieCollectionsListFragmentDirections() {
  }

  /**
   * newsInfo must be non-null; the action's constructor throws IllegalArgumentException otherwise.
   */
  @NonNull
  public static ActionNavMovieCollectionsListToNavFilmDetail actionNavMovieCollectionsListToNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return new ActionNavMovieCollectionsListToNavFilmDetail(newsInfo);
  }

  /**
   * Each global action below is returned as-is from MobileNavigationDirections.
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

  /**
   * Argument values live in a map so that an argument set to null can be told apart from one never
   * set, by checking for its key.
   */
  public static class ActionNavMovieCollectionsListToNavFilmDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMovieCollectionsListToNavFilmDetail(@NonNull NewsInfo newsInfo) {
      // The @NonNull annotation is not enforced at run time, so this check rejects null
      // explicitly.
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
    }

    @NonNull
    public ActionNavMovieCollectionsListToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    @NonNull
    public ActionNavMovieCollectionsListToNavFilmDetail setShowAd(@Nullable String showAd) {
      // null is stored as a value, so the key exists and getArguments writes null rather than the
      // "true" default.
      this.arguments.put("showAd", showAd);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // newsInfo is written as a Parcelable when NewsInfo implements Parcelable or the value is
      // null, as a Serializable when it implements Serializable, and otherwise the method throws
      // UnsupportedOperationException.
      Bundle __result = new Bundle();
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
      if (arguments.containsKey("showAd")) {
        __result.putString("showAd", (String) arguments.get("showAd"));
      } else {
        // An unset showAd becomes the string "true" in the bundle, although getShowAd returns null
        // for the same state.
        __result.putString("showAd", "true");
      }
      return __result;
    }

    @NonNull
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @Nullable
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
      ActionNavMovieCollectionsListToNavFilmDetail that = (ActionNavMovieCollectionsListToNavFilmDetail) object;
      // Two actions are equal only when both arguments have the same presence and equal values and
      // the action ids match.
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
      // The hash combines newsInfo, showAd and the action id with the usual multiply-by-31 scheme,
      // counting null as 0.
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMovieCollectionsListToNavFilmDetail(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", showAd=" + getShowAd()
          + "}";
    }

    @Override
    public int getActionId() {
      // This resource id names the action from the collections list to film detail in the
      // navigation graph.
      return R.id.action_nav_movie_collections_list_to_nav_film_detail;
    }
  }
}
