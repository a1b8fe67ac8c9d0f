/*
 * Holds a single int field, mIconRes, and no other data or methods.
 */
package com.vallaria.freetubi.flimbox.bean;

public class HomeListChannelBean {
    public int mIconRes;
}
