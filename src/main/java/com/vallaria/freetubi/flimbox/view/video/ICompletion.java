/*
 * Single-method callback that hands a play count to onCompletion.
 */
package com.vallaria.freetubi.flimbox.view.video;

public interface ICompletion {

    void onCompletion(int playCount);
}
