/*
 * Holds the two string arguments of the cast issues screen, modelName and serviceId, in one
 * private map keyed by argument name. fromBundle fills that map from an incoming Bundle and fails
 * if either key is absent, while toBundle writes the map back out. Builder creates or copies an
 * instance and lets either value be replaced before build. equals and hashCode compare instances
 * by their values.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CastIssuesFragmentArgs implements NavArgs {
  /**
   * A key mapped to null still counts as present, and both equals and toBundle rely on that.
   */
  private final HashMap arguments = new HashMap();

  private CastIssuesFragmentArgs() {
  }

  private CastIssuesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CastIssuesFragmentArgs fromBundle(Bundle bundle) {
    CastIssuesFragmentArgs __result = new CastIssuesFragmentArgs();
    // The class loader is set before any key is read, so the Bundle unpacks its contents with this
    // app's classes.
    bundle.setClassLoader(CastIssuesFragmentArgs.class.getClassLoader());
    // A key stored with a null value still passes this check, so getModelName can return null.
    if (bundle.containsKey("modelName")) {
      String modelName;
      modelName = bundle.getString("modelName");
      __result.arguments.put("modelName", modelName);
    } else {
      throw new IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("serviceId")) {
      String serviceId;
      serviceId = bundle.getString("serviceId");
      __result.arguments.put("serviceId", serviceId);
    } else {
      throw new IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getModelName() {
    return (String) arguments.get("modelName");
  }

  @SuppressWarnings("unchecked")
  public String getServiceId() {
    return (String) arguments.get("serviceId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written. fromBundle and both Builder constructors fill both
    // keys, so the result of toBundle can be read back by fromBundle.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CastIssuesFragmentArgs that = (CastIssuesFragmentArgs) object;
    // Presence is checked before value, so a missing key and a key mapped to null do not compare
    // equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Both values are folded in with the multiplier 31, and null counts as 0, which keeps equal
    // instances at equal hash codes.
    int result = 1;
    result = 31 * result + (getModelName() != null ? getModelName().hashCode() : 0);
    result = 31 * result + (getServiceId() != null ? getServiceId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CastIssuesFragmentArgs{"
        + "modelName=" + getModelName()
        + ", serviceId=" + getServiceId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(CastIssuesFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String modelName, String serviceId) {
      this.arguments.put("modelName", modelName);
      this.arguments.put("serviceId", serviceId);
    }

    public CastIssuesFragmentArgs build() {
      // The private constructor copies this map, so later setter calls on the Builder leave
      // instances it has already built unchanged.
      CastIssuesFragmentArgs result = new CastIssuesFragmentArgs(arguments);
      return result;
    }

    public Builder setModelName(String modelName) {
      this.arguments.put("modelName", modelName);
      return this;
    }

    public Builder setServiceId(String serviceId) {
      this.arguments.put("serviceId", serviceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getModelName() {
      return (String) arguments.get("modelName");
    }

    @SuppressWarnings("unchecked")
    public String getServiceId() {
      return (String) arguments.get("serviceId");
    }
  }
}
