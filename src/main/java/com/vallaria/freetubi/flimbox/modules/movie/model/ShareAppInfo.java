/*
 * Holds one share target: an image resource id, a position index, a package name, and the title
 * and URL that ShareUtils handlers join with a newline. The accessors are plain get/set pairs with
 * no checks.
 */
package com.vallaria.freetubi.flimbox.modules.movie.model;

public class ShareAppInfo {
    private int imgResId;
    private int index;
    private String pkgName;//手机上对应的应用包名
    private String shareTitle;//分享要弄的文案
    private String shareUrl;//分享的网址

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
