/*
 * Wraps a list of strings in its model field and nothing else.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class HotSearchWordBean {
    public List<String> model;
}
