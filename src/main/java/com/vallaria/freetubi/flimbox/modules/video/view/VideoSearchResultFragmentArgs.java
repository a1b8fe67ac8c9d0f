/*
 * Holds the one required "keyWords" string for the search result screen and converts it to and
 * from a Bundle. fromBundle and both Builder constructors reject a missing or null keyword with
 * IllegalArgumentException. Values live in a raw HashMap keyed by argument name, and equals,
 * hashCode and toString depend only on that keyword.
 */
package com.vallaria.freetubi.flimbox.modules.video.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VideoSearchResultFragmentArgs implements NavArgs {
  /**
   * Raw map whose only key is "keyWords", holding a String value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by fromBundle, which fills the map after validating the bundle.
   */
  private VideoSearchResultFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private VideoSearchResultFragmentArgs(@NonNull final HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VideoSearchResultFragmentArgs fromBundle(@NonNull final Bundle bundle) {
    final VideoSearchResultFragmentArgs __result = new VideoSearchResultFragmentArgs();
    // Sets the class loader so any parcelled values in the bundle can be unmarshalled.
    bundle.setClassLoader(VideoSearchResultFragmentArgs.class.getClassLoader());
    // A bundle without the key, or with the key mapped to null, throws; for example,
    // putString("keyWords", null) fails the check just below.
    if (bundle.containsKey("keyWords")) {
      String keyWords;
      keyWords = bundle.getString("keyWords");
      if (keyWords == null) {
        throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("keyWords", keyWords);
    } else {
      throw new IllegalArgumentException("Required argument \"keyWords\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Nullable
  public String getKeyWords() {
    return (String) arguments.get("keyWords");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    final Bundle __result = new Bundle();
    // The key is written only if present, and both the string constructor and fromBundle always
    // put it.
    if (arguments.containsKey("keyWords")) {
      String keyWords = (String) arguments.get("keyWords");
      __result.putString("keyWords", keyWords);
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
    VideoSearchResultFragmentArgs that = (VideoSearchResultFragmentArgs) object;
    // Checks key presence and then value, so two instances holding "cat" are equal while "cat" and
    // "dog" are not.
    if (arguments.containsKey("keyWords") != that.arguments.containsKey("keyWords")) {
      return false;
    }
    if (getKeyWords() != null ? !getKeyWords().equals(that.getKeyWords()) : that.getKeyWords() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Yields 31 + keyWords.hashCode(), or 31 when the keyword is null, consistent with equals.
    result = 31 * result + (getKeyWords() != null ? getKeyWords().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VideoSearchResultFragmentArgs{"
        + "keyWords=" + getKeyWords()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's arguments for editing.
     */
    public Builder(@NonNull final VideoSearchResultFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull final String keyWords) {
      if (keyWords == null) {
        throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("keyWords", keyWords);
    }

    @NonNull
    public VideoSearchResultFragmentArgs build() {
      final VideoSearchResultFragmentArgs result = new VideoSearchResultFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setKeyWords(@NonNull final String keyWords) {
      if (keyWords == null) {
        throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("keyWords", keyWords);
      return this;
    }

    @Nullable
    public String getKeyWords() {
      return (String) arguments.get("keyWords");
    }
  }
}
