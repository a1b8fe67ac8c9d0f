/*
 * Holds the app's fixed values as fields of one interface, so each is implicitly public, static
 * and final and is read as Constants.X. Many String values just repeat their identifier. Others
 * are short codes grouped under the Chinese headings, such as ad slots, ad jump kinds, page jumps,
 * SMS kinds, notice kinds, welfare entries and content types. Every value is a compile-time
 * constant, so callers get it inlined and must be recompiled when one changes. No code runs here
 * and no state exists beyond these values.
 */
package com.vallaria.freetubi.flimbox.utils;

/**
 * APP公共相关的常量
 */
public interface Constants {
    /* Activity进场动画间隔时间 */
    int gAnimationInterval = 500;

    /* 防止用户重复操作时间间隔 */
    long minClickTimes = 1 * 1000;

    String USER_LOCALE = "USER_LOCALE";

    String PLATFORM = "ANDROID";

    /**
     * PLATFORM and PCID are Strings, so PCID compares as the text "101" with equals and never
     * matches the int 101.
     */
    String PCID = "101";

    /**
     * FINISH_ORDER is 3, the same number as JUMP_2_MAIN, so an int alone does not tell which group
     * it came from. The three TYPE_ codes are distinct and must match exactly.
     */
    int FINISH_ORDER = 3;
    int TYPE_ORDER = 4212;
    int TYPE_RANDOM = 4414;
    int TYPE_SINGLE = 4313;
    /* 是会员频道 */
    int VIP_CHANNEL = 0;

    String UPDATEID = "UPDATEID";
    /**
     * PORN_SWITCH and PRON_SWITCH hold different strings, so equals between them is false and code
     * using one never matches the other.
     */
    String PORN_SWITCH = "PORN_SWITCH";
    String PRON_SWITCH = "PRON_SWITCH";
    String PORN_HIDE_TIP = "PORN_HIDE_TIP";
    String LEVEL_INFO = "LEVEL_INFO";

    /* 第一次启动 */
    String FIRST_LAUNCH_APP = "FIRST_LAUNCH_APP";

    /* subtitle */
    String CURRENT_DOMAIN = "CURRENT_DOMAIN";
    String DEFAULT_SUBTITLE_LANGUAGE = "DEFAULT_SUBTITLE_LANGUAGE";

    /* factory */
    String DOWNLOAD_TAG = "M3U8-DOWNLOAD";
    String CHANNEL_ID = "CHANNEL_ID";
    String CHANNEL_INFO = "CHANNEL_INFO";

    /* other */
    String SUB_SHOW_TYPE = "SUB_SHOW_TYPE";
    String VIDEO_PLAY_TYPE = "VIDEO_PLAY_TYPE";

    /* user */
    String UDID = "UDID";
    /**
     * RECHARGE_INTEGRAL and the VIP ids below are lowercase and do not repeat their identifiers,
     * so matching must be exact, case included.
     */
    String RECHARGE_INTEGRAL = "inner_integral_c1";
    String TOKEN = "TOKEN";
    String ONE_WEEK_VIP = "one_week_vip";
    String ONE_MONTH_VIP = "one_month_vip";
    String THREE_MONTH_VIP = "three_month_vip";
    String SIX_MONTH_VIP = "six_month_vip";
    String ONE_YEAR_VIP = "one_year_vip";
    String ONE_LIFE_VIP = "one_life_vip";
    /**
     * Each *_SUB id is its plain id plus "_sub", for example "one_week_vip" becomes
     * "one_week_vip_sub". ONE_LIFE_VIP and ONE_DAY_VIP have no *_SUB partner.
     */
    String ONE_WEEK_VIP_SUB = "one_week_vip_sub";
    String ONE_MONTH_VIP_SUB = "one_month_vip_sub";
    String THREE_MONTH_VIP_SUB = "three_month_vip_sub";
    String SIX_MONTH_VIP_SUB = "six_month_vip_sub";
    String ONE_YEAR_VIP_SUB = "one_year_vip_sub";
    String ONE_DAY_VIP = "one_day_vip";
    String USER_AGENT = "USER_AGENT";
    String UMENG_KEY = "UMENG_KEY";
    String APP_PASSWORD = "APP_PASSWORD";   // app进入的密码
    String ADVERTISER_ID = "ADVERTISER_ID";
    String VIP_LOCK_TIP = "vip_lock_tip";
    String BUY_VIP_TIP = "buy_vip_tip";
    String OVER_VIEW_TIP = "over_view_tip";
    /* 引导 播放视频后展示 */
    String MOVIE_PLAYING_TIP = "movie_playing_tip";
    String GRACE_PERIOD_TIP = "grace_period_tip";
    String PLAY_ERROR_COUNT = "PLAY_ERROR_COUNT";

