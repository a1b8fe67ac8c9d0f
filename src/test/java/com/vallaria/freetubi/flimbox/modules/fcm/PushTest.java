/*
 * Covers push handling: token upload and notifications in the Firebase messaging service,
 * FcmPushActivity's routing of a notification tap, and PushActivity's handling of a base64 JSON
 * payload for a film, broken input and a song. Robolectric only records the activities the app
 * starts. Each test therefore reads the next started intent and starts it through AppHost,
 * following the chain to MainPageActivity and the page it shows. push() builds the data bundle
 * that serves both as a RemoteMessage and as intent extras.
 */
package com.vallaria.freetubi.flimbox.modules.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.common.music.MusicService;
import com.vallaria.freetubi.flimbox.modules.music.server.BackstageMusicService;
import com.vallaria.freetubi.flimbox.modules.push.view.PushMusicPlayFragment;
import com.vallaria.freetubi.flimbox.modules.push.view.PushActivity;
import com.vallaria.freetubi.flimbox.modules.fcm.view.FcmPushActivity;
import com.vallaria.freetubi.flimbox.modules.fcm.view.MyFirebaseMessagingService;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.movie.view.FilmDetailFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import host.AppHost;

/** Firebase hands the app's service a token and a data message; the notification opens the item's detail. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.nameProcess();
        AppHost.startServer();
    }

    @Test
    public void pushOpensTheItemsDetailThroughFcmPushActivity() {
        AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-1");
        AppHost.run(1000);
        service.onNewToken("token-2");
        AppHost.run(1000);
        List<java.util.Map<String, String>> tokens = AppHost.server.received.get("token");
        // The server received both token posts, the later one carrying the newest token.
        assertEquals(2, tokens.size());
        assertEquals("token-2", tokens.get(1).get("token"));

        // two pushes, two notifications: a tap on each opens its own film's detail
        service.onMessageReceived(new RemoteMessage(push("101", "1")));
        service.onMessageReceived(new RemoteMessage(push("102", "1")));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each message gets its own notification, so the second does not replace the first.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        // shown is the notification id: the title check ties id 1 to the first push (101, Harbor
        // Lights) and id 2 to the second (102, Iron Valley).
        for (int shown = 2; shown > 0; shown--) {
            // The content intent's saved Intent is what a tap would send, and it is started by
            // hand.
            Intent tap = shadowOf(shadowOf(notifications).getNotification(shown).contentIntent).getSavedIntent();
            Activity push = AppHost.start(tap);
            assertTrue(push instanceof FcmPushActivity);
            AppHost.run(1500);

            // The hand-on to MainPageActivity is read from the application's shadow, because it is
            // started through the application context.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
            FragmentActivity main = (FragmentActivity) AppHost.start(next);
            AppHost.run(2500);
            Fragment shownPage = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(shownPage), shownPage instanceof FilmDetailFragment);
            String title = ((TextView) main.findViewById(R.id.tv_film_title)).getText().toString();
            assertTrue(title, title.startsWith(shown == 1 ? "Harbor Lights" : "Iron Valley"));
        }
    }

    @Test
    public void aBadIdEndsOnTheMainPage() {
        Activity push = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FcmPushActivity.class)
                .putExtras(push("no-such-item", "1")));
        AppHost.run(1500);

        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // A bad id leads to a plain main-page start with no extras, and the push activity finishes
        // itself.
        assertNull(next.getExtras());
        assertTrue(push.isFinishing());
    }

    @Test
    public void pushActivityRoutesAFilmByItsTypeAndABrokenPushToTheMainPage() {
        // The payload is JSON, base64-encoded with NO_WRAP, and placed in the "data" field of an
        // outer JSON object passed as msgValue.
        String film = Base64.encodeToString("{\"id\":\"101\",\"newsType\":\"FILM\"}".getBytes(), Base64.NO_WRAP);
        for (String msg : new String[]{"{\"data\":\"" + film + "\"}", "not json"}) {
            Activity push = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("msgValue", msg));
            Intent next = shadowOf(push).getNextStartedActivity();
            // The next intent may come from the activity or from the application context, so both
            // places are checked.
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
            NewsInfo item = (NewsInfo) next.getSerializableExtra("newsInfo");
            // The valid film arrives as a serialized NewsInfo with id 101; the unparsable message
            // opens the main page without one.
            assertEquals(msg.startsWith("{") ? "101" : null, item == null ? null : item.id);
        }
    }

    @Test
    public void pushActivityPlaysAPushedSongOnThePushMusicScreen() throws Exception {
        // Clearing the service's static instance by reflection keeps an instance from an earlier
        // test from being reused.
        Field instance = BackstageMusicService.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        // Any bind to MusicService receives the binder of the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.get().onBind(null));
        String song = Base64.encodeToString("{\"id\":\"401\",\"tagId\":41,\"newsType\":\"MUSIC\"}".getBytes(), Base64.NO_WRAP);
        FragmentActivity push = (FragmentActivity) AppHost.start(new Intent(app, PushActivity.class).putExtra("msgValue", "{\"data\":\"" + song + "\"}"));
        // Waits up to 10 s for the song's title to show.
        AppHost.runUntil(() -> AppHost.visibleTexts(push).contains("Morning Song"), 10000);
        Fragment shown = push.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof PushMusicPlayFragment);
        assertTrue(AppHost.visibleTexts(push).contains("Morning Song"));
        assertTrue(push.findViewById(R.id.iv_skip_video).isShown());

        // the song deleted in the playlist is gone when the playlist opens again
        push.findViewById(R.id.rv_music_channels).performClick();
        AppHost.run(500);
        AlertDialog playlist = (AlertDialog) ShadowDialog.getLatestDialog();
        playlist.getListView().getChildAt(0).findViewById(R.id.iv_delete).performClick();
        playlist.dismiss();
        push.findViewById(R.id.rv_music_channels).performClick();
        AppHost.run(500);
        assertTrue(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No music playing") != null);
        // Destroys the service built for this test.
        music.destroy();
    }

    /** A data message as Firebase delivers it. */
    private static Bundle push(String id, String tagId) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("tagId", tagId);
        data.putString("newsType", "FILM");
        // All values are strings, as in a Firebase data payload, so tagId is passed as text.
        data.putString("showAd", "false");
        return data;
    }
}
