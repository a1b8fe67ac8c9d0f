/*
 * Share settings: an integer button switch, the share texts and URLs, and the removeAds and
 * learnMore strings.
 */
package com.vallaria.freetubi.flimbox.bean;

public class ShareConfigBean {
    public int shareButtonSwitch;
    public String shareUrl;
    public String shareDesc;
    public String shareTips;
    public String shareGuideUrl;
    public String removeAds;
    public String learnMore;
}
