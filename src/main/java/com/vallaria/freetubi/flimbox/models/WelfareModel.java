/*
 * LitePal-persisted welfare entry: a group type, a title, description and content for display, and
 * an executeType paired with executeContent, plus sort and createdTime. The accessors do no
 * checks.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * A welfare entry (group chat, channel link) of a group type.
 */
public class WelfareModel extends LitePalSupport {
    private String groupType;
    private String executeType;
    /**
     * A plain int that starts at 0; nothing here orders entries by it, so any ordering is left to
     * the caller.
     */
    private int sort;
    /**
     * A long that stays 0 until set; its unit is not fixed here.
     */
    private long createdTime;
    private String title;
    private String description;
    private String content;
    /**
     * Set separately from executeType; nothing here checks that the two agree or that either is
     * non-null.
     */
    private String executeContent;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getExecuteType() {
        return executeType;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExecuteContent() {
        return executeContent;
    }

    public void setExecuteContent(String executeContent) {
        this.executeContent = executeContent;
    }
}
