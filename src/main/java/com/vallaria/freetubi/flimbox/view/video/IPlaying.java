/*
 * Single-method callback that hands a play count to onPlaying.
 */
package com.vallaria.freetubi.flimbox.view.video;

public interface IPlaying {

    void onPlaying(int playCount);
}
