package com.vallaria.freetubi.flimbox.modules.video.view;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.BaseActivity;

/**
 * A channel's video list on its own screen. VideoListFragment reads the extras CHANNEL_INFO,
 * MEDIA_TYPE and IS_SHOW_TITLE from this activity's intent.
 */
public class VideoListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_video_list) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_video_list, new VideoListFragment()).commit();
        }
    }
}
