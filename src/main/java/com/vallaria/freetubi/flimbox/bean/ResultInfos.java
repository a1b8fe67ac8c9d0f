/*
 * Generic reply wrapper like ResultBean, with a model list of T values.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class ResultInfos<T> {
    public List<T> model;
}
