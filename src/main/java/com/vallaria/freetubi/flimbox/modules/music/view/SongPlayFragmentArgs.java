/*
 * Parses and holds the two arguments of the song play screen, a musicList string and a position
 * index, in a name-keyed map. fromBundle requires both keys in the incoming Bundle and throws
 * IllegalArgumentException if either is missing, toBundle writes whatever the map holds back out,
 * and the Builder creates or copies instances in code. These are the same two keys that
 * SongListFragmentDirections puts into its play action's Bundle.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SongPlayFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SongPlayFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SongPlayFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SongPlayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SongPlayFragmentArgs __result = new SongPlayFragmentArgs();
    // The class loader is set before any read; both values here are platform types, so it matters
    // less than for object arguments.
    bundle.setClassLoader(SongPlayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("musicList")) {
      String musicList;
      // getString returns null when the stored value is null or not a String, and no check
      // follows, so musicList may be null while index may not be missing.
      musicList = bundle.getString("musicList");
      __result.arguments.put("musicList", musicList);
    } else {
      throw new IllegalArgumentException("Required argument \"musicList\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("index")) {
      int index;
      // getInt returns 0 when the stored value is not an int, so a wrongly typed entry reads as
      // index 0 rather than failing.
      index = bundle.getInt("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getMusicList() {
    return (String) arguments.get("musicList");
  }

  @SuppressWarnings("unchecked")
  public int getIndex() {
    // Never unboxes null on any construction path: fromBundle throws without index, and both
    // Builder constructors store it.
    return (int) arguments.get("index");
  }

  @NonNull
  public Bundle toBundle() {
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SongPlayFragmentArgs that = (SongPlayFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
    // Example: musicList "a" (hash 97) and index 3 give 31+97 = 128, then 128*31+3 = 3971.
    result = 31 * result + getIndex();
    return result;
  }

  @Override
  public String toString() {
    return "SongPlayFragmentArgs{"
        + "musicList=" + getMusicList()
        + ", index=" + getIndex()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SongPlayFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String musicList, int index) {
      this.arguments.put("musicList", musicList);
      this.arguments.put("index", index);
    }

    @NonNull
    public SongPlayFragmentArgs build() {
      // build copies this map, so later setters on the Builder do not affect instances already
      // built.
      SongPlayFragmentArgs result = new SongPlayFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMusicList(String musicList) {
      this.arguments.put("musicList", musicList);
      return this;
    }

    @NonNull
    public Builder setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getMusicList() {
      return (String) arguments.get("musicList");
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) arguments.get("index");
    }
  }
}
