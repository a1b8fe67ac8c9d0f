/*
 * Single-method listener fired once user information has been loaded.
 */
package com.vallaria.freetubi.flimbox.callback;

public interface UserInfoListener {
    void onLoaded();
}
