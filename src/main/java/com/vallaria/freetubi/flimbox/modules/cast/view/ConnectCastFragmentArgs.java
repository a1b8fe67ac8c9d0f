/*
 * Holds the two navigation arguments of the connect-cast screen, a NewsInfo and a SubtitleInfo, in
 * a string-keyed map. fromBundle reads them from an incoming Bundle and toBundle writes them back.
 * The nested Builder assembles them in code, and build() copies its map into a new instance. On
 * every path newsInfo must be non-null, while subtitleInfo may hold null. fromBundle also requires
 * the subtitleInfo key to be present. equals, hashCode and toString all read through the typed
 * getters, so they see the same values a caller does.
 */
package com.vallaria.freetubi.flimbox.modules.cast.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

import xyz.doikki.videoplayer.exo.SubtitleInfo;

public class ConnectCastFragmentArgs implements NavArgs {
  /**
   * Keyed by the same names used in the Bundle; a key can map to null (subtitleInfo), so
   * containsKey and get answer different questions.
   */
  private final HashMap arguments = new HashMap();

  private ConnectCastFragmentArgs() {
  }

  /**
   * Copies the entries, so a Builder that keeps changing its own map after build() does not alter
   * an instance it already built.
   */
  private ConnectCastFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ConnectCastFragmentArgs fromBundle(Bundle bundle) {
    ConnectCastFragmentArgs __result = new ConnectCastFragmentArgs();
    // Set before any get so the Bundle unparcels NewsInfo and SubtitleInfo with this app's class
    // loader rather than one that may not know these classes.
    bundle.setClassLoader(ConnectCastFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("newsInfo")) {
      // Checks the class, not the value, so a type that could never travel in a Bundle fails here
      // before the cast below.
      if (!Parcelable.class.isAssignableFrom(NewsInfo.class) && !Serializable.class.isAssignableFrom(NewsInfo.class)) {
        throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Bundle.get returns the stored object as is; if another type sits under this key the cast
      // throws ClassCastException.
      NewsInfo newsInfo = (NewsInfo) bundle.get("newsInfo");
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("newsInfo", newsInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"newsInfo\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("subtitleInfo")) {
      if (!Parcelable.class.isAssignableFrom(SubtitleInfo.class) && !Serializable.class.isAssignableFrom(SubtitleInfo.class)) {
        throw new UnsupportedOperationException(SubtitleInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike newsInfo there is no null check, so a present key holding null is accepted and
      // stored as null.
      SubtitleInfo subtitleInfo = (SubtitleInfo) bundle.get("subtitleInfo");
      __result.arguments.put("subtitleInfo", subtitleInfo);
    } else {
      // Even though the value may be null, the key itself must be present.
      throw new IllegalArgumentException("Required argument \"subtitleInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public NewsInfo getNewsInfo() {
    return (NewsInfo) arguments.get("newsInfo");
  }

  public SubtitleInfo getSubtitleInfo() {
    return (SubtitleInfo) arguments.get("subtitleInfo");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Keys absent from the map are left out of the Bundle; fromBundle and both Builder
    // constructors set both keys, so normally both are written.
    if (arguments.containsKey("newsInfo")) {
      NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
      // A null value takes the putParcelable branch, since Parcelable.class.cast(null) returns
      // null; non-null values go the Parcelable route when the class allows it, otherwise
      // Serializable.
      if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
        __result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
      } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
        __result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
      } else {
        throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("subtitleInfo")) {
      SubtitleInfo subtitleInfo = (SubtitleInfo) arguments.get("subtitleInfo");
      if (Parcelable.class.isAssignableFrom(SubtitleInfo.class) || subtitleInfo == null) {
        __result.putParcelable("subtitleInfo", (Parcelable) Parcelable.class.cast(subtitleInfo));
      } else if (Serializable.class.isAssignableFrom(SubtitleInfo.class)) {
        __result.putSerializable("subtitleInfo", (Serializable) Serializable.class.cast(subtitleInfo));
      } else {
        throw new UnsupportedOperationException(SubtitleInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    ConnectCastFragmentArgs that = (ConnectCastFragmentArgs) object;
    // An absent key and a key mapped to null both make the getter return null, so presence is
    // compared first to tell those two cases apart.
    if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
      return false;
    }
    if (getNewsInfo() != null ? !getNewsInfo().equals(that.getNewsInfo()) : that.getNewsInfo() != null) {
      return false;
    }
    if (arguments.containsKey("subtitleInfo") != that.arguments.containsKey("subtitleInfo")) {
      return false;
    }
    if (getSubtitleInfo() != null ? !getSubtitleInfo().equals(that.getSubtitleInfo()) : that.getSubtitleInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier hash over the two values; with both null, result goes 1 → 31 → 961.
    // Key presence is not mixed in, which is consistent with equals because equal objects also
    // agree on the values.
    result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
    result = 31 * result + (getSubtitleInfo() != null ? getSubtitleInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConnectCastFragmentArgs{"
        + "newsInfo=" + getNewsInfo()
        + ", subtitleInfo=" + getSubtitleInfo()
        + "}";
  }

  /**
   * Builds an args instance in code; the caller supplies both values or copies them from an
   * existing instance, then adjusts them with the setters.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Only newsInfo is rejected when null; subtitleInfo is stored even if null.
     */
    public Builder(NewsInfo newsInfo, SubtitleInfo subtitleInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      this.arguments.put("subtitleInfo", subtitleInfo);
    }

    /**
     * Starts from an existing instance's entries, so unchanged arguments carry over and only later
     * setter calls differ.
     */
    public Builder(ConnectCastFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public ConnectCastFragmentArgs build() {
      ConnectCastFragmentArgs result = new ConnectCastFragmentArgs(arguments);
      return result;
    }

    public Builder setNewsInfo(NewsInfo newsInfo) {
      if (newsInfo == null) {
        throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newsInfo", newsInfo);
      return this;
    }

    /**
     * No null check, matching fromBundle and the constructor, which both allow a null
     * subtitleInfo.
     */
    public Builder setSubtitleInfo(SubtitleInfo subtitleInfo) {
      this.arguments.put("subtitleInfo", subtitleInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    public NewsInfo getNewsInfo() {
      return (NewsInfo) arguments.get("newsInfo");
    }

    @SuppressWarnings("unchecked")
    public SubtitleInfo getSubtitleInfo() {
      return (SubtitleInfo) arguments.get("subtitleInfo");
    }
  }
}
