/*
 * Opens the TV tab from the main page and finds TvHubFragment by its class-name tag three fragment
 * managers deep. It then checks the server's tab titles and the search hint, the Series page's
 * grid, the filter sheet shown as a dialog, and the film detail that a grid item opens. films
 * reads titles from a grid adapter's data rather than the bound rows, and tap climbs through
 * parents until a view takes the click.
 */
package com.vallaria.freetubi.flimbox.modules.tv;

import static host.AppHost.itemOf;
import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.movie.view.FilmDetailFragment;
import com.vallaria.freetubi.flimbox.modules.tv.view.TvHubFragment;
import com.vallaria.freetubi.flimbox.modules.tv.view.TvMasterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/** The TV tab from the app's start: its tabs from the server, the search hint, the series grid and its sheet filter, film detail. */
@RunWith(RobolectricTestRunner.class)
public class TvTabTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    @Test
    public void seriesGridFiltersBySheetAndOpensDetail() {
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        AppHost.run(1500);
        tap(main.findViewById(R.id.nav_tv));
        AppHost.run(2000);
        // The activity's navigation host, then the fragment it shows, then the hub added under its
        // class name in that fragment's child manager.
        Fragment hub = main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag(TvHubFragment.class.getName());
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Featured", "Series", "Actors", "Anime Series", "Anime Picks", "Hot Series", "City of Clocks")));
        String hint = ((TextView) hub.requireView().findViewById(R.id.tv_search_key)).getText().toString();
        // The hint may be any of these four words, so each is accepted.
        assertTrue(hint, List.of("Harbor", "Iron Valley", "Blue Harbour", "Morning Song").contains(hint));

        tap(withText(hub.requireView(), "Series"));
        AppHost.run(1500);
        // The pager behind the tab titles; its current page's title must now be Series.
        ViewPager pager = hub.requireView().findViewById(R.id.tt_reward_ad_icon_layout);
        assertEquals("Series", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        Fragment series = null;
        // The last TvMasterFragment in the hub's child manager is taken as the Series page.
        for (Fragment page : hub.getChildFragmentManager().getFragments()) {
            if (page instanceof TvMasterFragment) series = page;
        }
        assertEquals(List.of("Blue Harbour", "City of Clocks", "Laughing Hour"), films(series));

        // iv_download opens the filter sheet as a dialog, whose root view is reached from its
        // tv_filter button.
        tap(hub.requireView().findViewById(R.id.iv_download));
        AppHost.run(1500);
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.tv_filter).getRootView();
        // Mystery is offered and Action is not; choosing JP and confirming must leave only
        // Laughing Hour.
        assertTrue(withText(sheet, "Mystery") != null && withText(sheet, "Action") == null);
        tap(withText(sheet, "JP"));
        tap(sheet.findViewById(R.id.tv_filter));
        AppHost.run(1500);
        assertEquals(List.of("Laughing Hour"), films(series));

        RecyclerView grid = series.requireView().findViewById(R.id.topPanel);
        tap(itemOf(withText(grid, "Laughing Hour")));
        AppHost.run(2500);
        // The tapped item must make FilmDetailFragment the fragment shown by the navigation host.
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof FilmDetailFragment);
        assertTrue(AppHost.visibleTexts(main).contains("Laughing Hour"));
    }

    private static List<String> films(Fragment page) {
        RecyclerView grid = page.requireView().findViewById(R.id.topPanel);
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            // Items with a null title are skipped, so only titled items count.
            if (((NewsInfo) item).title != null) titles.add(((NewsInfo) item).title);
        }
        return titles;
    }

    public static void tap(View view) {
        assertNotNull(view);
        // If no listener takes the click, the parent is tried, up to the first parent that is not
        // a View; every level also calls AppHost.run(200) as the calls return, so a climb of two
        // levels runs it three times.
        if (!view.performClick() && view.getParent() instanceof View) tap((View) view.getParent());
        AppHost.run(200);
    }
}
