/*
 * Wraps a single string as a suggestion item whose value() returns it unchanged.
 */
package com.vallaria.freetubi.flimbox.datasource.google;

public class SimpleSuggestionItem implements SuggestionItem<String> {
    final private String value;

    public SimpleSuggestionItem(String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }
}
