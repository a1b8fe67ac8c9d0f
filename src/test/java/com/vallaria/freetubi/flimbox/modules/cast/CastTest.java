package com.vallaria.freetubi.flimbox.modules.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.cast.view.ConnectCastFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.NetworkInterface;
import java.util.List;

import cn.jzvd.Jzvd;
import host.AppHost;
import server.Placeholders;

/** Cast from the app's start: a film's cast entry, the stand-in TV, play through the local HLS proxy, pause and seek. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    @BeforeClass
    public static void setUp() throws Exception {
        // The proxy binds wlan0's IPv4 address: a machine without one gets a loopback-range one
        // (one end of a veth pair, else a dummy link, where veth is not supported).
        if (NetworkInterface.getByName("wlan0") == null) {
            if (ip("link add wlan0 type veth peer name wlan0p") == 0) ip("link set wlan0p up");
            else assertEquals(0, ip("link add wlan0 type dummy"));
            assertEquals(0, ip("addr add 127.0.0.2/32 dev wlan0"));
            assertEquals(0, ip("link set wlan0 up"));
        }
        AppHost.startServer();
    }

    @After
    public void release() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void filmCastsThroughTheLocalProxyThenPausesAndSeeks() {
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        AppHost.run(1500);
        tap(itemOf(withText(main.getWindow().getDecorView(), "Harbor Lights")));
        AppHost.run(2500);
        tap(shown(main).requireView().findViewById(R.id.iv_cast));
        ConnectCastFragment cast = (ConnectCastFragment) shown(main);
        tap(cast.requireView().findViewById(R.id.iv_refresh));
        assertTrue(AppHost.visibleTexts(main).containsAll(List.of("Living Room TV", "Stand-in TV (DLNA)")));

        // The TV can't decrypt the film's source stream, so the app asks whether it plays; "no" casts it through the proxy.
        tap(((RecyclerView) cast.requireView().findViewById(R.id.rv_devices)).getChildAt(0));
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 10000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        SeekBar progress = cast.requireView().findViewById(R.id.seekbar_progress);
        AppHost.runUntil(() -> progress.getMax() == 4000, 15000);
        assertEquals("the proxy's playlist of two 2 s segments", 4000, progress.getMax());
        assertEquals("the TV's volume", 50, ((SeekBar) cast.requireView().findViewById(R.id.seekbar_volume)).getProgress());

        ConnectableDevice tv = DiscoveryManager.getInstance().getAllDevices().values().iterator().next();
        DeviceService screen = tv.getServiceByName("DLNA");
        String source = AppHost.server.baseUrl() + "/media/n101/index.m3u8";
        assertEquals(APP.getCastProxyService(main).getHost() + "/proxy/101/32bec40123456789.m3u8?" + source, screen.getMediaUrl());
        assertTrue(screen.getMediaUrl(), screen.getMediaUrl().startsWith("http://127.0.0.2:"));
        for (int i = 0; i < Placeholders.SEGMENTS; i++) {
            assertArrayEquals(Placeholders.plainSegment("n101", i), screen.getSegments().get(i));
        }

        tap(cast.requireView().findViewById(R.id.bt_pause));
        long paused = position(tv);
        AppHost.run(600);
        assertEquals(paused, position(tv));

        cast.onStartTrackingTouch(progress);
        progress.setProgress(3000);
        cast.onStopTrackingTouch(progress);
        AppHost.runUntil(() -> progress.getProgress() == 3000 && "proxy".equals(AppConfig.getCastType(tv.getId())), 5000);
        assertEquals(3000, position(tv));
        assertEquals("the URL type that played is kept for the TV", "proxy", AppConfig.getCastType(tv.getId()));

        tap(cast.requireView().findViewById(R.id.bt_stop));
        assertNull("the TV stopped", screen.getMediaUrl());
    }

    private static int ip(String args) throws Exception {
        return new ProcessBuilder(("ip " + args).split(" ")).inheritIO().start().waitFor();
    }

    /** The TV's playback position, as the cast screen asks for it. */
    private static long position(ConnectableDevice tv) {
        long[] at = {-1};
        tv.getCapability(MediaControl.class).getPosition(new MediaControl.PositionListener() {
            @Override
            public void onSuccess(Long position) {
                at[0] = position;
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
        AppHost.runUntil(() -> at[0] >= 0, 2000);
        return at[0];
    }

    private static Fragment shown(FragmentActivity main) {
        return main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        AppHost.run(300);
    }
}
