/*
 * A feedback form screen. commit() takes the typed message and contact, adds the stored channel
 * id, builds one string from a format resource and posts it with DataSource.postFeedback, showing
 * a loading dialog and toasts for the outcome. When DbUtils has a welfare record with id "1", it
 * supplies both the text shown in tv_qq and the deep link opened by the copy button. initView must
 * run before initData, because initData attaches listeners to the views that initView finds.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.models.WelfareModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, and onClick dispatches by view id.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private EditText mEtContent;
    private EditText mEtContact;
    private TextView mTvCommit;
    private TextView mTvCopy;
    private TextView mTvQq;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_list_menu_item_checkbox;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .init();
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);

        // joinQQGroup reads the same record "1", so the label and the link come from one row.
        WelfareModel welfareModel = DbUtils.getWelfare("1");
        if(welfareModel != null){
            // The record's content is put into the register_new_account format; without a record,
            // the view keeps whatever text the layout gives it.
            String content = String.format(getString(R.string.register_new_account), welfareModel.getContent());
            mTvQq.setText(content);
        }
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.chip_group);
        mEtContent = findViewById(R.id.fragment_view1);
        mEtContact = findViewById(R.id.fragment_container_view_tag);
        mTvCommit = findViewById(R.id.wrap_reverse);
        mTvCopy = findViewById(R.id.zoom);
        mTvQq = findViewById(R.id.tv_qq);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id do nothing.
        switch (v.getId()) {
            case R.id.chip_group:
                finish();
                break;
            case R.id.wrap_reverse:
                commit();
                break;
            case R.id.zoom:
                // A false result means starting the link threw an exception, so a failure toast is
                // shown.
                if (!joinQQGroup()) {
                    ToastUtils.showToastCustom(getApplication(), R.string.registration_failed);
                }
                break;
        }
    }

    private void commit() {
        String content = mEtContent.getText().toString();
        // An empty message stops here before any network call; the contact field may be empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastCustom(getApplication(), R.string.privacy_policy);
            return;
        }

        String contact = mEtContact.getText().toString();
        String channelId = APP.mACache.getAsString("CHANNEL_ID");
        // The format resource receives four arguments in this order: a fixed string, the channel
        // id from APP.mACache, the message, and the contact.
        String email = String.format(getString(R.string.flashlight_path), "17.12.88", channelId, content, contact);

        DialogUtil.createCommitLoadingDialog(this);

        DataSource.postFeedback(email, new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                DialogUtil.closeLoadingDialog(FeedbackActivity.this);

                // The success toast needs a successful response whose code is exactly 200; any
                // other response only closes the dialog.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        ToastUtils.showToastCustom(getApplication(), R.string.text_task_innovation);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure closes the dialog and shows the text_send_ver toast.
                DialogUtil.closeLoadingDialog(FeedbackActivity.this);
                ToastUtils.showToastCustom(getApplication(), R.string.text_send_ver);
            }
        });
        Log.e("makati", "test");

    }

    /**
     * Returns true once startActivity accepts the intent and false if it throws. The built-in URL
     * is used only when there is no welfare record; otherwise the record's execute content
     * replaces it.
     */
    public boolean joinQQGroup() {
        Intent intent = new Intent();
        WelfareModel welfareModel = DbUtils.getWelfare("1");
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY";
        if (welfareModel != null) {
            url = welfareModel.getExecuteContent();
        }
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
