/*
 * Collects a four-digit password twice from an on-screen number keyboard and, when both entries
 * match, stores it and navigates to the main page. Each key press arrives through onNumberKey,
 * which edits passwordBuilder. The fourth digit either saves the first entry into mPassword and
 * reveals the verification row, or compares the entry with mPassword. Whether mPassword is empty
 * decides which of the two rows of four indicator images mirrors the current input length.
 */
package com.vallaria.freetubi.flimbox.modules.lock.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.lock.OnNumberKeyboardListener;
import com.vallaria.freetubi.flimbox.lock.XNumberKeyboardView;
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

public class NumeralInputFragment extends BaseFragment implements OnNumberKeyboardListener {

    private TextView mTvTip;
    private XNumberKeyboardView mKeyboard;
    private LinearLayout mLlContent;
    private LinearLayout mLlVerificationContent;
    private TextView mTvVerificationTip;
    private MainPageViewModel mViewModel;
    /**
     * Holds the digits typed for the current entry; it is replaced with a new builder after each
     * completed entry, so the next entry starts from zero.
     */
    private StringBuilder passwordBuilder;

    /**
     * Empty until the first four digits are entered; its emptiness is the state that tells a first
     * entry from the confirming one.
     */
    private String mPassword;
    private String mRepeatPassword;
    private String mOldPassword;

    public NumeralInputFragment() {

    }

    public static NumeralInputFragment newInstance(String param1, String param2) {
        NumeralInputFragment fragment = new NumeralInputFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_numeral_input, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mViewModel = new ViewModelProvider(requireActivity()).get(MainPageViewModel.class);
        mTvTip = view.findViewById(R.id.tv_numeral_input_tip);
        mKeyboard = view.findViewById(R.id.view_keyboard);
        mKeyboard.setOnNumberKeyboardListener(this);
        mLlContent = view.findViewById(R.id.ll_number_input_indicator);
        mTvVerificationTip = view.findViewById(R.id.tv_numeral_input_verification_tip);
        mLlVerificationContent = view.findViewById(R.id.ll_number_input_verification_indicator);
        passwordBuilder = new StringBuilder();
        mTvTip.setText(R.string.please_enter_your_password);
        mKeyboard.setKeyboardType(1);
    }

    @Override
    public void onNumberKey(int keyCode, String value) {
        switch (keyCode) {
            case -12://delete
                // Removes the last digit if there is one; on an empty builder the index is -1 and
                // nothing is removed, but the indicators are still refreshed below.
                int index = passwordBuilder.length() - 1;
                if (index >= 0) {
                    passwordBuilder.delete(index, index + 1);
                }
                break;
            case -11:
                break;
            default:
                passwordBuilder.append(value);
                String passwordStr = passwordBuilder.toString();
                // Acts only when the entry reaches exactly four characters. Example: typing
                // 1,2,3,4 stores 1234 in mPassword; typing 1,2,3,5 next fails the comparison and
                // input restarts from the first entry.
                if (!TextUtils.isEmpty(passwordStr) && passwordStr.length() == 4){
                    if (!TextUtils.isEmpty(mPassword)){
                        if (passwordStr.equals(mPassword)){
                            mRepeatPassword = passwordStr;
                            // Stores the flag that AppLockFragment and PornLockFragment read, and
                            // the password PornLockFragment checks against. It then clears
                            // APP.pronLockState and saves 111 under LAST_OPEN_PAGE_TAG before
                            // navigating.
                            APP.mACache.put("IS_SET_APP_PASSWORD",true);
                            APP.mACache.put("APP_PASSWORD",mPassword);
                            ToastUtils.showToastCustom(requireActivity(),R.string.set_password_successfully);
                            APP.pronLockState = false;
                            MMKVUtils.save("LAST_OPEN_PAGE_TAG",111);
                            NavHostFragment.findNavController(this).navigate(R.id.action_nav_lock_numeral_input_to_nav_main_page);
                        }else {
                            // On a mismatch both entries are discarded and the verification row is
                            // hidden; with mPassword empty again, the loop below clears the first
                            // indicator row too, so input restarts at step one.
                            mTvTip.setText(R.string.please_enter_your_new_password);
                            mPassword = "";
                            mRepeatPassword = "";
                            mTvVerificationTip.setVisibility(View.GONE);
                            mLlVerificationContent.setVisibility(View.GONE);
                            passwordBuilder = new StringBuilder();
                            ToastUtils.showToastCustom(requireActivity(),R.string.inconsistent_password_input_twice);
                        }
                    }else {
                        mPassword = passwordStr;
                        passwordBuilder = new StringBuilder();
                        // The fourth dot of the first row is selected by hand because, once
                        // mPassword is set, the refresh below updates only the verification row
                        // and would leave that dot unselected.
                        ImageView iv = (ImageView) mLlContent.getChildAt(3);
                        iv.setSelected(true);
                        mTvVerificationTip.setVisibility(View.VISIBLE);
                        mLlVerificationContent.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Redraws four indicator images: the first length children of the active row are selected
        // and the rest cleared. Example: with mPassword set and two digits typed, verification
        // dots 0 and 1 are selected and dots 2 and 3 are not.
        int length = passwordBuilder.length();
        if (TextUtils.isEmpty(mPassword)){
            for (int i = 0; i < 4; i++) {
                ImageView iv = (ImageView) mLlContent.getChildAt(i);
                if (i < length) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
            }
        }else {
            for (int i = 0; i < 4; i++) {
                ImageView iv = (ImageView) mLlVerificationContent.getChildAt(i);
                if (i < length) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view references when the view goes away; initView looks them up again, and
        // creates a new passwordBuilder, on the next onCreateView.
        mTvTip = null;
        mKeyboard = null;
        mLlContent = null;
        mTvVerificationTip = null;
        mLlVerificationContent = null;
    }
}
