/*
 * A VIP order record: goods, order, an integer status and an updatedTime long.
 */
package com.vallaria.freetubi.flimbox.bean;

public class VipOrderBean {
    public String goods;
    public String order;
    public int status;
    public long updatedTime;
}
