/*
 * Drives movie search from the main page's title bar through SearchFragment, SearchMiddleFragment,
 * MovieSearchResultFragment and FilmDetailFragment against the test server, and also checks a view
 * model's suggestions when the saved user setting picks the suggest service. The page on screen is
 * taken as the primary navigation fragment inside the activity's primary navigation fragment. type
 * sets the search word and waits until the suggestion list has rows; tap climbs from a view to the
 * first ancestor whose click is handled.
 */
package com.vallaria.freetubi.flimbox.modules.search;

import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieSearchResultViewModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.modules.movie.view.FilmDetailFragment;
import com.vallaria.freetubi.flimbox.modules.movie.view.MovieSearchResultFragment;
import com.vallaria.freetubi.flimbox.modules.search.view.SearchFragment;
import com.vallaria.freetubi.flimbox.modules.search.view.SearchMiddleFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import cn.jzvd.Jzvd;
import host.AppHost;

/** Search from the movie tab's search entry: hot words, suggestions, results, history and detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    @Test
    public void movieTabSearchSuggestsListsResultsAndOpensDetail() {
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        AppHost.run(1500);
        // The title bar's view stub opens the search page.
        tap(main.findViewById(R.id.tt_browser_titlebar_view_stub));
        AppHost.run(1500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof SearchFragment);
        List<String> texts = AppHost.visibleTexts(main);
        // the FILM hot words that find a film, and the rankings
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbor", "Iron Valley", "Films", "1  Night Train West")));
        // Blue Harbour, which "har" suggests below, must not be among the hot words.
        assertFalse(texts.toString(), texts.contains("Blue Harbour"));

        // "har" must suggest both Harbor titles and not Iron Valley.
        type(main, "har");
        RecyclerView suggestions = shown(main).requireView().findViewById(R.id.rv_suggest_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        List<String> suggested = texts(suggestions);
        assertTrue(suggested.toString(), suggested.containsAll(List.of("Harbor Lights", "Blue Harbour")) && !suggested.contains("Iron Valley"));

        // A suggestion opens the middle page with its Featured Films section.
        tap(withText(suggestions, "Harbor Lights"));
        AppHost.run(1500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof SearchMiddleFragment);
        texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Featured Films", "Harbor Lights")));

        // all results of the type, paged, with their own suggestions; a film opens its detail
        tap(withText(shown(main).requireView().findViewById(R.id.vp_search_channel), "See more"));
        AppHost.run(1500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof MovieSearchResultFragment);
        RecyclerView grid = shown(main).requireView().findViewById(R.id.rv_movie_list);
        // The grid's data holds one titled film; titles skips items without a title.
        assertEquals(List.of("Harbor Lights"), titles(grid));
        // The results page has its own search field: "iro" must suggest only Iron Valley.
        type(main, "iro");
        assertEquals(List.of("Iron Valley"), texts(shown(main).requireView().findViewById(R.id.rv_suggest_list)));
        tap(withText(grid, "Harbor Lights"));
        AppHost.run(2500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof FilmDetailFragment);
        // Releases any player the detail page started before going back.
        Jzvd.releaseAllVideos();

        // Back shows the same results again, ending in one full-row item
        main.onBackPressed();
        AppHost.run(1500);
        grid = shown(main).requireView().findViewById(R.id.rv_movie_list);
        assertEquals(List.of("Harbor Lights"), titles(grid));
        // The adapter data holds two items although titles returns one, since the full-row item
        // has no title.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());

        // back on the search page: the searches in the history, newest first, and a word that finds nothing
        main.onBackPressed();
        // Two more backs must lead to SearchFragment, as the next check asserts.
        main.onBackPressed();
        AppHost.run(500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof SearchFragment);
        RecyclerView history = shown(main).requireView().findViewById(R.id.rv_search_history);
        // The history holds the one search made so far, Harbor Lights.
        assertEquals(List.of("Harbor Lights"), texts(history));
        // type still waits for a suggestion row for "zzz"; the tv_search tap then runs the search,
        // which must show No results.
        type(main, "zzz");
        tap(shown(main).requireView().findViewById(R.id.tv_search));
        AppHost.run(1500);
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.visibleTexts(main).contains("No results"));
    }

    @Test
    public void suggestionsComeFromTheSuggestServiceWhenTheUserSettingSaysSo() {
        // The value 2 is saved on the user in the database before the view model is built; the
        // observer collects every value, so exactly one answer list, holding only Iron Valley, is
        // expected.
        UserInfo user = DbUtils.getUserInfo4Db();
        user.setSearchApi(2);
        user.save();
        MovieSearchResultViewModel viewModel = new MovieSearchResultViewModel();
        List<List<String>> answers = new java.util.ArrayList<>();
        viewModel.mSuggestWordList.observeForever(answers::add);
        viewModel.getSuggestWordList("valley");
        AppHost.run(1500);
        assertEquals(List.of(List.of("Iron Valley")), answers);
    }

    /**
     * Reads the adapter's data, not the bound rows, so items scrolled off screen count too; items
     * without a title are skipped.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            if (((NewsInfo) item).title != null) titles.add(((NewsInfo) item).title);
        }
        return titles;
    }

    /**
     * Two levels down: the activity's navigation host, then the fragment shown inside it.
     */
    private static Fragment shown(FragmentActivity main) {
        return main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void type(FragmentActivity main, String word) {
        EditText field = shown(main).requireView().findViewById(R.id.et_search_word);
        field.setText(word);
        AppHost.run(1500);
        // Reads nothing until at least one suggestion row is bound, waiting at most 10000 ms, so
        // callers can read the list right after.
        AppHost.runUntil(() -> ((RecyclerView) shown(main).requireView().findViewById(R.id.rv_suggest_list)).getChildCount() > 0, 10000);
    }

    /** The texts of a list's rows. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView is read directly; any other row must hold a flow_tag
            // TextView.
            if (row instanceof TextView) texts.add(((TextView) row).getText().toString());
            else texts.add(((TextView) row.findViewById(R.id.flow_tag)).getText().toString());
        }
        return texts;
    }

    private static void tap(View view) {
        // Fails at once on a missing view; otherwise the click moves up through the parents until
        // performClick reports that a listener handled it.
        assertNotNull(view);
        while (!view.performClick()) view = (View) view.getParent();
        AppHost.run(200);
    }
}
