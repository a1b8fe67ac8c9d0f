/*
 * Runs the app's start against the server replacement. One test launches from the launcher, waits
 * for MainPageActivity, and checks the bottom tabs, then runs the main loop so the movie tab fills
 * its rows from the server's catalogue. The other stores an ad placement, starts SplashActivity
 * directly, and drives the main looper to watch the skip button count down from the placement's
 * showDuration. When clicked, that button opens the main page.
 */
package com.vallaria.freetubi.flimbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import host.AppHost;

/** The start: from the launcher through the splash to the main page, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws IOException {
        // Starts the server unconditionally, unlike SubscriptionTest.server, which reuses a
        // running one.
        AppHost.startServer();
    }

    @Test
    public void launcherOpensMainPageWithItsBottomTabs() {
        // Waits up to 30 s through the app's own chain of activities.
        Activity shown = AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        assertTrue(shown.getClass().getName(), shown instanceof MainPageActivity);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_bottom_nav).getVisibility());
        View movie = shown.findViewById(R.id.nav_movie);
        assertEquals(View.VISIBLE, movie.getVisibility());
        assertTrue("the first tab is the open one", movie.isSelected());
        List<String> texts = AppHost.visibleTexts(shown);
        // The tab labels are checked as displayed text.
        assertTrue(texts.toString(), texts.contains("Movies") && texts.contains("TV") && texts.contains("Me"));

        // the movie tab: its pages and featured rows as catalogue.json has them
        AppHost.run(1500);
        texts = AppHost.visibleTexts(shown);
        assertTrue(texts.toString(), texts.containsAll(List.of("Featured", "All Films", "Trending Now", "Harbor Lights")));
    }

    @Test
    public void splashWithStoredAdCountsDownAndSkipsToMainPage() throws InterruptedException {
        AdDataBean ad = new AdDataBean();
        ad.imgUrl = AppHost.server.baseUrl() + "/img/splash.png";
        AdModelBean placement = new AdModelBean();
        placement.placementId = "1";
        // The skip button first shows this duration, 2.
        placement.showDuration = 2;
        placement.adsList = Collections.singletonList(ad);
        DbUtils.saveAdList(Collections.singletonList(placement));
        // Polls up to 100 times at 20 ms, about 2 s, until the saved placement reads back with its
        // ad list.
        for (int i = 0; i < 100 && DbUtils.getAd("1").adsList == null; i++) Thread.sleep(20);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs pending main-thread work so the splash shows the stored ad.
        shadowOf(Looper.getMainLooper()).idle();
        Button skip = splash.findViewById(R.id.load_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("2", skip.getText().toString());
        // No activity has started yet, so the ad shows first.
        assertNull("the ad shows before the main page", shadowOf(splash).getNextStartedActivity());

        // Advancing 4 s passes the 2 s countdown, after which the button's text is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", skip.getText().toString());
        skip.performClick();
        // The click starts the main page.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
    }
}
