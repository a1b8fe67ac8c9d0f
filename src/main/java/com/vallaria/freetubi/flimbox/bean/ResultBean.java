/*
 * Generic reply wrapper whose model field is a list of T values.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class ResultBean<T> {
    public List<T> model;
}
