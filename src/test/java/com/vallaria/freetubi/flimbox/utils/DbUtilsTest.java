/*
 * Checks that a history row written by DbUtils.addHistoryNews is read back by type with its title,
 * tagId and episode list, and that lookups match on both episode and type.
 */
package com.vallaria.freetubi.flimbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {
    @Test
    public void historyRowIsStoredAndFoundPerEpisode() throws Exception {
        NewsInfo episode = new NewsInfo();
        episode.id = "n1";
        episode.newsType = "TV";
        episode.epid = "e2";
        episode.title = "Show";
        episode.tagId = 8;
        episode.tvList = new ArrayList<>();
        episode.tvList.add(new NewsInfo.EpisodesInfo());
        episode.tvList.get(0).epid = "e2";

        DbUtils.addHistoryNews(episode);
        // Polls isInHistoryNews for up to 5 s rather than assuming the row is present as soon as
        // addHistoryNews returns.
        long deadline = System.currentTimeMillis() + 5000;
        while (!DbUtils.isInHistoryNews(episode) && System.currentTimeMillis() < deadline) Thread.sleep(20);

        List<NewsInfo> found = DbUtils.findAllHistoryNews(0, 10, "TV");
        assertEquals(1, found.size());
        assertEquals("Show", found.get(0).title);
        assertEquals(8, found.get(0).tagId);
        assertEquals("e2", found.get(0).tvList.get(0).epid);
        NewsInfo otherEpisode = new NewsInfo();
        otherEpisode.id = "n1";
        otherEpisode.newsType = "TV";
        otherEpisode.epid = "e3";
        // The same id and type with another epid is not found, so the history lookup includes the
        // episode.
        assertFalse(DbUtils.isInHistoryNews(otherEpisode));
        // A FILM query finds nothing, since the only row is of type TV.
        assertTrue(DbUtils.findAllHistoryNews(0, 10, "FILM").isEmpty());
    }
}
