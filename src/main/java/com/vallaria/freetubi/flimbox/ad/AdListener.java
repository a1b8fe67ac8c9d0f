package com.vallaria.freetubi.flimbox.ad;

/**
 * What an ad reports. A failed show is followed by onAdClose, so a caller that waits for an ad
 * goes on in onAdClose whether the ad showed or not.
 */
public interface AdListener {
    void onAdClose(BaseAd ad, boolean isOk, String info);

    void onAdShow(BaseAd ad, boolean isOk, String info);

    void onAdLoaded(BaseAd ad, boolean isOk, String info);

    void onAdClicked(BaseAd ad);

    /** Does nothing; callers override only what they need. */
    class CallBack implements AdListener {
        @Override
        public void onAdClose(BaseAd ad, boolean isOk, String info) {
        }

        @Override
        public void onAdShow(BaseAd ad, boolean isOk, String info) {
        }

        @Override
        public void onAdLoaded(BaseAd ad, boolean isOk, String info) {
        }

        @Override
        public void onAdClicked(BaseAd ad) {
        }
    }
}
