/*
 * Holds one news item as a LitePal row. Each field is a plain column read and written through its
 * matching getter and setter, with no checks, conversion or derived values, so a caller reads back
 * exactly what it stored. Int, long and boolean fields start at 0 or false and strings at null, so
 * a row filled from a partial item reads those defaults instead of missing values.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * A stored news item (film, episode, song, video): the NewsInfo fields, its lists and objects as JSON, and when it was stored.
 */
public class BaseNewsInfoModel extends LitePalSupport {
    /**
     * The id is kept as a string, and nothing in this class marks it unique, so two rows may carry
     * the same newsId.
     */
    private String newsId;
    private String title;
    private String summary;
    private String content;
    private String newsType;
    /**
     * tagId and showType are ints, so an item stored without them reads 0, which cannot be told
     * apart from a real 0.
     */
    private int tagId;
    private int showType;
    private String imageType;
    private String thumbnailUrl;
    /**
     * covers, labels, casts, episodes, comments and the other list-like fields are single strings,
     * and this class neither splits nor parses them.
     */
    private String covers;
    /**
     * score and year are strings, not numbers, so "10" sorts before "9" when these columns are
     * ordered as text.
     */
    private String score;
    private String labels;
    private String year;
    private String genre;
    private String casts;
    private String country;
    /**
     * publishedTime is a string, unlike updatedTime and createdTime, which are longs.
     */
    private String publishedTime;
    private String episodes;
    private String comments;
    /**
     * plays and runTime are ints with no unit or range enforced here.
     */
    private int plays;
    private int runTime;
    private long updatedTime;
    /**
     * The three cloud urls and the video prefix, key and title fields below are independent
     * strings, and nothing here keeps them consistent with each other.
     */
    private String cloudVideoUrl;
    private String cloudDownloadUrl;
    private String cloudTitleUrl;
    private String videoPrefix;
    /**
     * The keys are held as opaque strings and are not read or changed by this class.
     */
    private String videoKey;
    private String videoTitleUrl;
    private String videoTitleKey;
    private String sourceUrl;
    private String sourcePlayUrl;
    /**
     * This field is public, so it can be written directly as well as through setHasOriginalVideo,
     * with the same effect on the stored value.
     */
    public boolean hasOriginalVideo;
    /**
     * Nothing ties this field to the flag above, so hasOriginalVideo can be true while
     * originalVideo is null.
     */
    private String originalVideo;
    /**
     * playList, downloadList, tracks and tvList are whole strings, stored and returned unchanged.
     */
    private String playList;
    private String downloadList;
    private String tracks;
    /**
     * ssId, epid and season are strings even when they hold numbers, so "02" and "2" are different
     * values.
     */
    private String ssId;
    private String epid;
    private String season;
    private String tvList;
    /**
     * These three timing ints default to 0 when not set.
     */
    private int skipTitleTime;
    private int trySeeTime;
    private int playIntervalTime;
    /**
     * The two integral values are strings, so a caller doing arithmetic must parse them first.
     */
    private String playIntegral;
    private String downloadIntegral;
    /**
     * The caller sets createdTime; it is not filled automatically when the row is saved.
     */
    private long createdTime;
    /**
     * This is a plain boolean, read by isA and written by setA, that defaults to false.
     */
    private boolean a;

    /**
     * Setters only assign fields; writing the row to the database is a separate LitePalSupport
     * call such as save().
     */
    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCasts() {
        return casts;
    }

    public void setCasts(String casts) {
        this.casts = casts;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getEpisodes() {
        return episodes;
    }

    public void setEpisodes(String episodes) {
        this.episodes = episodes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getCloudVideoUrl() {
        return cloudVideoUrl;
    }

    public void setCloudVideoUrl(String cloudVideoUrl) {
        this.cloudVideoUrl = cloudVideoUrl;
    }

    public String getCloudDownloadUrl() {
        return cloudDownloadUrl;
    }

    public void setCloudDownloadUrl(String cloudDownloadUrl) {
        this.cloudDownloadUrl = cloudDownloadUrl;
    }

    public String getCloudTitleUrl() {
        return cloudTitleUrl;
    }

    public void setCloudTitleUrl(String cloudTitleUrl) {
        this.cloudTitleUrl = cloudTitleUrl;
    }

    public String getVideoPrefix() {
        return videoPrefix;
    }

    public void setVideoPrefix(String videoPrefix) {
        this.videoPrefix = videoPrefix;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoTitleUrl() {
        return videoTitleUrl;
    }

    public void setVideoTitleUrl(String videoTitleUrl) {
        this.videoTitleUrl = videoTitleUrl;
    }

    public String getVideoTitleKey() {
        return videoTitleKey;
    }

    public void setVideoTitleKey(String videoTitleKey) {
        this.videoTitleKey = videoTitleKey;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourcePlayUrl() {
        return sourcePlayUrl;
    }

    public void setSourcePlayUrl(String sourcePlayUrl) {
        this.sourcePlayUrl = sourcePlayUrl;
    }

    /**
     * The JavaBeans is-prefix for a boolean named hasOriginalVideo gives this doubled getter name.
     */
    public boolean isHasOriginalVideo() {
        return hasOriginalVideo;
    }

    public void setHasOriginalVideo(boolean hasOriginalVideo) {
        this.hasOriginalVideo = hasOriginalVideo;
    }

    public String getOriginalVideo() {
        return originalVideo;
    }

    public void setOriginalVideo(String originalVideo) {
        this.originalVideo = originalVideo;
    }

    public String getPlayList() {
        return playList;
    }

    public void setPlayList(String playList) {
        this.playList = playList;
    }

    public String getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(String downloadList) {
        this.downloadList = downloadList;
    }

    public String getTracks() {
        return tracks;
    }

    public void setTracks(String tracks) {
        this.tracks = tracks;
    }

    public String getSsId() {
        return ssId;
    }

    public void setSsId(String ssId) {
        this.ssId = ssId;
    }

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getTvList() {
        return tvList;
    }

    public void setTvList(String tvList) {
        this.tvList = tvList;
    }

    public int getSkipTitleTime() {
        return skipTitleTime;
    }

    public void setSkipTitleTime(int skipTitleTime) {
        this.skipTitleTime = skipTitleTime;
    }

    public int getTrySeeTime() {
        return trySeeTime;
    }

    public void setTrySeeTime(int trySeeTime) {
        this.trySeeTime = trySeeTime;
    }

    public int getPlayIntervalTime() {
        return playIntervalTime;
    }

    public void setPlayIntervalTime(int playIntervalTime) {
        this.playIntervalTime = playIntervalTime;
    }

    public String getPlayIntegral() {
        return playIntegral;
    }

    public void setPlayIntegral(String playIntegral) {
        this.playIntegral = playIntegral;
    }

    public String getDownloadIntegral() {
        return downloadIntegral;
    }

    public void setDownloadIntegral(String downloadIntegral) {
        this.downloadIntegral = downloadIntegral;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * isA and setA only read and write the boolean a, with no other effect.
     */
    public boolean isA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }
}
