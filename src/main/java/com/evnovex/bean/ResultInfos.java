package com.evnovex.bean;

import java.util.List;

/**
 * A server answer carrying a list in model; null means no members came back.
 */
public class ResultInfos<T> {
    public List<T> model;
}
