package com.evnovex.bean;

/** An order of v1/orderList, the same list the app's own VipOrderBean reads. */
public class VipOrderBean {
    public String goods;
    public String order;
    public int status;
    public long updatedTime;
}
