// Stand-in for Connect SDK's MediaInfo, which no registry serves: what to play on a device (URL, MIME type, title, description, subtitles).
package com.connectsdk.core;

public class MediaInfo {
    private final String url;
    private final String mimeType;
    private String title;
    private String description;
    private SubtitleInfo subtitleInfo;

    private MediaInfo(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }

    /**
     * Only the URL reads back here; Connect SDK's MediaInfo also offers getters for the MIME type,
     * title and description.
     */
    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String url, String mimeType) {
            info = new MediaInfo(url, mimeType);
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            info.description = description;
            return this;
        }

        public Builder setSubtitleInfo(SubtitleInfo subtitleInfo) {
            info.subtitleInfo = subtitleInfo;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
