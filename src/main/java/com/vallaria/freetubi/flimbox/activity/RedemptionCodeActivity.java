/*
 * Screen for entering a redemption code and sending it to the server. The exchange button checks
 * that the field is not empty, then exchange shows a loading dialog while DataSource.postExchange
 * runs. The dialog is closed in both the success and failure callbacks. A body status of 200 saves
 * the returned user and its ad-free end time and closes the screen. Other outcomes show an error
 * toast. One text view opens WelfareGroupActivity.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.UserBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedemptionCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvGetCode;

    private Button mBtExchange;
    private EditText mEtRedemptionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, RedemptionCodeActivity.class));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_spalsh;
    }

    @Override
    protected void initView() {
        // The back icon, code field, exchange button and get-code text are looked up by these ids.
        mIvBack = findViewById(R.id.iv_play_pause_video);
        mIvBack.setOnClickListener(this);

        mEtRedemptionCode = findViewById(R.id.frost);

        mBtExchange = findViewById(R.id.circle_center);
        mBtExchange.setOnClickListener(this);

        mTvGetCode = findViewById(R.id.first_name);
        mTvGetCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play_pause_video) {
            finish();
        } else if (id == R.id.circle_center) {
            String exchangeCode = mEtRedemptionCode.getText().toString();
            // An empty field shows a toast and sends nothing.
            if (TextUtils.isEmpty(exchangeCode)) {
                ToastUtils.showToastCustom(getApplication(), R.string.reset_password);
                return;
            }
            exchange(exchangeCode);
        } else if(id == R.id.first_name){
            WelfareGroupActivity.startMe(this);
        }
    }

    private void exchange(String code) {
        DialogUtil.createExchangerLoadingDialog(RedemptionCodeActivity.this);

        DataSource.postExchange(code, new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                DialogUtil.closeLoadingDialog(RedemptionCodeActivity.this);
                if (response.isSuccessful()) {
                    // The body's own status field is compared with HTTP 400 and 200, separately
                    // from the HTTP result. A 400 with message "INVALID_ACTIVATION_CODE" gets its
                    // own toast, and any other 400 gets the general error toast.
                    if (response.body().status == HttpsURLConnection.HTTP_BAD_REQUEST) {
                        if ("INVALID_ACTIVATION_CODE".equals(response.body().message)) {
                            ToastUtils.showToastCustom(getApplication(), R.string.return_previous_step);
                        } else {
                            ToastUtils.showToastCustom(getApplication(), R.string.exo_controls_play_description);
                        }
                    }

                    if (response.body().status == HttpsURLConnection.HTTP_OK) {
                        // The user info and ad switch are updated only when the body has a model,
                        // but the screen closes on any status of 200.
                        if (response.body().model != null) {
                            DbUtils.saveUserInfo(response.body().model);
                            AppConfig.setAdSwitch(response.body().model.adFreeEndTime);
                        }

                        finish();
                        // The application context keeps the success toast showing after finish().
                        ToastUtils.showToastCustom(APP.getAppContext(), R.string.text_unlimited);
                    }
                } else {
                    // A response that is not successful at the HTTP level and a network failure
                    // both show the same general error toast.
                    ToastUtils.showToastCustom(getApplication(), R.string.exo_controls_play_description);
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable throwable) {
                DialogUtil.closeLoadingDialog(RedemptionCodeActivity.this);

                ToastUtils.showToastCustom(getApplication(), R.string.exo_controls_play_description);
            }
        });
    }
}
