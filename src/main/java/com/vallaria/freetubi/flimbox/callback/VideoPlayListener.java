/*
 * Listener with two playback outcomes: an error, or playback started.
 */
package com.vallaria.freetubi.flimbox.callback;

public interface VideoPlayListener {

    void onPlayError();

    void onPlaying();
}
