/*
 * Keeps the four string fields of one ad for storage through LitePal. Each field is read and
 * written through its own getter and setter, with no checks or conversion.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * One image ad: picture, app package, kind and target url, as the server sent them.
 */
public class AdModel extends LitePalSupport {
    private String imgUrl;
    private String pkgName;
    /**
     * The type is a free string, and this class does not limit it to known values.
     */
    private String type;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
