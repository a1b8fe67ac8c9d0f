/*
 * Reply to a verification-code request, holding a status, a msg text and a model string.
 */
package com.vallaria.freetubi.flimbox.bean;

public class VerificationCodeBean {
    public int status;
    public String msg;
    public String model;
}
