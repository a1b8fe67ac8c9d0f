/*
 * Calls setPlayerUrl three times and idles the main looper after each, then compares what the
 * observer of getMPlayerUrl has received: the first url is held back, the call with true and an
 * empty url releases it, and the next url arrives at once.
 */
package com.vallaria.freetubi.flimbox.modules.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallaria.freetubi.flimbox.modules.video.viewmodel.VideoListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A play url found while the pre-play ad shows waits for the ad to close; later ones go at once. */
@RunWith(RobolectricTestRunner.class)
public class VideoListViewModelTest {
    @Test
    public void playUrlWaitsForThePrePlayAd() {
        VideoListViewModel model = new VideoListViewModel();
        List<String> played = new ArrayList<>();
        model.getMPlayerUrl().observeForever(played::add);

        model.setPlayerUrl(false, "first");
        // Idling the main looper runs any delivery posted to it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), played);
        // The empty url of this call is not delivered; only the held url is.
        model.setPlayerUrl(true, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), played);
        model.setPlayerUrl(false, "next source");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "next source"), played);
    }
}
