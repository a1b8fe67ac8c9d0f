/*
 * Saves two songs into a playlist named "Road" of type MUSIC, waits for the database to hold both,
 * then binds an AlbumBean with that name and type to the playlist row layout and checks the row's
 * text. No count is set on the AlbumBean, so the "2 songs" label depends on the saved songs. For
 * that reason the writes have to be complete before the binding runs.
 */
package com.vallaria.freetubi.flimbox.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AlbumBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A playlist row inflated through the data-binding mapper shows the playlist's name and its song count. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRowBindingTest {
    @Test
    public void playlistRowShowsNameAndSavedSongCount() throws InterruptedException {
        for (String id : new String[]{"s1", "s2"}) {
            NewsInfo song = new NewsInfo();
            song.id = id;
            DbUtils.addSongListNews(song, "Road", "MUSIC");
        }
        // The writes may finish off the test thread, so this polls countAlbumSong every 20 ms for
        // up to 5 s; if time runs out, the count assertion below fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (DbUtils.countAlbumSong("Road", "MUSIC") < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20);

        // The row is inflated under the app theme so that its theme attributes resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ItemPlaylistInfoBinding row = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_playlist_info, new FrameLayout(context), false);
        AlbumBean album = new AlbumBean();
        album.albumName = "Road";
        album.type = "MUSIC";
        row.setAlbumInfo(album);
        // executePendingBindings applies the album at once instead of on the next frame, so both
        // text views are filled before they are read.
        row.executePendingBindings();

        assertEquals("Road", row.tvPlaylistName.getText().toString());
        assertEquals("2 songs", row.tvSongCount.getText().toString());
    }
}
