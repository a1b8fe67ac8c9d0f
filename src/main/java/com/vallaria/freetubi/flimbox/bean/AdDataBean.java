/*
 * One house ad: image URL, package name, ad type, app URL and a click flag; Serializable.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.io.Serializable;

public class AdDataBean implements Serializable {
    public String imgUrl;
    public String pkgName;
    public String adType;
    public String appUrl;
    public boolean isClick;
}
