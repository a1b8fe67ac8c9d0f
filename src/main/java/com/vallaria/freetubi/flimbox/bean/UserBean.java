/*
 * User reply holding a status, a message and the User in model. User carries profile fields, level
 * and integral counts, download and view totals with their remaining amounts, an open-channel
 * list, order state and display settings. All of these are plain public fields with no logic.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class UserBean {
    public int status;
    public String message;
    public User model;

    public static class User {
        public String id;
        public String avatar;
        public String nickname;
        public String phoneNum;
        public String phoneNumStr;
        public String invitationCode;
        public String shareDomain;
        public String welfareLink;
        public String imageKey;
        public int level;
        public int integral;
        public int downloads;
        public int surplusDownloads;
        public int views;
        public int surplusViews;
        public int permanentViewDays;
        public int permanentViews;
        public int tudis;
        public int nextLevelTudis;
        public List<String> openChannel;
        public int orderStatus;
        public int displayDays;
        public String gracePeriodTips;
        public String defaultVideo;
        public int screencap;
        public int timeSpend;
        public int searchApi;
        /**
         * Same name and long type as NewsInfo.adFreeEndTime, which that class documents as epoch
         * milliseconds.
         */
        public long adFreeEndTime;
    }
}
