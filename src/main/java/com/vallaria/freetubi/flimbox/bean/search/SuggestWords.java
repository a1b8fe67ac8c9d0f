/*
 * Callers reach the suggestion list through getGossip and then getResults. Both fields start out
 * null and have no setters, so either step can return null until the fields are filled.
 */
package com.vallaria.freetubi.flimbox.bean.search;

import java.util.List;

/** The search-suggestion service's answer: {"gossip": {"results": [{"key": ...}]}}. */
public class SuggestWords {
    private Gossip gossip;

    public Gossip getGossip() {
        return gossip;
    }

    public static class Gossip {
        private List<Words> results;

        public List<Words> getResults() {
            return results;
        }
    }
}
