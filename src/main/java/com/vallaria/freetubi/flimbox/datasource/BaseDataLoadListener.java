/*
 * Callback for a load that yields a T or a failure message.
 */
package com.vallaria.freetubi.flimbox.datasource;

public interface BaseDataLoadListener<T> {
    void onLoadSuccess(T data);

    void onLoadFailure(String message);
}
