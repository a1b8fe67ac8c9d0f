/*
 * Shows the app-lock settings screen and sends each choice to NumeralInputActivity with an open,
 * change or delete type. Which rows show is decided in onResume from the cached
 * "IS_SET_APP_PASSWORD" flag, so the screen is rebuilt each time it comes back into view, such as
 * after returning from the input screen. The back button is wired once in initData, and the row
 * listeners are set in onResume.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;

public class AppLockActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout mRlOpen;
  private RelativeLayout mRlChange;
  private RelativeLayout mRlDelete;
  private ImageView mIvBack;
  private TextView mTvPasswordTip;

  public static void startMe(Context context) {
    Intent intent = new Intent(context, AppLockActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    // Runs after the base setup and then applies the title-bar color to the status bar.
    ImmersionBar.with(this).statusBarColor(R.color.main_title_bg).init();
  }

  @Override protected int getLayoutId() {
    return R.layout.abc_app_lock_set;
  }

  @Override protected void initView() {
    mRlOpen = findViewById(R.id.rl_password_set_open);
    mRlChange = findViewById(R.id.rl_password_set_change);
    mRlDelete = findViewById(R.id.rl_password_set_delete);
    mIvBack = findViewById(R.id.btn_back);
    mTvPasswordTip = findViewById(R.id.tv_password_set_tip);
  }

  @Override protected void initData() {
    mIvBack.setOnClickListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
    // The flag defaults to false, so with nothing cached only the open row is offered.
    if (APP.mACache.get("IS_SET_APP_PASSWORD", false)) {
      mRlOpen.setVisibility(View.GONE);

      // Listeners are set only on the rows made visible in this branch.
      mRlChange.setOnClickListener(this);
      mRlChange.setVisibility(View.VISIBLE);

      mRlDelete.setOnClickListener(this);
      mRlDelete.setVisibility(View.VISIBLE);
      mTvPasswordTip.setVisibility(View.VISIBLE);
    } else {
      mRlDelete.setVisibility(View.GONE);

      mRlOpen.setOnClickListener(this);
      mRlOpen.setVisibility(View.VISIBLE);

      mRlChange.setVisibility(View.GONE);
      // The change row is also made unclickable while hidden. The delete row keeps any listener
      // set on an earlier resume but stays gone.
      mRlChange.setClickable(false);

      mTvPasswordTip.setVisibility(View.GONE);
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.rl_password_set_open:
        // Each row passes its own type constant, so one input screen serves open, change and
        // delete.
        NumeralInputActivity.startMe(getApplicationContext(), NumeralInputActivity.TYPE_OPEN);
        break;
      case R.id.rl_password_set_change:
        NumeralInputActivity.startMe(getApplicationContext(), NumeralInputActivity.TYPE_CHANGE);
        break;
      case R.id.rl_password_set_delete:
        NumeralInputActivity.startMe(getApplicationContext(), NumeralInputActivity.TYPE_DELETE);
        break;
    }
  }
}
