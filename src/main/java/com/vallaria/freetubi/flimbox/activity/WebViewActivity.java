/*
 * Hosts a WebViewFragment built from the string passed to startMe. initData reuses a fragment
 * already in the container, creates one only when none exists and the key is non-empty, then adds
 * it if needed and shows it in a single transaction.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {
    private static final String KEY = "key";
    private Fragment mFragment;


    public static void startMe(Context context, String adClickAction) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY, adClickAction);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_web_view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String key = intent.getStringExtra(KEY);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of created again.
        mFragment = getSupportFragmentManager().findFragmentById(R.id.web_activity_content);
        // With no existing fragment and a missing or empty key, nothing is created and the
        // transaction below commits with no changes.
        if (mFragment == null && !TextUtils.isEmpty(key)) {
            mFragment = WebViewFragment.newInstance(key);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null && !mFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
            fragmentTransaction.add(R.id.web_activity_content, mFragment);
        }
        if (mFragment != null) {
            fragmentTransaction.show(mFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
}
