/*
 * Shows a single-column feed of items for one tag, fetched through DataSource.getSearchResult.
 * Pull-to-refresh puts new items at the top, and load-more adds them at the bottom. Ad rows from
 * cached placement "2" are mixed into the feed, and a header is built from placement "23".
 * newInstance stores the tag, onCreate reads it back, and onCreateView builds the views and starts
 * the first refresh. The click handler and the permission callbacks share the mNewsDetailBean
 * field, because the item picked for download must still be known after the permission dialog
 * returns.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.okhttp3.AppGlide;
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
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh listener, load-more listener and EasyPermissions callback target, so
 * initView can register it directly for each.
 */
public class TagFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        EasyPermissions.PermissionCallbacks {

    private static final int RC_EXTERNAL_STORAGE_PERM = 12345;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ImageView mHeadImg;
    /**
     * tagName comes from the arguments and is both the search key for every request and the header
     * title, copied into title by initView.
     */
    private String tagName, headUrl, description, title;
    private RelativeLayout mRlHead;
    /**
     * Start at 1 and true, so the header-ad branch turns only on the ad data, and the back icon in
     * the fragment layout is made visible.
     */
    private int isShowHead = 1;
    private boolean isShowBack = true;
    /**
     * Passed to getSearchResult by onRefresh and cleared only after a successful refresh response
     * is handled, so a failed first refresh sends true again next time; load-more always passes
     * false.
     */
    private boolean isFirst = true;

    /**
     * The tag is stored as a Serializable under "PARAMETER_MORE_HEAD", and onCreate reads it back
     * with getString from the same key, which works because the stored object is a String.
     */
    public static TagFragment newInstance(String tagName) {
        TagFragment f = new TagFragment();
        Bundle b = new Bundle();
        b.putSerializable("PARAMETER_MORE_HEAD", tagName);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with its constructor, tagName
        // stays null and searches run with a null tag.
        if (getArguments() != null) {
            tagName = getArguments().getString("PARAMETER_MORE_HEAD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up swipeToLoadLayout, relativeLayout, rv_more_one, tv_title and iv_back
        // in this layout, so it must contain those ids.
        View mView = inflater.inflate(R.layout.fra_more_one, container, false);
        initView(mView);
        return mView;
    }

    private NewsListAdapter mAdapter;
    private TextView mTvTitle, mTvDes;
    private ImageView mIvBack;
    /**
     * The header ad is taken from the first entry of placement "23". The header image click
     * handler reads this field when it runs.
     */
    private AdDataBean mAdData;

    /**
     * autoRefresh is called before the adapter is attached. Responses are applied in a runnable
     * posted one second later on the main thread, and initView finishes before then, so the
     * adapter and header are ready when data arrives.
     */
    private void initView(View mView) {

        title = tagName;

        mRefreshLayout = mView.findViewById(R.id.swipeToLoadLayout);

        mRlHead = mView.findViewById(R.id.relativeLayout);

        // Both listeners must be registered before autoRefresh, which starts onRefresh through
        // them.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRefreshLayout.autoRefresh();

        mRecyclerView = mView.findViewById(R.id.rv_more_one);

        // A span count of 1 makes the grid a plain one-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts empty; rows are supplied only by onRefresh and onLoadMore.
        mAdapter = new NewsListAdapter("video_native", new ArrayList<>(), 8888);
        // Pause the inline player once its item leaves the screen, unless it is fullscreen
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Only the detached item whose data source holds the currently playing URL can
                // pause playback; items that scroll away with other videos are ignored.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }
        });

        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);

        mAdapter.isFirstOnly(false);
        // Item clicks are told apart by the id of the child view that was tapped inside the row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_share: {
                    // The share link template is taken from the cache key "SHARE_URL", then from
                    // the user's share domain, then from the built-in template. It is filled with
                    // the invite code and then the channel; with code AB12 and no cached channel
                    // it ends in "inviteCode=AB12&channel=".
                    String channel = APP.mACache.getAsString("SHARE_CHANNEL");
                    String inviteCode = DbUtils.getUserInfo4Db().getInvitationCode();
                    String share_url = APP.mACache.getAsString("SHARE_URL");
                    if (TextUtils.isEmpty(share_url)) {
                        share_url = DbUtils.getUserInfo4Db().getShareDomain();
                        if (TextUtils.isEmpty(share_url)) {
                            share_url = "http://www.share.example/?inviteCode=%s&channel=%s";
                        }
                    }
                    share_url = String.format(share_url, inviteCode, channel == null ? "" : channel);
                    String content = getString(R.string.promotion_info);
                    // promotion_info is formatted with the app name and the link, and any cached
                    // "SHARE_DES" text is appended.
                    String format = String.format(content, getString(R.string.app_name), share_url);
                    String shareDes = APP.mACache.getAsString("SHARE_DES");
                    shareText(getString(R.string.share_to), format + (shareDes == null ? "" : shareDes));
                    MobclickAgent.onEvent(getContext(), "umeng_detail_video_share");
                    HashMap<String, String> params = new HashMap<>();
                    // The tapped item is read after the share sheet is opened and is used only for
                    // the report parameters.
                    mNewsDetailBean = (NewsInfo) adapter.getItem(position);
                    if (mNewsDetailBean != null) {
                        params.put("newsId", mNewsDetailBean.id);
                    }