    /* 支付地址 */
    String PAY_URL = "PAY_URL";
    /* 支付开关 */
    String PAY_SWITCH = "pay_switch";

    /* 广告页类型 */
    String AD_SPLASH = "1";
    /**
     * Ad slot codes are numeric text from "1" upward, each one distinct, and no constant holds
     * "29". Compare them with equals against text such as "7", not against ints.
     */
    String AD_OLD_LIST = "2";
    String AD_PLAY = "3";
    String AD_CP = "4";
    String AD_QP = "5";
    String AD_MIAN_BANNER = "6";
    String AD_MIAN_CHANNEL_1 = "7";
    String AD_MIAN_CHANNEL_2 = "8";
    String AD_MIAN_CHANNEL_3 = "9";
    String AD_MIAN_CHANNEL_4 = "10";
    String AD_MIAN_CHANNEL_5 = "11";
    String AD_MIAN_CHANNEL_6 = "12";
    String AD_MIAN_CHANNEL_7 = "13";
    String AD_MIAN_CHANNEL_8 = "14";
    String AD_MIAN_CHANNEL_9 = "15";
    String AD_MIAN_CHANNEL_10 = "16";
    String AD_MIAN_CHANNEL_11 = "17";
    String AD_MIAN_CHANNEL_12 = "18";
    String AD_MIAN_CHANNEL_13 = "19";
    String AD_MIAN_CHANNEL_14 = "20";
    String AD_MIAN_CHANNEL_15 = "21";
    String AD_MIAN_CHANNEL_16 = "22";
    String AD_CHILD_TYPE_1 = "23";
    String AD_CHILD_TYPE_2 = "24";
    String AD_CHILD_TYPE_3 = "25";
    String AD_CHILD_TYPE_4 = "26";
    String AD_PLAY_DA_HANG = "27";
    String AD_PLAY_DETAIL = "28";
    String AD_FLOW = "30";
    /**
     * AD_SWITCH is not a slot code, because its value repeats its own name.
     */
    String AD_SWITCH = "AD_SWITCH";

    /* 广告跳转类型 */
    String AD_TYPE_ACTIVITY = "ACTIVITY";
    /**
     * Ad jump kinds are uppercase words, and equals is case-sensitive, so "url" would not match
     * AD_TYPE_URL.
     */
    String AD_TYPE_APP = "APP";
    String AD_TYPE_URL = "URL";

    /* 跳转页面 */
    int JUMP_2_SHARE = 2;
    /**
     * Page jump codes run from 2 to 5 with no 1. NO_JUMP below is 1 and NO_SHOW is 2, the same as
     * JUMP_2_SHARE.
     */
    int JUMP_2_MAIN = 3;
    int JUMP_2_REGISTER = 4;
    int JUMP_2_RECHARGE = 5;

    /* 全局配置 */
    String VERSION_CODE = "VERSION_CODE";

