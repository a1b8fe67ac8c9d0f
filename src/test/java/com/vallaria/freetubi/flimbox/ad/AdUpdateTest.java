/*
 * Checks that starting the app fetches the ad configuration from the local test server, keeps it
 * in AppConfig and in the ad database, and that AdsManager then serves placements from it. Class
 * setup starts the server and names the process once. The single test then runs the app's loopers
 * until both the config and splash record "1" hold data, with a 20-second cap, before asserting on
 * what they contain.
 */
package com.vallaria.freetubi.flimbox.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AdUpdateTest {
    @BeforeClass
    public static void host() throws IOException {
        AppHost.startServer();
        AppHost.nameProcess();
    }

    @Test
    public void appStartFetchesKeepsAndAppliesTheAdConfig() {
        // The loop ends when both pieces are present or after 20 s; if the deadline passes first,
        // the assertions below fail instead of the loop hanging.
        long end = System.currentTimeMillis() + 20000;
        while ((AppConfig.getAdsConfig() == null || DbUtils.getAd("1").adsList == null) && System.currentTimeMillis() < end) {
            AppHost.run(100);
        }
        AdsConfig kept = AppConfig.getAdsConfig();
        assertNotNull(kept);
        assertEquals(3, kept.getMaxErrorCount());
        assertTrue(AdsManager.getAd("comics_native") instanceof BaseMultiAd);
        // "pos_test" must resolve to the shared NullAd instance itself, hence assertSame rather
        // than an equality check.
        assertSame(BaseAd.NullAd, AdsManager.getAd("pos_test"));
        AdModelBean splash = DbUtils.getAd("1");
        assertEquals(2, splash.adsList.size());
        assertEquals("com.example.promo.one", splash.adsList.get(0).pkgName);
    }
}
