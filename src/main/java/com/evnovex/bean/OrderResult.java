package com.evnovex.bean;

/** The server's answer to a posted order: status 0 when accepted, and until when the app is free of ads. */
public class OrderResult {
    public int status;
    public String message;
    public long adFreeEndTime;
}
