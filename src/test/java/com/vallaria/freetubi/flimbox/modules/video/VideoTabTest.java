/*
 * Drives the adult video tab and the comics tab from the main page against the test server,
 * checking pages, paging, playback and the activities that taps start. videoTab turns the adult
 * switch on in Settings so the tab appears in the bottom bar and opens it; adultSwitch is the same
 * sequence of taps, so a second call turns the tab off again. fragment searches every fragment
 * manager for a visible instance, open taps a row by its text and starts what that tap requested
 * through next, and tap calls AppHost.run(3000, true) after each click. Reports to the server are
 * read from AppHost.server.received, keyed by path.
 */
package com.vallaria.freetubi.flimbox.modules.video;

import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.NewsListActivity;
import com.vallaria.freetubi.flimbox.adapter.ImgListAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.fragment.ChannelColumnFragment;
import com.vallaria.freetubi.flimbox.fragment.FeedbackDialogFragment;
import com.vallaria.freetubi.flimbox.models.ClickAdModel;
import com.vallaria.freetubi.flimbox.modules.comics.view.ComicsChannelFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.modules.video.view.AllChannelFragment;
import com.vallaria.freetubi.flimbox.modules.video.view.FeatureChannelFragment;
import com.vallaria.freetubi.flimbox.modules.video.view.VideoListFragment;
import com.vallaria.freetubi.flimbox.view.video.ListVideoStandard;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/** The video and comics tabs from the app's start: pages from the server, paging, and where taps lead. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    @Test
    public void channelTabsPageAndPlayTheTappedVideo() {
        FragmentActivity main = videoTab();
        // The All channel page's tab titles, in this order.
        assertEquals(List.of("All Videos", "Short Clips", "Collections"), tabs(fragment(main, AllChannelFragment.class)));
        assertEquals("Asia", ((TextView) main.findViewById(R.id.tv_asian)).getText().toString());

        VideoListFragment videos = fragment(main, VideoListFragment.class);
        RecyclerView list = videos.requireView().findViewById(R.id.rv_video_list);
        assertEquals("12 videos and an ad row every 5", 14, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) videos.requireView().findViewById(R.id.swipeToLoadLayout)).autoLoadMore();
        AppHost.run(1500, true);
        // One more page adds three items, from 14 to 17.
        assertEquals(17, list.getAdapter().getItemCount());

        // Tapping the first row plays it in place: the shared VideoView registered as pip must be
        // parented to that row's player_container and no longer be idle.
        list.getChildAt(0).performClick();
        AppHost.run(2000, true);
        VideoView player = VideoViewManager.instance().get("pip");
        assertSame(list.getChildAt(0).findViewById(R.id.player_container), player.getParent());
        assertNotEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());

        // tv_global switches to a region that lists Europe and Americas.
        tap(main, R.id.tv_global);
        assertTrue(AppHost.visibleTexts(main).containsAll(List.of("Europe", "Americas", "Mountain Trail")));

        tap(main, R.id.tv_feature);
        View feature = fragment(main, FeatureChannelFragment.class).requireView();
        RecyclerView rows = feature.findViewById(R.id.rl_home_page);
        assertEquals(View.VISIBLE, feature.findViewById(R.id.mz_banner_homepage).getVisibility());
        // A tap on the server's banner ad records its click and reports it.
        feature.findViewById(R.id.mz_banner_homepage).findViewById(R.id.banner_image).performClick();
        // Waits up to 3000 ms for both the stored click and the report; the click must be stored
        // once in LitePal and reported with placementId 6.
        AppHost.runUntil(() -> LitePal.findAll(ClickAdModel.class).size() == 1 && AppHost.server.received.containsKey("report/AD_CLICK"), 3000);
        assertEquals(1, LitePal.findAll(ClickAdModel.class).size());
        assertEquals("6", AppHost.server.received.get("report/AD_CLICK").get(0).get("placementId"));
        int shown = rows.getAdapter().getItemCount();
        ((SmartRefreshLayout) feature.findViewById(R.id.swipeToLoadLayout)).autoLoadMore();
        AppHost.run(2000, true);
        // Loading more on the feature page must add exactly one row.
        assertEquals(shown + 1, rows.getAdapter().getItemCount());

        adultSwitch(main);
        assertEquals("switched off again, the tab is gone", View.GONE, main.findViewById(R.id.nav_adult).getVisibility());
    }

    @Test
    public void comicsTabOpensAChannelsComicsAndTheirPages() {
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        tap(main, R.id.nav_comics);
        RecyclerView rows = fragment(main, ComicsChannelFragment.class).requireView().findViewById(R.id.rv_comics_channel);
        assertEquals("COMICS home rows", 2, rows.getAdapter().getItemCount());

        rows.getChildAt(0).performClick();
        AppHost.run(1000, true);
        // The row starts an activity; next starts it as the system would and returns it.
        Activity comics = next(main);
        RecyclerView list = comics.findViewById(R.id.rv_comic_list);
        assertEquals(12, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) comics.findViewById(R.id.swipeToLoadLayout)).autoLoadMore();
        AppHost.run(2000, true);
        // A second page adds two comics, from 12 to 14.
        assertEquals(14, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        AppHost.run(500, true);
        Activity reader = next(comics);
        ImgListAdapter pages = (ImgListAdapter) ((RecyclerView) reader.findViewById(R.id.rv_comic_detail)).getAdapter();
        assertEquals("10 of 12 pages and 2 ad rows", 10, pages.getData().size());
        assertEquals(AppHost.server.baseUrl() + "/img/c601/p1.png", pages.getData().get(0).imgUrl);
        // Index 5, the sixth item, must have item type 888.
        assertEquals(888, pages.getData().get(5).getItemType());
        ((SmartRefreshLayout) reader.findViewById(R.id.swipeToLoadLayout)).autoLoadMore();
        AppHost.run(2000, true);
        // Loading more grows the data from 10 to 14 items.
        assertEquals(14, pages.getData().size());

        // The second comic is opened from the same list; next(comics) picks up the reader it
        // starts.
        list.getChildAt(1).performClick();
        AppHost.run(500, true);
        ImgListAdapter onePage = (ImgListAdapter) ((RecyclerView) next(comics).findViewById(R.id.rv_comic_detail)).getAdapter();
        assertEquals("a one-page comic shows its page", AppHost.server.baseUrl() + "/img/c602/p1.png", onePage.getData().get(0).imgUrl);
    }

    @Test
    public void channelPagesOpenWhereTheirTapsLead() {
        FragmentActivity main = videoTab();
        View collections = fragment(main, ChannelColumnFragment.class).requireView();
        // On the collections page, Street Clips must open a list titled Street Clips with six
        // videos.
        Activity clips = open(main, collections, "Street Clips");
        assertEquals("Street Clips", ((TextView) clips.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(6, ((RecyclerView) clips.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());

        Activity photos = open(main, collections, "Photo Sets");
        // Photo Sets leads to a photo list and then to a set showing 1 / 4; bt_play_img starts the
        // slideshow, which must have left page 0 by the end of the tap's run.
        Activity photo = open(photos, photos.findViewById(R.id.rv_photo_list), "City Lights Set");
        assertTrue(AppHost.visibleTexts(photo).contains("1 / 4"));
        tap(photo, R.id.bt_play_img);
        assertNotEquals("the slideshow turns the pages", 0, ((ViewPager) photo.findViewById(R.id.viewpager)).getCurrentItem());

        assertTrue(AppHost.visibleTexts(open(main, collections, "More Collections")).contains("Night Clips"));

        tap(main, R.id.tv_feature);
        View feature = fragment(main, FeatureChannelFragment.class).requireView();
        RecyclerView rows = feature.findViewById(R.id.rl_home_page);
        // Scrolling to position 2 lets the Short Clips row be bound, so withText can find it.
        rows.scrollToPosition(2);
        AppHost.run(500, true);
        Activity flow = open(main, row(withText(rows, "Short Clips")), "Lake House");
        assertEquals("the clip, then 12 of its channel", 13, ((RecyclerView) flow.findViewById(R.id.rv_more_flow)).getAdapter().getItemCount());
        // Two more loads, then a scroll to the last row, where the River tag must be found.
        for (int i = 0; i < 2; i++) {
            ((SmartRefreshLayout) feature.findViewById(R.id.swipeToLoadLayout)).autoLoadMore();
            AppHost.run(2000, true);
        }
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.run(500, true);
        // a tag's results: after scrolling, each row shows and plays its own item
        ((View) withText(rows, "River").getParent()).performClick();
        RecyclerView results = next(main).findViewById(R.id.rv_more_one);
        List<String> titles = List.of("River Tune", "River Run", "River Spirits");
        // Results sit after the adapter's header views, so result i is at position header + i.
        int header = ((BaseQuickAdapter<?, ?>) results.getAdapter()).getHeaderLayoutCount();
        for (int i = 0; i < titles.size(); i++) {
            results.scrollToPosition(header + i);
            AppHost.run(500, true);
            ListVideoStandard player = results.getLayoutManager().findViewByPosition(header + i).findViewById(R.id.videoplayer);
            assertEquals(titles.get(i), player.titleTextView.getText().toString());
            player.startButton.performClick();
            AppHost.run(1500, true);
            // Each start must send a PLAY report whose newest newsId matches the row: with i = 1
            // the row at header + 1 shows River Run and must report 504.
            List<java.util.Map<String, String>> plays = AppHost.server.received.get("report/PLAY");
            assertEquals(List.of("402", "504", "613").get(i), plays.get(plays.size() - 1).get("newsId"));
        }

        ChannelInfo nightClips = new ChannelInfo();
        // A channel made in code, with id and tagId both 5441, is passed as CHANNEL_INFO to open
        // NewsListActivity directly.
        nightClips.id = nightClips.tagId = 5441;
        Activity news = AppHost.start(new Intent(main, NewsListActivity.class).putExtra("CHANNEL_INFO", nightClips));
        AppHost.run(2500, true);
        Activity play = open(news, news.findViewById(R.id.transition_layout_save), "Old Town");
        assertEquals("Old Town", ((TextView) play.findViewById(R.id.tv_tag_title)).getText().toString());
        // ll_progress opens the feedback dialog fragment; the second problem choice and OK must
        // send feedback containing the R.string.ubable_to_play_video text.
        tap(play, R.id.ll_progress);
        View feedback = ((FragmentActivity) play).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedbackDialogFragment).findFirst().get().requireView();
        feedback.findViewById(R.id.rb_problem_two).performClick();
        feedback.findViewById(R.id.tv_feedback_ok).performClick();
        AppHost.run(1000, true);
        assertTrue(AppHost.server.received.get("feedback").toString().contains(play.getString(R.string.ubable_to_play_video)));
    }

    /** Taps the list row showing that text and follows the activity it starts. */
    static Activity open(Activity from, View root, String text) {
        // The tap goes to the whole row that holds the text, then next starts and returns the
        // activity it requested.
        row(withText(root, text)).performClick();
        AppHost.run(1000, true);
        return next(from);
    }

    /** The list row that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** From the app's start: Me → Settings → the adult switch on → back → the video tab. */
    static FragmentActivity videoTab() {
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        adultSwitch(main);
        // isShown needs the tab and all its parents visible.
        assertTrue("the video tab shows in the bottom bar", main.findViewById(R.id.nav_adult).isShown());
        tap(main, R.id.nav_adult);
        return main;
    }

    /** Me → Settings → a tap on the adult switch → back to the main page. */
    static void adultSwitch(FragmentActivity main) {
        // tap runs AppHost.run(3000, true) after each click, so every step gets that run before
        // the next id is looked up.
        tap(main, R.id.mineFragment);
        tap(main, R.id.rl_settings);
        assertTrue("Settings offers the adult switch", main.findViewById(R.id.sw_adult).isShown());
        tap(main, R.id.sw_adult);
        tap(main, R.id.iv_back);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.run(3000, true);
    }

    /** The shown fragment of that class, anywhere in the activity. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The list of managers grows while it is walked by index: every added fragment appends its
        // child manager, so nested managers are searched after the outer ones. The first visible
        // instance of the type wins, and none found gives an AssertionError.
        List<FragmentManager> managers = new ArrayList<>(List.of(activity.getSupportFragmentManager()));
        for (int i = 0; i < managers.size(); i++) {
            for (Fragment f : managers.get(i).getFragments()) {
                if (type.isInstance(f) && f.isVisible()) return type.cast(f);
                if (f.isAdded()) managers.add(f.getChildFragmentManager());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> tabs(Fragment page) {
        TabLayout tabs = page.requireView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        // A tab without text gives the string "null" through String.valueOf.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /** The activity the app started last, started as the system would. */
    static Activity next(Activity from) {
        // The activity's own queue of started intents is checked first, then the application's,
        // which holds starts made through the application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = AppHost.start(intent);
        AppHost.run(2500, true);
        return shown;
    }

}
