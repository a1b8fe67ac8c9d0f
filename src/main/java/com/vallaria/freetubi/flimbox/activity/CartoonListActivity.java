/*
 * Lists one channel's comic entries with ad slots mixed in, and opens an entry in
 * CartoonDetailActivity once an interstitial ad closes. initView reads the ChannelInfo extra and
 * starts an automatic refresh. onRefresh and onLoadMore each request a page through
 * DataSource.getNewsList, then after a 1 s delay strip the server's ad slots, insert local ones
 * every showAdInterval items and hand the result to the adapter. A channel returned in a response
 * replaces mChannelInfo, so its tagId and showAdInterval drive later requests.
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
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.adapter.PhotoListAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartoonListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private PhotoListAdapter mAdapter;
    /**
     * Intent extra key under which startMe passes the channel.
     */
    public static final String CHANNEL_INFO = "CHANNEL_INFO";
    private ChannelInfo mChannelInfo;
    private TextView mTvTitle;

    public CartoonListActivity() {
    }

    public static void startMe(Context mContext, ChannelInfo info) {
        Intent intent = new Intent(mContext, CartoonListActivity.class);
        intent.putExtra(CHANNEL_INFO, info);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_comic_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.main_title_bg).statusBarAlpha(0.1f).init();
    }

    @Override
    protected void initView() {
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(CHANNEL_INFO);
        if (mChannelInfo != null) {
            mTvTitle = findViewById(R.id.tv_title);
            mTvTitle.setText(mChannelInfo.title);
        }
        mRefreshLayout = findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Triggers onRefresh, which loads the first page.
        mRefreshLayout.autoRefresh();
        mRecyclerView = findViewById(R.id.rv_comic_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PhotoListAdapter("comics_native", new ArrayList<>());
        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);
        mAdapter.isFirstOnly(false);
        // A click first shows the "comics_inters" interstitial. The detail screen opens only in
        // onAdClose, for the item looked up by position at click time.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsInfo item = (NewsInfo) adapter.getItem(position);
            AdsManager.LoadAndShowAd(this, "comics_inters", new AdListener.CallBack() {
                @Override
                public void onAdClose(BaseAd ad, boolean isDismiss, String adsource) {
                    super.onAdClose(ad, isDismiss, adsource);
                    CartoonDetailActivity.startMe(getApplicationContext(), item);
                    // The play report, carrying the entry's id, is sent only when the ad closes
                    // and after the detail screen has been started.
                    DataReportUtils.postReport("PLAY", "COMICS", item.id, 0, 0L, null);

                }
            });

        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        mChannelInfo = (ChannelInfo) getIntent().getSerializableExtra(CHANNEL_INFO);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each call sends the same page size 12 and page index 1 with type COMICS, and the
        // channel's tagId selects the list. mChannelInfo must be non-null by this point.
        int PAGE = 12;
        int PAGE_INDEX = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "COMICS");

        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                // The response is handled on the layout's view after 1 s; a null body only stops
                // the spinner.
                refreshLayout.getLayout().postDelayed(() -> {
                    if (response.body() == null) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    List<NewsInfo> dataList = response.body().model.entities;
                    // A channel in the response replaces the current one, which changes the tagId
                    // and ad interval used by the next request.
                    if (response.body().model.channel != null) {
                        mChannelInfo = response.body().model.channel;
                    }
                    if (dataList != null && dataList.size() > 0) {
                        // drop ad placeholders sent by the server
                        Iterator<NewsInfo> iterator = dataList.iterator();
                        while (iterator.hasNext()) {
                            NewsInfo info = iterator.next();
                            // Entries of type 888 from the server are removed, and every other
                            // entry is marked 1001, the content type.
                            if (info.getItemType() == 888) {
                                iterator.remove();
                            } else {
                                info.setItemType(1001);
                            }
                        }
                        ArrayList<NewsInfo> dataList1 = new ArrayList<>(dataList);
                        ArrayList<NewsInfo> list = new ArrayList<>();
                        // The loop runs one step past the last item so an ad slot can also follow
                        // the final entry. With 6 items and showAdInterval 3, ads go in at i = 3
                        // and i = 6, giving item0–item2, ad, item3–item5, ad: 8 entries. With a
                        // null channel or an interval of 0 or less, no ads are added.
                        for (int i = 0; i <= dataList1.size(); i++) {
                            if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval == 0) {
                                NewsInfo adItem2 = new NewsInfo();
                                adItem2.setItemType(888);
                                list.add(adItem2);
                            }

                            if (i < dataList1.size()) {
                                NewsInfo item = dataList1.get(i);
                                item.setItemType(1001);
                                list.add(item);
                            }
                        }

                        refreshLayout.finishLoadMore();
                        // Appended after the items already in the adapter.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                    } else {
                        // With no entries the load just completes and the spinner stops; unlike
                        // onRefresh there is no toast or empty view.
                        mAdapter.loadMoreComplete();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                refreshLayout.finishLoadMore();
                // A failed request stops the spinner and calls Utils.getDynamicDomain(true).
                Utils.getDynamicDomain(true);
            }
        }, mChannelInfo.tagId, PAGE, PAGE_INDEX, params);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same request as onLoadMore; only the handling of the result differs.
        int PAGE = 12;
        int PAGE_INDEX = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "COMICS");
        DataSource.getNewsList(new Callback<NewsDetailBigBean>() {
            @Override
            public void onResponse(Call<NewsDetailBigBean> call, Response<NewsDetailBigBean> response) {
                refreshLayout.getLayout().postDelayed(() -> {
                    if (response.body() == null) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                    List<NewsInfo> dataList = response.body().model.entities;
                    if (response.body().model.channel != null) {
                        mChannelInfo = response.body().model.channel;
                    }
                    if (dataList != null && dataList.size() != 0) {
                        // drop ad placeholders sent by the server
                        Iterator<NewsInfo> iterator = dataList.iterator();
                        while (iterator.hasNext()) {
                            NewsInfo info = iterator.next();
                            if (info.getItemType() == 888) {
                                iterator.remove();
                            } else {
                                info.setItemType(1001);
                            }
                        }
                        ArrayList<NewsInfo> dataList1 = new ArrayList<>(dataList);
                        ArrayList<NewsInfo> list = new ArrayList<>();
                        for (int i = 0; i <= dataList1.size(); i++) {
                            if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval == 0) {
                                NewsInfo adItem2 = new NewsInfo();
                                adItem2.setItemType(888);
                                list.add(adItem2);
                            }

                            if (i < dataList1.size()) {
                                NewsInfo item = dataList1.get(i);
                                item.setItemType(1001);
                                list.add(item);
                            }
                        }
                        // Inserted at position 0, ahead of any items already shown, and the list
                        // is then scrolled to the top.
                        mAdapter.addData(0, list);
                        mAdapter.loadMoreComplete();
                        mRecyclerView.scrollToPosition(0);
                        refreshLayout.finishRefresh();
                        // Clears any no-more-data state so load-more works again after a refresh.
                        refreshLayout.setNoMoreData(false);
                    } else {
                        // An empty refresh shows a toast and then sets the empty layout on the
                        // adapter.
                        ToastUtils.showShort(CartoonListActivity.this, R.string.nomorevideos);
                        refreshLayout.finishRefresh();
                        emptyView();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<NewsDetailBigBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                // As in onLoadMore, a failure only ends the refresh and calls
                // getDynamicDomain(true).
                Utils.getDynamicDomain(true);
            }
        }, mChannelInfo.tagId, PAGE, PAGE_INDEX, params);
    }

    private void emptyView() {
        // Inflated without a parent and handed to the adapter, which notifyDataSetChanged then
        // redraws.
        View view = View.inflate(this, R.layout.empty_activity_one, null);
        mAdapter.setEmptyView(view);
        mAdapter.notifyDataSetChanged();
    }
}
