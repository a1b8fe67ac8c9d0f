/*
 * Shows a centered dialog whose title depends on an integer showType and which has two clickable
 * areas. Clicks on either area go to the listener handed to show(), which receives the clicked
 * view and decides what happens. Without a listener, a click simply dismisses the dialog. Back
 * presses and outside touches cannot close it.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallaria.freetubi.flimbox.R;

public class ChannelLockTipsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key for showType.
     */
    private static String SHOW_TYPE = "SHOW_TYPE";
    /**
     * Stays 0 when no arguments are given, which selects the clear_cache title.
     */
    private int showType = 0;
    private View.OnClickListener mListener;

    public static ChannelLockTipsDialog newInstance(int showType) {
        ChannelLockTipsDialog fragment = new ChannelLockTipsDialog();
        Bundle args = new Bundle();
        args.putInt(SHOW_TYPE, showType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener lives only in a field, so it is gone if the dialog is recreated from saved
     * state; a click then just closes it. commitAllowingStateLoss lets this run after state is
     * saved, and the transaction may then be lost.
     */
    public void show(FragmentManager manager, View.OnClickListener listener) {
        mListener = listener;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "lock_tips");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showType = getArguments().getInt(SHOW_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true); //外部点击取消
        // With setCancelable(false) here and again at the end of the method, the Dialog ignores
        // outside touches despite the previous call, so the only way to close it is through
        // onClick.
        getDialog().setCancelable(false);
        View v = inflater.inflate(R.layout.dkplayer_layout_live_control_view, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.tt_full_interaction_dialog_background);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);//可以去掉系统默认Dialog的边距
        //设置宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvTitle = v.findViewById(com.vallaria.freetubi.flimbox.R.id.mbridge_tv_title);
        // Any showType other than 0 or 1 keeps the title text that the layout defines.
        switch (showType) {
            case 0:
                tvTitle.setText(R.string.clear_cache);
                break;
            case 1:
                tvTitle.setText(com.vallaria.freetubi.flimbox.R.string.mbridge_reward_iconview_vpaid_ad);
                break;
        }
        // Both areas share one handler; the listener can tell them apart by view id.
        LinearLayout mbLinearLayout = v.findViewById(R.id.mbridge_title_layout);
        mbLinearLayout.setOnClickListener(this);
        LinearLayout configLayout = v.findViewById(R.id.mbridge_reward_bottom_widget);
        configLayout.setOnClickListener(this);
        setCancelable(false);
        return v;
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, it alone decides whether to dismiss; the dialog does not close
        // itself.
        if (mListener != null) {
            mListener.onClick(v);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
