/*
 * Holds the int "pos" argument that the music play screen receives. fromBundle reads it from a
 * navigation Bundle, Builder assembles it directly, and toBundle writes it back out. Values live
 * in a raw HashMap keyed by argument name. Builder copies its map into a new instance at build, so
 * a later setPos on the builder leaves instances already built unchanged.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DeviceMusicPlayFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map right after construction.
   */
  private DeviceMusicPlayFragmentArgs() {
  }

  private DeviceMusicPlayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DeviceMusicPlayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DeviceMusicPlayFragmentArgs __result = new DeviceMusicPlayFragmentArgs();
    // Lets the Bundle unparcel values with this app's class loader before any key is read.
    bundle.setClassLoader(DeviceMusicPlayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pos")) {
      int pos;
      pos = bundle.getInt("pos");
      __result.arguments.put("pos", pos);
    } else {
      // There is no default, so a Bundle without "pos" fails here instead of yielding a zero
      // position.
      throw new IllegalArgumentException("Required argument \"pos\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getPos() {
    // "pos" is present in every instance, because fromBundle throws without it and both Builder
    // constructors start from a map that holds it.
    return (int) arguments.get("pos");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("pos")) {
      int pos = (int) arguments.get("pos");
      __result.putInt("pos", pos);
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
    DeviceMusicPlayFragmentArgs that = (DeviceMusicPlayFragmentArgs) object;
    if (arguments.containsKey("pos") != that.arguments.containsKey("pos")) {
      return false;
    }
    if (getPos() != that.getPos()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, pos 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + getPos();
    return result;
  }

  @Override
  public String toString() {
    return "DeviceMusicPlayFragmentArgs{"
        + "pos=" + getPos()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int pos) {
      this.arguments.put("pos", pos);
    }

    public Builder(@NonNull DeviceMusicPlayFragmentArgs original) {
      // Copies the entries, so the builder and the original no longer share a map.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public DeviceMusicPlayFragmentArgs build() {
      DeviceMusicPlayFragmentArgs result = new DeviceMusicPlayFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPos(int pos) {
      this.arguments.put("pos", pos);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getPos() {
      return (int) arguments.get("pos");
    }
  }
}
