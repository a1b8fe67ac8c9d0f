/*
 * Handles a launch from a push notification. It reads the "msgValue" JSON extra, Base64-decodes
 * its "data" field and parses the result as a NewsInfo. Film, TV and anime types are handed to
 * MainPageActivity. MUSIC caches a one-item play list on disk and navigates to the music push
 * destination, and VIDEO navigates with the NewsInfo as an argument. A null parse result or any
 * exception opens MainPageActivity and closes this screen, and pressing back does the same after
 * the default back handling.
 */
package com.vallaria.freetubi.flimbox.modules.push.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.BaseActivity;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class PushActivity extends BaseActivity {

    private NavController navController;


    @Override
    protected int getLayoutId() {
        return R.layout.browser_actions_context_menu_row;
    }

    @Override
    protected void initView() {
        // Found before parsing because the MUSIC and VIDEO branches navigate with it.
        navController = Navigation.findNavController(this, R.id.rl_music_play);
        String msgValue = getIntent().getStringExtra("msgValue");
        // With no payload nothing is routed and the activity stays on its own layout.
        if (TextUtils.isEmpty(msgValue))
            return;
        try {
            JSONObject jsonObject = new JSONObject(msgValue);
            NewsInfo newsInfo = GsonUtils.fromJson(new String(Base64.decode(jsonObject.optString("data"), Base64.DEFAULT)), NewsInfo.class);
            if (newsInfo == null) {
                startActivity(new Intent(PushActivity.this, MainPageActivity.class));
                finish();
            } else if ("FILM".equals(newsInfo.newsType) || "TV".equals(newsInfo.newsType) || "ANIMESMOVIE".equals(newsInfo.newsType) || "ANIMESTV".equals(newsInfo.newsType)) {
                Intent intent = new Intent(this, MainPageActivity.class);
                // Unlike the null and error paths, this branch does not call finish, so
                // PushActivity remains in the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("newsInfo", newsInfo);
                ActivityUtils.startActivity(intent);
            } else if ("MUSIC".equals(newsInfo.newsType)) {
                ArrayList<NewsInfo> playAllData = new ArrayList<>();
                playAllData.add(newsInfo);
                // The play list travels through the disk cache rather than the bundle; the bundle
                // only asks to play all, starting at index 0, which is the single pushed item.
                CacheDiskStaticUtils.put("PARAM_MUSIC_LIST", playAllData);
                Bundle bundle = new Bundle();
                bundle.putBoolean("PARAM_MUSIC_IS_PLAY_ALL", true);
                bundle.putInt("PARAM_MUSIC_INDEX", 0);
                navController.navigate(R.id.action_global_nav_music_push, bundle);
            } else if ("VIDEO".equals(newsInfo.newsType)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_INFO", newsInfo);
                navController.navigate(R.id.action_nav_film_detail_to_nav_subscription, bundle);
            }
        } catch (Exception e) {
            // Catches JSON parsing errors, invalid Base64 and navigation failures alike, falling
            // back to the main page.
            e.printStackTrace();
            startActivity(new Intent(PushActivity.this, MainPageActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isEnforce() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applied after the base setup so this tint and low alpha override it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.material_dynamic_neutral0)
                .statusBarAlpha(0.1f)
                .init();
    }


    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the main page is opened so leaving the push
        // screen lands on MainPageActivity.
        super.onBackPressed();
        startActivity(new Intent(PushActivity.this, MainPageActivity.class));
        finish();
    }
}
