/*
 * Builds the NavDirections that leave the connect-cast screen. The action to the cast-issues
 * screen has its own class carrying modelName and serviceId. The global actions forward to
 * MobileNavigationDirections, so this screen offers them under its own name without defining them
 * again. A caller gets an ActionNavMovieConnectCastToNavCastIssues from its static factory, may
 * change its arguments through the chaining setters, and hands it to navigation, which reads
 * getActionId and getArguments.
 */
package com.vallaria.freetubi.flimbox.modules.cast.view;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.HashMap;

public class ConnectCastFragmentDirections {
  /**
   * Only static factories are offered; the private constructor keeps the class from being
   * instantiated.
   */
  private ConnectCastFragmentDirections() {
  }

  /**
   * Both strings are stored as given; null is accepted and later written to the Bundle as a null
   * string.
   */
  public static ActionNavMovieConnectCastToNavCastIssues actionNavMovieConnectCastToNavCastIssues(
      String modelName, String serviceId) {
    return new ActionNavMovieConnectCastToNavCastIssues(modelName, serviceId);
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

  /**
   * Passes newsInfo through unchanged; any null handling happens in MobileNavigationDirections.
   */
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  public static class ActionNavMovieConnectCastToNavCastIssues implements NavDirections {
    /**
     * The constructor always sets both keys, so the presence checks in getArguments and equals
     * hold for every instance built here.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the outer factory method.
     */
    private ActionNavMovieConnectCastToNavCastIssues(String modelName,
        String serviceId) {
      this.arguments.put("modelName", modelName);
      this.arguments.put("serviceId", serviceId);
    }

    /**
     * Returns this so calls chain, e.g. the factory's result with setModelName(c) replaces the
     * first model name with c before navigating.
     */
    public ActionNavMovieConnectCastToNavCastIssues setModelName(String modelName) {
      this.arguments.put("modelName", modelName);
      return this;
    }

    public ActionNavMovieConnectCastToNavCastIssues setServiceId(String serviceId) {
      this.arguments.put("serviceId", serviceId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are written; a key mapped to null is still written, as a null
      // string entry.
      if (arguments.containsKey("modelName")) {
        String modelName = (String) arguments.get("modelName");
        __result.putString("modelName", modelName);
      }
      if (arguments.containsKey("serviceId")) {
        String serviceId = (String) arguments.get("serviceId");
        __result.putString("serviceId", serviceId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed id of this action in the navigation graph; it is also part of equals and hashCode.
      return R.id.action_nav_movie_connect_cast_to_nav_cast_issues;
    }

    @SuppressWarnings("unchecked")
    public String getModelName() {
      return (String) arguments.get("modelName");
    }

    @SuppressWarnings("unchecked")
    public String getServiceId() {
      return (String) arguments.get("serviceId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMovieConnectCastToNavCastIssues that = (ActionNavMovieConnectCastToNavCastIssues) object;
      if (arguments.containsKey("modelName") != that.arguments.containsKey("modelName")) {
        return false;
      }
      if (getModelName() != null ? !getModelName().equals(that.getModelName()) : that.getModelName() != null) {
        return false;
      }
      if (arguments.containsKey("serviceId") != that.arguments.containsKey("serviceId")) {
        return false;
      }
      if (getServiceId() != null ? !getServiceId().equals(that.getServiceId()) : that.getServiceId() != null) {
        return false;
      }
      // Always equal within this class because the id is constant, but compared so equals stays in
      // step with hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getModelName() != null ? getModelName().hashCode() : 0);
      result = 31 * result + (getServiceId() != null ? getServiceId().hashCode() : 0);
      // With both strings null the running value is 961, so the hash is 31 × 961 + the action id,
      // i.e. 29791 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMovieConnectCastToNavCastIssues(actionId=" + getActionId() + "){"
          + "modelName=" + getModelName()
          + ", serviceId=" + getServiceId()
          + "}";
    }
  }
}
