/*
 * Holds one item as the server sends it: its text, images, play and download sources, subtitle
 * tracks, season and episode lists, play and share rules, and ad data. All of it sits in public
 * fields, and the nested classes model the sub-objects. The only behaviour is the isSelect getter
 * and setter.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One item of any kind (film, TV, music, video, comic...), as the server sends it. Times are in
 * seconds unless named otherwise; adFreeEndTime and updatedTime are epoch milliseconds.
 */
public class NewsInfo extends BaseBean {
    /** Values of NewsPlaySource.type. */
    public static final String PLAY_SOURCE_TYPE_URL = "URL";
    /**
     * These type values sit next to the source lists below, playList and downloadList.
     */
    public static final String PLAY_SOURCE_TYPE_ANALYZE = "ANALYZE";
    public static final String PLAY_SOURCE_TYPE_YOUNG = "YOUNG";

    public String id;
    public int tagId;
    public String newsType;
    public int showType;
    public String title;
    public String summary;
    public String content;
    public String imageType;
    public String thumbnailUrl;
    public String imagePrefix;
    public List<String> images;
    public Covers covers;
    public String score;
    public String labels;
    public String quality;
    public String year;
    public String genre;
    public String casts;
    public String country;
    public String publishedTime;
    public String episodes;
    public String comments;
    public int plays;
    public int runTime;
    public long updatedTime;

    public String cloudVideoUrl;
    public String cloudDownloadUrl;
    public String cloudTitleUrl;
    public String videoPrefix;
    public String videoKey;
    public String videoTitleUrl;
    public String videoTitleKey;
    public String sourceUrl;
    public String sourcePlayUrl;
    public boolean hasOriginalVideo;
    public OriginalVideo originalVideo;
    /**
     * Both lists use the same NewsPlaySource shape, so one entry type serves both playing and
     * downloading.
     */
    public List<NewsPlaySource> playList;
    public List<NewsPlaySource> downloadList;
    public List<VideoSubtitle> tracks;
    public String youngMediaId;
    public String youngEpsId;

    public String ssId;
    public String epid;
    /**
     * season and tvList hold the nested SeasonInfo and EpisodesInfo types declared below.
     */
    public List<SeasonInfo> season;
    public List<EpisodesInfo> tvList;
    public String songListName;

    public int skipTitleTime;
    public int trySeeTime;
    public int playIntervalTime;
    public int bannerShowInterval;
    public int autoPlay;
    public String playIntegral;
    public String downloadIntegral;
    public long adFreeEndTime;

    public String shareUrl;
    public String shareDesc;
    public String shareTips;
    public int shareTime;
    public int playSwitch;
    public int fastForwardSwitch;
    public int maxDialogNum;

    public AdDataBean ad;
    public String adType;
    public String appUrl;

    /**
     * isCollect, isDownload and isSelect are per-item flags. Only isSelect has accessors; the
     * other two are read directly.
     */
    public boolean isCollect;
    public boolean isDownload;
    public boolean isSelect;

    /**
     * With the is-prefix boolean getter pattern, JavaBeans tools see this and setSelect as one
     * property named select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Two cover image URLs, held as the fields hUrl and vUrl.
     */
    public static class Covers implements Serializable {
        public String hUrl;
        public String vUrl;
    }

    /**
     * The item's own video as a list of source URLs plus its own subtitle tracks, next to the
     * boolean hasOriginalVideo.
     */
    public static class OriginalVideo implements Serializable {
        public List<Source> sources;
        public List<VideoSubtitle> tracks;

        /**
         * One source of the original video, holding only its URL.
         */
        public static class Source implements Serializable {
            public String url;
        }
    }

    /**
     * One subtitle track with its file URL, language and display label. It is used both in the
     * item's tracks and inside OriginalVideo.
     */
    public static class VideoSubtitle implements Serializable {
        public String url;
        public String language;
        public String label;
    }

    /**
     * One entry of the season list: an ssId and its display name.
     */
    public static class SeasonInfo implements Serializable {
        public String ssId;
        public String ssName;
    }

    /**
     * One entry of tvList: an epid and its title.
     */
    public static class EpisodesInfo implements Serializable {
        public String epid;
        public String title;
    }
}
