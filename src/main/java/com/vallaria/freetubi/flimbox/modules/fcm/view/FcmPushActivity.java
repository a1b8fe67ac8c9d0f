/*
 * Landing screen opened from a push notification. It reads id, tagId and showAd from the launch
 * extras, asks FcmPushViewModel for the matching item while a loading dialog is shown, and then
 * starts MainPageActivity and finishes itself. When the item has one of five accepted newsType
 * values, the main screen gets the item and showAd as extras. Otherwise, or when the extras are
 * missing, the main screen opens with no item.
 */
package com.vallaria.freetubi.flimbox.modules.fcm.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.BaseActivity;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.fcm.viewmodel.FcmPushViewModel;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;

import timber.log.Timber;

public class FcmPushActivity extends BaseActivity {

    private FcmPushViewModel mViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fcm_push;
    }

    @Override
    protected boolean isEnforce() {
        return false;
    }

    /**
     * Tints the status bar with the title colour at low alpha, on top of the base class setup.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_title_bg)
                .statusBarAlpha(0.1f)
                .init();
    }

    @Override
    protected void initView() {
        // The ViewModel is scoped to this activity. mViewModel must be set here before initData
        // subscribes to it.
        mViewModel = new ViewModelProvider(this).get(FcmPushViewModel.class);
    }

    @Override
    protected void initData() {
        // Launched without extras, the activity has nothing to look up, so it goes straight to the
        // main screen.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String id = bundle.getString("id");
            String tagId = bundle.getString("tagId");
            bundle.getString("newsType");
            String showAd = bundle.getString("showAd");
            // Both id and tagId are required for the lookup. If either is null or empty, control
            // falls to the plain main-screen start below.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(tagId)) {
                DialogUtil.createLoadingDialog(this);
                // newsType is passed as null. A failed or unsuccessful fetch emits an empty but
                // non-null NewsInfo, so it reaches the type check below rather than the null
                // branch.
                mViewModel.getNewsInfo(id, tagId, null).observe(this, new Observer<NewsInfo>() {
                    @Override
                    public void onChanged(NewsInfo newsInfo) {
                        Timber.e("getNewsInfo onChanged: %s", newsInfo);
                        if (newsInfo != null) {
                            if ("FILM".equals(newsInfo.newsType) || "TV".equals(newsInfo.newsType) || "ANIMESMOVIE".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType) || "VIDEO".equals(newsInfo.newsType)) {

                                Intent intent = new Intent(FcmPushActivity.this, MainPageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Putting newsInfo into the Intent requires NewsInfo to be
                                // Parcelable or Serializable.
                                intent.putExtra("newsInfo", newsInfo);
                                intent.putExtra("showAd",showAd);
                                ActivityUtils.startActivity(intent);
                            } else {
                                startActivity(new Intent(FcmPushActivity.this, MainPageActivity.class));
                            }
                            finish();
                        } else {
                            startActivity(new Intent(FcmPushActivity.this, MainPageActivity.class));
                            finish();
                        }
                        // finish() does not destroy the activity at once, so the activity is still
                        // a valid context for closing the dialog here.
                        DialogUtil.closeLoadingDialog(FcmPushActivity.this);
                    }
                });
            } else {
                startActivity(new Intent(this, MainPageActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, MainPageActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen by default. The main screen is started so
        // that backing out of a push never leaves the user with no screen.
        super.onBackPressed();
        startActivity(new Intent(FcmPushActivity.this, MainPageActivity.class));
        finish();
    }
}
