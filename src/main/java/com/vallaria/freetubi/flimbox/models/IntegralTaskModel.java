/*
 * LitePal-persisted description of a point-earning task: its display text and image, the points it
 * pays, and counters of how often it ran. Every accessor reads or writes a field with no check, so
 * values stand exactly as last set. VipTaskModel extends it and inherits every field.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * A task that earns points.
 */
public class IntegralTaskModel extends LitePalSupport {
    private String title;
    private String taskCode;
    private String imgUrl;
    private String content;
    /**
     * Points are a float here, while UserInfo keeps its total as an int, so a task paying 2.5 that
     * is added through an int cast contributes only 2.
     */
    private float integral;
    private int frequency;
    private int prescription;
    private int redirectType;
    /**
     * executeTimes and completeTimes are separate counters; nothing here keeps completeTimes at or
     * below executeTimes or frequency.
     */
    private int executeTimes;
    private int completeTimes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getPrescription() {
        return prescription;
    }

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public int getExecuteTimes() {
        return executeTimes;
    }

    public void setExecuteTimes(int executeTimes) {
        this.executeTimes = executeTimes;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }
}
