// Stand-in for the Vungle 6 SDK, which no registry serves: why a load or play failed.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int code;

    public VungleException(int code) {
        super(code == NO_SERVE ? "no ad to serve" : "ad unable to play");
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
