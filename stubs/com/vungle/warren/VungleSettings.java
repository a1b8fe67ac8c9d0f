// Stand-in for the Vungle 6 SDK, which no registry serves: init settings.
package com.vungle.warren;

public class VungleSettings {
    final long minimumSpaceForAd, minimumSpaceForInit;
    final boolean androidIdOptOut;

    VungleSettings(Builder builder) {
        minimumSpaceForAd = builder.minimumSpaceForAd;
        minimumSpaceForInit = builder.minimumSpaceForInit;
        androidIdOptOut = builder.androidIdOptOut;
    }

    public static class Builder {
        long minimumSpaceForAd, minimumSpaceForInit;
        boolean androidIdOptOut;

        public Builder setMinimumSpaceForAd(long bytes) {
            minimumSpaceForAd = bytes;
            return this;
        }

        public Builder setMinimumSpaceForInit(long bytes) {
            minimumSpaceForInit = bytes;
            return this;
        }

        public Builder setAndroidIdOptOut(boolean optOut) {
            androidIdOptOut = optOut;
            return this;
        }

        /**
         * Vungle.init in these stubs ignores its settings, so these disk-space and Android ID
         * values limit nothing, unlike the SDK, which applies them at init.
         */
        public VungleSettings build() {
            return new VungleSettings(this);
        }
    }
}
