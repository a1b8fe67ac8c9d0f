/*
 * Shows a bottom sheet of share targets. The constructors only pass through to BottomSheetDialog,
 * so init must run before showing: it inflates and binds the layout, picks a list layout for the
 * current orientation, fills the rows through initData and then sets the content view. Each row
 * carries an index that, together with the stored CallbackManager, is handed to ShareUtils when
 * the row is tapped. View references are dropped when the dialog leaves the window.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ShareAppAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.ShareAppInfo;
import com.vallaria.freetubi.flimbox.modules.movie.utils.AppUtils;
import com.vallaria.freetubi.flimbox.modules.movie.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomSheetDialog extends BottomSheetDialog {
    private LinearLayout rootView;
    /**
     * Built only by initData and then appended into the adapter. It is not read after that.
     */
    private List<ShareAppInfo> mAppList;
    private RecyclerView mRvAppList;
    private TextView mCancel;
    private ShareAppAdapter mAdapter;
    private CallbackManager mCallbackManager;
    /**
     * Used for the orientation check and as the context of the horizontal layout manager.
     */
    private Activity mActivity;

    public ShareBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public ShareBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected ShareBottomSheetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every view, listener and the adapter are set up here. A dialog shown without calling init
     * has no content and no share rows.
     */
    public void init(Activity context, CallbackManager callbackManager) {
        mActivity = context;
        mCallbackManager = callbackManager;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.mbridge_reward_endcard_native_hor, null);
        rootView = root.findViewById(R.id.mbridge_native_ec_layout);
        mRvAppList = root.findViewById(R.id.tf_film_release_in);
        mCancel = root.findViewById(R.id.wave4);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAppList = new ArrayList<>();
        mAdapter = new ShareAppAdapter(new ArrayList<>());
        // Landscape gets a single horizontal row. Any other orientation gets a grid of 4 columns,
        // so 6 rows fill one line of 4 and a second line of 2.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRvAppList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            mRvAppList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        mRvAppList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's index, not its list position, picks the share action. Positions shift
                // with whichever apps are installed, while each index is fixed per target in
                // initData.
                ShareAppInfo data = (ShareAppInfo) adapter.getItem(position);
                ShareUtils.getInstance().getShareClickHandle(data.getIndex(), mCallbackManager);
            }
        });
        initData();
        setContentView(root);
    }

    /**
     * The order of the checks sets the display order, and the indexes do not follow it. If only
     * the first two checked apps are installed, positions 0 and 1 carry indexes 2 and 1, and the
     * two fixed rows follow at positions 2 and 3 with indexes 3 and 13.
     */
    private void initData() {
        if (AppUtils.hasInstall(getContext(), AppUtils.whatsApp)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("WhatsApp");
            info.setImgResId(R.drawable.mbridge_reward_two_title_france_land);
            info.setIndex(2);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.facebook)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("FaceBook");
            info.setImgResId(R.drawable.jz_share_pressed);
            info.setIndex(1);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.snapChat)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("SnapChat");
            info.setImgResId(R.drawable.mbridge_reward_close_ec);
            info.setIndex(11);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.instagram)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("Instagram");
            info.setImgResId(R.drawable.material_ic_clear_black_24dp);
            info.setIndex(4);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.messenger)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("Messenger");
            info.setImgResId(R.drawable.mbridge_cm_backward_disabled);
            info.setIndex(6);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.messengerLite)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("Messenger Lite");
            info.setImgResId(R.drawable.mbridge_cm_backward_nor);
            info.setIndex(9);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.discord)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("Discord");
            info.setImgResId(R.drawable.jz_enlarge);
            info.setIndex(8);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.reddit)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("Reddit");
            info.setImgResId(R.drawable.mbridge_nativex_pause);
            info.setIndex(10);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.telegram)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("Telegram");
            info.setImgResId(R.drawable.mbridge_reward_end_shape_oval);
            info.setIndex(7);
            mAppList.add(info);
        }
        if (AppUtils.hasInstall(getContext(), AppUtils.textNow)) {
            ShareAppInfo info = new ShareAppInfo();
            info.setPkgName("TextNow");
            info.setImgResId(2131232477);
            info.setIndex(12);
            mAppList.add(info);
        }

        // These two rows are added no matter what is installed. With ten conditional checks above,
        // the list always holds between 2 and 12 rows.
        ShareAppInfo info = new ShareAppInfo();
        info.setPkgName("Messages");
        info.setIndex(3);
        info.setImgResId(R.drawable.mbridge_cm_exits_selected);
        mAppList.add(info);
        ShareAppInfo info2 = new ShareAppInfo();
        info2.setPkgName("More");
        info2.setImgResId(R.drawable.mbridge_cm_exits);
        info2.setIndex(13);
        mAppList.add(info2);

        // Title and link are set after every row exists, so the fixed rows get them too and all
        // rows share the same values.
        for (ShareAppInfo shareAppInfo : mAppList) {
            shareAppInfo.setShareTitle("安装此应用，免费下载和观看：");
            shareAppInfo.setShareUrl("https://play.google.com/store/apps/details?id=com.zhiliaoapp.musically");
        }
        // The adapter was created with an empty list, so addData appends every row in initData's
        // order.
        mAdapter.addData(mAppList);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rootView = null;
        mRvAppList = null;
        mCancel = null;
        mAdapter = null;
    }
}
