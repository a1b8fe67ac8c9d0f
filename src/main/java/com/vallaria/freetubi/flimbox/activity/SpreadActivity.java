/*
 * Shows a promotion screen with the user's invitation code, view counts, a level badge and a table
 * of per-level rewards. initData starts two independent network requests. The user-info request
 * runs only when a stored user id is non-empty; it saves the returned user locally, and then
 * updateUi reads every value back from that local store. The level-rules request fills the reward
 * rows through updateLevelInfo. It writes the list to APP.mACache under "LEVEL_INFO" on success
 * and reads it back from there on failure, so an earlier successful load can still fill the table.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fastgo.sydialoglib.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ResultBean;
import com.vallaria.freetubi.flimbox.bean.UserBean;
import com.vallaria.freetubi.flimbox.bean.UserLevelBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views; onClick handles only the ids that are given this
 * listener in initView and initData.
 */
public class SpreadActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlPromotion;
    private TextView mTvMyPromotion;
    private TextView mTvMyPromotionCode;
    private TextView mTvViewCount;
    private TextView mTvLaveViewCount;
    private TextView mTvLaveTudiCount;
    private ImageView mIvLevel;
    private ImageView mIvBack;
    private TextView mTvPromotionRole;
    private TextView mTvLevel0;
    private TextView mTvLevel1;
    private TextView mTvLevel2;
    private TextView mTvLevel3;
    private TextView mTvLevel4;
    private TextView mTvLevel5;
    private TextView mTvAdRole;


    /**
     * Starts the screen with no extras, because all displayed data is requested in initData.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, SpreadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .init();
    }

    /**
     * Binds the views only; the back view gets its click listener in initData, so its onClick case
     * depends on initData having run.
     */
    @Override
    protected void initView() {
        mLlPromotion = findViewById(R.id.mbridge_iv_logo);
        mLlPromotion.setOnClickListener(this);
        mTvMyPromotion = findViewById(R.id.screen);
        mTvMyPromotion.setOnClickListener(this);
        mTvMyPromotionCode = findViewById(R.id.list);
        mTvViewCount = findViewById(R.id.save_non_transition_alpha);
        mTvLaveViewCount = findViewById(R.id.save_overlay_view);
        mTvLaveTudiCount = findViewById(R.id.navigation);
        mIvLevel = findViewById(R.id.ll_video_play);
        mIvBack = findViewById(R.id.scale);
        mTvPromotionRole = findViewById(R.id.title);
        mTvLevel0 = findViewById(R.id.tv_2111);
        mTvLevel1 = findViewById(R.id.tv_2112);
        mTvLevel2 = findViewById(R.id.tv_2113);
        mTvLevel3 = findViewById(R.id.tv_2114);
        mTvLevel4 = findViewById(R.id.tv_2115);
        mTvLevel5 = findViewById(R.id.tv_2116);
        mTvAdRole = findViewById(R.id.video_decoder_gl_surface_view);

    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(this);


        // Without a stored user id, updateUi is never called from this path, and the code and
        // count views keep their layout defaults.
        if (!TextUtils.isEmpty(DbUtils.getUserInfo4Db().getUserId())) {
            DialogUtil.createLoadingDialog(this);
            DataSource.getUserInfo(new Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    // The dialog is closed before any check, so it also closes when the response
                    // is unsuccessful or carries no model.
                    DialogUtil.closeLoadingDialog(SpreadActivity.this);
                    if (response.isSuccessful() && null != response.body().model) {
                        DbUtils.saveUserInfo(response.body().model);
                        // The user is saved before updateUi runs, because updateUi reads from
                        // DbUtils rather than from this response.
                        AppConfig.setAdSwitch(response.body().model.adFreeEndTime);
                        updateUi();
                    }
                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {
                    // On failure the screen still renders whatever user info is already stored
                    // locally.
                    updateUi();
                    DialogUtil.closeLoadingDialog(SpreadActivity.this);
                }
            });
        }

        // Runs whether or not a user id exists; its callbacks update different views from the
        // user-info request, so the two may finish in either order.
        DataSource.postPromotionRole(new Callback<ResultBean<UserLevelBean>>() {
            @Override
            public void onResponse(Call<ResultBean<UserLevelBean>> call, Response<ResultBean<UserLevelBean>> response) {
                if (response.isSuccessful() && null != response.body().model) {
                    // A copy of the list is cached on a separate thread so the put does not run on
                    // the callback's thread; the view update uses the response list itself.
                    new Thread(() -> APP.mACache.put("LEVEL_INFO", new ArrayList<>(response.body().model))).start();
                    runOnUiThread(() -> SpreadActivity.this.updateLevelInfo(response.body().model));

                }
            }

            @Override
            public void onFailure(Call<ResultBean<UserLevelBean>> call, Throwable t) {
                // Falls back to the last cached list; if the cache yields null or an empty list,
                // updateLevelInfo changes nothing.
                runOnUiThread(() -> SpreadActivity.this.updateLevelInfo((List<UserLevelBean>) APP.mACache.getAsObject("LEVEL_INFO")));
            }
        });
    }


    /**
     * Matches each bean to a row by its name, so a repeated name overwrites that row with the
     * later bean, and names outside the listed ones are ignored.
     */
    private void updateLevelInfo(List<UserLevelBean> model) {
        // A null or empty list leaves every view, including the headline count, with its previous
        // text.
        if (null != model && model.size()>0) {
            int total = 0;
            for (UserLevelBean bean : model) {
                if (bean.type == 3) {
                    // Only type-3 beans add to the headline total; for example, ranges 0–5 and
                    // 5–20 give 5 + 15 = 20.
                    int curTotal = bean.scopeEnd - bean.scopeStart;
                    total += curTotal;
                }
                if ("anonymous".equals(bean.name)) {

                } else if ("register".equals(bean.name)) {

                } else if ("level1".equals(bean.name)) {
                    setLevelView(mTvLevel1, bean);
                } else if ("level2".equals(bean.name)) {
                    setLevelView(mTvLevel2, bean);
                } else if ("level3".equals(bean.name)) {
                    setLevelView(mTvLevel3, bean);

                } else if ("level4".equals(bean.name)) {
                    setLevelView(mTvLevel4, bean);
                } else if ("level5".equals(bean.name)) {
                    setLevelView(mTvLevel5, bean);

                } else if ("adInstall".equals(bean.name)) {
                    // The reward text is HTML-escaped before being placed into the format string,
                    // so the unit label cannot be read as markup by Html.fromHtml.
                    mTvAdRole.setText(Html.fromHtml(String.format(getString(R.string.receiving_and_activating),
                            TextUtils.htmlEncode("+" + bean.increment + getUnit(bean.unit)))));
                }
            }
            mTvPromotionRole.setText(String.format(getString(R.string.title_notifications),total));
        }
    }

    /**
     * Maps unit codes 1–4 to label strings; any other code, including 0, falls back to the same
     * label as code 2.
     */
    private String getUnit(int unit) {
        String unitStr = getString(R.string.tips_not_wifi_cancel);
        switch (unit) {
            case 1:
                unitStr = getString(R.string.tt_ad_logo_txt);
                break;
            case 2:
                unitStr = getString(R.string.tips_not_wifi_cancel);
                break;
            case 3:
                unitStr = getString(R.string.title_dashboard);
                break;
            case 4:
                unitStr = getString(R.string.title_home);
                break;
        }
        return unitStr;

    }

    private void setLevelView(TextView mTvLevel, UserLevelBean bean) {
        // An amount of 999 or more is replaced by one fixed string, so 999 never prints as "+999".
        // A smaller amount becomes "+", the amount and its unit label, escaped for HTML, and the
        // download amount is handled the same way.
        String str1 = bean.increment >= 999 ? getString(R.string.tt_ad_showed_text) : TextUtils.htmlEncode("+" + bean.increment + getUnit(bean.unit));
        String str2 = bean.downloadIncrement >= 999 ? getString(R.string.tt_ad_showed_text) : TextUtils.htmlEncode("+" + bean.downloadIncrement + getUnit(bean.downloadUnit));
        // The first placeholder is the range width, so scopeStart 10 and scopeEnd 30 give "20".
        // The filled format string is then rendered as HTML.
        mTvLevel.setText(Html.fromHtml(String.format(getString(R.string.title_search), TextUtils.htmlEncode(bean.scopeEnd - bean.scopeStart + ""), str1, str2)));
    }

    /**
     * Reads every value from the locally stored user and does the work inside runOnUiThread, so it
     * can be called from either network callback.
     */
    private void updateUi() {
        runOnUiThread(() -> {
            mTvMyPromotionCode.setText(DbUtils.getUserInfo4Db().getInvitationCode() + "");
            // Set before the view-count branch because the over-200 case overwrites this text with
            // a fixed string.
            mTvLaveTudiCount.setText(String.format(getString(R.string.off), DbUtils.getUserInfo4Db().getNextLevelTudis()));
            // A count above 200, such as 201, replaces both numbers with a fixed string; at
            // exactly 200 the numbers are still shown.
            if (DbUtils.getUserInfo4Db().getViews() > 200) {
                mTvViewCount.setText(SpreadActivity.this.getString(R.string.tt_ad_showed_text));
                mTvLaveViewCount.setText(SpreadActivity.this.getString(R.string.tt_ad_showed_text));
                mTvLaveTudiCount.setText(R.string.tt_adslot_empty);
            } else {
                mTvViewCount.setText(DbUtils.getUserInfo4Db().getViews() + "");
                int views = DbUtils.getUserInfo4Db().getSurplusViews();
                // Negative remaining views are clamped, so -3 is shown as "0".
                mTvLaveViewCount.setText((views >= 0 ? views : 0) + "");
            }
            // The level is turned into text and parsed back. A level outside 0–5 matches no case
            // and keeps the current badge, and a parse error is caught without changing it.
            String levelStr = DbUtils.getUserInfo4Db().getLevel() + "";
            if (!TextUtils.isEmpty(levelStr)) {
                try {
                    int level = Integer.valueOf(levelStr);
                    switch (level) {
                        case 0:
                            mIvLevel.setBackgroundResource(R.drawable.mbridge_download_message_dialog_star_sel);
                            break;
                        case 1:
                            mIvLevel.setBackgroundResource(R.drawable.mbridge_download_message_dilaog_star_nor);
                            break;
                        case 2:
                            mIvLevel.setBackgroundResource(R.drawable.mbridge_finger_media_control);
                            break;
                        case 3:
                            mIvLevel.setBackgroundResource(R.drawable.mbridge_icon_click_circle);
                            break;
                        case 4:
                            mIvLevel.setBackgroundResource(R.drawable.mbridge_icon_click_hand);
                            break;
                        case 5:
                            mIvLevel.setBackgroundResource(R.drawable.mbridge_icon_play_bg);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_search_view;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three fall through and do nothing.
        switch (v.getId()) {
            case R.id.mbridge_iv_logo:
                ShareActivity.startMe(this);
                break;
            case R.id.screen:
                MySpreadActivity.startMe(this);
                break;
            case R.id.scale:
                finish();
                break;
        }
    }
}
