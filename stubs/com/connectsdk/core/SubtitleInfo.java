// Stand-in for Connect SDK's SubtitleInfo, which no registry serves: a subtitle track (URL, label, language) sent with the media.
package com.connectsdk.core;

public class SubtitleInfo {
    private final String url;
    private String label;
    private String language;

    private SubtitleInfo(String url) {
        this.url = url;
    }

    public static class Builder {
        private final SubtitleInfo info;

        public Builder(String url) {
            info = new SubtitleInfo(url);
        }

        public Builder setLabel(String label) {
            info.label = label;
            return this;
        }

        public Builder setLanguage(String language) {
            info.language = language;
            return this;
        }

        public SubtitleInfo build() {
            return info;
        }
    }
}
