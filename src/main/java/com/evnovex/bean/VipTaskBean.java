package com.evnovex.bean;

/** A VIP recharge plan; taskCode is its product id. */
public class VipTaskBean {
    public String taskCode;
}
