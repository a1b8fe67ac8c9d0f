/*
 * Serializable holder for an ad's type, app link and description text.
 */
package com.vallaria.freetubi.flimbox.modules.mine.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {
    public String adType;
    public String appUrl;
    public String description;
}
