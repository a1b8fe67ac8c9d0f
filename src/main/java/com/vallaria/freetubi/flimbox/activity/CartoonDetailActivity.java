/*
 * Shows one comic entry as a one-column list of page images with ad slots mixed in, handed to the
 * adapter ten entries at a time. initView reads the NewsInfo extra and sets up the list. initData
 * fetches the full entry through DataSource.getSingleNews, builds every entry into mCartoonInfos
 * and shows the first batch. onLoadMore then appends each next batch, and index carries the
 * adapter position of the last entry shown between the two.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.ImgListAdapter;
import com.vallaria.freetubi.flimbox.bean.CartoonInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.datasource.BaseDataLoadListener;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;

public class CartoonDetailActivity extends BaseActivity implements OnLoadMoreListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private Button mBtGoToTop;
    private ImgListAdapter mAdapter;
    public static String NEWS_INFO = "NEWS_INFO";
    /**
     * Adapter position of the last entry shown; onLoadMore starts one past it.
     */
    private int index = 0;
    private NewsInfo mNewsInfo;
    /**
     * Every entry for the comic, built in initData; the adapter only receives slices of it.
     */
    private ArrayList<CartoonInfo> mCartoonInfos = new ArrayList<>();
    private TextView mTvTitle;

    public CartoonDetailActivity() {
    }

    public static void startMe(Context mContext, NewsInfo info) {
        Intent intent = new Intent(mContext, CartoonDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from an application context, as
        // the list screen does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NEWS_INFO, info);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_comic_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.main_title_bg).statusBarAlpha(0.1f).init();
    }

    @Override
    protected void initView() {
        mNewsInfo = (NewsInfo) getIntent().getSerializableExtra(NEWS_INFO);
        if (mNewsInfo != null) {
            mTvTitle = findViewById(R.id.tv_title);
            mTvTitle.setText(mNewsInfo.title);
        }
        mBtGoToTop = findViewById(R.id.bt_go_top);
        mBtGoToTop.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; the layout is used only for load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = findViewById(R.id.rv_comic_detail);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ImgListAdapter("comics_native", new ArrayList<>());
        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        // Each span lookup also sets the go-to-top button: hidden when the position asked about is
        // below 3, shown otherwise. The span is always 1, which matches the one-column grid.
        mAdapter.setSpanSizeLookup((gridLayoutManager1, position) -> {
            if (position < 3) {
                mBtGoToTop.setVisibility(View.GONE);
            } else {
                mBtGoToTop.setVisibility(View.VISIBLE);
            }
            return 1;
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        // mNewsInfo must have come from the intent; its id and tagId select the entry to load.
        DataSource.getSingleNews(mNewsInfo.id, mNewsInfo.tagId+"", new BaseDataLoadListener<NewsInfo>() {
            @Override
            public void onLoadSuccess(NewsInfo entity) {
                if (entity != null) {
                    mNewsInfo = entity;
                    // The loaded entry replaces the intent's copy, and its adFreeEndTime goes to
                    // AppConfig before any list is built.
                    AppConfig.setAdSwitch(mNewsInfo.adFreeEndTime);
                    // Runs on the layout's view after 1.5 s, so the adapter is changed on the UI
                    // thread.
                    mRefreshLayout.getLayout().postDelayed(() -> {
                        ArrayList<CartoonInfo> cartoonList = new ArrayList<>();
                        for (int i = 0; i < mNewsInfo.images.size(); i++) {
                            // An ad slot (type 888) goes before each image whose index is a
                            // nonzero multiple of playIntervalTime. With 10 images and an interval
                            // of 4 the list is img0–img3, ad, img4–img7, ad, img8, img9, which is
                            // 12 entries. An interval of 0 or less adds no ads.
                            if (i > 0 && mNewsInfo.playIntervalTime > 0 && i % mNewsInfo.playIntervalTime == 0) {
                                CartoonInfo cartoonInfo = new CartoonInfo();
                                cartoonInfo.setItemType(888);
                                mCartoonInfos.add(cartoonInfo);
                            }

                            if (i < mNewsInfo.images.size()) {
                                CartoonInfo cartoonInfo = new CartoonInfo();
                                // The image URL is the decrypted imagePrefix, a slash, and then
                                // the image name.
                                cartoonInfo.imgUrl = Utils.decryptString(mNewsInfo.imagePrefix) + "/" + mNewsInfo.images.get(i);
                                cartoonInfo.setItemType(1001);
                                mCartoonInfos.add(cartoonInfo);
                            }
                        }

                        // Copies up to 10 entries starting at index. If index is past the last
                        // entry, only the spinner is stopped.
                        if (mCartoonInfos != null && mCartoonInfos.size() > 0 && index < mCartoonInfos.size()) {
                            for (int j = index; j < index + 10 && j < mCartoonInfos.size(); j++) {
                                cartoonList.add(mCartoonInfos.get(j));
                            }
                            mRefreshLayout.finishLoadMore();
                            mAdapter.addData(cartoonList);
                            mAdapter.loadMoreComplete();
                            // After a full first batch index becomes 9, which onLoadMore reads as
                            // the last entry shown.
                            index = mAdapter.getData().size() - 1;
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }, 1500);

                }
            }

            @Override
            public void onLoadFailure(String failureInfo) {

            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout layout) {
        mRefreshLayout.getLayout().postDelayed(() -> {
            ArrayList<CartoonInfo> list = new ArrayList<>();
            // Needs at least one entry past index. With 25 entries the first batch is 0–9 and
            // index is 9. This call then copies 10–19 (index 19), then 20–24 (index 24), and after
            // that only stops the spinner.
            if (mCartoonInfos != null && mCartoonInfos.size() > 0 && index < mCartoonInfos.size() - 1) {
                for (int i = index + 1; i <= index + 10 && i < mCartoonInfos.size(); i++) {
                    list.add(mCartoonInfos.get(i));
                }
                layout.finishLoadMore();
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
                // Taken from the adapter size, so this relies on the adapter holding exactly the
                // entries copied so far.
                index = mAdapter.getData().size() - 1;
            } else {
                layout.finishLoadMore();
            }
        }, 1500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_go_top) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
