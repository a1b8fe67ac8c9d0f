/*
 * Shows the app password settings screen and sends each choice to NumeralInputActivity.
 * onCreateView inflates the layout and caches the rows. onResume then reads the
 * IS_SET_APP_PASSWORD flag from APP.mACache and shows either the open row alone, or the change and
 * delete rows plus a tip. onClick maps the tapped row to the matching TYPE_ mode. Because the flag
 * is read again on every resume, the rows match the stored state again once NumeralInputActivity
 * returns.
 */
package com.vallaria.freetubi.flimbox.modules.lock.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.NumeralInputActivity;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;

public class AppLockFragment extends BaseFragment implements View.OnClickListener{

    private RelativeLayout mRlOpen;
    private RelativeLayout mRlChange;
    private RelativeLayout mRlDelete;
    private TextView mTvPasswordTip;
    private ImageView mIvBack;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Packs both strings into the argument Bundle so they survive fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static AppLockFragment newInstance(String param1, String param2) {
        AppLockFragment fragment = new AppLockFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_lock, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mRlOpen = view.findViewById(R.id.rl_password_set_open);
        mRlChange = view.findViewById(R.id.rl_password_set_change);
        mRlDelete = view.findViewById(R.id.rl_password_set_delete);
        mIvBack = view.findViewById(R.id.btn_back);
        mTvPasswordTip = view.findViewById(R.id.tv_password_set_tip);
        // Only the back button gets its listener here; the row listeners are attached in onResume,
        // depending on whether a password is stored.
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the flag that NumeralInputFragment sets to true once a four-digit password has
        // been entered twice and matched.
        boolean isSet = (boolean) APP.mACache.get("IS_SET_APP_PASSWORD",false);
        if (isSet){
            mRlOpen.setVisibility(View.GONE);
            mRlChange.setOnClickListener(this);
            mRlChange.setVisibility(View.VISIBLE);
            mRlDelete.setOnClickListener(this);
            mRlDelete.setVisibility(View.VISIBLE);
            mTvPasswordTip.setVisibility(View.VISIBLE);
        }else {
            mRlDelete.setVisibility(View.GONE);
            mRlOpen.setOnClickListener(this);
            mRlOpen.setVisibility(View.VISIBLE);
            mRlChange.setVisibility(View.GONE);
            // setOnClickListener marks a view clickable, so a change row wired during an earlier
            // resume is made unclickable again once no password is set.
            mRlChange.setClickable(false);
            mTvPasswordTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves every row and the back button; the three
        // row cases differ only in the mode constant passed to NumeralInputActivity.startMe.
        switch (v.getId()){
            case R.id.rl_password_set_open:
                NumeralInputActivity.startMe(requireActivity(),NumeralInputActivity.TYPE_OPEN);
                break;
            case R.id.rl_password_set_change:
                NumeralInputActivity.startMe(requireActivity(),NumeralInputActivity.TYPE_CHANGE);
                break;
            case R.id.rl_password_set_delete:
                NumeralInputActivity.startMe(requireActivity(),NumeralInputActivity.TYPE_DELETE);
                break;
            case R.id.btn_back:
                requireActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references when the view is destroyed, because the fragment object can
        // outlive its view on the back stack; initView looks them up again on the next
        // onCreateView.
        mRlOpen = null;
        mRlChange = null;
        mRlDelete = null;
        mTvPasswordTip = null;
        mIvBack = null;
    }
}
