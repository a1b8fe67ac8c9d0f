/*
 * Exercises AdsManager against a config built in code rather than fetched. Before each test the
 * application context is set and a config with two interstitial placements is installed, one at
 * show rate 100 and one at show rate 0. One test runs LoadAndShowAd on a placement whose ad cannot
 * fill and checks that the close callback still arrives with isOk false. The other checks that
 * rate 0 gives NullAd and rate 100 gives a real ad.
 */
package com.vallaria.freetubi.flimbox.ad;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    @Before
    public void configure() {
        // The static context is set by hand because these tests call AdsManager without launching
        // the app.
        AdsManager.mContext = RuntimeEnvironment.getApplication();
        AdsConfig config = new AdsConfig();
        config.mAdPos.add(position("t_play", 100));
        config.mAdPos.add(position("t_off", 0));
        AdsManager.setGlobalAd(config);
    }

    /**
     * Each placement gets one interstitial platform entry at platRate 100, so that entry takes
     * every request; showRate is the only difference between the two placements.
     */
    private static AdsConfig.AdPosCfg position(String name, int showRate) {
        AdsConfig.AdPlatformCfg inter = new AdsConfig.AdPlatformCfg();
        inter.platform = "applovin";
        inter.adType = "inter";
        inter.adId = "t0000001";
        inter.platRate = 100;
        AdsConfig.AdPosCfg pos = new AdsConfig.AdPosCfg();
        pos.pos = name;
        pos.showRate = showRate;
        pos.mPlatforms.add(inter);
        return pos;
    }

    @Test
    public void anUnfilledPlacementLetsTheFlowGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] goneOn = {false};
        AdsManager.LoadAndShowAd(activity, "t_play", new AdListener.CallBack() {
            @Override
            public void onAdClose(BaseAd ad, boolean isOk, String info) {
                // goneOn records a close with isOk false, meaning the flow carries on without an
                // ad.
                goneOn[0] = !isOk;
            }
        });
        // Draining the main looper runs the queued load and close callbacks before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goneOn[0]);
    }

    @Test
    public void aPlacementWithoutShowRateIsOff() {
        // showRate 0 switches the placement off, so getAd returns the shared NullAd; rate 100
        // returns some other ad.
        assertSame(BaseAd.NullAd, AdsManager.getAd("t_off"));
        assertNotSame(BaseAd.NullAd, AdsManager.getAd("t_play"));
    }
}
