/*
 * Serializable holder for a page request: an open mode, a URL and extra JSON data.
 */
package com.vallaria.freetubi.flimbox.modules.money.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BrowserBean implements Serializable {

    public int openType;// 2:打开新页面  3：跳回主页
    public String url;
    public JSONObject extra_data;
}
