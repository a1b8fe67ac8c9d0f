/*
 * Lists welfare groups as rows below the layout's fixed first row of ll_welfare. initData shows
 * the groups kept by DbUtils right away, then asks the server. A successful answer that has a
 * model is saved through DbUtils and redrawn, replacing the earlier rows. Tapping a row hands its
 * executeContent link to whatever app can view it.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.WelfareBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Where redeem codes are handed out: the server's welfare groups (stored for the feedback page
 * too), each opening its link when tapped. The stored groups show until the server answers.
 */
public class WelfareGroupActivity extends BaseActivity {
    private LinearLayout mLlWelfare;
    /**
     * Number of leading children of ll_welfare that come from the layout and survive every redraw.
     */
    private final int mFixedRows = 1;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, WelfareGroupActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_group;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mLlWelfare = findViewById(R.id.ll_welfare);
    }

    @Override
    protected void initData() {
        // Stored groups go on screen first, so the list is not empty while the request runs.
        showGroups(DbUtils.getAllWelfare());
        DataSource.postGetWelfareInfo(new Callback<ResultBean<WelfareBean>>() {
            @Override
            public void onResponse(Call<ResultBean<WelfareBean>> call, Response<ResultBean<WelfareBean>> response) {
                // Any other outcome, a failure included, leaves the rows already shown.
                if (response.isSuccessful() && response.body() != null && response.body().model != null) {
                    // Saved before showing, so the next visit and the feedback page start from
                    // this answer.
                    DbUtils.saveWelfareInfo(response.body().model);
                    showGroups(response.body().model);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<WelfareBean>> call, Throwable t) {
                Timber.i(t, "welfare groups");
            }
        });
    }

    private void showGroups(List<WelfareBean> groups) {
        // The callback may arrive after finish, so the view is left alone then. An empty list
        // keeps the current rows instead of clearing them.
        if (isFinishing() || groups.isEmpty()) return;
        // Example: with 1 fixed row and 4 children, this removes 3 views starting at index 1,
        // leaving only the fixed row.
        mLlWelfare.removeViews(mFixedRows, mLlWelfare.getChildCount() - mFixedRows);
        for (WelfareBean group : groups) {
            // Inflated without attaching, so that addView below adds each row exactly once.
            View row = LayoutInflater.from(this).inflate(R.layout.im_tudi, mLlWelfare, false);
            ((TextView) row.findViewById(R.id.phone_number)).setText(group.title);
            ((TextView) row.findViewById(R.id.register_time)).setText(group.description);
            row.setOnClickListener(v -> open(group.executeContent));
            mLlWelfare.addView(row);
        }
    }

    private void open(String link) {
        // A group without a link makes its row do nothing when tapped.
        if (TextUtils.isEmpty(link)) return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Timber.i(e, "welfare link");
        }
    }
}
