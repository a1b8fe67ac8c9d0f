/*
 * Drives the music tab with Robolectric against the local test server that AppHost starts once per
 * class, then checks screens, the MusicService foreground notification and what the ExoPlayer
 * inside MusicExoPlayer has loaded. Before each test the static mInstance of BackstageMusicService
 * is cleared by reflection, and a newly created MusicService is registered so that bindService for
 * it gets that service's binder; after each test it is destroyed. Helpers find views by exact text
 * or by id among shown views, and tap list rows by climbing to the RecyclerView's child.
 * Notification buttons are replayed into the same service as start commands.
 */
package com.vallaria.freetubi.flimbox.modules.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.common.music.MusicExoPlayer;
import com.vallaria.freetubi.flimbox.common.music.MusicService;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.music.server.BackstageMusicService;

import org.junit.After;
import org.junit.Before;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.AppHost;

/** The music tab from the app's start: channel, album, song list, the player service and its notification; search. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Controller of the MusicService created in the setup: notification reads its last foreground
     * notification, tapNotification feeds intents to it, and the teardown destroys it.
     */
    private ServiceController<MusicService> service;

    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    /** The system's side of binding: a MusicService of the app answers bindService; the player facade starts unbound. */
    @Before
    public void bindableService() throws ReflectiveOperationException {
        // The static mInstance is set to null by reflection, so one test's facade and its playlist
        // are not reused in the next.
        Field instance = BackstageMusicService.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MusicService.class).create();
        // onBind(null) is called once here, and Robolectric hands that binder to any bindService
        // naming MusicService, so the app binds to this controller's instance, whose notifications
        // notification() reads.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.get().onBind(null));
    }

    @After
    public void stopService() {
        // Destroys the service, so each test gets a new one in the next setup.
        service.destroy();
    }

    /**
     * Reads the server address from the AppHost.SERVER_SETTING system property; a setting of base
     * gives base/media/n401.mp3 for n401.mp3.
     */
    private static String media(String name) {
        return System.getProperty(AppHost.SERVER_SETTING) + "/media/" + name;
    }

    /** Waits up to 10 s for the music player to have the address prepared. */
    private static void assertPlays(String url) throws ReflectiveOperationException {
        // The player is held in a static field, so it is read with get(null) on every pass,
        // because it may be created or replaced while the loop waits.
        Field field = MusicExoPlayer.class.getDeclaredField("simpleExoPlayer");
        field.setAccessible(true);
        String playing = null;
        // At most 50 passes with AppHost.run(200) after each miss, which is where the 10 s comes
        // from; the loop stops as soon as the current media item's uri string equals url, and a
        // null player counts as a miss.
        for (int i = 0; i < 50 && !url.equals(playing); i++) {
            SimpleExoPlayer player = (SimpleExoPlayer) field.get(null);
            playing = player == null ? null : player.getCurrentMediaItem().playbackProperties.uri.toString();
            if (!url.equals(playing)) AppHost.run(200);
        }
        // On timeout the message shows the last uri seen, or null if no player existed.
        assertEquals(url, playing);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null if
     * there is none; unlike shown it ignores visibility, so views on hidden pages and in dialogs
     * can match.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with the id on screen (the other tabs' pages keep theirs, hidden). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View root, int id) {
        // The view is tested before its children, so an outer match wins; isShown also needs every
        // ancestor visible, which is what skips the hidden pages.
        if (root.getId() == id && root.isShown()) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return (T) found;
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) {
        View row = text(activity.getWindow().getDecorView(), text);
        // On failure the message lists the visible texts, showing which screen was up instead.
        assertTrue(text + " in " + AppHost.visibleTexts(activity), row != null);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop above climbs from the text to the RecyclerView's direct child, so the click
        // lands on the row itself, where item click handling sits, rather than on the inner text
        // view.
        row.performClick();
        AppHost.run(1500);
    }

    private Notification notification() {
        // Robolectric keeps the notification last passed to startForeground; the title checks read
        // EXTRA_TITLE from it.
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private void tapNotification(String action) {
        // Every action whose title matches has the intent saved in its PendingIntent replayed as a
        // start command on the same service, the way a tap on the notification button reaches it;
        // if no title matches, nothing is sent.
        for (Notification.Action a : notification().actions) {
            if (a.title.toString().equals(action)) {
                Intent intent = shadowOf(a.actionIntent).getSavedIntent();
                // Flags 0, start id 1.
                service.withIntent(intent).startCommand(0, 1);
            }
        }
        AppHost.run(1500);
    }

    @Test
    public void channelAlbumSongPlaysInTheServiceWithNotificationControls() throws Exception {
        Activity activity = AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        // The music tab's first page must list the Audio channel and the Morning Album.
        activity.findViewById(R.id.nav_music).performClick();
        AppHost.run(1500);
        List<String> rows = AppHost.visibleTexts(activity);
        assertTrue(rows.toString(), rows.contains("Audio") && rows.contains("Morning Album"));

        // The pager is found with shown because other tabs keep their own view_pager hidden; page
        // 1 must list the MV channel, and page 0 is restored before the channel list opens.
        ViewPager pager = shown(activity.getWindow().getDecorView(), R.id.view_pager);
        pager.setCurrentItem(1);
        AppHost.run(2000, true);
        assertTrue("the MV tab lists the MV channel", AppHost.visibleTexts(activity).contains("Dance Clip"));
        pager.setCurrentItem(0);

        // The all-channels list must hold three channels; its first row leads to the album list.
        shown(activity.getWindow().getDecorView(), R.id.ib_all_channel).performClick();
        AppHost.run(1500);
        RecyclerView channels = activity.findViewById(R.id.rv_music_channels);
        assertEquals(3, channels.getAdapter().getItemCount());
        channels.getChildAt(0).performClick();
        AppHost.run(1500);
        tapRow(activity, "Morning Album");
        List<String> songs = AppHost.visibleTexts(activity);
        assertTrue(songs.toString(), songs.contains("Morning Song") && songs.contains("River Tune") && songs.contains("Quiet Demo"));

        // Tapping the song must start it in the service: the player loads n401.mp3 from the server
        // and the notification takes its title.
        tapRow(activity, "Morning Song");
        assertPlays(media("n401.mp3"));
        assertEquals("Morning Song", notification().extras.getString(Notification.EXTRA_TITLE));
        assertTrue(AppHost.visibleTexts(activity).contains("Morning Song"));

        // The download task is looked up by the same server address; its file path is checked
        // below as the source played after Previous.
        activity.findViewById(R.id.iv_download).performClick();
        AppHost.run(1500);
        VideoTaskItem download = VideoDownloadManager.getInstance().getTaskItem(media("n401.mp3"));
        assertTrue(download.isCompleted());

        // Next moves to River Tune at n402.mp3; Previous returns to Morning Song, now played from
        // the downloaded file instead of the server address.
        tapNotification("Next");
        assertEquals("River Tune", notification().extras.getString(Notification.EXTRA_TITLE));
        assertPlays(media("n402.mp3"));
        tapNotification("Previous");
        assertEquals("Morning Song", notification().extras.getString(Notification.EXTRA_TITLE));
        assertPlays(download.getFilePath());

        // single cycle: the song that ends plays again
        activity.findViewById(R.id.play_mode).performClick();
        // One tap on play_mode must leave the mode at 4313; the STATE_ENDED event is sent straight
        // to the service's player, which is reached by reflection, to stand for the song ending.
        assertEquals(4313, BackstageMusicService.getInstance().getPlayMode());
        ((MusicExoPlayer) field(service.get(), "player")).onPlaybackStateChanged(Player.STATE_ENDED);
        AppHost.run(1500);
        assertEquals("Morning Song", notification().extras.getString(Notification.EXTRA_TITLE));

        // the song deleted in the playlist is gone when the playlist opens again
        activity.findViewById(R.id.playing_list).performClick();
        AppHost.run(500);
        // In the playlist dialog the delete button is taken from the row that holds the River Tune
        // text; the dialog is then dismissed and opened again so its list is built anew.
        View row = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "River Tune");
        ((View) row.getParent()).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.playing_list).performClick();
        AppHost.run(500);
        View reopened = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // River Tune is gone while Quiet Demo, the album's third song, remains.
        assertTrue(text(reopened, "River Tune") == null && text(reopened, "Quiet Demo") != null);
    }

    /**
     * Reads a private field declared on the owner's own class, not an inherited one; here it
     * reaches the service's player.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void searchFindsASongAndKeepsTheWordsWhereTheSuggestionsReadThem() {
        FragmentActivity activity = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The audio search page is opened through the navigation action instead of a tap.
        host.getNavController().navigate(R.id.action_nav_main_page_to_nav_music_audio_search_suggest);
        AppHost.run(1500);
        ((EditText) activity.findViewById(R.id.et_search_word)).setText("river");
        activity.findViewById(R.id.tv_search).performClick();
        AppHost.run(1500);
        assertTrue(AppHost.visibleTexts(activity).contains("River Tune"));

        ((EditText) activity.findViewById(R.id.et_search_word)).setText("waltz");
        activity.findViewById(R.id.tv_search).performClick();
        AppHost.run(1500);
        List<String> found = AppHost.visibleTexts(activity);
        assertTrue(found.toString(), found.contains("Evening Waltz") && !found.contains("River Tune"));
        // The search words are kept in the ACache under MUSIC_SEARCH_WORDS_HISTORY, newest first:
        // waltz, then river.
        assertEquals(Arrays.asList("waltz", "river"), APP.mACache.getAsObject("MUSIC_SEARCH_WORDS_HISTORY"));
    }

    @Test
    public void aSongWithoutAPlayableSourcePlaysFromItsOwnAddress() throws Exception {
        // A song built in code whose only address is sourceUrl; init and setNewsInfoList at index
        // 0 start it without the UI, and the player must load that sourceUrl.
        NewsInfo demo = new NewsInfo();
        demo.id = "404";
        demo.tagId = 41;
        demo.title = "Quiet Demo";
        demo.sourceUrl = media("n404.mp3");
        BackstageMusicService.getInstance().init(RuntimeEnvironment.getApplication());
        BackstageMusicService.getInstance().setNewsInfoList(new ArrayList<>(Collections.singletonList(demo)), 0);
        assertPlays(media("n404.mp3"));
        assertEquals("Quiet Demo", notification().extras.getString(Notification.EXTRA_TITLE));
    }
}