    String LAST_OPEN_PAGE = "LAST_OPEN_PAGE";
    String MOVIE_ACTOR_POS = "MOVIE_ACTOR_POS";
    String MOVIE_SEARCH_WORDS_HISTORY = "MOVIE_SEARCH_WORDS_HISTORY";
    String MUSIC_SEARCH_WORDS_HISTORY = "MUSIC_SEARCH_WORDS_HISTORY";
    String FEEDBACK_HISTORY = "FEEDBACK_HISTORY";
    String MOVIE_COLLECTIONS_POS = "MOVIE_COLLECTIONS_POS";
    String SEARCH_WORDS_HISTORY = "SEARCH_WORDS_HISTORY";
    String LAST_OPEN_PAGE_TAG = "LAST_OPEN_PAGE_TAG";
    String LAST_DOWNLOAD_TYPE = "LAST_DOWNLOAD_TYPE";

    String LAST_FAVORITE_TYPE = "LAST_FAVORITE_TYPE";
    String LAST_HISTORY_TYPE = "LAST_HISTORY_TYPE";
    String COUNTRY_CHANNEL_DATA = "COUNTRY_CHANNEL_DATA";
    String GLOBAL_CHANNEL_DATA = "GLOBAL_CHANNEL_DATA";
    String HOME_CHANNEL_DATA = "HOME_CHANNEL_DATA";
    String LIST_CHANNEL_DATA = "LIST_CHANNEL_DATA";
    String COUNTRY_CHANNEL_INFO = "COUNTRY_CHANNEL_INFO";
    String GLOBAL_CHANNEL_INFO = "GLOBAL_CHANNEL_INFO";
    String LAST_ANIME_SERIES_TYPE = "LAST_ANIME_SERIES_TYPE";
    String LAST_ANIME_MOVIE_TYPE = "LAST_ANIME_MOVIE_TYPE";
    String LAST_TV_TYPE = "LAST_TV_TYPE";
    String LAST_FILM_TYPE = "LAST_FILM_TYPE";
    String MV_CHANNEL_LIST_CACHE = "MV_CHANNEL_LIST_CACHE";
    String MOVIE_ACTOR_CHANNEL_LIST_CACHE = "MOVIE_ACTOR_CHANNEL_LIST_CACHE";
    String MUSIC_CHANNEL_LIST_CACHE = "MUSIC_CHANNEL_LIST_CACHE";
    String NEWS_LIST_CACHE = "NEWS_LIST_CACHE";
    String MUSIC_ALL_CHANNEL_LIST_CACHE = "MUSIC_ALL_CHANNEL_LIST_CACHE";
    String MUSIC_ALBUM_LIST_CACHE = "MUSIC_ALBUM_LIST_CACHE";
    String IS_LOGINED = "IS_LOGINED";
    String ALREADY_IN = "ALREADY_IN";
    /* 根据tag 来判断是否显示该位置小红点 */

    String BOTTOM_TAG_INFO = "BOTTOM_TAG_INFO";
    String TREASURE_BOX_TAG = "TREASURE_BOX_TAG";
    String SHARE_CONFIG = "SHARE_CONFIG";
    String SHARE_CHANNEL = "SHARE_CHANNEL";
    String TYPE_COMICS = "COMICS";
    String TYPE_TV = "TV";
    String TYPE_FILM = "FILM";
    /**
     * The anime types hold "ANIMESTV" and "ANIMESMOVIE", not their identifier text.
     */
    String TYPE_ANIME_TV = "ANIMESTV";
    String TYPE_ANIME_MOVIE = "ANIMESMOVIE";
    String TYPE_MUSIC = "MUSIC";
    String TYPE_VIDEO = "VIDEO";
    String TYPE_VIDEO_LOCK = "VIDEO_LOCK";

