/*
 * Opens the anime tab of the launched app, checks the tab titles served by the local server, then
 * works on the anime series page inside AnimeSeriesPagerFragment. The grid first lists two series,
 * the filter sheet narrows it to one by genre, and tapping that series opens film detail. The
 * pager is found by its class-name tag three fragment managers down, and the series page by its
 * type among the pager's children. films() reads titles straight from the grid adapter's data.
 */
package com.vallaria.freetubi.flimbox.modules.animes;

import static com.vallaria.freetubi.flimbox.modules.tv.TvTabTest.tap;
import static host.AppHost.itemOf;
import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.animes.series.view.AnimeSeriesFilterFragment;
import com.vallaria.freetubi.flimbox.modules.animes.series.view.AnimeSeriesPagerFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.movie.view.FilmDetailFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/** The anime tab from the app's start: its tabs from the server, the series grid and its sheet filter, film detail. */
@RunWith(RobolectricTestRunner.class)
public class AnimeTabTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    @Test
    public void seriesGridFiltersBySheetAndOpensDetail() {
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        AppHost.run(1500);
        // tap is TvTabTest's helper, imported statically.
        tap(main.findViewById(R.id.nav_anime_tv));
        AppHost.run(2000);
        // Main nav host, then the tab's page, then that page's child manager, where the pager was
        // added with its class name as tag.
        Fragment pager = main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag(AnimeSeriesPagerFragment.class.getName());
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Anime Series", "Anime Picks", "Popular Anime")));
        Fragment series = null;
        // series stays null if the pager holds no AnimeSeriesFilterFragment; if it holds several,
        // the last one wins.
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page instanceof AnimeSeriesFilterFragment) series = page;
        }
        assertEquals(List.of("Star Garden", "Moon Academy"), films(series));

        tap(pager.requireView().findViewById(R.id.ib_all_channel));
        AppHost.run(1500);
        // The sheet is the latest dialog; its root is taken from the filter button so the text
        // search covers the whole sheet.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.tv_filter_now).getRootView();
        // Selecting "Comedy" and then tv_filter_now applies the genre, after which only "Moon
        // Academy" is left.
        tap(withText(sheet, "Comedy"));
        tap(sheet.findViewById(R.id.tv_filter_now));
        AppHost.run(1500);
        assertEquals(List.of("Moon Academy"), films(series));

        // The tap goes to the series' list item rather than its text, and the detail opens in the
        // main nav host.
        tap(itemOf(withText(series.requireView(), "Moon Academy")));
        AppHost.run(2500);
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof FilmDetailFragment);
    }

    private static List<String> films(Fragment page) {
        RecyclerView grid = page.requireView().findViewById(R.id.rv_anime_series_filter);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so items scrolled off screen count too;
        // entries with a null title are left out.
        for (Object item : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            if (((NewsInfo) item).title != null) titles.add(((NewsInfo) item).title);
        }
        return titles;
    }
}
