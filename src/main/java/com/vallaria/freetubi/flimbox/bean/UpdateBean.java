package com.vallaria.freetubi.flimbox.bean;

/** The latest version of the app the server offers and where it is downloaded. */
public class UpdateBean {
    public String versionName;
    public String appUrl;
    public String content;
}
