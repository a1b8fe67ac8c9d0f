/*
 * Runs a two-step phone sign-up: the first panel takes a phone number and an optional invite code,
 * and the second takes an SMS code and a password. getVerification reads both fields into userName
 * and inviteCode and asks the server for a code. A successful reply shows the CheckView, disables
 * both request controls and starts the Handler countdown that re-enables them. register() later
 * reuses those stored fields, so a code must have been requested first. On success it saves the
 * token, returns the phone number and plain password to the caller through setResult, and
 * finishes.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.fastgo.sydialoglib.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AuthBean;
import com.vallaria.freetubi.flimbox.bean.VerificationCodeBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;
import com.vallaria.freetubi.flimbox.view.CheckView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlRegisterOne;
    private LinearLayout mLlRegisterTwo;
    private LinearLayout mLlRegisterBack;
    private RelativeLayout mBack;
    private EditText mEtInviteCode;
    private EditText mEtRegisterPhone;
    private EditText mEtEnterVerification;
    private EditText mEtPassword;
    private TextView mTvRegisterLogin;
    private TextView mTvGetVerification;
    private TextView mTvRegisterNext;
    private TextView mTvRegister;
    private TextView mTvPhoneNumber;
    private TextView mTvAgreement;
    private ImageView mIvShoePassword;
    /**
     * Tracks whether the password is shown; onClick flips it after switching the transformation
     * method, so it always reflects the current mode.
     */
    private boolean isShowPassword;
    private CheckView mCheckView;
    /**
     * Code string returned by the SMS request; register() sends it back to the server as
     * verificationCode.
     */
    private String verificationCode;
    /**
     * Phone number captured when a code is requested, not when Register is tapped, so later edits
     * to the phone field are not what register() validates and sends.
     */
    private String userName;
    /**
     * Optional invite code captured with userName; register() sends it only when it is non-empty.
     */
    private String inviteCode;

    /**
     * Countdown ticks left before code requests are allowed again; the Handler resets it to 6 when
     * it reaches zero.
     */
    private int mLaveTime = 6;
    private Handler mHandler;

    /**
     * Started for a result, so the caller receives the username and password extras that
     * register() puts in the result intent on success.
     */
    public static void startMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mRlRegisterOne = findViewById(R.id.mbridge_iv_sound);
        mEtInviteCode = findViewById(R.id.search_label_top2);
        mEtRegisterPhone = findViewById(R.id.search_text1);
        mTvRegisterNext = findViewById(R.id.search_src_text);
        mTvRegisterLogin = findViewById(R.id.tt_title_bar);
        mLlRegisterTwo = findViewById(R.id.mbridge_iv_sound_animation);
        mEtEnterVerification = findViewById(R.id.META);
        mTvGetVerification = findViewById(R.id.Round);
        mEtPassword = findViewById(R.id.search_mag_icon);
        mIvShoePassword = findViewById(R.id.accessibility_custom_action_13);
        mTvRegister = findViewById(R.id.search_plate);
        mLlRegisterBack = findViewById(R.id.mbridge_iv_playend_pic);
        mCheckView = findViewById(R.id.customPanel);
        mCheckView.setOnClickListener(this);
        mBack = findViewById(R.id.tabMode);
        mTvPhoneNumber = findViewById(R.id.tt_title);
        mTvAgreement = findViewById(R.id.view);
        mTvAgreement.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Counts down once per second, then re-enables requesting a new code
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Trace from the sendEmptyMessage(1) in getVerification: the first message sees 6,
                // reschedules and drops to 5. One second later it sees 5 and drops to 4, and so on
                // until the message at about 5 s drops it to 0. The message at about 6 s then
                // takes the else branch, so the controls come back roughly six seconds after the
                // code arrives.
                if (mLaveTime > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                    mLaveTime--;
                } else {
                    mLaveTime = 6;
                    mCheckView.setEnabled(true);
                    mTvGetVerification.setEnabled(true);
                    mTvGetVerification.setVisibility(View.VISIBLE);
                    mTvGetVerification.setText(R.string.something_wrong);
                }
            }
        };
        mTvRegisterNext.setOnClickListener(this);
        mTvRegisterLogin.setOnClickListener(this);
        mLlRegisterBack.setOnClickListener(this);
        mIvShoePassword.setOnClickListener(this);
        mTvGetVerification.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mEtRegisterPhone.addTextChangedListener(new TextChangedOne());
        // One watcher instance is shared because afterTextChanged checks both fields, whichever
        // one changed.
        TextChangedTwo two = new TextChangedTwo();
        mEtEnterVerification.addTextChangedListener(two);
        mEtPassword.addTextChangedListener(two);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another one logs the open event
        // again.
        MobclickAgent.onEvent(getApplicationContext(), "umeng_register_open");
        DataSource.postReport("REGISTER_OPEN", new HashMap<>());
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending countdown messages so the Handler does not touch views after the
            // activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbridge_iv_playend_pic:
                // Returns from the second panel to the first without clearing anything, so stored
                // codes and the countdown carry over.
                mRlRegisterOne.setVisibility(View.VISIBLE);
                mLlRegisterTwo.setVisibility(View.GONE);
                break;
            case R.id.search_src_text:
                // Copies the typed number for display before switching panels. A code is requested
                // right away unless a countdown has disabled the request button.
                mTvPhoneNumber.setText(mEtRegisterPhone.getText().toString());
                mRlRegisterOne.setVisibility(View.GONE);
                mLlRegisterTwo.setVisibility(View.VISIBLE);
                if (mTvGetVerification.isEnabled()) {
                    getVerification();
                }
                break;
            case R.id.Round:
                if (mTvGetVerification.isEnabled()) {
                    getVerification();
                }
                break;
            case R.id.tt_title_bar:
                LoginTwoActivity.startMe(this);
                break;
            case R.id.customPanel:
                // Cancels any running countdown before requesting, so a new code does not leave a
                // second chain of delayed messages running.
                mHandler.removeMessages(1);
                if (mCheckView.isEnabled()) {
                    getVerification();
                }
                break;
            case R.id.accessibility_custom_action_13:
                // Switches between hidden and plain password text, swapping the icon to match.
                if (isShowPassword) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShoePassword.setBackgroundResource(R.drawable.mr_group_collapse);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShoePassword.setBackgroundResource(R.drawable.mr_group_expand);
                }
                isShowPassword = !isShowPassword;
                break;
            case R.id.search_plate:
                register();
                break;
            case R.id.tabMode:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: stored phone number, typed code against the CheckView code, then
     * password length. The first failure shows a toast and stops, and no network call is made.
     */
    private void register() {
        String code = mEtEnterVerification.getText().toString();
        String mCode = mCheckView.getCheckCode();
        String password = mEtPassword.getText().toString();
        if (!Utils.checkPhoneNumber(userName)) {
            ToastUtils.showShort(this, R.string.history_title);
            return;
        }
        // The typed code must equal the code held by CheckView exactly; a null CheckView code
        // always fails, so registering before any code arrived is rejected here.
        if (mCode == null || !mCode.equals(code)) {
            ToastUtils.showToastCustom(this, R.string.year);
            return;
        }
        // Password length must be 6 to 20 characters inclusive: "abc12" (5) fails, and "abc123"
        // (6) passes.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            ToastUtils.showShort(this, R.string.permission_name_camera);
            return;
        }
        MobclickAgent.onEvent(getApplicationContext(), "umeng_register_click");
        DataSource.postReport("REGISTER_CLICK", new HashMap<>());
        HashMap<String, String> map = new HashMap<>();
        map.put("phonenum", userName);
        // Only the password passed through Utils.cryptMd5 is sent, while the typed text is what
        // goes back to the caller in the result intent.
        map.put("password", Utils.cryptMd5(password));
        map.put("verificationCode", verificationCode);
        if (!TextUtils.isEmpty(inviteCode)){
            map.put("invitationCode", inviteCode);
        }
        // Both callbacks close this loading dialog before doing anything else, so it closes on
        // success, error and failure alike.
        DialogUtil.createLoadingDialog(this);
        DataSource.postRegister(map, new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
                DialogUtil.closeLoadingDialog(RegisterActivity.this);
                if (response.isSuccessful()) {
                    // An HTTP success with status 400 is a server-side rejection; its message is
                    // shown and the screen stays open.
                    if (response.body().status == 400) {
                        //查看网络返回是否成功
                        Utils.showErrorToast(RegisterActivity.this, response.body().message);
                    } else {
                        if (response.body().model == null) {
                            ToastUtils.showShort(RegisterActivity.this, R.string.s6);
                            return;
                        }
                        // Marks the app as logged in and builds the auth token as "Bearer " plus
                        // accessToken. The token is stored both in the database record and in the
                        // disk cache under TOKEN.
                        APP.mACache.put("IS_LOGINED", Boolean.valueOf(true));
                        UserInfo userInfo4Db = DbUtils.getUserInfo4Db();
                        userInfo4Db.setToken("Bearer " + response.body().model.accessToken);
                        userInfo4Db.setUserId(response.body().model.userId);
                        userInfo4Db.setUserName(userName);
                        CacheDiskStaticUtils.put("TOKEN", "Bearer " + response.body().model.accessToken);
                        // The save runs asynchronously with an empty listener, so the code after
                        // it does not wait for the write to finish.
                        userInfo4Db.saveAsync().listen(ok -> {
                        });
                        DbUtils.getUserInfo();
                        MobclickAgent.onEvent(getApplicationContext(), "umeng_register_success");
                        DataSource.postReport("REGISTER_SUCCESS", new HashMap<>());
                        // Hands the phone number and plain password back to the activity that
                        // called startMe.
                        Intent intent = new Intent();
                        intent.putExtra("username", userName);
                        intent.putExtra("password", password);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    ToastUtils.showShort(RegisterActivity.this, R.string.s6);
                }
            }

            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                DialogUtil.closeLoadingDialog(RegisterActivity.this);
                ToastUtils.showShort(RegisterActivity.this, R.string.notification_screen_sharing_title);
            }
        });
    }

    /**
     * Rejects an invalid number before any network call. userName and inviteCode are still
     * overwritten first, so the stored values follow the last attempt.
     */
    private void getVerification() {
        userName = mEtRegisterPhone.getText().toString();
        inviteCode = mEtInviteCode.getText().toString();
        if (!Utils.checkPhoneNumber(userName)) {
            ToastUtils.showShort(this, R.string.history_title);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phonenum", userName);
        map.put("biz", "SIGNIN");
        DialogUtil.createLoadingDialog(this);
        DataSource.postSms(map, new Callback<VerificationCodeBean>() {
            @Override
            public void onResponse(Call<VerificationCodeBean> call, Response<VerificationCodeBean> response) {
                DialogUtil.closeLoadingDialog(RegisterActivity.this);
                // A reply counts only if HTTP succeeded and the body carries a model; anything
                // else, and any transport failure, shows the same toast.
                if (response.isSuccessful() && response.body().model != null) {
                        if (response.body().status == 400) {
                            Utils.showErrorToast(RegisterActivity.this, response.body().msg);
                            return;
                        }
                        // An empty model string falls through silently: the dialog closes, the
                        // request controls stay enabled and no toast appears.
                        if (!TextUtils.isEmpty(response.body().model)) {
                            mCheckView.setEnabled(false);
                            mCheckView.setVisibility(View.VISIBLE);
                            mTvGetVerification.setEnabled(false);
                            mTvGetVerification.setVisibility(View.GONE);
                            verificationCode = response.body().model;
                            mCheckView.setCheckCode(verificationCode);
                            mCheckView.invalidateCheckCode();
                            // Disabling the request button and CheckView above keeps onClick from
                            // sending another request until the countdown re-enables them.
                            mHandler.sendEmptyMessage(1);
                        }

                } else {
                    ToastUtils.showShort(RegisterActivity.this, R.string.ia_video_app_info_text);
                }
            }

            @Override
            public void onFailure(Call<VerificationCodeBean> call, Throwable t) {
                DialogUtil.closeLoadingDialog(RegisterActivity.this);
                ToastUtils.showShort(RegisterActivity.this, R.string.ia_video_app_info_text);
            }
        });
    }

    /**
     * Swaps the background of the Next button on the phone field: one drawable while any text is
     * present, another when the field is empty.
     */
    class TextChangedOne implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null && editable.length() > 0) {
                mTvRegisterNext.setBackgroundResource(R.drawable.tt_video_loading_progress_bar);
            } else {
                mTvRegisterNext.setBackgroundResource(R.drawable.vd_handwriting_android_design);
            }
        }
    }

    class TextChangedTwo implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads both fields directly rather than the edited text, so the Register background
            // changes only when both the code and the password are non-empty.
            if (mEtEnterVerification.length() > 0 && mEtPassword.length() > 0) {
                mTvRegister.setBackgroundResource(R.drawable.tt_video_loading_progress_bar);
            } else {
                mTvRegister.setBackgroundResource(R.drawable.vd_handwriting_android_design);
            }
        }
    }
}
