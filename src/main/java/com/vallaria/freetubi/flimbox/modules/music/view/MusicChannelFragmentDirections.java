/*
 * Builds NavDirections for actions that leave the music channel screen. Two actions, to the album
 * list and to the main page, take no arguments and return a fixed action id. Global actions are
 * delegated to MobileNavigationDirections, and the private constructor limits the class to static
 * use.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class MusicChannelFragmentDirections {
  private MusicChannelFragmentDirections() {
  }

  /**
   * Carries no arguments; MusicChannelFragment instead navigates by this action's id with a bundle
   * holding the channel.
   */
  @NonNull
  public static NavDirections actionNavMusicAudioChannelToNavMusicAudioAlbumList() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_audio_channel_to_nav_music_audio_album_list);
  }

  @NonNull
  public static NavDirections actionNavMusicAudioChannelToNavMainPage() {
    return new ActionOnlyNavDirections(R.id.action_nav_music_audio_channel_to_nav_main_page);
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
  public static NavDirections actionGlobalNavShareGuide() {
    return MobileNavigationDirections.actionGlobalNavShareGuide();
  }

  @NonNull
  public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@Nullable NewsInfo item) {
    return MobileNavigationDirections.actionGlobalNavFilmDetail(item);
  }
}
