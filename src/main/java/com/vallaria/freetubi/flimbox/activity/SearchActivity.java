/*
 * Hosts a search box above one container that switches between a search fragment and a results
 * fragment using hide/show transactions. handSearch saves each query to a newest-first history in
 * APP.mACache and opens results only when the query differs from lastWords. goSearchFragment
 * clears lastWords and drops the results reference, so repeating a query after going back runs it
 * again. Back, from the button or the system, first lets Jzvd handle it, then returns from results
 * to the search fragment, and only finishes from there. An accelerometer listener for Jzvd
 * auto-fullscreen is registered in onResume and removed in onPause.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.fragment.SearchFragment;
import com.vallaria.freetubi.flimbox.fragment.SearchResultFragment;
import com.vallaria.freetubi.flimbox.utils.ToastUtils;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private LinearLayout mRlSearch;
    private EditText mEtSearchWord;
    private TextView mTvSearch;
    private Fragment mSearchFragment;
    private Fragment mSearchResultFragment;
    SensorManager mSensorManager;
    Jzvd.JZAutoFullscreenListener mSensorEventListener;
    /**
     * Query currently shown in the results fragment; it is empty while the search fragment is
     * showing.
     */
    private String lastWords = "";

    @Override
    protected int getLayoutId() {
        return R.layout.abc_search;
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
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
    protected void initView() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Jzvd's accelerometer listener; onResume registers it and onPause unregisters it.
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
        mBack = findViewById(R.id.btn_back);
        mRlSearch = findViewById(R.id.rl_search);
        mEtSearchWord = findViewById(R.id.et_search_word);
        mTvSearch = findViewById(R.id.tv_search);
        mSearchFragment = SearchFragment.newInstance();
        mEtSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the keyboard search action only for non-empty text; otherwise returning
                // false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEtSearchWord.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        mEtSearchWord.clearFocus();
                        handSearch(content);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        goSearchFragment();
    }

    /**
     * Pauses any Jzvd playback and hides the results. The search fragment is added if needed, then
     * shown.
     */
    public void goSearchFragment() {
        Jzvd.goOnPlayOnPause();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mSearchResultFragment != null) {
            transaction.hide(mSearchResultFragment);
        }
        if (mSearchFragment != null) {
            // A fragment not yet added is first removed in a separate committed transaction, then
            // added in the main one.
            if (!mSearchFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mSearchFragment).commit();
                transaction.add(R.id.fl_search_container, mSearchFragment);
            }
        }
        transaction.show(mSearchFragment);
        // Allows the commit even after state is saved, accepting that this change may be lost on
        // restore rather than throwing.
        transaction.commitAllowingStateLoss();
        // The results fragment is only hidden here, and dropping the reference makes the next
        // search build a new one through newInstance.
        mSearchResultFragment = null;
        lastWords = "";
    }

    public void goSearchResultFragment(String searchWord) {
        lastWords = searchWord;
        Jzvd.goOnPlayOnPause();
        // Reuses the existing results fragment by passing it the new query, or creates one with
        // the query as its argument.
        if (mSearchResultFragment == null) {
            mSearchResultFragment = SearchResultFragment.newInstance(searchWord);
        } else {
            ((SearchResultFragment) mSearchResultFragment).initData(searchWord);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mSearchFragment != null) {
            transaction.hide(mSearchFragment);
        }
        if (mSearchResultFragment != null) {
            if (!mSearchResultFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mSearchResultFragment).commit();
                transaction.add(R.id.fl_search_container, mSearchResultFragment);
            }
        }
        transaction.show(mSearchResultFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Guarded so a call made before initView has found the EditText does nothing.
     */
    public void setEditTextString(String text) {
        if (mEtSearchWord != null) {
            mEtSearchWord.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back from results goes to the search fragment and refreshes it; with no results
                // fragment the activity finishes.
                if (mSearchResultFragment != null) {
                    goSearchFragment();
                    if (mSearchFragment != null) {
                        ((SearchFragment) mSearchFragment).initData();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_search:
                handSearch(mEtSearchWord.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the query is moved or inserted at the front of the
     * history: with [b, a], searching "a" gives [a, b] and "c" gives [c, a, b]. The list is not
     * trimmed here.
     */
    private void handSearch(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastCustom(getApplicationContext(), getString(R.string.search_content_cannot_empty));
            return;
        } else {
            ArrayList<String> histories = (ArrayList<String>) APP.mACache.getAsObject("SEARCH_WORDS_HISTORY");
            if (histories != null && histories.size() != 0) {
                if (histories.contains(content)) {
                    histories.remove(content);
                    histories.add(0, content);
                } else {
                    histories.add(0, content);
                }
                APP.mACache.put("SEARCH_WORDS_HISTORY", histories);
            } else {
                ArrayList<String> searchWords = new ArrayList<>();
                searchWords.add(content);
                APP.mACache.put("SEARCH_WORDS_HISTORY", searchWords);
            }
        }
        // Repeating the query already on screen still updates history but skips reloading results
        // and leaves the keyboard open.
        if (!content.equals(lastWords)) {
            goSearchResultFragment(content);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtSearchWord.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the default accelerometer at normal rate while the activity is in the foreground.
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd gets the first chance at back, for example to leave full-screen playback; when it
        // handles it, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        if (mSearchResultFragment != null) {
            goSearchFragment();
            if (mSearchFragment != null) {
                ((SearchFragment) mSearchFragment).initData();
            }
        } else {
            super.onBackPressed();
        }
    }
}
