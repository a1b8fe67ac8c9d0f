/*
 * Tests the movie tab of the main page under Robolectric against the AppHost server: the filter
 * grid, the featured rows with more and hide, and a film's detail page with play and favourite.
 * Each test launches to MainPageActivity through start. Fragments are found by walking nested
 * primary navigation fragments down to the MoviePagerFragment tabs, and views are tapped with a
 * fixed AppHost run after each. Video players are released after every test, since Jzvd keeps its
 * players in static state that would carry over to the next test.
 */
package com.vallaria.freetubi.flimbox.modules.movie;

import static host.AppHost.itemOf;
import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.animes.movies.view.AnimeMovieFilterFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.movie.view.FeaturedFragment;
import com.vallaria.freetubi.flimbox.modules.movie.view.FilmDetailFragment;
import com.vallaria.freetubi.flimbox.modules.movie.view.MoviePagerFragment;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.view.video.MovieVideoView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import host.AppHost;

/** The movie tab from the app's start: its filter grid, and film detail with play and favourite. */
@RunWith(RobolectricTestRunner.class)
public class MovieTabTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    @After
    public void release() {
        // Releases any player a test started so it is not still the current one in the next test.
        Jzvd.releaseAllVideos();
    }

    @Test
    public void conditionNarrowsTheFilmGrid() {
        FragmentActivity main = start();
        Fragment grid = pageOf(main, AnimeMovieFilterFragment.class);
        // The unfiltered grid lists the server's films in this order.
        assertEquals(List.of("Harbor Lights", "Iron Valley", "Paper Moon Road", "Night Train West", "Coming Storm"), films(grid));

        tap(withText(grid.requireView(), "Drama"));
        AppHost.run(1500);

        // Tapping the Drama filter leaves one film.
        assertEquals(List.of("Harbor Lights"), films(grid));
    }

    @Test
    public void moreOnARowListsItsFilms() {
        FragmentActivity main = start();
        // The row is found by its title and its own more button is tapped.
        tap(itemOf(withText(main.getWindow().getDecorView(), "Trending Now")).findViewById(R.id.tv_album_more));
        AppHost.run(2500);
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Trending Now", "Harbor Lights", "Iron Valley", "Paper Moon Road")));
    }

    @Test
    public void hiddenRowStaysOffTheFeaturedList() {
        FragmentActivity main = start();
        RecyclerView rows = featuredRows(main);
        // Scrolls so the Late Night row is bound before its hide button is looked up.
        rows.scrollToPosition(1);
        AppHost.run(300);
        tap(itemOf(withText(rows, "Late Night")).findViewById(R.id.tv_hide));
        AppHost.run(1500, true);
        // Hiding removes the row from the adapter, leaving two.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(List.of("Trending Now", "Top Rated"), shownTitles(rows));

        // back from a film, the rows are bound again
        openDetail(main, "Harbor Lights");
        main.onBackPressed();
        AppHost.run(1500);
        assertEquals(List.of("Trending Now", "Top Rated"), shownTitles(featuredRows(main)));
    }

    @Test
    public void seriesDetailShowsEpisodesRecommendationsAndComments() {
        FilmDetailFragment detail = openDetail(start(), "Blue Harbour");

        List<String> texts = AppHost.visibleTexts(detail.requireActivity());
        assertTrue(texts.toString(), texts.containsAll(List.of("Blue Harbour", "Episode 1", "Episode 3", "City of Clocks",
                "Comment 4 on 201", "A. Actor")));
    }

    @Test
    public void playPreparesTheDecodedUrlAndFavouriteToggles() {
        FilmDetailFragment detail = openDetail(start(), "Harbor Lights");
        // Stands for the shown film in DbUtils lookups; only its id is set.
        NewsInfo film = new NewsInfo();
        film.id = "101";
        View favourite = detail.requireView().findViewById(R.id.iv_favorite);
        // a toggle each way from what the screen shows (the local DB is saved on worker threads)
        boolean before = favourite.isSelected();
        tap(favourite);
        AppHost.runUntil(() -> DbUtils.isInFavoriteNews(film) != before, 5000);
        assertTrue(DbUtils.isInFavoriteNews(film) != before && favourite.isSelected() != before);
        // The second tap puts the favourite back to how the test found it.
        tap(favourite);
        AppHost.runUntil(() -> DbUtils.isInFavoriteNews(film) == before, 5000);
        assertTrue(DbUtils.isInFavoriteNews(film) == before && favourite.isSelected() == before);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi before play is tapped.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The player is the first child of the detail's player container.
        MovieVideoView player = (MovieVideoView) ((ViewGroup) detail.requireView().findViewById(R.id.player_container)).getChildAt(0);
        tap(player.findViewById(R.id.start));
        AppHost.run(1500);

        assertSame(player, JzvdMgr.getCurrentJzvd());
        assertEquals(AppHost.server.baseUrl() + "/media/n101.mp4", player.getCurrentUrl());
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
    }

    private static FragmentActivity start() {
        // Unlike the Me tests, this wait accepts only the main page.
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        AppHost.run(1500);
        return main;
    }

    /** Taps a film of the featured rows and waits for its detail. */
    private static FilmDetailFragment openDetail(FragmentActivity main, String title) {
        // Anchors on "Harbor Lights" to find the horizontal row, whatever title was asked, then
        // scrolls that row until the title is bound or the row ends; a title never found fails in
        // tap.
        View title0 = withText(main.getWindow().getDecorView(), "Harbor Lights");
        RecyclerView row = (RecyclerView) itemOf(title0).getParent();
        for (int i = 0; i < row.getAdapter().getItemCount() && withText(row, title) == null; i++) {
            row.scrollToPosition(i);
            AppHost.run(50);
        }
        tap(itemOf(withText(row, title)));
        AppHost.run(2500);
        // The detail is expected as the primary fragment two levels down.
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof FilmDetailFragment);
        return (FilmDetailFragment) shown;
    }

    private static RecyclerView featuredRows(FragmentActivity main) {
        return pageOf(main, FeaturedFragment.class).requireView().findViewById(R.id.rv_featured);
    }

    /** The titles of the rows that take up room on screen, scrolling through them all. */
    private static List<String> shownTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Scrolls each position into view because only bound rows are children; a title is counted
        // once, and only when its row has height, so a row kept in the adapter with no height is
        // left out.
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            AppHost.run(100);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                String title = ((TextView) row.findViewById(R.id.tv_music_album_title)).getText().toString();
                if (row.getHeight() > 0 && !titles.contains(title)) titles.add(title);
            }
        }
        return titles;
    }

    private static Fragment pageOf(FragmentActivity main, Class<? extends Fragment> type) {
        // Searches the pages of every MoviePagerFragment tab; the AssertionError names the type
        // when none matches.
        for (Fragment tab : main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
            if (!(tab instanceof MoviePagerFragment)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return page;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The film titles of a filter page's grid. */
    private static List<String> films(Fragment page) {
        RecyclerView grid = page.requireView().findViewById(R.id.rv_anime_movie_filter);
        List<String> titles = new ArrayList<>();
        // Items without a title are skipped.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            if (((NewsInfo) item).title != null) titles.add(((NewsInfo) item).title);
        }
        return titles;
    }

    private static void tap(View view) {
        assertNotNull(view);
        // A view with no click handling returns false from performClick, so the tap moves to the
        // item holding it; each level settles for 200.
        if (!view.performClick()) tap(itemOf(view));
        AppHost.run(200);
    }
}
