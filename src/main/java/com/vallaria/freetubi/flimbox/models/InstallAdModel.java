/*
 * LitePal-persisted record of one package name per install that came from an ad; it has no logic
 * and allows the same name twice.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * An app installed from an ad.
 */
public class InstallAdModel extends LitePalSupport {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
