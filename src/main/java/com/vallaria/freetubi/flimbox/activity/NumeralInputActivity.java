/*
 * A four-digit PIN screen whose mode comes from the OPEN_TYPE extra. Mode 1 sets a PIN by entering
 * it and then confirming it. Mode 2 changes it in three steps: old PIN, new PIN, confirmation.
 * Mode 3 removes it after checking it. Mode 4 is a lock that closes only on the stored PIN. Key
 * presses arrive in onNumberKey, which builds the digits in passwordBuilder and checks them once
 * there are four. The PIN and its on/off flag are kept in APP.mACache under "APP_PASSWORD" and
 * "IS_SET_APP_PASSWORD". onResume chooses the prompt from whichever of mOldPassword and mPassword
 * are already filled.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.lock.OnNumberKeyboardListener;
import com.vallaria.freetubi.flimbox.lock.XNumberKeyboardView;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

public class NumeralInputActivity extends BaseActivity implements OnNumberKeyboardListener {
    /**
     * Intent extra key and the four mode values read into openType; when the extra is absent,
     * openType falls back to 0.
     */
    public static String OPEN_TYPE = "OPEN_TYPE";
    public static int TYPE_OPEN = 1;
    public static int TYPE_CHANGE = 2;
    public static int TYPE_DELETE = 3;
    public static int TYPE_LOCK = 4;
    private int openType = 0;
    private TextView mTvTip;
    private XNumberKeyboardView mKeyboard;
    private LinearLayout mLlContent;

    /**
     * Progress through the set and change flows: mOldPassword is filled once the old PIN is
     * confirmed, and mPassword holds the first entry of the new PIN until it is confirmed.
     */
    private String mPassword;
    private String mOldPassword;
    private String mRepeatPassword;

    /**
     * Digits typed so far; it is replaced with a new builder after every four-digit check that
     * does not close the screen.
     */
    private StringBuilder passwordBuilder;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void startMe(Context context, int type) {
        Intent i = new Intent(context, NumeralInputActivity.class);
        i.putExtra(OPEN_TYPE, type);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openType = getIntent().getIntExtra(OPEN_TYPE, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When an existing instance is reused, only the mode changes to the new extra.
        openType = intent.getIntExtra(OPEN_TYPE, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_numeral_input;
    }

    @Override
    protected void initView() {
        mTvTip = findViewById(R.id.tv_numeral_input_tip);
        mKeyboard = findViewById(R.id.view_keyboard);
        mKeyboard.setOnNumberKeyboardListener(this);

        mLlContent = findViewById(R.id.ll_number_input_indicator);
    }

    @Override
    protected void initData() {
        openType = getIntent().getIntExtra(OPEN_TYPE, 0);

        // Must exist before the first key press, because onNumberKey appends to it without a null
        // check.
        passwordBuilder = new StringBuilder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In set mode, a filled mPassword means the first entry is done, so the prompt asks to
        // confirm the new PIN.
        if (TYPE_OPEN == openType) {
            mTvTip.setText(TextUtils.isEmpty(mPassword) ? R.string.please_enter_your_password : R.string.verify_new_password);
        } else if (TYPE_CHANGE == openType) {
            if (TextUtils.isEmpty(mOldPassword)) {
                mTvTip.setText(R.string.please_enter_your_old_password);
            } else if (TextUtils.isEmpty(mPassword)) {
                mTvTip.setText(R.string.please_enter_your_new_password);
            } else {
                mTvTip.setText(R.string.verify_new_password);
            }
        } else if (TYPE_LOCK == openType) {
            mTvTip.setText(R.string.please_enter_your_password);
        } else if (TYPE_DELETE == openType) {
            mTvTip.setText(R.string.please_enter_your_password);
        }

        if (TYPE_LOCK == openType) {
            // The lock mode uses keyboard type 1 and every other mode uses type 2.
            mKeyboard.setKeyboardType(1);
        } else {
            mKeyboard.setKeyboardType(2);
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onNumberKey(int keyCode, String number) {
        // Key code -12 removes the last digit if there is one. Key code -11 closes the screen in
        // every mode except lock, so in lock mode the only way out is the stored PIN.
        if (keyCode == -12) {
            if (passwordBuilder.length() > 0) {
                passwordBuilder.delete(passwordBuilder.length() - 1, passwordBuilder.length());
            }
        } else if (keyCode == -11) {
            if (TYPE_LOCK != openType) {
                finish();
            }
        } else {
            passwordBuilder.append(number);

            String localSavePassword = APP.mACache.getAsString("APP_PASSWORD");
            String inputPassword = passwordBuilder.toString();

            if (TYPE_LOCK == openType) {
                // Nothing is checked until exactly four digits are present. A wrong PIN clears the
                // input, so the user can retry without limit.
                if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() == 4) {
                    if (inputPassword.equals(localSavePassword)) {
                        finish();
                    } else {
                        ToastUtils.showToastCustom(getApplicationContext(), R.string.wrong_password);
                        passwordBuilder = new StringBuilder();
                    }
                }
            } else if (TYPE_CHANGE == openType) {
                if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() == 4) {
                    // First stage of a change: all three fields are still empty, so the input is
                    // compared with the stored PIN. Example: if 1234 is stored, typing 1234 fills
                    // mOldPassword and moves on to asking for the new PIN.
                    if (TextUtils.isEmpty(mPassword) && TextUtils.isEmpty(mRepeatPassword) && TextUtils.isEmpty(mOldPassword)) {
                        // 请输入原密码
                        if (inputPassword.equals(localSavePassword)) {
                            mOldPassword = localSavePassword;
                            mTvTip.setText(R.string.please_enter_your_new_password);
                            passwordBuilder = new StringBuilder();
                        } else {
                            ToastUtils.showToastCustom(getApplicationContext(), R.string.wrong_password);
                            passwordBuilder = new StringBuilder();
                        }
                    } else {
                        if (!TextUtils.isEmpty(mOldPassword)) {
                            if (!TextUtils.isEmpty(mPassword)) {
                                // 请再次输入新密码
                                if (mPassword.equals(inputPassword)) {
                                    mRepeatPassword = inputPassword;

                                    APP.mACache.put("IS_SET_APP_PASSWORD", Boolean.TRUE);
                                    APP.mACache.put("APP_PASSWORD", mPassword);

                                    // The toast uses the application context, so it still shows
                                    // after finish().
                                    finish();
                                    ToastUtils.showToastCustom(getApplicationContext(), R.string.successful_password_change);
                                } else {
                                    mPassword = "";
                                    mRepeatPassword = "";

                                    mTvTip.setText(R.string.please_enter_your_new_password);
                                    ToastUtils.showToastCustom(getApplicationContext(), R.string.inconsistent_password_input_twice);

                                    passwordBuilder = new StringBuilder();
                                }
                            } else {
                                // 请输入新密码
                                mPassword = inputPassword;
                                passwordBuilder = new StringBuilder();
                                mTvTip.setText(R.string.verify_new_password);
                            }
                        }
                    }
                }
            } else if (TYPE_DELETE == openType) {
                if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() == 4) {
                    // A correct PIN turns the flag off and stores an empty string as the PIN.
                    if (inputPassword.equals(localSavePassword)) {
                        APP.mACache.put("IS_SET_APP_PASSWORD", Boolean.FALSE);
                        APP.mACache.put("APP_PASSWORD", "");

                        finish();
                    } else {
                        ToastUtils.showToastCustom(getApplicationContext(), R.string.wrong_password);
                        passwordBuilder = new StringBuilder();
                    }
                }
            } else if (TYPE_OPEN == openType) {
                if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() == 4) {
                    // Set flow: the first four digits are stored in mPassword, and the next four
                    // must equal them. A mismatch empties mPassword and starts the set flow over.
                    if (!TextUtils.isEmpty(mPassword)) {
                        if (inputPassword.equals(mPassword)) {
                            mRepeatPassword = inputPassword;

                            APP.mACache.put("IS_SET_APP_PASSWORD", Boolean.TRUE);
                            APP.mACache.put("APP_PASSWORD", mPassword);

                            ToastUtils.showToastCustom(getApplicationContext(), R.string.set_password_successfully);
                            finish();
                        } else {
                            mTvTip.setText(R.string.please_enter_your_new_password);
                            mPassword = "";
                            mRepeatPassword = "";

                            passwordBuilder = new StringBuilder();
                            ToastUtils.showToastCustom(getApplicationContext(), R.string.inconsistent_password_input_twice);
                        }

                    } else {
                        mPassword = inputPassword;
                        passwordBuilder = new StringBuilder();
                        mTvTip.setText(R.string.verify_new_password);
                    }
                }
            } else {
                // With no mode given, the first digit pressed closes the screen.
                if (openType == 0) {
                    finish();
                }
            }
        }
        // Runs after every key, including the resets above, so the indicators always match the
        // current length. Example: with two digits typed, the first two indicators are selected
        // and the other two are not. The code requires at least four ImageView children in
        // mLlContent.
        int len = passwordBuilder.length();

        for (int i = 0; i < 4; i++) {
            ImageView iv = (ImageView) mLlContent.getChildAt(i);
            if (i < len) {
                iv.setSelected(true);
            } else {
                iv.setSelected(false);
            }
        }
    }
}
