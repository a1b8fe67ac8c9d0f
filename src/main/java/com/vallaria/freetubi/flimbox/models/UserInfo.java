/*
 * LitePal-persisted snapshot of the user. It holds identity and login, the token, profile text,
 * links, level and point counts, download and view counters, open channels and several int values.
 * Every accessor reads or writes its field with no check or conversion, so each value is whatever
 * was last set. Ints start at 0, and strings and the list start at null until set.
 */
package com.vallaria.freetubi.flimbox.models;

import java.util.List;
import org.litepal.crud.LitePalSupport;

/**
 * The signed-in (or guest) user as the server last described them, with the login and token.
 */
public class UserInfo extends LitePalSupport {
    private String userId;
    private String userName;
    /**
     * The login name, password and token are stored exactly as set; a new token replaces the old
     * one only through setToken.
     */
    private String password;
    private String token;
    private String avatar;
    private String nickname;
    private String phoneNum;
    /**
     * phoneNumStr is a separate field from phoneNum; nothing here derives one from the other, so
     * both must be set.
     */
    private String phoneNumStr;
    private String invitationCode;
    private String shareDomain;
    private String welfareLink;
    private int level;
    /**
     * Holds whole points only: adding a float task value of 2.5 to 10 through an int cast stores
     * 12.
     */
    private int integral;
    private int downloads;
    /**
     * surplusDownloads and downloads are independent fields; nothing here keeps the surplus at or
     * below the total or stops it going negative.
     */
    private int surplusDownloads;
    private int views;
    /**
     * The same holds for surplusViews beside views, and for permanentViews beside
     * permanentViewDays: each pair is set separately.
     */
    private int surplusViews;
    private int permanentViewDays;
    private int permanentViews;
    private int tudis;
    /**
     * tudis and nextLevelTudis are plain ints; nothing here compares them with each other or with
     * level.
     */
    private int nextLevelTudis;
    /**
     * The setter keeps the caller's list object itself and the getter hands that object back, so
     * changing the list later changes what this record holds.
     */
    private List<String> openChannel;
    /**
     * orderStatus, displayDays and gracePeriodTips are set independently; nothing here derives the
     * tips from the days.
     */
    private int orderStatus;
    private int displayDays;
    private String gracePeriodTips;
    private String defaultVideo;
    /**
     * screencap, timeSpend and searchApi are plain ints with no range checks here; an unset one
     * reads as 0, the same as a value set to 0.
     */
    private int screencap;
    private int timeSpend;
    private int searchApi;

    public String getUserId() {
        return userId;
    }

    /**
     * userId, like every field, has no uniqueness check here, so two saved rows may hold the same
     * id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNumStr() {
        return phoneNumStr;
    }

    public void setPhoneNumStr(String phoneNumStr) {
        this.phoneNumStr = phoneNumStr;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getShareDomain() {
        return shareDomain;
    }

    public void setShareDomain(String shareDomain) {
        this.shareDomain = shareDomain;
    }

    public String getWelfareLink() {
        return welfareLink;
    }

    public void setWelfareLink(String welfareLink) {
        this.welfareLink = welfareLink;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getSurplusDownloads() {
        return surplusDownloads;
    }

    public void setSurplusDownloads(int surplusDownloads) {
        this.surplusDownloads = surplusDownloads;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getSurplusViews() {
        return surplusViews;
    }

    public void setSurplusViews(int surplusViews) {
        this.surplusViews = surplusViews;
    }

    public int getPermanentViewDays() {
        return permanentViewDays;
    }

    public void setPermanentViewDays(int permanentViewDays) {
        this.permanentViewDays = permanentViewDays;
    }

    public int getPermanentViews() {
        return permanentViews;
    }

    public void setPermanentViews(int permanentViews) {
        this.permanentViews = permanentViews;
    }

    public int getTudis() {
        return tudis;
    }

    public void setTudis(int tudis) {
        this.tudis = tudis;
    }

    public int getNextLevelTudis() {
        return nextLevelTudis;
    }

    public void setNextLevelTudis(int nextLevelTudis) {
        this.nextLevelTudis = nextLevelTudis;
    }

    public List<String> getOpenChannel() {
        return openChannel;
    }

    public void setOpenChannel(List<String> openChannel) {
        this.openChannel = openChannel;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDisplayDays() {
        return displayDays;
    }

    public void setDisplayDays(int displayDays) {
        this.displayDays = displayDays;
    }

    public String getGracePeriodTips() {
        return gracePeriodTips;
    }

    public void setGracePeriodTips(String gracePeriodTips) {
        this.gracePeriodTips = gracePeriodTips;
    }

    public String getDefaultVideo() {
        return defaultVideo;
    }

    public void setDefaultVideo(String defaultVideo) {
        this.defaultVideo = defaultVideo;
    }

    public int getScreencap() {
        return screencap;
    }

    public void setScreencap(int screencap) {
        this.screencap = screencap;
    }

    public int getTimeSpend() {
        return timeSpend;
    }

    public void setTimeSpend(int timeSpend) {
        this.timeSpend = timeSpend;
    }

    public int getSearchApi() {
        return searchApi;
    }

    public void setSearchApi(int searchApi) {
        this.searchApi = searchApi;
    }
}
