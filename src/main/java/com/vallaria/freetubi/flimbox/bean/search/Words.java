/*
 * One entry of the suggestion results, whose key string is exposed through getKey.
 */
package com.vallaria.freetubi.flimbox.bean.search;

public class Words {
    private String key;

    public String getKey() {
        return key;
    }
}
