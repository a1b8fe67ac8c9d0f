/*
 * Opens a channel screen from a ChannelInfo passed as a Serializable extra, requests the feed list
 * for that channel's tagId through DataSource, and chooses what to show from the channel of the
 * first returned entry. If that channel has children, a ChannelColumnFragment fills the content
 * container. If it has no children and playType 6 or 3, the screen hands the original ChannelInfo
 * to CartoonListActivity or PhotoListActivity and finishes itself. initView must run before
 * initData, because the request reads mChannelInfo.tagId.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.FeedListBean;
import com.vallaria.freetubi.flimbox.bean.ResultInfos;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.ChannelColumnFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelGroupActivity extends BaseActivity {
    public static final String CHANNEL_INFO = "CHANNEL_INFO";

    private ChannelInfo mChannelInfo;
    private Fragment mFragment;

    /**
     * The ChannelInfo is stored under CHANNEL_INFO, which initView and onNewIntent read back.
     */
    public static void startMe(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, ChannelGroupActivity.class);
        intent.putExtra(CHANNEL_INFO, channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_channel_column;
    }

    @Override
    protected void initView() {
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(CHANNEL_INFO);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, the channel is replaced and the feed is
        // requested again; a null intent keeps the previous channel but still reloads.
        if (intent != null) {
            mChannelInfo = (ChannelInfo) intent.getSerializableExtra(CHANNEL_INFO);
        }
        initData();
    }

    @Override
    protected void initData() {
        DialogUtil.createLoadingDialog(this);
        DataSource.getFeedList3(new Callback<ResultInfos<FeedListBean>>() {
            @Override
            public void onResponse(Call<ResultInfos<FeedListBean>> call, Response<ResultInfos<FeedListBean>> response) {
                DialogUtil.closeLoadingDialog(ChannelGroupActivity.this);
                // A missing body or an empty model list ends the callback with nothing shown; the
                // dialog has already been closed.
                List<FeedListBean> list = response.body() != null ? response.body().model : null;
                if (list != null && list.size() > 0) {
                    ChannelInfo channelInfo = list.get(0).channel;
                    if (channelInfo != null && channelInfo.children != null && channelInfo.children.size() > 0) {
                        // The fragment gets a copy of the child list together with the channel the
                        // screen was opened with, not the channel returned by the server.
                        mFragment = ChannelColumnFragment.newInstance(new ArrayList<ChannelInfo>(channelInfo.children), mChannelInfo);
                        // commitAllowingStateLoss lets the replace go through even if the response
                        // arrives after the activity saved its state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_channel_column_content, mFragment).commitAllowingStateLoss();
                    } else if (channelInfo != null && channelInfo.playType == 6) {
                        CartoonListActivity.startMe(ChannelGroupActivity.this, mChannelInfo);
                        finish();
                    } else if (channelInfo != null && channelInfo.playType == 3) {
                        PhotoListActivity.startMe(ChannelGroupActivity.this, mChannelInfo);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultInfos<FeedListBean>> call, Throwable t) {
                // A failed request only dismisses the loading dialog; no message is shown.
                DialogUtil.closeLoadingDialog(ChannelGroupActivity.this);
            }
        }, mChannelInfo.tagId + "", 1);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_title_bg)
                .statusBarAlpha(0.1f)
                .init();
    }
}
