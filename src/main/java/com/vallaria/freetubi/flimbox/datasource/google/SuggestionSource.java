/*
 * Produces suggestions for a keyword as an RxJava Flowable stream.
 */
package com.vallaria.freetubi.flimbox.datasource.google;

import io.reactivex.Flowable;

public interface SuggestionSource<T extends SuggestionItem> {
    Flowable<T> getSuggestions(String keyword);
}
