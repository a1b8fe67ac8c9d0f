/*
 * Builds NavDirections for the graph's global actions. Four factories return
 * ActionOnlyNavDirections that carry only an action id. actionGlobalNavFilmDetail returns
 * ActionGlobalNavFilmDetail, which keeps its arguments in a map until Navigation asks for them as
 * a Bundle through getArguments. newsInfo is required when the object is built; showAd is
 * optional.
 */
package com.vallaria.freetubi.flimbox;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The global actions of the mobile_navigation graph, which every destination's Directions class
 * hands on.
 */
public class MobileNavigationDirections {
  /**
   * Private so that the class is used only through its static factories.
   */
  private MobileNavigationDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    // No arguments travel with this action; the destination receives only the action id.
    return new ActionOnlyNavDirections(R.id.action_global_earnMoneyWebViewFragment);
  }

  @NonNull
  public static NavDirections actionGlobalNavMovie() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_movie);
  }

  @NonNull
  public static NavDirections actionGlobalNavShareGuide() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_share_guide);
  }

  @NonNull
  public static NavDirections actionGlobalNavigationMovieDetail() {
    return new ActionOnlyNavDirections(R.id.action_global_navigation_movie_detail);
  }

  @NonNull
  public static ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
    // The constructor rejects a null newsInfo, so every instance holds one from the start.
    return new ActionGlobalNavFilmDetail(newsInfo);
  }

  public static class ActionGlobalNavFilmDetail implements NavDirections {
    /**
     * Keys are present only once set; equals and getArguments test presence as well as value.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
      // The check runs at runtime because @NonNull alone does not stop a null from a caller.
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
    }

    @NonNull
    public ActionGlobalNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    @NonNull
    public ActionGlobalNavFilmDetail setShowAd(@NonNull String showAd) {
      // The value is stored as given, so a null reaches the Bundle as a null string and the "true"
      // default does not apply.
      this.arguments.put("showAd", showAd);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("newsInfo")) {
        NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
        // NewsInfo's own type picks the branch. A null newsInfo takes the Parcelable branch, and
        // cast passes null through. A type that is neither Parcelable nor Serializable throws
        // below.
        if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
          __result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
        } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
          __result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
        } else {
          throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("showAd")) {
        String showAd = (String) arguments.get("showAd");
        __result.putString("showAd", showAd);
      } else {
        // When showAd was never set, the destination reads "true" from the Bundle, while getShowAd
        // still returns null.
        __result.putString("showAd", "true");
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      ActionGlobalNavFilmDetail that = (ActionGlobalNavFilmDetail) object;
      // An unset showAd and one set to "true" are not equal, because presence differs, even though
      // their Bundles match.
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
      // The action id is fixed for this class, so this test never fails between two instances of
      // it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes newsInfo, showAd and the action id with factor 31; values that equals treats as
      // equal give the same result.
      result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
      result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalNavFilmDetail(actionId=" + getActionId() + "){"
          + "newsInfo=" + getNewsInfo()
          + ", showAd=" + getShowAd()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_global_nav_film_detail;
    }
  }
}
