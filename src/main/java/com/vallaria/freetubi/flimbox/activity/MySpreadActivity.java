/*
 * Lists the signed-in user's tudis entries, fetched with DataSource.getDisciple, in a
 * RecyclerView, leaving an empty-state view shown unless data arrives. The adapter starts with an
 * empty list in initData and gets the fetched list once the request returns; the back icon closes
 * the screen.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.DiscipleAdapter;
import com.vallaria.freetubi.flimbox.bean.DiscipleBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySpreadActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRecyclerView;
    private DiscipleAdapter mAdapter;
    private View mEmptyView;
    private ImageView mIvBack;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MySpreadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_title_bg)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_pur_promotion;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.child_promotion_r);
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyView = findViewById(R.id.history_empty_l);
        mIvBack = findViewById(R.id.iv_promotion_back);
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);

        // The adapter is attached with an empty list first, so the list has an adapter before the
        // request completes.
        mAdapter = new DiscipleAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        Map<String, String> map = new HashMap<>();
        // The only request parameter is the user id read from the local user record.
        map.put("userId", DbUtils.getUserInfo4Db().getUserId());
        DialogUtil.createLoadingDialog(this);
        DataSource.getDisciple(map, new Callback<DiscipleBean>() {
            @Override
            public void onResponse(Call<DiscipleBean> call, Response<DiscipleBean> response) {
                DialogUtil.closeLoadingDialog(MySpreadActivity.this);
                // A non-success reply, a missing model or a null or empty tudis list each return
                // silently after the dialog closes, leaving the empty view shown; only onFailure
                // shows a toast.
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().model == null) {
                    return;
                }
                try {
                    if (response.body().model.tudis == null) {
                        return;
                    }
                    if (response.body().model.tudis.size() <= 0) {
                        return;
                    }
                    // The list swap and hiding of the empty view are posted through runOnUiThread
                    // so they run on the main thread.
                    MySpreadActivity.this.runOnUiThread(()->{
                        mAdapter.setNewData(response.body().model.tudis);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.GONE);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DiscipleBean> call, Throwable t) {
                DialogUtil.closeLoadingDialog(MySpreadActivity.this);
                ToastUtils.showShort(MySpreadActivity.this, R.string.net_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.iv_promotion_back:
                finish();
                break;
        }
    }
}
