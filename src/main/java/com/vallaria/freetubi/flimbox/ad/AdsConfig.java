package com.vallaria.freetubi.flimbox.ad;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's ad configuration: for each placement, how often to show an ad and which platform ads fill it.
 */
public class AdsConfig {
    @SerializedName("adPos")
    public List<AdPosCfg> mAdPos = new ArrayList<>();
    @SerializedName("maxErrorCount")
    public int maxErrorCount;

    /**
     * Play errors after which a video plays without its ad.
     */
    public int getMaxErrorCount() {
        return maxErrorCount;
    }

    public static class AdPosCfg {
        public String pos;
        /** Percent of chances that show an ad; 0 or less turns the placement off. */
        public int showRate;
        @SerializedName("platforms")
        public List<AdPlatformCfg> mPlatforms = new ArrayList<>();
    }

    public static class AdPlatformCfg {
        public String platform;
        public String adType;
        public String adId;
        /** Weight of this entry among the placement's entries. */
        public int platRate;
    }
}
