/*
 * Callback contract a player view calls back into. It covers user actions (favorite, share, cast,
 * download, episodes, actor taps) and playback events (seek, progress, completion, loading, next,
 * errors). It also covers progress storage through saveProgress and getProgress, and
 * onErrorHandler returns a boolean.
 */
package com.vallaria.freetubi.flimbox.view.video;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public interface IPlayCallback {

    public void doFavorite();

    public void doShare();

    public void doCast();

    public void onSeekComplete();

    public void onProgress(int progress, long currentPosition, long duration);

    public void saveProgress(long progress);

    public long getProgress();

    public void onComplete();

    void onEpisodesClick(NewsInfo.EpisodesInfo epid, int episodes);

    void doDownloadVideo();

    void onActorFilmClick(NewsInfo mNewsInfo);

    void onShowSubtitleList();

    void onShowActorImg();

    String getVideoKey();

    boolean onErrorHandler();

    void onPlayNext();

    void onStartLoadingVideo();

    void onBannerAdClose();

    void onVideoLoadingSuccess();
}
