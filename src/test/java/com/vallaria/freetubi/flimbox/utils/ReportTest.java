/*
 * Launches the app, opens MainPageActivity again with a FILM NewsInfo of id 101, clicks the
 * player's start button in the detail fragment, and checks the report requests the replacement
 * server recorded. Releasing all Jzvd videos after each test keeps one test's player from staying
 * current in the next.
 */
package com.vallaria.freetubi.flimbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;
import host.AppHost;

/** A play on film detail sends its reports, which the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.nameProcess();
        AppHost.startServer();
    }

    @After
    public void release() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void playSendsItsReports() {
        AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        NewsInfo film = new NewsInfo();
        film.id = "101";
        film.newsType = "FILM";
        FragmentActivity main = (FragmentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                MainPageActivity.class).putExtra("newsInfo", film));
        // Gives the detail 2.5 s of real time to load its data from the server before the player
        // is touched.
        AppHost.run(2500);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is put in place after the detail has loaded and before the
        // click, so playback starts under that network state.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The detail fragment is the primary navigation fragment inside the main activity's own
        // primary navigation fragment; the player is the first child of player_container.
        Fragment detail = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        ((ViewGroup) detail.requireView().findViewById(R.id.player_container)).getChildAt(0).findViewById(R.id.start).performClick();
        AppHost.run(2500);

        // received maps each report path to a list of parameter maps, one per request; get(0) is
        // the first entry.
        List<Map<String, String>> play = AppHost.server.received.get("report/PLAY_LOADING");
        assertEquals("101", play.get(0).get("newsId"));
        assertEquals("FILM", play.get(0).get("media"));
        assertEquals("101", AppHost.server.received.get("report/WATCH_HISTORY").get(0).get("newsId"));
        // DETAIL_VIDEO_PLAY is only checked to have arrived, not for its fields.
        assertTrue(AppHost.server.received.containsKey("report/DETAIL_VIDEO_PLAY"));
    }
}