    /* evnovex */
    String TASK_SIGN_IN = "a_sign_in";
    String TASK_REGISTERED = "a_register";
    /**
     * Task ids carry an "a_" prefix and differ from their identifiers. TASK_WATCH_30_MINUTES is
     * "a_viewing", with no number in its value.
     */
    String TASK_SHARE_URL = "a_share";
    String BANNER_TAG = "evnovex_banner";
    String TASK_INSTALL_AD = "a_install_ad";
    String TASK_CLICK_AD = "a_click_ad";
    String TASK_WATCH_30_MINUTES = "a_viewing";
    /* evnovex */

    /* eran money*/
    String ERAN_MONEY_SWITCH = "ERAN_MONEY_SWITCH";
    String FISSION_URL = "FISSION_URL";
    /* eran money*/

    String COMICS_IS_HIDE = "COMICS_IS_HIDE";
    String HOT_18_HIDE = "HOT_18_HIDE";
    String COMICS_CHANNEL_LIST_CACHE = "COMICS_CHANNEL_LIST_CACHE";

    String IS_REPORT_INSTALL = "IS_REPORT_INSTALL";
    String SHARE_IS_REPORT = "SHARE_IS_REPORT";
    String FIREBASE_TOKEN_IS_REPORT = "FIREBASE_TOKEN_IS_REPORT";

    String ANALYZE_JS_HOST = "ANALYZE_JS_HOST";
    String JS_CODE_LIST = "JS_CODE_LIST";
    String RESERVE_IS_COMING = "RESERVE_IS_COMING";
    String VIDEODETAILBEAN = "VIDEODETAILBEAN";
    String CAM_IS_REMIND = "CAM_IS_REMIND";
    String CAM_2_HD_LIST = "CAM_2_HD_LIST";
    String IS_SET_APP_PASSWORD = "IS_SET_APP_PASSWORD";
    String SEARCH_KEY_INDEX = "SEARCH_KEY_INDEX";

    String FLOW_AD_COUNT = "FLOW_AD_COUNT";

    /**
     * The CONDITION_TYPE_ values equal TYPE_ANIME_MOVIE, TYPE_ANIME_TV, TYPE_FILM and TYPE_TV, so
     * either constant matches the same input. Only FILM_SPECIAL and TV_FEATURED add new values.
     */
    String CONDITION_TYPE_ANIME_MOVIE = "ANIMESMOVIE";
    String CONDITION_TYPE_ANIME_TV = "ANIMESTV";
    String CONDITION_TYPE_FILM = "FILM";
    String CONDITION_TYPE_TV = "TV";
    String FILM_SPECIAL = "FILMSPECIAL";
    String TV_FEATURED = "TVFEATURED";

    /**
     * These repeat "ANIMESMOVIE" and "ANIMESTV" a third time, so all three anime pairs are
     * interchangeable under equals.
     */
    String ANIME_MOVIE = "ANIMESMOVIE";
    String ANIME_TV = "ANIMESTV";


    String APP_LINK_DATA = "APP_LINK_DATA";

    String HEAD_AD_COUNT = "HEAD_AD_COUNT";
    String PLAY_AD_COUNT = "PLAY_AD_COUNT";
    String LIST_AD_COUNT = "LIST_AD_COUNT";

    String SHARE_URL = "SHARE_URL";
    String SHARE_DES = "SHARE_DES";

    String UserLockMovie = "UserLockMovie";
    String PARAMETER_TAG = "PARAMETER_TAG";
    String PARAMETER_MORE_HEAD = "PARAMETER_MORE_HEAD";
    String SLIDE_TUTORIAL_IS_PLAY = "SLIDE_TUTORIAL_IS_PLAY";
    String SLIDE_TUTORIAL_IS_PLAY_BY_TAG = "SLIDE_TUTORIAL_IS_PLAY_BY_TAG";

    String TYPE_BANNER_AD = "BANNERAD";                 //顶部 Banner 广告
    String PLAY_BANNER_TAG = "PLAY_BANNER_TAG";         //播放界面间隔播放广告

    /* 短信类型 */
    String SMS_TYPE_SIGNIN = "SIGNIN";
    String SMS_TYPE_USER_MODIFY_PASS = "USER_MODIFY_PASS";

