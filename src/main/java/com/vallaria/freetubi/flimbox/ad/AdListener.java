package com.vallaria.freetubi.flimbox.ad;

/**
 * What an ad reports. Callers go on with their flow in onAdClose, which comes also when no ad was
 * shown.
 */
public interface AdListener {
    void onAdClose(BaseAd ad, boolean isDismiss, String msg);

    void onAdShow(BaseAd ad, boolean success, String msg);

    void onAdLoaded(BaseAd ad, boolean success, String msg);

    void onAdClicked(BaseAd ad);

    /**
     * A listener that ignores every report; callers override the ones they need.
     */
    class CallBack implements AdListener {
        @Override
        public void onAdClose(BaseAd ad, boolean isDismiss, String msg) {
        }

        @Override
        public void onAdShow(BaseAd ad, boolean success, String msg) {
        }

        @Override
        public void onAdLoaded(BaseAd ad, boolean success, String msg) {
        }

        @Override
        public void onAdClicked(BaseAd ad) {
        }
    }
}
