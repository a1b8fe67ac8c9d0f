/*
 * Puts a numeric BlurLockView lock in front of this fragment's content when an app password
 * exists. When none exists, it offers a row to create a password and a delete row that leads to
 * settings after confirmation. initView reads IS_SET_APP_PASSWORD once and picks one of the two
 * setups. With a password, this fragment becomes the lock's listener. A correct entry hides the
 * lock, clears APP.pronLockState and asks the activity-scoped MainPageViewModel to show page tag
 * 111.
 */
package com.vallaria.freetubi.flimbox.modules.lock.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Directions.HideType;
import com.nightonke.blurlockview.Eases.EaseType;
import com.nightonke.blurlockview.Password;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

public class PornLockFragment extends BaseFragment implements BlurLockView.OnPasswordInputListener {

    private FrameLayout mUnLockView;
    private RelativeLayout mRlOpen;
    private RelativeLayout mRlDeletePron;
    private BlurLockView mBlurLockView;
    private MainPageViewModel mViewModel;

    public PornLockFragment() {

    }

    public static PornLockFragment newInstance(String param1, String param2) {
        PornLockFragment fragment = new PornLockFragment();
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
        View view = inflater.inflate(R.layout.fragment_porn_lock, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        // Taken from the activity scope, so this is the same MainPageViewModel instance that other
        // fragments of the activity get.
        mViewModel = new ViewModelProvider(requireActivity()).get(MainPageViewModel.class);
        mUnLockView = view.findViewById(R.id.fl_lock);
        mRlOpen = view.findViewById(R.id.rl_password_set_open);
        mRlDeletePron = view.findViewById(R.id.rl_delete_pron);
        mBlurLockView = view.findViewById(R.id.blur_lock_view);
        // Read only here, during view creation, so a password set elsewhere takes effect the next
        // time this view is created.
        boolean isSet = (boolean) APP.mACache.get("IS_SET_APP_PASSWORD",false);
        if (isSet){
            mUnLockView.setVisibility(View.VISIBLE);
            // The expected password is the one NumeralInputFragment saved under APP_PASSWORD; the
            // lock view compares input against it and reports through correct or incorrect.
            mBlurLockView.setCorrectPassword(APP.mACache.getAsString("APP_PASSWORD"));
            mBlurLockView.setTitle(getString(R.string.lock_to_watch));
            mBlurLockView.setLeftButton("");
            mBlurLockView.setRightButton(getString(R.string.delete));
            mBlurLockView.setTypeface(Typeface.DEFAULT);
            mBlurLockView.setType(Password.NUMBER,false);
            mBlurLockView.setBlurRadius(10);
            mBlurLockView.setTextColor(Color.parseColor("#2cb51f"));
            mBlurLockView.setOnPasswordInputListener(this);
        }else {
            mUnLockView.setVisibility(View.GONE);
            mRlOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Catches Throwable because findNavController throws when the fragment is
                        // not inside a NavHost, and navigate throws when the action does not start
                        // from the current destination; either failure is only logged.
                        NavHostFragment.findNavController(PornLockFragment.this).navigate(R.id.action_nav_main_page_to_nav_lock_numeral_input);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            mRlDeletePron.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first: only the positive button navigates, and the
                    // negative button has no callback attached.
                    new MaterialDialog.Builder(requireContext())
                            .title(R.string.delete_pron)
                            .content(R.string.delete_porn_content)
                            .positiveText(R.string.agree)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    try {
                                        NavController controller = NavHostFragment.findNavController(PornLockFragment.this);
                                        Bundle bundle = new Bundle();
                                        // isShowChoose set to true travels with the action to the
                                        // settings destination.
                                        bundle.putBoolean("isShowChoose", true);
                                        controller.navigate(R.id.action_nav_main_page_to_nav_settings, bundle);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                }
            });
        }

    }

    @Override
    public void correct(String password) {
        // Fades the lock view out with an ease-out curve so the content behind it shows; 1000 is
        // the duration argument given to hide.
        mBlurLockView.hide(1000, HideType.FADE_OUT, EaseType.EaseOutCirc);
        // Clears the same APP.pronLockState flag that NumeralInputFragment clears, and requests
        // page tag 111, the same value NumeralInputFragment saves under LAST_OPEN_PAGE_TAG.
        APP.pronLockState = false;
        if (mViewModel!=null){
            mViewModel.setShowPageTag(111);
        }
    }

    @Override
    public void input(String password) {

    }

    @Override
    public void incorrect(String password) {
        // A wrong entry only shows a toast; the lock stays up and no count of attempts is kept.
        ToastUtils.showToastCustom(requireContext(),R.string.password_error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees view references on teardown; initView looks them up again and re-reads the
        // password flag on the next onCreateView.
        mUnLockView = null;
        mRlOpen = null;
        mRlDeletePron = null;
        mBlurLockView = null;
    }
}
