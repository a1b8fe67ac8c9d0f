/*
 * Contract for one suggestion entry exposing its payload through value().
 */
package com.vallaria.freetubi.flimbox.datasource.google;

public interface SuggestionItem<T> {
    T value();
}
