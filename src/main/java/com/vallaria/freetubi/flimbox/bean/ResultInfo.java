/*
 * Generic reply wrapper whose model field holds a single T value.
 */
package com.vallaria.freetubi.flimbox.bean;

public class ResultInfo<T> {
    public T model;
}
