/*
 * Callback set for a video playback screen: one method per user action on a NewsInfo item, plus a
 * toggle for showing the download button.
 */
package com.vallaria.freetubi.flimbox.callback;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public interface IVideoPlay {

    void onNewsInfo(NewsInfo newsInfo);

    void onFavoriteClick(NewsInfo newsInfo);

    void onShareClick(NewsInfo newsInfo);

    void onCastClick(NewsInfo newsInfo);

    void onOpenShareDialog(NewsInfo newsInfo);

    void onShowDownloadBtn(boolean show);
}
