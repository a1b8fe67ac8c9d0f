/*
 * A server answer carrying one payload in model, which may be null.
 */
package com.evnovex.bean;

public class ResultInfo<T> {
    public T model;
}
