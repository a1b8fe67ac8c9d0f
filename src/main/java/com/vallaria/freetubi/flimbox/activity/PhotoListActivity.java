/*
 * Vertical list of photo-set entries for one channel, loaded page by page through a SmartRefresh
 * layout. Pull-to-refresh inserts fetched items at the top, and load-more appends them. Both
 * requests use mChannelInfo.tagId, so a ChannelInfo extra is required, and a channel returned in a
 * response replaces mChannelInfo for later requests. Tapping an item opens PhotoDetailActivity for
 * it.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.PhotoListAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.NewsType;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    public static final String CHANNEL_INFO = "CHANNEL_INFO";

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PhotoListAdapter mAdapter;
    private ChannelInfo mChannelInfo;
    private TextView mTvTitle;

    public static void startMe(Context context, ChannelInfo info) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(CHANNEL_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_title_bg)
                .statusBarAlpha(0.1f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_photo_list;
    }

    @Override
    protected void initView() {

        // The title is set only when the extra is present.
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(CHANNEL_INFO);
        if (mChannelInfo != null) {
            mTvTitle = findViewById(R.id.tv_title);
            mTvTitle.setText(mChannelInfo.title);
        }

        mRefreshLayout = findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // Starts a refresh as soon as the screen opens, so the first page loads without a pull.
        mRefreshLayout.autoRefresh();

        mRecyclerView = findViewById(R.id.rv_photo_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts with an empty list; the refresh and load-more callbacks fill it.
        mAdapter = new PhotoListAdapter("comics_native", new ArrayList<>());
        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsInfo item = (NewsInfo) adapter.getItem(position);
            PhotoDetailActivity.startMe(getApplicationContext(), item);
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Reads the channel again from the intent, replacing any value set earlier.
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(CHANNEL_INFO);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // The result is applied after a fixed one-second delay on the layout's view. A
                // null body only stops the load-more spinner.
                refreshLayout.getLayout().postDelayed(()->{
                    if (response.body() == null) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    List<NewsInfo> dataList = response.body().model.entities;
                    ChannelInfo channelInfo = response.body().model.channel;
                    if (channelInfo != null) {
                        mChannelInfo = response.body().model.channel;
                    }

                    // Item types are set on the fetched list before it reaches the adapter.
                    NewsType.initNewsDetailItemType(dataList);
                    // New items are appended at the end. If the page is empty, the spinner is
                    // stopped and nothing is added.
                    if(dataList!=null&&dataList.size()!=0) {

                        refreshLayout.finishLoadMore();
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                    }else{
                        mAdapter.loadMoreComplete();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishLoadMore();
                    }
                },1000);

            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable throwable) {
                refreshLayout.finishLoadMore();
                // On failure, Utils.getDynamicDomain(true) is called after the spinner stops.
                Utils.getDynamicDomain(true);
            }
        }, mChannelInfo.tagId, 12, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                refreshLayout.getLayout().postDelayed(()->{
                    if (response.body() == null) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                    List<NewsInfo> dataList = response.body().model.entities;
                    ChannelInfo channelInfo = response.body().model.channel;
                    if (channelInfo != null) {
                        mChannelInfo = response.body().model.channel;
                    }

                    NewsType.initNewsDetailItemType(dataList);
                    if(dataList!=null&&dataList.size()!=0) {
                        // Refreshed items go in at index 0, ahead of what is already shown, and
                        // the list scrolls to the top. setNoMoreData(false) allows loading more
                        // again.
                        mAdapter.addData(0,dataList);
                        mAdapter.loadMoreComplete();

                        mRecyclerView.scrollToPosition(0);
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }else{
                        // An empty refresh shows a toast and sets an empty view on the adapter.
                        ToastUtils.showShort(PhotoListActivity.this,R.string.nomorevideos);
                        refreshLayout.finishRefresh();
                        emptyView();
                    }
                },1000);

            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable throwable) {
                refreshLayout.finishRefresh();

                Utils.getDynamicDomain(true);
            }
        }, mChannelInfo.tagId, 12, 1);
    }

    private void emptyView() {
        View view = View.inflate(this, R.layout.empty_activity_one, null);
        mAdapter.setEmptyView(view);
        mAdapter.notifyDataSetChanged();
    }
}
