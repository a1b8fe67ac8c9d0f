package com.vallaria.freetubi.flimbox.modules.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.modules.video.view.VideoListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

import host.AppHost;

/** A channel's video list: its pages from the server, and the tapped video playing its decoded source. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.startServer();
    }

    @Test
    public void channelListPagesAndPlaysTheTappedVideo() {
        ChannelInfo channel = new ChannelInfo();
        channel.id = channel.tagId = 51;
        channel.title = "All Videos";
        Activity shown = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("CHANNEL_INFO", channel).putExtra("MEDIA_TYPE", "VIDEO").putExtra("IS_SHOW_TITLE", true));
        AppHost.run(1500, true);
        RecyclerView list = shown.findViewById(R.id.rv_video_list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(shown).contains("All Videos"));

        ((SmartRefreshLayout) shown.findViewById(R.id.swipeToLoadLayout)).autoLoadMore();
        AppHost.run(1500, true);
        assertEquals(15, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        AppHost.run(2000, true);
        VideoView player = VideoViewManager.instance().get("pip");
        assertSame(list.getChildAt(0).findViewById(R.id.player_container), player.getParent());
        assertNotEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }
}
