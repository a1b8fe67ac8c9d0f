/*
 * Gives every screen a shared lifecycle: the locale is applied in attachBaseContext, then onCreate
 * sets the layout from getLayoutId, registers with EventBus and calls initImmersionBar, initView
 * and initData in that order. Subclasses can therefore find their views in initView and use them
 * in initData. Rx subscriptions passed to addDisposable are disposed in onDestroy. onPause and
 * onResume also forward to the analytics agent and the Jzvd player.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.view.DetailTransition;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    private CompositeDisposable compositeDisposable;
    protected DetailTransition mDetailTransition;
    /**
     * When true, onCreate sets up shared-element transitions and a fade, and finish fades too. A
     * subclass must change it before super.onCreate runs for it to take effect.
     */
    protected boolean isOpenTransition = true;
    /**
     * Read at construction through getClass, so the log lines carry the subclass name.
     */
    private String className = getClass().getName();


    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Each screen's resources take the language chosen on the Me page. */
    @Override
    protected void attachBaseContext(Context newBase) {
        // A fresh Configuration holding only the locale is laid over newBase's configuration, so
        // every other setting still comes from newBase.
        Configuration configuration = new Configuration();
        configuration.setLocale(AppConfig.getUserLocale());
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.i("%s : onCreate", className);
        // When enforced and the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this
        // instance closes before any layout, EventBus or view setup.
        if (isEnforce() &&
                (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        int layoutId = getLayoutId();
        if (isOpenTransition) {
            // Window shared-element transitions exist only from API 21, so older devices get just
            // the fade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDetailTransition = new DetailTransition();
                getWindow().setSharedElementExitTransition(mDetailTransition);
                getWindow().setSharedElementReturnTransition(mDetailTransition);
                getWindow().setSharedElementEnterTransition(mDetailTransition);
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        setContentView(layoutId);
        // Registered here and unregistered in onDestroy, so subclass event handlers stay active
        // for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        initImmersionBar();
        initView();
        initData();
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.i("%s : onStart", className);
    }

    protected void addDisposable(Disposable disposable) {
        // An RxJava CompositeDisposable that is already disposed disposes anything added to it, so
        // a new one is made first.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.i("%s : onPause", className);
        MobclickAgent.onPause(this);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.i("%s : onResume", className);
        MobclickAgent.onResume(this);
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade applies to this close.
        if (isOpenTransition) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * A subclass returns false to keep an instance launched with the brought-to-front flag.
     */
    protected boolean isEnforce() {
        return true;
    }

    protected boolean initAd() {
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Nulled after disposing, so a later addDisposable builds a fresh composite.
            compositeDisposable = null;
        }
        Timber.i("%s : onDestroy", className);
        super.onDestroy();
    }

}
