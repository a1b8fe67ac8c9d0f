/*
 * Shows a web page inside a WebViewFragment, starting from a default facebook.com address. When
 * the screen is launched with a data URI, its loginUrl query parameter replaces the default, but
 * only if isFacebookUrl accepts it. Otherwise the URL becomes null and no fragment is added.
 * startMe sends a BUY_VIP_OPEN report before launching.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.fragment.WebViewFragment;

import java.util.HashMap;
import java.util.Locale;

public class FBLoginActivity extends BaseActivity {

    private Fragment mFragment;
    private String mUrl="https://www.facebook.com/";

    public static void startMe(Context context) {
        // Every launch through this method posts the report with an empty parameter map.
        DataSource.postReport("BUY_VIP_OPEN",new HashMap<>());
        context.startActivity(new Intent(context, FBLoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_fb_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            Uri uri = intent.getData();
            if (uri != null) {
                String loginUrl = uri.getQueryParameter("loginUrl");
                // An absent loginUrl gives null, which isFacebookUrl rejects. So a data URI
                // without a valid link leaves the page blank instead of falling back to the
                // default address.
                mUrl = isFacebookUrl(loginUrl) ? loginUrl : null;
            }
        }
        // A fragment already in the container, for example after recreation, is reused, so a
        // second WebViewFragment is not added.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.web_activity_content);
        if(mFragment == null && !TextUtils.isEmpty(mUrl)){
            mFragment = WebViewFragment.newInstance(mUrl);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (mFragment != null  && !mFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                ft.add(R.id.web_activity_content, mFragment);
            }
            ft.show(mFragment);
            ft.commitAllowingStateLoss();
        }


    }

    private boolean isFacebookUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri parsed = Uri.parse(url);
        String host = parsed.getHost();
        if (!"https".equalsIgnoreCase(parsed.getScheme()) || host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("facebook.com") || host.endsWith(".facebook.com");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_title_bg)
                .init();
    }
}
