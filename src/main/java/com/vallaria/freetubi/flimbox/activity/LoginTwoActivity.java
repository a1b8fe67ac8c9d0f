/*
 * Shows a phone-number and password sign-in screen that checks input locally, posts it through
 * DataSource.postLogin and, on success, saves the returned token and user details before opening
 * MainPageActivity. The activity is its own click listener and text watcher, so button taps and
 * edits in both fields are handled here. Register and reset-password screens are started for a
 * result, and a RESULT_OK reply with username and password extras goes into the same login path.
 * The guest button, back control, system back and a successful login each open MainPageActivity
 * and finish this screen.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.proxy.AdProxy;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.fastgo.sydialoglib.DialogUtil;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AuthBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.models.UserInfo;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTwoActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    /**
     * Whether the password is shown as plain text; it starts false, so the field begins masked,
     * and each tap on the show-password control flips it.
     */
    private boolean isShowPassword;

    /**
     * Request codes for the register and reset-password screens; onActivityResult handles both the
     * same way.
     */
    private static final int REGISTER_CODE = 1;
    private static final int REST_PASSWORD_CODE = 2;

    private TextView mTvRegister;
    private TextView  mTvForgetPassword;
    private EditText mEtEnterAccount;
    private EditText mEtEnterPassword;
    private TextView  mTvEnterLogin;
    private View mShowPassword;
    private TextView mTvVisitorLogin;
    private RelativeLayout mBack;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, LoginTwoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_popup_menu_header_item_layout;
    }

    @Override
    protected void initView() {
        mTvRegister = findViewById(R.id.SHIFT);
        mTvForgetPassword = findViewById(R.id.Percent);
        mEtEnterAccount = findViewById(R.id.FUNCTION);
        mEtEnterPassword = findViewById(R.id.FixedBehind);
        mTvEnterLogin = findViewById(R.id.FixedFront);
        mShowPassword = findViewById(R.id.accessibility_custom_action_12);
        mTvVisitorLogin = findViewById(R.id.Preferred);
        mBack = findViewById(R.id.start_text_container);
    }

    /**
     * Sends each tappable view to onClick and both input fields to the TextWatcher methods below,
     * so the login button's background follows the text in either field.
     */
    @Override
    protected void initData() {
        mTvRegister.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvEnterLogin.setOnClickListener(this);
        mShowPassword.setOnClickListener(this);
        mEtEnterAccount.addTextChangedListener(this);
        mEtEnterPassword.addTextChangedListener(this);
        mTvVisitorLogin.setOnClickListener(this);
        mBack.setOnClickListener(this);

        DbUtils.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SHIFT:
                RegisterActivity.startMe(this, REGISTER_CODE);
                break;
            case R.id.Percent:
                ForgetPasswordActivity.startMe(this, REST_PASSWORD_CODE);
                break;
            case R.id.FixedFront:
                login(mEtEnterAccount.getText().toString(),
                        mEtEnterPassword.getText().toString());
                break;
            case R.id.accessibility_custom_action_12:
                // Example: with isShowPassword false, a tap sets HideReturnsTransformationMethod
                // so the characters become visible, sets the expand drawable and flips the flag to
                // true; the next tap restores masking and the collapse drawable.
                if (isShowPassword) {
                    mEtEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPassword.setBackgroundResource(R.drawable.mr_group_collapse);
                } else {
                    mEtEnterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPassword.setBackgroundResource(R.drawable.mr_group_expand);
                }
                isShowPassword = !isShowPassword;
                break;
            // The guest button and the back control share one branch: both open MainPageActivity
            // and close this screen without signing in.
            case R.id.Preferred:
            case R.id.start_text_container:
                startActivity(new Intent(this, MainPageActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen returns here with no action; only RESULT_OK goes on to read the
        // extras.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REGISTER_CODE:
            case REST_PASSWORD_CODE:
                // The credentials come back under the username and password keys and pass through
                // the same checks as typed input.
                login(data.getStringExtra("username"), data.getStringExtra("password"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, then MainPageActivity is started, so the system back
        // key also lands on the main page.
        super.onBackPressed();
        startActivity(new Intent(this, MainPageActivity.class));
        finish();
    }

    /**
     * Checks the credentials, sends them and handles the reply; a failed local check shows a toast
     * and returns before any loading dialog or network call.
     */
    private void login(String userName, String password) {
        if (!Utils.checkPhoneNumber(userName)) {
            ToastUtils.showShort(this, R.string.history_title);
            return;
        }

        // The password must be 6 to 12 characters inclusive: 5 or 13 characters are rejected, 6
        // and 12 pass; TextUtils.isEmpty also rejects null and empty before length is read.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) {
            ToastUtils.showShort(this, R.string.hot_search);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phonenum", userName);
        // The request carries the Utils.cryptMd5 result rather than the typed password; the same
        // value is saved locally on success.
        map.put("password", Utils.cryptMd5(password));
        map.put("channel", APP.mACache.getAsString("CHANNEL_ID"));
        map.put("version", Utils.getAppVersionName(APP.getAppContext()));
        map.put("locale", Utils.getLocale(APP.getAppContext()));
        map.put("pkgName", AdProxy.getHostName(APP.mContext));
        // This loading dialog is closed at the top of both onResponse and onFailure, so every
        // reply path dismisses it.
        DialogUtil.createLoadingDialog(this);
        DataSource.postLogin(map, new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
                DialogUtil.closeLoadingDialog(LoginTwoActivity.this);
                if (response.isSuccessful()) {
                    // An HTTP success can still carry status 400 in the body; its message is shown
                    // and nothing is stored.
                    if (response.body().status == 400) {
                        Utils.showErrorToast(LoginTwoActivity.this, response.body().message);
                        return;
                    }
                    // Without a model there is no token or user id to save, so a generic toast is
                    // shown and the screen stays open.
                    if (response.body().model == null) {
                        ToastUtils.showShort(LoginTwoActivity.this, R.string.m3_sys_typescale_display_medium_font);
                        return;
                    }
                    // The logged-in flag is written on a separate thread, so the write is not
                    // ordered with the record save or the screen switch below.
                    new Thread(()->APP.mACache.put("IS_LOGINED", true)).start();

                    // The record from DbUtils.getUserInfo4Db is filled and saved; the token gets a
                    // Bearer prefix both here and under the TOKEN disk-cache key.
                    UserInfo userInfo = DbUtils.getUserInfo4Db();
                    userInfo.setToken("Bearer " + response.body().model.accessToken);
                    userInfo.setUserId(response.body().model.userId);
                    userInfo.setUserName(userName);
                    userInfo.setPassword(Utils.cryptMd5(password));
                    userInfo.save();
                    CacheDiskStaticUtils.put("TOKEN", "Bearer " + response.body().model.accessToken);
                    DbUtils.getUserInfo();

                    startActivity(new Intent(LoginTwoActivity.this, MainPageActivity.class));
                    finish();
                } else {
                    ToastUtils.showShort(LoginTwoActivity.this, R.string.m3_sys_typescale_display_medium_font);
                }
            }

            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                DialogUtil.closeLoadingDialog(LoginTwoActivity.this);
                ToastUtils.showShort(LoginTwoActivity.this, LoginTwoActivity.this.getString(R.string.notification_screen_sharing_desc));
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit to either field; example: with the account filled and the password
        // empty the second drawable is set, and once both hold at least one character the first is
        // used. It changes only the look; the button stays clickable and login() still validates.
        if (mEtEnterAccount.length() > 0 && mEtEnterPassword.length() > 0) {
            mTvEnterLogin.setBackgroundResource(R.drawable.tt_video_loading_progress_bar);
        } else {
            mTvEnterLogin.setBackgroundResource(R.drawable.vd_handwriting_android_design);
        }
    }
}
