/*
 * A password reset screen opened for a result. getVerification checks the phone number and asks
 * DataSource.postSms to send a code for USER_MODIFY_PASS. When the server answers SEND_SUCCESS,
 * the code button is disabled and a 120-second countdown driven by mHandler starts. restPassword
 * validates the phone, code and password, then sends the phone, the code and an MD5 of the
 * password. On success it returns the phone and the plain password to the caller with RESULT_OK.
 * initData must run before any click so that mHandler exists when the countdown starts, and
 * onDestroy clears its pending messages.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.RestPasswordBean;
import com.vallaria.freetubi.flimbox.bean.VerificationCodeBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private EditText mEtPhoneNumber;
    private TextView mTvPhoneShow;
    private EditText mEtVerificationCode;
    private TextView mTvGetVerification;
    private EditText mEtPassword;
    private View mShowPassword;
    private TextView mTvCommit;
    /**
     * True while the password is shown as plain text; it starts false, so the first tap switches
     * to plain text.
     */
    private boolean isShowPassword;

    private Handler mHandler;
    /**
     * Seconds left in the countdown; it is reset to 120 when it reaches zero, so the next send
     * starts a full countdown.
     */
    private int mLaveTime = 120;
    /**
     * Holds the number from the last code request; restPassword reads the phone field again
     * instead of using this.
     */
    private String userName;

    /**
     * The caller receives the result in onActivityResult with the requestCode it passed, and the
     * result intent carries "username" and "password".
     */
    public static void startMe(Activity context, int requestCode) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_list_menu_item_layout;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .init();
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.layout_789);
        mTvPhoneShow = findViewById(R.id.inneractive_webview_vast_endcard);
        mEtPhoneNumber = findViewById(R.id.search_text1);
        mEtVerificationCode = findViewById(R.id.META);
        mTvGetVerification = findViewById(R.id.Round);
        mEtPassword = findViewById(R.id.search_mag_icon);
        mShowPassword = findViewById(R.id.accessibility_custom_action_12);
        mTvCommit = findViewById(R.id.Multiple);

    }

    @Override
    protected void initData() {

        mIvBack.setOnClickListener(this);
        mTvGetVerification.setOnClickListener(this);
        mShowPassword.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);

        // Each message shows the remaining seconds, decrements the counter and schedules the next
        // tick one second later. Starting at 120, the button reads 120s, 119s and so on down to
        // 1s. The tick after that finds 0, resets the counter to 120, re-enables the button and
        // restores its label.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mLaveTime > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                    mTvGetVerification.setText(String.format("%ds", mLaveTime));
                    mLaveTime--;
                } else {
                    mLaveTime = 120;
                    mTvGetVerification.setEnabled(true);
                    mTvGetVerification.setText(R.string.something_wrong);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing every callback and message breaks the self-posting chain, so no tick
            // touches the views after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_789:
                finish();
                break;
            case R.id.Round:
                // While the countdown runs the button is disabled, and this check ignores any
                // click that still arrives.
                if (mTvGetVerification.isEnabled()) {
                    getVerification();
                }
                break;
            case R.id.accessibility_custom_action_12:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it; the toggle's background drawable changes along with it.
                if (isShowPassword) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPassword.setBackgroundResource(R.drawable.mr_group_collapse);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPassword.setBackgroundResource(R.drawable.mr_group_expand);
                }
                isShowPassword = !isShowPassword;
                break;
            case R.id.Multiple:
                restPassword();
                break;
        }
    }

    private void restPassword() {
        String verificationCode = mEtVerificationCode.getText().toString();
        String password = mEtPassword.getText().toString();
        String phoneNum = mEtPhoneNumber.getText().toString();

        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, phone rejected by Utils.checkPhoneNumber, empty code, empty password, and a
        // password under 6 characters. For example, "12345" is rejected and "123456" passes.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(ForgetPasswordActivity.this, R.string.homepage, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.checkPhoneNumber(phoneNum)) {
            Toast.makeText(ForgetPasswordActivity.this, R.string.history_title, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(ForgetPasswordActivity.this, R.string.yes, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(ForgetPasswordActivity.this, R.string.permission_name_activity_recognition, Toast.LENGTH_SHORT).show();
            return;
        }
        if (password != null && password.length() < 6) {
            Toast.makeText(ForgetPasswordActivity.this, R.string.permission_name_calendar, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("phonenum", phoneNum);
        // Only the digest from Utils.cryptMd5 is sent; the plain password is kept locally and
        // placed in the result intent.
        params.put("newPassword", Utils.cryptMd5(password));
        params.put("verificationCode", verificationCode);

        DataSource.postRestPassword(params, new Callback<RestPasswordBean>() {
            @Override
            public void onResponse(Call<RestPasswordBean> call, Response<RestPasswordBean> response) {
                // A body with status 400 counts as an error even on HTTP success and shows the
                // server message. This check comes first, so such a response never reaches the
                // success branch.
                if (response.body() != null && response.body().status == 400) {
                    Utils.showErrorToast(ForgetPasswordActivity.this, response.body().message);
                } else if (response.isSuccessful() && response.body() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("username", phoneNum);
                    intent.putExtra("password", password);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, R.string.please_wait, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RestPasswordBean> call, Throwable t) {
                Toast.makeText(ForgetPasswordActivity.this, R.string.please_wait, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getVerification() {
        // The loading dialog opens before validation, so the invalid-number branch must close it
        // itself.
        DialogUtil.createLoadingDialog(this);
        userName = mEtPhoneNumber.getText().toString();
        if (!Utils.checkPhoneNumber(userName)) {
            DialogUtil.closeLoadingDialog(this);
            ToastUtils.showShort(this, R.string.history_title);
            return;
        }
        // Shows the number the code is being sent to, through the tt_00_00 format.
        mTvPhoneShow.setText(String.format(getString(R.string.tt_00_00), userName));
        mTvPhoneShow.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("phonenum", userName);
        params.put("biz", "USER_MODIFY_PASS");
        DataSource.postSms(params, new Callback<VerificationCodeBean>() {
            @Override
            public void onResponse(Call<VerificationCodeBean> call, Response<VerificationCodeBean> response) {
                // The status 400 check runs only when model is non-null. Only a model equal to
                // SEND_SUCCESS starts the countdown; any other model value just closes the dialog.
                if (response.isSuccessful() && response.body().model != null) {
                    if (response.body().status == 400) {
                        DialogUtil.closeLoadingDialog(ForgetPasswordActivity.this);
                        Utils.showErrorToast(ForgetPasswordActivity.this, response.body().msg);
                        return;
                    }
                    if ("SEND_SUCCESS".equals(response.body().model)) {
                        mHandler.sendEmptyMessage(1);
                        mTvGetVerification.setEnabled(false);
                        ToastUtils.showShort(ForgetPasswordActivity.this, R.string.yes_i_agree);
                    }
                    DialogUtil.closeLoadingDialog(ForgetPasswordActivity.this);
                } else {
                    // An unsuccessful response or a null model closes the dialog and shows a
                    // generic error toast.
                    DialogUtil.closeLoadingDialog(ForgetPasswordActivity.this);
                    ToastUtils.showShort(ForgetPasswordActivity.this, R.string.ia_video_app_info_text);
                }
            }

            @Override
            public void onFailure(Call<VerificationCodeBean> call, Throwable t) {
                DialogUtil.closeLoadingDialog(ForgetPasswordActivity.this);
                ToastUtils.showShort(ForgetPasswordActivity.this, R.string.ia_video_app_info_text);
            }
        });
    }
}