    /* 通知类型 */
    String NOTICE_SYSTEM = "1";
    /**
     * Notice codes skip "2": system is "1" and VIP is "3".
     */
    String NOTICE_VIP = "3";

    /* app跳转类型 */
    int NO_JUMP = 1;
    int NO_SHOW = 2;

    /* 福利入口类型 */
    String WELFARE_QQ_GROUP = "1";
    /**
     * The welfare string codes "1" to "4" line up one for one with the int codes 1 to 4 below, so
     * String.valueOf(WELFARE_QQ_INT) equals WELFARE_QQ.
     */
    String WELFARE_QQ = "2";
    String WELFARE_TELEGRAM = "3";
    String WELFARE_POTATO = "4";

    int WELFARE_QQ_GROUP_INT = 1;
    int WELFARE_QQ_INT = 2;
    int WELFARE_TELEGRAM_INT = 3;
    int WELFARE_POTATO_INT = 4;

    String GET_JS_TIME = "GET_JS_TIME";
    String GET_ERROR_TIME = "GET_ERROR_TIME";

    /**
     * The Tenjin keys are lowercase, unlike TENJIN further down, which is the mixed-case "Tenjin".
     */
    String TENJIN_IS_INIT = "tenjin_is_init";
    String TENJIN_INIT_RATE = "tenjin_init_rate";
    String TENJIN_INIT_SWITCH = "tenjin_init_switch";
    String SPLASH_AD_COUNT = "SPLASH_AD_COUNT";

    /* 推广信息*/
    String SHARE_DIALOG_SHOW_CONTENT_TIME = "SHARE_DIALOG_SHOW_CONTENT_TIME";
    String SHARE_DIALOG_SHOW_CONTENT = "SHARE_DIALOG_SHOW_CONTENT";
    String COMPONENT_CHANGED = "COMPONENT_CHANGED";
    String TENJIN = "Tenjin";
    String APPMETRICA = "APPMetrica";
    String AIRBRIDGE = "Airbridge";
    String KOCHAVA = "Kochava";
    String FACEBOOK_TOKEN_CACHE = "FACEBOOK_TOKEN_CACHE";
    String REFERRER_STATUS = "REFERRER_STATUS";
    /* 推广信息*/

    /* kv */
    String KV_INIT_STATE = "kv_init_state";
    String KV_NEED_INIT = "kv_need_init";

    /**
     * QR_URL is a format pattern with two %s slots filled in order. String.format(QR_URL, "abc",
     * "x") puts abc after inviteCode= and x after channel=. format does no URL encoding, so values
     * holding & or spaces must be encoded first.
     */
    String QR_URL = "http://www.invite.example/?inviteCode=%s&channel=%s";

    String PERSONAL_INFO_SP_NAME = "personal_info";

    String HISTORY_ITEM_KEY = "HISTORY_ITEM_KEY";

    /* 浏览会员权限 */
    int NO_VIEWS = 1;       // 没有浏览

    /* 网页弹窗 */
    String WEB_DIALOG_DATA = "WEB_DIALOG_DATA";
    /**
     * The web dialog names are mixed-case words, while WEB_DIALOG_DATA and
     * WEB_SERVER_ERROR_DIALOG_DATA repeat their identifiers.
     */
    String WEB_DIALOG_HOME_NOTICE = "HomeNotice";
    String WEB_DIALOG_VIEWING_NOTICE = "ViewingNotice";
    String WEB_DIALOG_VIEWS_LT_THREE = "ViewsLTThree";
    String WEB_SERVER_ERROR_DIALOG_DATA = "WEB_SERVER_ERROR_DIALOG_DATA";

    String TYPE_MV = "MV";

    /**
     * This is the standard HTTP header name for credentials. HTTP treats header names as
     * case-insensitive, but Java equals does not.
     */
    String HTTP_HEADER_KEY = "Authorization";
}
