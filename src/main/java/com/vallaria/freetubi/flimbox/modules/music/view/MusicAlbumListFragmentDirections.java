/*
 * Builds the navigation from the album list to the song list, which carries one required
 * ChannelInfo, plus four global actions delegated to MobileNavigationDirections. The nested action
 * rejects a null channel in both its constructor and its setter, and keeps the channel in a
 * HashMap. getArguments writes it into the Bundle as a Parcelable or a Serializable, depending on
 * which interface ChannelInfo implements. Equality and hashing combine the channel's own equals
 * and hashCode with the fixed action id.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class MusicAlbumListFragmentDirections {
  private MusicAlbumListFragmentDirections() {
  }

  @NonNull
  public static ActionNavMusicAudioAlbumListToNavSongList actionNavMusicAudioAlbumListToNavSongList(
      @NonNull ChannelInfo channelInfo) {
    // Called from MusicAlbumListFragment's item click with the tapped album.
    return new ActionNavMusicAudioAlbumListToNavSongList(channelInfo);
  }

  @NonNull
  public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
    return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
  }

  @NonNull
  public static NavDirections actionGlobalNavMovie() {
    return MobileNavigationDirections.actionGlobalNavMovie();
  }

  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
      @NonNull NewsInfo newsInfo) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
  }

  @NonNull
  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }

  public static class ActionNavMusicAudioAlbumListToNavSongList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMusicAudioAlbumListToNavSongList(@NonNull ChannelInfo channelInfo) {
      // The annotation alone does not stop a null at runtime, so this check fails at creation
      // instead of later, when the Bundle is built.
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
    }

    @NonNull
    public ActionNavMusicAudioAlbumListToNavSongList setChannelInfo(
        @NonNull ChannelInfo channelInfo) {
      if (channelInfo == null) {
        throw new IllegalArgumentException("Argument \"channelInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelInfo", channelInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("channelInfo")) {
        ChannelInfo channelInfo = (ChannelInfo) arguments.get("channelInfo");
        // The checks test the declared type ChannelInfo, not the object, so every instance takes
        // the same branch, and Parcelable wins if both interfaces are implemented. The null case
        // cannot arise here, because the constructor and setter reject null.
        if (Parcelable.class.isAssignableFrom(ChannelInfo.class) || channelInfo == null) {
          __result.putParcelable("channelInfo", (Parcelable) Parcelable.class.cast(channelInfo));
        } else if (Serializable.class.isAssignableFrom(ChannelInfo.class)) {
          __result.putSerializable("channelInfo", (Serializable) Serializable.class.cast(channelInfo));
        } else {
          // Reached only if ChannelInfo implements neither interface, and then navigation fails
          // when the Bundle is built.
          throw new UnsupportedOperationException(ChannelInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_music_audio_album_list_to_nav_song_list;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChannelInfo getChannelInfo() {
      // Never null, because every path that stores the channel checks it first.
      return (ChannelInfo) arguments.get("channelInfo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMusicAudioAlbumListToNavSongList that = (ActionNavMusicAudioAlbumListToNavSongList) object;
      if (arguments.containsKey("channelInfo") != that.arguments.containsKey("channelInfo")) {
        return false;
      }
      // Two actions are equal only when ChannelInfo.equals says their channels are.
      if (getChannelInfo() != null ? !getChannelInfo().equals(that.getChannelInfo()) : that.getChannelInfo() != null) {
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
      // With channel hash h and action id a, the result is 31 * (31 + h) + a.
      result = 31 * result + (getChannelInfo() != null ? getChannelInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The channel part of the text comes from ChannelInfo.toString.
      return "ActionNavMusicAudioAlbumListToNavSongList(actionId=" + getActionId() + "){"
          + "channelInfo=" + getChannelInfo()
          + "}";
    }
  }
}
