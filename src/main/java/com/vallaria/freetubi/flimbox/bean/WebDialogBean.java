package com.vallaria.freetubi.flimbox.bean;

public class WebDialogBean {
    public String tipsType;
}
