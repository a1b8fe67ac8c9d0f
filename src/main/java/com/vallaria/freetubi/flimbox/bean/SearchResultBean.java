/*
 * Search reply holding a list of T results and an integer isLock.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class SearchResultBean<T> {
    public List<T> model;
    public int isLock;
}
