/*
 * A video feed screen. startMe packs a NewsInfo and three ints for lock, free and channel into the
 * intent. initView reads them back, using defaults when an extra is missing, and passes them to a
 * MoreFlowFragment placed in fl_flow_content. Back presses go to the Jzvd player first, and the
 * activity closes only if the player does not consume them.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.MoreFlowFragment;

public class FlowVideoActivity extends BaseActivity {

    /**
     * Intent extra keys shared by startMe and initView.
     */
    public static String NEWS_INFO = "NEWS_INFO";
    public static String IS_LOCK = "IS_LOCK";
    public static String IS_FREE = "IS_FREE";
    public static String CHANNEL_ID = "CHANNEL_ID";

    private NewsInfo mNewsInfo;
    private Fragment mFragment;
    /**
     * These initial values match the fallbacks used in initView: 1 for lock and 0 for free.
     */
    private int lockType = 1;
    private int freeType = 0;
    private int channelId;


    public static void startMe(Context context, NewsInfo newsInfo, int isLock, int isFree, int channelId) {
        Intent intent = new Intent(context, FlowVideoActivity.class);
        intent.putExtra(NEWS_INFO, newsInfo);
        intent.putExtra(IS_LOCK, isLock);
        intent.putExtra(IS_FREE, isFree);
        intent.putExtra(CHANNEL_ID, channelId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_flow;
    }

    @Override
    protected void initView() {
        mNewsInfo = (NewsInfo) getIntent().getSerializableExtra(NEWS_INFO);
        // Fallbacks apply when an extra is absent; an intent built without startMe gives lockType
        // 1, freeType 0 and channelId 0.
        lockType = getIntent().getIntExtra(IS_LOCK, 1);
        freeType = getIntent().getIntExtra(IS_FREE, 0);
        channelId = getIntent().getIntExtra(CHANNEL_ID, 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is looked up first so that a recreated activity, whose FragmentManager has
        // already restored it, does not add a second copy.
        mFragment = fragmentManager.findFragmentById(R.id.fl_flow_content);
        if (mFragment == null) {
            mFragment = MoreFlowFragment.newInstance(mNewsInfo, lockType, freeType, channelId);
            fragmentManager.beginTransaction().add(R.id.fl_flow_content, mFragment).commitAllowingStateLoss();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    public void onBackPressed() {
        // If Jzvd handles the press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
