package com.vallaria.freetubi.flimbox.player.component;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

/**
 * Events from the player's control components to the screen that hosts the player.
 */
public interface IControlViewEvent {

    void onPlayPreparing();

    /** Once per prepare, on the first playing state. */
    void onPlayPlaying();

    default void onPlayNext() {
    }

    void onPlayerStateChanged(int playerState);

    void onProgress(int duration, int position);

    void onEpisodesClick(NewsInfo.EpisodesInfo episodesInfo, int position);

    void onActorFilmCLick(NewsInfo newsInfo);

    void onPipClick();
}
