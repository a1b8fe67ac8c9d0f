/*
 * Drives the library screens of the full app against the local test server: favourites, history,
 * downloads and remind-me. Each test launches MainPageActivity through start(), acts through real
 * taps and navigation actions, and lets the loopers run for fixed spans with AppHost.run. shown()
 * goes through two levels of primary navigation fragments to reach the page on screen. Items are
 * set up either through the UI (the favourite, play and download buttons on a film detail) or
 * directly through DbUtils, and the release hook waits for the media thread before the next test
 * starts.
 */
package com.vallaria.freetubi.flimbox.modules;

import static host.AppHost.itemOf;
import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.databinding.FragmentVideoPlayDetailBinding;
import com.vallaria.freetubi.flimbox.modules.cast.view.ConnectCastFragment;
import com.vallaria.freetubi.flimbox.modules.download.view.FullScreenActivity;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.view.FilmDetailFragment;
import com.vallaria.freetubi.flimbox.modules.movie.view.VideoPlayDetailFragment;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import host.AppHost;

/** Favourites, history, downloads and remind-me from the app's start (film detail, then the main page's actions). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    /** Waits for the release on the media thread: Robolectric clears the loopers' queues after the test. */
    @After
    public void release() throws InterruptedException {
        Jzvd.releaseAllVideos();
        // The latch is counted down by a task posted after the release on the media handler, so
        // awaiting it, for up to 20 s, waits until the handler has worked through everything
        // queued before it.
        java.util.concurrent.CountDownLatch released = new java.util.concurrent.CountDownLatch(1);
        JZMediaManager.instance().mMediaHandler.post(released::countDown);
        released.await(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void favouritesListInThePagerAndDelete() {
        for (String title : List.of("Harbor Lights", "Iron Valley")) {
            // Each title gets its own launch and detail page, and tapping iv_favorite there saves
            // that film.
            tap(openDetail(start(), title).requireView().findViewById(R.id.iv_favorite));
        }
        FragmentActivity main = start();
        open(main, MainPageFragmentDirections.actionNavMainPageToNavFavoritePager());
        // Only membership is asserted here; the order of the list is checked by the delete below.
        assertTrue(texts(main).containsAll(List.of("Iron Valley", "Harbor Lights")));

        // The first row is Iron Valley, the film favourited last, which shows that the list puts
        // the newest favourite first.
        deleteFirstRow(main);
        assertTrue(texts(main).contains("Harbor Lights") && !texts(main).contains("Iron Valley"));
        NewsInfo deleted = new NewsInfo();
        // Id 102 is looked up as the deleted film, so the removal must reach the database and not
        // just the list.
        deleted.id = "102";
        assertTrue(!DbUtils.isInFavoriteNews(deleted));
    }

    @Test
    public void aLoadMoreOnNoFavouritesEnds() {
        FragmentActivity main = start();
        open(main, MainPageFragmentDirections.actionNavMainPageToNavFavoritePager());
        // With no favourites saved, the load more must finish without leaving a spinner on screen.
        SmartRefreshLayout list = (SmartRefreshLayout) firstShown(main.getWindow().getDecorView(), R.id.swipeToLoadLayout);
        list.autoLoadMore(); // the drag up at the end of the list
        AppHost.run(500);
        // Passes when every ProgressBar child of the refresh layout is hidden; children of other
        // types are ignored.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(!(list.getChildAt(i) instanceof ProgressBar) || !list.getChildAt(i).isShown());
        }
    }

    @Test
    public void playedFilmsListInHistoryAndDelete() {
        // The shadow ConnectivityManager reports a connected Wi-Fi network, so the player sees one
        // when start is tapped.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String title : List.of("Harbor Lights", "Paper Moon Road")) {
            // The player is the first child of player_container; its start button begins playback,
            // and 1.5 s of looper time lets the play reach history.
            View player = ((ViewGroup) openDetail(start(), title).requireView().findViewById(R.id.player_container)).getChildAt(0);
            tap(player.findViewById(R.id.start));
            AppHost.run(1500);
        }
        FragmentActivity main = start();
        open(main, MainPageFragmentDirections.actionNavMainPageToNavHistoryPager());
        assertTrue(texts(main).containsAll(List.of("Paper Moon Road", "Harbor Lights")));

        // As with favourites, the film played last is listed first and is the one deleted.
        deleteFirstRow(main);
        assertTrue(texts(main).contains("Harbor Lights") && !texts(main).contains("Paper Moon Road"));
    }

    @Test
    public void downloadedStreamCompletesAndPlaysFromItsFile() throws IOException {
        tap(openDetail(start(), "Paper Moon Road").requireView().findViewById(R.id.iv_download));
        FragmentActivity main = start();
        open(main, MainPageFragmentDirections.actionNavMainPageToNavDownloadPager());
        // The HLS playlist URL of film n103 on the test server; the download manager's task is
        // looked up by this URL.
        String url = AppHost.server.baseUrl() + "/media/n103/index.m3u8";
        // Polls up to 50 times at 100 ms, about 5 s, for the completed label; on failure the next
        // assertion prints the visible texts.
        for (int i = 0; i < 50 && !texts(main).contains(main.getString(R.string.download_completed)); i++) AppHost.run(100);
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Paper Moon Road", main.getString(R.string.download_completed))));

        VideoTaskItem task = VideoDownloadManager.getInstance().getTaskItem(url);
        File playlist = new File(task.getFilePath());
        // The task's file path is the local playlist, stored inside the manager's download
        // directory.
        assertTrue(playlist.getPath().startsWith(VideoDownloadManager.getInstance().getDownloadPath()));
        String local = new String(Files.readAllBytes(playlist.toPath()));
        // The local playlist names the key and the segment by relative name, so both resolve next
        // to the playlist file.
        assertTrue(local, local.contains("URI=\"key0.key\"") && local.contains("seg1.ts"));
        // The saved key is 16 bytes, the key length that HLS AES-128 uses.
        assertEquals(16, new File(playlist.getParent(), "key0.key").length());

        tap(withText(main.getWindow().getDecorView(), "Paper Moon Road"));
        // Robolectric only records the started intent, so FullScreenActivity is started by hand
        // through AppHost.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), play.getComponent().getClassName());
        AppHost.start(play);
        AppHost.run(500);
        // The player's current URL is the local playlist path, so playback comes from the file and
        // not the network.
        assertEquals(playlist.getPath(), JZMediaManager.getCurrentUrl());
    }

    @Test
    public void unfinishedDownloadOpensThePlayDetailAndItsRecommendation() {
        FragmentActivity main = start();
        NewsInfo news = new NewsInfo();
        news.id = "104";
        news.title = "Night Train West";
        news.newsType = "FILM";
        news.tagId = 11;
        // With no download task the item counts as unfinished, and its play button opens the play
        // detail page instead of the full-screen player.
        DbUtils.addDownloadNews(news); // no task: not finished
        open(main, MainPageFragmentDirections.actionNavMainPageToNavDownloadPager());
        tap(firstShown(main.getWindow().getDecorView(), R.id.img_play));
        AppHost.run(2500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof VideoPlayDetailFragment);
        View detail = shown(main).requireView();
        assertEquals("Night Train West", ((TextView) detail.findViewById(R.id.tv_film_title)).getText().toString());

        // Tapping "Harbor Lights" in the recommendation list must push a new play detail page with
        // a different root view.
        RecyclerView recommend = detail.findViewById(R.id.to_top_align_start);
        View other = withText(recommend, "Harbor Lights");
        assertNotNull(texts(main).toString(), other);
        tap(itemOf(other));
        AppHost.run(2500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof VideoPlayDetailFragment && shown(main).requireView() != detail);
        assertEquals("Harbor Lights", ((TextView) shown(main).requireView().findViewById(R.id.tv_film_title)).getText().toString());

        // Back on the first film: play, so its URL resolves, then cast.
        main.onBackPressed();
        AppHost.run(1500);
        // The binding is taken from the root view shown after the back navigation, which is the
        // Night Train West page again.
        FragmentVideoPlayDetailBinding night = DataBindingUtil.getBinding(shown(main).requireView());
        assertEquals("Night Train West", night.tvFilmTitle.getText().toString());
        tap(night.ivFilmDetailPlay);
        AppHost.run(2500);
        tap(night.ivCast);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof ConnectCastFragment);
    }

    @Test
    public void remindMeListsReservedAndCamRows() {
        FragmentActivity main = start();
        for (String id : List.of("105", "202")) {
            NewsInfo news = new NewsInfo();
            news.id = id;
            news.title = id.equals("105") ? "Coming Storm" : "City of Clocks";
            if (id.equals("105")) DbUtils.addReserveNews(news); else DbUtils.addCamRemindNews(news);
        }
        AppHost.run(300);
        open(main, MainPageFragmentDirections.actionNavMainPageToNavRemindMe());
        assertTrue(texts(main).containsAll(List.of("Coming Storm", "City of Clocks")));
        // isCanPlay and isHd are asserted on the ids of the reserved row and the cam row.
        assertTrue(AppConfig.isCanPlay("105") && AppConfig.isHd("202"));

        tap(withText(main.getWindow().getDecorView(), "Coming Storm"));
        AppHost.run(1500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof FilmDetailFragment);
        // Opening the reserved film's detail from remind-me leaves the reserved list empty.
        assertTrue(DbUtils.findAllReserveNews(0, 10).isEmpty());
    }

    /** Delete mode, tick the first row of the first page, delete. */
    private static void deleteFirstRow(FragmentActivity main) {
        tap(main.findViewById(R.id.iv_delete_switch));
        // firstShown searches visible views depth-first, so this ticks the topmost visible
        // checkbox on the current page.
        View checked = firstShown(main.getWindow().getDecorView(), R.id.iv_checked);
        tap(checked);
        tap(firstShown(main.getWindow().getDecorView(), R.id.tv_delete));
        AppHost.run(500);
    }

    private static FragmentActivity start() {
        // Waits up to 30 s for the main activity, then 1.5 s for its first page to load.
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        AppHost.run(1500);
        return main;
    }

    private static Fragment shown(FragmentActivity main) {
        // The activity's primary navigation fragment is the nav host, and its child manager's
        // primary fragment is the page on screen.
        return main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void open(FragmentActivity main, NavDirections action) {
        // Navigation runs from the shown page's controller, then 1.5 s lets the destination load.
        NavHostFragment.findNavController(shown(main)).navigate(action);
        AppHost.run(1500);
    }

    /** Taps a film of the featured rows and waits for its detail. */
    private static FilmDetailFragment openDetail(FragmentActivity main, String title) {
        // "Harbor Lights" anchors the featured row: the row is the RecyclerView that holds its
        // item, whatever title is wanted.
        View first = withText(main.getWindow().getDecorView(), "Harbor Lights");
        assertNotNull(texts(main).toString(), first);
        RecyclerView row = (RecyclerView) itemOf(first).getParent();
        // Scrolls one position at a time until the title is bound to an item on screen or the
        // adapter runs out; if it never appears, tap's assertNotNull fails.
        for (int i = 0; i < row.getAdapter().getItemCount() && withText(row, title) == null; i++) {
            row.scrollToPosition(i);
            AppHost.run(50);
        }
        tap(itemOf(withText(row, title)));
        AppHost.run(2500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof FilmDetailFragment);
        return (FilmDetailFragment) shown(main);
    }

    private static List<String> texts(FragmentActivity main) {
        return AppHost.visibleTexts(main);
    }

    private static View firstShown(View view, int id) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden views
        // with the same id are never returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        assertNotNull(view);
        // When the view itself does not handle the click, the tap goes to its enclosing list item
        // found by AppHost.itemOf.
        if (!view.performClick()) tap(itemOf(view));
        AppHost.run(200);
    }
}
