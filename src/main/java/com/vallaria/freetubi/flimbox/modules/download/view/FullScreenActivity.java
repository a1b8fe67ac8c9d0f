/*
 * Looks up the download task for the passed item and, only when that task is completed, plays the
 * task's file path full screen in a JzvdStd player using the JZExoPlayerNew media interface. Pause
 * and resume are forwarded to Jzvd, and destroy releases all videos only if a player was built.
 */
package com.vallaria.freetubi.flimbox.modules.download.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.exo.JZExoPlayerNew;
import com.vallaria.freetubi.flimbox.utils.Utils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays a finished download (extra "NEWS_INFO") full screen from its local file or local HLS
 * playlist; without a finished download it says so and closes.
 */
public class FullScreenActivity extends AppCompatActivity {
    private JzvdStd mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsInfo newsInfo = (NewsInfo) getIntent().getSerializableExtra("NEWS_INFO");
        VideoTaskItem taskItem = VideoDownloadManager.getInstance().getTaskItem(Utils.getDownloadUrlWithNewsInfo(newsInfo));
        // A missing task or one not yet completed ends the screen with a toast before any content
        // view is set.
        if (taskItem == null || !taskItem.isCompleted()) {
            ToastUtils.showShort(R.string.library_video_error);
            finish();
            return;
        }
        Jzvd.setMediaInterface(new JZExoPlayerNew());
        mPlayer = new JzvdStd(this);
        setContentView(mPlayer);
        mPlayer.setUp(taskItem.getFilePath(), newsInfo.title, Jzvd.SCREEN_WINDOW_FULLSCREEN);
        mPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlayer stays null when onCreate returned early, so nothing is released for a screen
        // that never played.
        if (mPlayer != null) Jzvd.releaseAllVideos();
    }
}
