/*
 * Holds the single required ChannelInfo argument of the song list screen in a name-keyed map and
 * converts it to and from an Android Bundle. fromBundle reads and checks an incoming Bundle,
 * toBundle writes the map back out, and the nested Builder creates or adjusts an instance in code
 * before build. Every path that creates an instance either stores a non-null ChannelInfo or
 * throws, so getChannelInfo, equals and hashCode all read the same entry.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;

import java.io.Serializable;
import java.util.HashMap;

public class SongListFragmentArgs implements NavArgs {
  /**
   * Argument storage keyed by name; it is filled only by fromBundle or by build, and no shown
   * method changes it after the instance is returned.
   */
  private final HashMap arguments = new HashMap();

  private SongListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SongListFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later setChannelInfo calls on
    // the same Builder do not change an instance already built.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SongListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SongListFragmentArgs __result = new SongListFragmentArgs();
    // Set before reading so the Bundle can restore a ChannelInfo stored as a Parcelable or
    // Serializable object, whose class the default loader may not resolve.
    bundle.setClassLoader(SongListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("channelInfo")) {
      // Checked at runtime because the value is read back with a plain get and cast, and only
      // Parcelable or Serializable types can be stored in a Bundle as objects.
      if (Parcelable.class.isAssignableFrom(ChannelInfo.class) ||
          Serializable.class.isAssignableFrom(ChannelInfo.class)) {
        ChannelInfo channelInfo = (ChannelInfo) bundle.get("channelInfo");
        if (channelInfo == null) {
          throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("channelInfo", channelInfo);
      } else {
        throw new UnsupportedOperationException(ChannelInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"channelInfo\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ChannelInfo getChannelInfo() {
    return (ChannelInfo) arguments.get("channelInfo");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("channelInfo")) {
      ChannelInfo channelInfo = (ChannelInfo) arguments.get("channelInfo");
      // Uses putParcelable when ChannelInfo implements Parcelable; a null value also takes this
      // branch, though the shown construction paths never store null.
      if (Parcelable.class.isAssignableFrom(ChannelInfo.class) || channelInfo == null) {
        __result.putParcelable("channelInfo", (Parcelable) Parcelable.class.cast(channelInfo));
      } else if (Serializable.class.isAssignableFrom(ChannelInfo.class)) {
        __result.putSerializable("channelInfo", (Serializable) Serializable.class.cast(channelInfo));
      } else {
        throw new UnsupportedOperationException(ChannelInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    SongListFragmentArgs that = (SongListFragmentArgs) object;
    if (arguments.containsKey("channelInfo") != that.arguments.containsKey("channelInfo")) {
      return false;
    }
    // Null-safe value comparison, done only after confirming that both sides hold the key or both
    // lack it.
    if (getChannelInfo() != null ? !getChannelInfo().equals(that.getChannelInfo()) : that.getChannelInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, the hash is 31 plus the ChannelInfo hash, or just 31 for null, matching
    // equals, which also compares only channelInfo.
    result = 31 * result + (getChannelInfo() != null ? getChannelInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SongListFragmentArgs{"
        + "channelInfo=" + getChannelInfo()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SongListFragmentArgs original) {
      // Starts from a copy of an existing instance's map, so a caller can replace the argument
      // without touching the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ChannelInfo channelInfo) {
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
    }

    @NonNull
    public SongListFragmentArgs build() {
      SongListFragmentArgs result = new SongListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChannelInfo(@NonNull ChannelInfo channelInfo) {
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChannelInfo getChannelInfo() {
      return (ChannelInfo) arguments.get("channelInfo");
    }
  }
}
