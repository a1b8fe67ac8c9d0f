/*
 * Shows a tutorial image screen. onCreate logs an open event, and initData requests notice "3" and
 * fills the image view from the first model entry of the reply. A bundled drawable, scaled to the
 * screen width, is shown at once. It is then replaced by the decoded remote image when the model
 * has an imgUrl, or reloaded from the same drawable otherwise. The remote request's target is kept
 * so onDestroy can clear it before dropping the view reference, and callbacks check that reference
 * first.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.okhttp3.AppGlide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NoticeDataBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipTutorialActivity extends BaseActivity {

    private ImageView mIvVip;

    /**
     * Target of the remote image request, held so onDestroy can cancel it through Glide's clear.
     */
    private CustomTarget<Drawable> mVipTarget;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, VipTutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including after a configuration change, so the open event can be
        // reported more than once per visit.
        MobclickAgent.onEvent(getApplicationContext(), "umeng_open_vip_tutorial");
        DataSource.postReport("OPEN_VIP_TUTORIAL", new HashMap<>());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarAlpha(0.1F)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .init();
    }

    @Override
    protected void initView() {
        findViewById(R.id.chip_group).setOnClickListener((view) -> finish());
        mIvVip = findViewById(R.id.mbridge_bottom_icon_iv);
    }

    @Override
    protected void initData() {
        // Failures are ignored, and an unsuccessful or empty reply leaves the image view as the
        // layout set it.
        DataSource.postNotice("3", new Callback<NoticeDataBean>() {
            @Override
            public void onResponse(Call<NoticeDataBean> call, Response<NoticeDataBean> response) {
                if (response.isSuccessful() && response.body().model != null && response.body().model.size() > 0) {
                    NoticeDataBean.Model model = response.body().model.get(0);
                    if (model != null) {
                        // Width captured once and reused by the remote image callback to scale the
                        // loaded picture.
                        int widthPixels = APP.getAppContext().getResources().getDisplayMetrics().widthPixels;
                        try {
                            // Draws the bundled image at once; any exception is caught so the
                            // remote load below still runs.
                            Drawable drawable = ContextCompat.getDrawable(getApplication(), R.drawable.jz_bottom_progress);
                            mIvVip.setImageBitmap(Utils.zoomDrawable(drawable, widthPixels));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(model.imgUrl)) {
                            // The bundled drawable doubles as placeholder, and
                            // DiskCacheStrategy.ALL caches both the source and the transformed
                            // image.
                            mVipTarget = AppGlide.with(APP.getAppContext())
                                    .load(Utils.decryptString(model.imgUrl))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.jz_bottom_progress)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // onDestroy sets mIvVip to null, so a load finishing
                                            // after destruction returns here without touching the
                                            // view.
                                            if (mIvVip == null) {
                                                return;
                                            }
                                            // FIT_XY makes the width-scaled bitmap fill the view.
                                            if (mIvVip.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                mIvVip.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }
                                            mIvVip.setImageBitmap(Utils.zoomDrawable(resource, widthPixels));
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                        } else {
                            // This request's target is not kept, so onDestroy does not clear it;
                            // the null check in the callback covers a late result.
                            AppGlide.with(APP.getAppContext())
                                    .load(R.drawable.jz_bottom_progress)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            if (mIvVip == null) {
                                                return;
                                            }
                                            if (mIvVip.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                                mIvVip.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }
                                            int widthPixels = APP.getAppContext().getResources().getDisplayMetrics().widthPixels;
                                            mIvVip.setImageBitmap(Utils.zoomDrawable(resource, widthPixels));
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NoticeDataBean> call, Throwable t) {
            }
        });
    }

    /**
     * Clears the remote request before the superclass teardown, then nulls the view so any later
     * callback returns early.
     */
    @Override
    protected void onDestroy() {
        if (mVipTarget != null) {
            AppGlide.with(APP.getAppContext()).clear(mVipTarget);
            mVipTarget = null;
        }
        mIvVip = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }
}
