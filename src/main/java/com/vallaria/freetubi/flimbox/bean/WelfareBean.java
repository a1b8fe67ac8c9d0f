/*
 * One welfare entry: group and execute types, a sort value, a creation time, and its display and
 * execute texts.
 */
package com.vallaria.freetubi.flimbox.bean;

public class WelfareBean {
    public String groupType;
    public String executeType;
    public int sort;
    public long createdTime;
    public String title;
    public String description;
    public String content;
    public String executeContent;
}
