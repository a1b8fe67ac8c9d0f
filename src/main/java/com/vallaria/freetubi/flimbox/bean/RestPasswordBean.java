/*
 * Reply to a password reset, holding a numeric status and a message text.
 */
package com.vallaria.freetubi.flimbox.bean;

public class RestPasswordBean {
    public int status;
    public String message;
}
