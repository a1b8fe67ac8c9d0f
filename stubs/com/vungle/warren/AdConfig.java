// Stand-in for the Vungle 6 SDK, which no registry serves: play options.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {BANNER, VUNGLE_MREC}

    private int orientation;
    private boolean muted;

    public void setAdOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
