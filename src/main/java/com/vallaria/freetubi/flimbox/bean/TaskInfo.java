package com.vallaria.freetubi.flimbox.bean;

/** An integral or VIP task; for VIP plans taskCode is the product id and integral the price. */
public class TaskInfo {
    public String title;
    public String taskCode;
    public String imgUrl;
    public String content;
    public float integral;
    public String currencyUnit;
    public int frequency;
    public int prescription;
    public int redirectType;
    public int executeTimes;
    public int completeTimes;
}
