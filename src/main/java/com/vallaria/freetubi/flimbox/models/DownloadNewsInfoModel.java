package com.vallaria.freetubi.flimbox.models;

/**
 * A downloaded or downloading item; download is set once the file is complete.
 */
public class DownloadNewsInfoModel extends BaseNewsInfoModel {
    private boolean download;

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