                    params.put("tagId", mNewsDetailBean.tagId + "");
                    DataSource.postReport("DETAIL_VIDEO_SHARE", params);

                    Utils.getAdsInfo();
                }
                break;
                case R.id.iv_tread: {
                    ToastUtils.showToastCustom(APP.getAppContext(), R.string.tread);
                }
                break;
                case R.id.iv_praise: {
                    ToastUtils.showToastCustom(APP.getAppContext(), R.string.praise);
                }
                break;
                case R.id.iv_download: {
                    // The item is kept in the field because onPermissionsGranted has no other way
                    // to learn which video to download.
                    mNewsDetailBean = (NewsInfo) adapter.getItem(position);
                    int downLoad = DbUtils.getUserInfo4Db().getSurplusDownloads();
                    // A positive remaining-download count goes through the permission check. Zero
                    // or less shows the tips dialog instead.
                    if (downLoad > 0) {
                        checkPermission(mNewsDetailBean, mNewsDetailBean.tagId);
                    } else {
                        // No downloads left: offer the login dialog
                        try {
                            FragmentActivity activity = getActivity();
                            DownloadTipsDialogFragment fragment = DownloadTipsDialogFragment.newInstance();
                            // The dialog is shown only while the activity is not finishing. A
                            // click on mbridge_top_item_rl opens login, and any click dismisses
                            // the dialog; dismissAllowingStateLoss avoids an exception if the
                            // state was already saved.
                            if (!activity.isFinishing()) {
                                fragment.show(activity.getSupportFragmentManager(), v -> {
                                    switch (v.getId()) {
                                        case R.id.mbridge_top_item_rl: {
                                            FBLoginActivity.startMe(activity);
                                        }
                                        break;
                                    }
                                    fragment.dismissAllowingStateLoss();
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while showing the dialog is printed and dropped, so
                            // the tap simply does nothing visible.
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case R.id.tv_title:
                    // A title tap reads the row's ad field; rows without an ad do nothing. When
                    // addClickAdsRecord returns true for the package, the jump is skipped.
                    AdDataBean adData = (AdDataBean) ((NewsInfo) adapter.getData().get(position)).ad;
                    if (adData != null) {
                        if (DbUtils.addClickAdsRecord(adData.pkgName)) {
                            break;
                        }
                        Utils.adJump(getContext(), adData);
                    }

                    break;
            }

        });

        // Header ad
        AdModelBean adModelBean = DbUtils.getAd("23");
        // When the placement exists but its list is empty, neither header is added; only the back
        // button from the isShowBack block below is set up.
        if (adModelBean != null) {
            List<AdDataBean> adds = adModelBean.adsList;
            if (adds != null && adds.size() > 0 && isShowHead == 1) {
                mAdData = adds.get(0);
                // mTvTitle first points at the fragment's own title view and is then pointed at
                // the header's nav_name view, so both show the tag.
                mTvTitle = mView.findViewById(R.id.tv_title);
                if (!TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
                // The RecyclerView's parent supplies layout params, but attachToRoot is false
                // because the adapter owns and places the header.
                View headView = getLayoutInflater().inflate(R.layout.fra_more_three_top, (ViewGroup) mRecyclerView.getParent(), false);

                mAdapter.addHeaderView(headView);

                if (!TextUtils.isEmpty(title)) {
                    mTvTitle = headView.findViewById(R.id.nav_name);
                    if (mTvTitle != null) {
                        mTvTitle.setText(title);
                    }
                }

                if (!TextUtils.isEmpty(description)) {
                    mTvDes = headView.findViewById(R.id.nav_intro);
                    if (mTvDes != null) {
                        mTvDes.setText(description);
                    }
                }
                if (mAdData != null) {
                    // The stored imgUrl goes through Utils.decryptString before it is handed to
                    // Glide, with a default drawable while loading.
                    headUrl = Utils.decryptString(mAdData.imgUrl);
                    mHeadImg = headView.findViewById(R.id.nav_back);
                    if (mHeadImg != null) {
                        AppGlide.load_transition(getContext(), headUrl, mHeadImg, R.drawable.icon_play_bg_defaults);
                    }
                    // A header tap skips everything when addClickAdsRecord returns true. Otherwise
                    // it logs two events and sends both AD_CLICK and CLICK_AD_PLACEMENT with
                    // placementId "23" in one shared map, then jumps.
                    mHeadImg.setOnClickListener(v -> {
                        if (DbUtils.addClickAdsRecord(mAdData.pkgName)) {
                            return;
                        }
                        MobclickAgent.onEvent(APP.getAppContext(), "umeng_ad_click", mAdData.pkgName);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("placementId", "23");
                        DataSource.postReport("AD_CLICK", params);
                        MobclickAgent.onEvent(APP.getAppContext(), "umeng_click_ad_placement", "23");
                        DataSource.postReport("CLICK_AD_PLACEMENT", params);
                        Utils.adJump(getContext(), mAdData);
                    });
                }

                // This local variable shadows the mIvBack field and refers to the header's own
                // back button.
                ImageView mIvBack = headView.findViewById(R.id.nav_back_button);
                if (mIvBack != null) {
                    mIvBack.setOnClickListener(v -> getActivity().finish());
                }
            }
        } else {
            // Without placement "23" data, an empty top view keeps a header slot, and the title
            // goes to the fragment's own title view.
            View headView = getLayoutInflater().inflate(R.layout.empty_top_view, (ViewGroup) mRecyclerView.getParent(), false);
            mAdapter.addHeaderView(headView);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle = mView.findViewById(R.id.tv_title);
                mTvTitle.setText(title);
            }

            mIvBack = mView.findViewById(R.id.iv_back);
            mIvBack.setOnClickListener(v -> getActivity().finish());
        }

        // This is the same iv_back view as in the branch above, so setting its listener again only
        // replaces an identical action.
        if (isShowBack) {
            mIvBack = mView.findViewById(R.id.iv_back);
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(v -> getActivity().finish());
        }

        // The adapter is attached last, after its header has been added.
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

    /**
     * The first refresh that returns a non-null model inserts its items without an ad. Every later
     * one places an ad at index 5, and the flag clears even when that first list is empty.
     */
    boolean firstRefresh = true;

    /**
     * Requests the next page with isFirst false. After a one-second delay, a null model just ends
     * loading and an empty list shows the empty view. Otherwise an ad is inserted into the rows
     * already shown, and the new page is appended after them.
     */
    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        DataSource.getSearchResult(false, tagName, new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, final Response<SearchResultBean<NewsInfo>> response) {
                if (response.isSuccessful()) {
                    // Short delay so the loading indicator stays visible
                    refreshlayout.getLayout().postDelayed(() -> {
                        if (response.body().model != null) {
                            List<NewsInfo> listImg1 = new ArrayList<>(response.body().model);

                            if (listImg1.size() == 0) {
                                mAdapter.loadMoreComplete();
                                refreshlayout.finishLoadMore();
                                emptyView();
                            } else {
                                for (NewsInfo data : listImg1) {
                                    // New rows get item type 104; addAd gives its ad rows type 2.
                                    data.setItemType(104);
                                }
                                mAdapter.setIsLock(response.body().isLock, 0);
                                refreshlayout.finishLoadMore();
                                // addAd edits the adapter's own data list in place, putting an ad
                                // just before the last row shown. With 10 rows, the ad becomes
                                // index 9 and the old last row moves to index 10.
                                // notifyDataSetChanged makes the list show it before the page is
                                // appended.
                                addAd(mAdapter.getData());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.addData(listImg1);
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }, 1000);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                // A network failure ends load-more at once, without the one-second delay used for
                // responses.
                refreshlayout.finishLoadMore();
                Utils.getDynamicDomain(true);
            }
        });

    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Fetches the newest items and prepends them at index 0, so they appear above rows loaded
        // earlier.
        DataSource.getSearchResult(isFirst, tagName, new Callback<SearchResultBean<NewsInfo>>() {
            @Override
            public void onResponse(Call<SearchResultBean<NewsInfo>> call, final Response<SearchResultBean<NewsInfo>> response) {
                if (response.isSuccessful()) {
                    // Short delay so the refresh indicator stays visible
                    refreshlayout.getLayout().postDelayed(() -> {
                        isFirst = false;
                        if (response.body().model != null) {
                            List<NewsInfo> listImg1 = new ArrayList<>(response.body().model);
                            // An empty list calls finishLoadMore and shows the empty view, but the
                            // refresh state still ends at finishRefresh below because the model
                            // was not null.
                            if (listImg1.size() == 0) {
                                mAdapter.loadMoreComplete();
                                refreshlayout.finishLoadMore();
                                emptyView();
                            } else {
                                for (NewsInfo data : listImg1) {
                                    data.setItemType(104);
                                }
                                mAdapter.setIsLock(response.body().isLock, 0);
                                // Insert an ad on every refresh after the first
                                if (!firstRefresh) {
                                    // The ad goes at index 5 of the new list. With 8 items it
                                    // becomes the sixth row. With exactly 5 it is appended at the
                                    // end, and with 3, since 5 is past the size, it lands at index
                                    // 2, before the last item.
                                    mAdapter.addData(0, addAd(listImg1, 5));
                                } else {
                                    mAdapter.addData(0, listImg1);
                                }
                                mAdapter.loadMoreComplete();
                            }

                            firstRefresh = false;
                            refreshlayout.finishRefresh();
                            // Clearing the no-more-data flag lets load-more run again after a
                            // refresh.
                            refreshlayout.setNoMoreData(false);
                        } else {
                            refreshlayout.finishRefresh();
                        }
                    }, 1000);
                } else {
                    refreshlayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<SearchResultBean<NewsInfo>> call, Throwable t) {
                refreshlayout.finishRefresh();
                Utils.getDynamicDomain(true);
            }
        });
    }

    /**
     * The empty view is inflated without a parent and handed to the adapter, which shows it when
     * there are no data rows.
     */
    private void emptyView() {
        View view = View.inflate(getActivity(), R.layout.empty_activity_one, null);
        mAdapter.setEmptyView(view);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The default position is just before the last item, or 0 for an empty list.
     */
    private List<NewsInfo> addAd(List<NewsInfo> listImg1) {
        return addAd(listImg1, Math.max(0, listImg1.size() - 1));
    }

    /**
     * Uses placement "2". A missing placement returns the list unchanged; an empty ad list calls
     * Utils.getAdsInfo and adds no ad. Otherwise one random ad, wrapped as a type 2 item, is
     * inserted. The same list is changed and returned.
     */
    private List<NewsInfo> addAd(List<NewsInfo> listImg1, int position) {
        AdModelBean adModelBean = DbUtils.getAd("2");
        if (adModelBean != null) {
            List<AdDataBean> feedOfAd = adModelBean.adsList;
            if (feedOfAd == null || feedOfAd.size() == 0) {
                Utils.getAdsInfo();
            } else {
                AdDataBean adDataBean = feedOfAd.get(new Random().nextInt(feedOfAd.size()));
                NewsInfo news = new NewsInfo();
                news.ad = adDataBean;
                news.setItemType(2);
                // Positions past the end are clamped to size minus one, so the ad goes just before
                // the last item; a position equal to the size appends.
                listImg1.add(position > listImg1.size() ? listImg1.size() - 1 : position, news);
            }
        }
        return listImg1;
    }

    /**
     * Written by the share and download click cases and read by onPermissionsGranted.
     */
    private NewsInfo mNewsDetailBean;

    /**
     * Downloads the video once storage permission is granted.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void checkPermission(NewsInfo newsInfo, int mTagId) {
        // With write-storage permission the download starts at once. Otherwise EasyPermissions
        // asks with a rationale, and the answer arrives in onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.e("makati", "hasPermissions");
            Utils.download(getActivity(), newsInfo, mTagId);
        } else {
            Logger.e("makati", "permissions request");
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                    RC_EXTERNAL_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the item saved by the download click, since the permission result carries only the
        // request code and the permissions.
        Utils.download(getActivity(), mNewsDetailBean, mNewsDetailBean.tagId);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; nothing is downloaded.
        ToastUtils.showToastCustom(APP.getAppContext(), R.string.cancle);
    }

    /**
     * Opens the system share sheet with plain text, then sets APP.canShowBackAd to false.
     */
    private void shareText(String title, String textToShare) {
        Share2.Builder builder = new Share2.Builder(requireActivity())
                .setContentType("text/plain")
                .setTextContent(textToShare)
                .setTitle(title)
                ;
        builder.build().shareBySystem();
        APP.canShowBackAd = false;
    }
}
