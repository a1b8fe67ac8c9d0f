/*
 * A BaseBean list item that adds only an image URL.
 */
package com.vallaria.freetubi.flimbox.bean;

public class CartoonInfo extends BaseBean {
    public String imgUrl;
}
