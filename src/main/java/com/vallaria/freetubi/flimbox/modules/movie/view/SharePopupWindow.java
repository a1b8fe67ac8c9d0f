/*
 * Builds and immediately shows a full-screen bottom share sheet listing the messaging apps found
 * installed, plus two fixed entries, in a four-column grid. The constructor stores the fragment,
 * callback manager, title and URL, then init() inflates the layout, shows the window, wires the
 * cancel button and grid, sizes them to the screen, and calls initData() to fill the list. A tap
 * on an entry looks up a handler in ShareUtils by the entry's index, runs it with the fragment and
 * entry, then dismisses the window and clears two flags on APP.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ShareAppAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.ShareAppInfo;
import com.vallaria.freetubi.flimbox.modules.movie.utils.AppUtils;
import com.vallaria.freetubi.flimbox.modules.movie.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {

    /**
     * Source of the context, activity window, resources and configuration used throughout, and the
     * fragment handed to each share handler.
     */
    public Fragment mFragment;
    private TextView mCancel;
    private RecyclerView mRvAppList;
    private LinearLayout rootView;

    /**
     * Kept only to be passed to ShareUtils when an entry is tapped.
     */
    private CallbackManager mCallbackManager;

    private String mShareTitle;

    private String mShareUrl;

    private ShareAppAdapter mAdapter;

    /**
     * Backing list for the grid; filled once by initData().
     */
    private List<ShareAppInfo> mAppList;

    public SharePopupWindow(Fragment fragment, CallbackManager callbackManager, String shareTitle, String shareUrl) {
        // The window itself covers the whole screen in both directions.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.mFragment = fragment;
        this.mCallbackManager = callbackManager;
        this.mShareTitle = shareTitle;
        this.mShareUrl = shareUrl;

        // Because init() runs here, constructing the object shows the popup at once; callers do
        // not call a show method.
        init();
    }

    private void init() {
        // With no fragment nothing is inflated or shown and the view fields stay null.
        if (mFragment == null) {
            return;
        }
        Context context = mFragment.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_popup, null, false);
        this.setContentView(rootView);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // The window is shown before its child views are looked up; it is anchored to the
        // activity's decor view at the bottom, horizontally centred.
        showAtLocation(mFragment.requireActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        this.rootView = rootView.findViewById(R.id.ll_container);
        this.mRvAppList = rootView.findViewById(R.id.rv_app_list);
        this.mCancel = rootView.findViewById(R.id.tv_cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePopupWindow.this.dismiss();
            }
        });

        mAppList = new ArrayList<>();
        mAdapter = new ShareAppAdapter(mAppList);
        // Four columns: with only the two fixed entries the grid holds one row of two; with all
        // nine checked apps present the eleven entries fill rows of 4, 4 and 3.
        mRvAppList.setLayoutManager(new GridLayoutManager(mFragment.getContext(), 4));
        mRvAppList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareAppInfo shareAppInfo = (ShareAppInfo) adapter.getItem(position);

                // The entry's index picks the handler; if none is returned no share runs, but the
                // window is still dismissed and both flags cleared.
                ShareUtils.IShare shareClickHandle = ShareUtils.getInstance().getShareClickHandle(shareAppInfo.getIndex(), SharePopupWindow.this.mCallbackManager);
                if (null != shareClickHandle) {
                    shareClickHandle.onShareClick(mFragment, shareAppInfo);
                }
                SharePopupWindow.this.dismiss();
                // Both global flags are set to false after every tap on an entry, whatever the
                // handler did.
                APP.canShowBackAd = false;
                APP.isCheckPron = false;
            }
        });

        ViewGroup.LayoutParams layoutParams = mRvAppList.getLayoutParams();
        Configuration configuration = mFragment.getResources().getConfiguration();//获取设置的配置信息
        int ori = configuration.orientation; //获取屏幕方向
        // In landscape the list width is set to the app screen height, otherwise to the app screen
        // width.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            layoutParams.width = ScreenUtils.getAppScreenHeight();
        } else { //竖屏
            layoutParams.width = ScreenUtils.getAppScreenWidth();
        }
        // -2 is WRAP_CONTENT; the same LayoutParams object is then given to both the list and the
        // cancel button, so they share width and height.
        layoutParams.height = -2;
        mRvAppList.setLayoutParams(layoutParams);
        mCancel.setLayoutParams(layoutParams);

        // Runs after the adapter is attached, so the notify at its end refreshes a grid that is
        // already on screen.
        initData();

    }

    /**
     * Grid order follows the order of these checks; each installed app adds one entry with a
     * display name, icon and the index that selects its share handler.
     */
    private void initData() {
        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.whatsApp)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//1
            shareAppInfo.setPkgName("WhatsApp");
            shareAppInfo.setImgResId(R.drawable.ic_icon_whatsapp);
            shareAppInfo.setIndex(2);
            mAppList.add(shareAppInfo);
        }
        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.snapChat)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//2
            shareAppInfo.setPkgName("SnapChat");
            shareAppInfo.setImgResId(R.drawable.ic_icon_snapchat);
            shareAppInfo.setIndex(11);
            mAppList.add(shareAppInfo);
        }

        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.instagram)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();// 3
            shareAppInfo.setPkgName("Instagram");
            shareAppInfo.setImgResId(R.drawable.ic_icon_instagram);
            shareAppInfo.setIndex(4);
            mAppList.add(shareAppInfo);
        }
        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.messenger)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//4
            shareAppInfo.setPkgName("Messenger");
            shareAppInfo.setImgResId(R.drawable.ic_icon_message);
            shareAppInfo.setIndex(6);
            mAppList.add(shareAppInfo);
        }
        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.messengerLite)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//5
            shareAppInfo.setPkgName("Messenger Lite");
            shareAppInfo.setImgResId(R.drawable.ic_icon_messager_lite);
            shareAppInfo.setIndex(9);
            mAppList.add(shareAppInfo);
        }

        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.discord)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//6
            shareAppInfo.setPkgName("Discord");
            shareAppInfo.setImgResId(R.drawable.ic_icon_discord);
            shareAppInfo.setIndex(8);
            mAppList.add(shareAppInfo);
        }

        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.reddit)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//7
            shareAppInfo.setPkgName("Reddit");
            shareAppInfo.setImgResId(R.drawable.ic_icon_reddit);
            shareAppInfo.setIndex(10);
            mAppList.add(shareAppInfo);
        }

        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.telegram)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//8
            shareAppInfo.setPkgName("Telegram");
            shareAppInfo.setImgResId(R.drawable.ic_icon_telegram);
            shareAppInfo.setIndex(7);
            mAppList.add(shareAppInfo);
        }
        if (AppUtils.hasInstall(mFragment.getContext(), AppUtils.textNow)) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();//9
            shareAppInfo.setPkgName("TextNow");
            shareAppInfo.setImgResId(R.drawable.ic_text_now);
            shareAppInfo.setIndex(12);
            mAppList.add(shareAppInfo);
        }

        // Added whether or not any app above was found, so the list is never empty.
        ShareAppInfo shareAppInfo = new ShareAppInfo();//10
        shareAppInfo.setPkgName("Messages");
        shareAppInfo.setIndex(3);
        shareAppInfo.setImgResId(R.drawable.ic_icon_msg);
        mAppList.add(shareAppInfo);

        // Always the last entry in the grid.
        ShareAppInfo shareAppInfo_more = new ShareAppInfo();//11
        shareAppInfo_more.setPkgName("More");
        shareAppInfo_more.setImgResId(R.drawable.ic_icon_more);
        shareAppInfo_more.setIndex(13);
        mAppList.add(shareAppInfo_more);

        // Title and URL are set on every entry only after the list is complete, so the fixed
        // entries carry them too.
        for (ShareAppInfo shareAppInfoData : mAppList) {
            shareAppInfoData.setShareTitle(mShareTitle);
            shareAppInfoData.setShareUrl(mShareUrl);
        }
        // The adapter was built with mAppList before any entries were added, so it is told to
        // redraw here.
        mAdapter.notifyDataSetChanged();
    }
}
