package com.vallaria.freetubi.flimbox.player.component;

/**
 * Taps on the player's title bar, handed to the screen that hosts the player.
 */
public interface ITitleEvent {

    void onDownloadClick();

    void onCastClick();

    void onFavoriteClick();

    void onShareClick();

    void onChromecastClick();
}
