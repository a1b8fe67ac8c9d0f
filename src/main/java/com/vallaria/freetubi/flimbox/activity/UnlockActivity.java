/*
 * Shows a full-screen numeric lock over a blurred background and finishes once the input matches
 * the password cached in APP.mACache under "APP_PASSWORD". The back key does nothing here, and a
 * wrong entry shows a toast while the lock stays in place.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Directions.HideType;
import com.nightonke.blurlockview.Eases.EaseType;
import com.nightonke.blurlockview.Password;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

public class UnlockActivity extends BaseActivity implements BlurLockView.OnPasswordInputListener {
    private ImageView mIvBg;
    private BlurLockView mBlurLockView;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, UnlockActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service or the
        // application, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature throws if it is called after the content view is set, so this
        // method must run before the layout is applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_settings2;
    }

    @Override
    protected void initView() {
        mIvBg = findViewById(R.id.linear);
        mBlurLockView = findViewById(R.id.cast_button_type_custom);
        // The lock view blurs the image view bound on the previous line, so that view must be
        // found first.
        mBlurLockView.setBlurredView(mIvBg);
    }

    @Override
    protected void initData() {
        // The stored password is read once during setup, so a change made while this screen is
        // open is not picked up.
        mBlurLockView.setCorrectPassword(APP.mACache.getAsString("APP_PASSWORD"));
        mBlurLockView.setLeftButton("");
        mBlurLockView.setRightButton(getString(R.string.dkplayer_wifi_tip));
        mBlurLockView.setTypeface(Typeface.DEFAULT);
        mBlurLockView.setType(Password.NUMBER, false);
        mBlurLockView.setBlurRadius(10);
        mBlurLockView.setTextColor(Color.parseColor("#2cb51f"));
        mBlurLockView.setOnPasswordInputListener(this);
    }

    /**
     * Left empty so the back key cannot dismiss the lock.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void correct(String inputPassword) {
        mBlurLockView.hide(1000, HideType.FADE_OUT, EaseType.EaseOutCirc);
        finish();
    }

    @Override
    public void incorrect(String inputPassword) {
        // Only shows a message; the lock stays open for another attempt.
        ToastUtils.showToastCustom(getApplicationContext(), R.string.permission_name_call_log);
    }

    @Override
    public void input(String inputPassword) {

    }
}
