/*
 * Shows the videos that match one search word in a single-column list, with pull-to-refresh and
 * load-more, all fetched through DataSource.getSearchResult. initData replaces the list with the
 * first page, onRefresh inserts new items at the top, and onLoadMore appends them. All three send
 * the shared isFirst flag and apply their results one second after the response arrives. addAd
 * mixes in ad rows drawn from DbUtils.getAd("2"). Row buttons open ads, show like and dislike
 * toasts, start downloads (gated by the user's remaining download count and the storage
 * permission) and share a promotion text. A playing video whose row scrolls out of view is paused
 * unless it is fullscreen.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.FBLoginActivity;
import com.vallaria.freetubi.flimbox.adapter.NewsListAdapter;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.AdModelBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.bean.SearchResultBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import gdut.bsx.share2.Share2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, EasyPermissions.PermissionCallbacks {
    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;
    /**
     * newInstance stores the search word in the arguments Bundle under this key, and onCreate
     * reads it back from there.
     */
    public static final String SEARCH_WORD = "SEARCH_WORD";

    /**
     * Sent with every getSearchResult request. initData sets it to true, and any successful
     * response sets it to false after its one-second delay, so only requests made before that
     * point send true.
     */
    private boolean isFirst = true;

    /**
     * The first successful refresh inserts its page as it is, and every later one also inserts an
     * ad through addAd. It is cleared after any refresh whose response has a model, even an empty
     * one.
     */
    boolean firstRefresh = true;

    private String mSearchWord;

    private NewsListAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Holds the item last tapped for download or share. onPermissionsGranted downloads this item
     * once storage access is granted.
     */
    private NewsInfo mNewsDetailBean;

    private RefreshLayout mRefreshLayout;

    public SearchResultFragment() {
    }

    public static SearchResultFragment newInstance(String searchWord) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD, searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSearchWord = getArguments().getString(SEARCH_WORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fra_search_result, container, false);
        initView(view);
        // initView must run first, because the response callbacks use mRefreshLayout and mAdapter.
        initData(mSearchWord);
        return view;
    }

    public void initData(String searchWord) {
        isFirst = true;
        DialogUtil.createLoadingDialog(getActivity());
        DataSource.getSearchResult(isFirst, searchWord, new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, Response<SearchResultBean<NewsInfo>> response) {
                DialogUtil.closeLoadingDialog(getActivity());
                if (response.isSuccessful()) {
                    // The result is applied one second later on the refresh layout's view. The
                    // adapter is cleared before new rows are added, so each call replaces whatever
                    // the list showed before.
                    mRefreshLayout.getLayout().postDelayed(() -> {
                        isFirst = false;
                        if (response.body().model != null) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            List<NewsInfo> newsList = new ArrayList<>(response.body().model);
                            // An empty page stops the load-more state and shows the empty layout
                            // instead of rows.
                            if (newsList.size() == 0) {
                                mAdapter.loadMoreComplete();
                                mRefreshLayout.finishLoadMore();
                                emptyView();
                                return;
                            }

                            for (NewsInfo newsInfo : newsList) {
                                // Rows from initData and onRefresh get item type 105, while
                                // onLoadMore tags its rows 104.
                                newsInfo.setItemType(105);
                            }
                            mAdapter.setIsLock(response.body().isLock, 0);
                            mRefreshLayout.finishLoadMore();
                            mAdapter.addData(newsList);
                            mAdapter.loadMoreComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                DialogUtil.closeLoadingDialog(getActivity());
                Utils.getDynamicDomain(true);
            }
        });
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView = view.findViewById(R.id.rv_search_result);

        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsListAdapter("video_native", new ArrayList<>(), 8888);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only the row whose player holds the currently playing URL matters, so rows of
                // other videos are ignored when they detach.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // 2: fullscreen
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }
        });

        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            AdDataBean ads;
            switch (view1.getId()) {
                // Tapping the title of an ad row opens the ad, unless DbUtils.addClickAdsRecord
                // returns true for its package, in which case nothing happens. A row with no ad
                // ignores the tap.
                case R.id.tv_title:
                    ads = ((NewsInfo) adapter.getData().get(position)).ad;
                    if (ads != null) {
                        if (DbUtils.addClickAdsRecord(ads.pkgName)) {
                            return;
                        }
                        Utils.adJump(getContext(), ads);
                    }
                    break;

                case R.id.iv_praise:
                    ToastUtils.showToastCustom(APP.getAppContext(), R.string.praise);
                    break;
                case R.id.iv_tread:
                    ToastUtils.showToastCustom(APP.getAppContext(), R.string.tread);
                    break;
                case R.id.iv_download:
                    mNewsDetailBean = (NewsInfo) adapter.getItem(position);
                    // With downloads left, checkPermission runs and leads to Utils.download. With
                    // none left, a tips dialog is shown instead. Its mbridge_top_item_rl view
                    // opens FBLoginActivity, and every click it reports dismisses the dialog.
                    int surplusDownloads = DbUtils.getUserInfo4Db().getSurplusDownloads();
                    if (surplusDownloads > 0) {
                        checkPermission(mNewsDetailBean, mNewsDetailBean.tagId);
                    } else {
                        try {
                            FragmentActivity activity = getActivity();
                            DownloadTipsDialogFragment downloadTipsDialogFragment = DownloadTipsDialogFragment.newInstance();
                            if (!activity.isFinishing()) {
                                downloadTipsDialogFragment.show(activity.getSupportFragmentManager(), view12 -> {
                                    if (view12.getId() == R.id.mbridge_top_item_rl) {
                                        FBLoginActivity.startMe(activity);
                                    }
                                    downloadTipsDialogFragment.dismissAllowingStateLoss();
                                });
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    break;

                case R.id.iv_share:
                    // The share link comes from the cached SHARE_URL, otherwise from the user's
                    // share domain, otherwise from the fixed template. It is formatted with the
                    // invitation code and the cached channel (or an empty string), then placed
                    // into promotion_info together with the app name.
                    String invitationCode = DbUtils.getUserInfo4Db().getInvitationCode();
                    String shareUrl = APP.mACache.getAsString("SHARE_URL");
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = DbUtils.getUserInfo4Db().getShareDomain();
                        if (TextUtils.isEmpty(shareUrl)) {
                            // The template takes two %s values, filled in order with the
                            // invitation code and then the channel.
                            shareUrl = "http://www.share.example/?inviteCode=%s&channel=%s";
                        }
                    }
                    String shareChannel = APP.mACache.getAsString("SHARE_CHANNEL");
                    String promotionInfo = String.format(getString(R.string.promotion_info),
                            getString(R.string.app_name),
                            String.format(shareUrl, invitationCode, shareChannel == null ? "" : shareChannel));
                    String shareDes = APP.mACache.getAsString("SHARE_DES");
                    // The cached SHARE_DES, when present, is appended to the promotion text before
                    // the system share sheet opens.
                    shareText(getString(R.string.share_to), promotionInfo + (shareDes == null ? "" : shareDes));
                    MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");
                    Map<String, String> map = new HashMap<>();
                    // After sharing, a DETAIL_VIDEO_SHARE report is posted with the item's newsId
                    // and tagId, and then Utils.getAdsInfo is called.
                    mNewsDetailBean = (NewsInfo) adapter.getItem(position);
                    if (mNewsDetailBean != null) {
                        map.put("newsId", mNewsDetailBean.id);
                    }
                    map.put("tagId", "" + mNewsDetailBean.tagId);
                    DataSource.postReport("DETAIL_VIDEO_SHARE", map);
                    Utils.getAdsInfo();
                    break;
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh prepends the returned page to the current rows rather than replacing them.
        DataSource.getSearchResult(isFirst, mSearchWord, new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, Response<SearchResultBean<NewsInfo>> response) {
                if (response.isSuccessful()) {
                    refreshLayout.getLayout().postDelayed(() -> {
                        isFirst = false;
                        if (response.body().model != null) {
                            List<NewsInfo> newsList = new ArrayList<>(response.body().model);
                            if (newsList.size() == 0) {
                                mAdapter.loadMoreComplete();
                                refreshLayout.finishLoadMore();
                                emptyView();
                            } else {
                                for (NewsInfo newsInfo : newsList) {
                                    newsInfo.setItemType(105);
                                }
                                mAdapter.setIsLock(response.body().isLock, 0);
                                if (!firstRefresh) {
                                    // One ad goes at index 5 of the new page before the page is
                                    // inserted at the top. The clamping rule in addAd applies
                                    // here.
                                    List<NewsInfo> list = addAd(newsList, 5);
                                    mAdapter.addData(0, list);
                                } else {
                                    mAdapter.addData(0, newsList);
                                }
                                mAdapter.loadMoreComplete();
                            }
                            firstRefresh = false;
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                        } else {
                            // A response without a model only stops the refresh animation and
                            // leaves the list untouched.
                            refreshLayout.finishRefresh();
                        }
                    }, 1000);
                } else {
                    // An unsuccessful response only stops the refresh animation.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                refreshLayout.finishRefresh();
                Utils.getDynamicDomain(true);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        DataSource.getSearchResult(isFirst, mSearchWord, new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, Response<SearchResultBean<NewsInfo>> response) {
                if (response.isSuccessful()) {
                    refreshLayout.getLayout().postDelayed(() -> {
                        isFirst = false;
                        if (response.body().model != null) {
                            List<NewsInfo> newsList = new ArrayList<>(response.body().model);
                            if (newsList.size() == 0) {
                                mAdapter.loadMoreComplete();
                                refreshLayout.finishLoadMore();
                                emptyView();
                                return;
                            }

                            for (NewsInfo newsInfo : newsList) {
                                newsInfo.setItemType(104);
                            }
                            mAdapter.setIsLock(response.body().isLock, 0);
                            refreshLayout.finishLoadMore();
                            // Before the new page is appended, addAd(list) inserts one ad directly
                            // into the adapter's current list, just before its last item. For
                            // example, 8 rows become 9, with the ad at index 7.
                            // notifyDataSetChanged then redraws the list for that in-place change.
                            // The check keeps addAd from being given an empty list.
                            if (!mAdapter.getData().isEmpty()) {
                                addAd(mAdapter.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                            // The new page goes after the ad that was just inserted.
                            mAdapter.addData(newsList);
                            mAdapter.loadMoreComplete();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }, 1000);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                refreshLayout.finishLoadMore();
                Utils.getDynamicDomain(true);
            }
        });
    }

    private void emptyView() {
        try {
            // Any error while building the empty layout is printed and ignored, including
            // requireContext throwing when the fragment is not attached.
            View oneView = View.inflate(requireContext(), R.layout.empty_activity_one, null);
            mAdapter.setEmptyView(oneView);
            mAdapter.notifyDataSetChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 增加广告位:1.item的倒数第二行显示 2.item的第一行显示
     *
     * @param mPlayList item数据列表
     */
    private List<NewsInfo> addAd(List<NewsInfo> mPlayList) {
        // The index is size - 1, which places the ad just before the current last item.
        return addAd(mPlayList, mPlayList.size() - 1);
    }

    /**
     * 增加广告位:1.item的倒数第二行显示 2.item的第一行显示
     *
     * @param mPlayList item数据列表
     */
    private List<NewsInfo> addAd(List<NewsInfo> mPlayList, int index) {
        // The list is left unchanged when no ad model is stored for "2", or when its ads list is
        // empty; in the empty case Utils.getAdsInfo is called first. Otherwise one ad is picked at
        // random with equal odds and wrapped in a NewsInfo of item type 2.
        AdModelBean adModelBean2 = DbUtils.getAd("2");
        if (adModelBean2 != null) {
            List<AdDataBean> adsList = adModelBean2.adsList;
            if (adsList == null || adsList.size() == 0) {
                Utils.getAdsInfo();
                return mPlayList;
            }

            Random rand = new Random();
            int val = rand.nextInt(adsList.size());
            AdDataBean adDataBean = adsList.get(val);

            NewsInfo betweenMoviesInfo = new NewsInfo();
            betweenMoviesInfo.ad = adDataBean;
            betweenMoviesInfo.setItemType(2);
            // An index past the end is clamped to size - 1, and an index equal to size appends.
            // With index 5, a 10-item page gets the ad as its sixth item, a 3-item page gets it at
            // index 2 (before the last item), and a 5-item page gets it at the end.
            mPlayList.add((index > mPlayList.size()) ? mPlayList.size() - 1 : index, betweenMoviesInfo);
        }

        return mPlayList;
    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void checkPermission(final NewsInfo news, final int tagId) {
        // If WRITE_EXTERNAL_STORAGE is already granted, the item downloads at once. Otherwise the
        // permission is requested under RC_EXTERNAL_STORAGE_PERM with the rationale_storage text.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.e("makati", "hasPermissions");
            Utils.download(getActivity(), news, tagId);
        } else {
            Logger.e("makati", "permissions request");
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                    RC_EXTERNAL_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This uses mNewsDetailBean, which the download click set before it requested the
        // permission.
        Utils.download(getActivity(), mNewsDetailBean, mNewsDetailBean.tagId);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showToastCustom(APP.getAppContext(), R.string.cancle);
    }

    private void shareText(String title, String text2) {
        new Share2.Builder(requireActivity())
                .setContentType("text/plain")
                .setTextContent(text2)
                .setTitle(title)
                .build().shareBySystem();
        // APP.canShowBackAd is set to false as soon as the system share sheet has been launched.
        APP.canShowBackAd = false;
    }
}
