/*
 * Sets up a NavHostFragment for the mobile_navigation graph in the container, reusing the one the
 * fragment manager already holds after recreation. It then passes the launching intent, and every
 * later one, to handleIntent. That method asks the activity-scoped MainPageViewModel for the music
 * tab, which MainPageFragment observes through the same activity-owned instance, and navigates to
 * the film detail with a pushed item.
 */
package com.vallaria.freetubi.flimbox.modules.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.BaseActivity;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.databinding.ActivityMainPageBinding;
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel;

import timber.log.Timber;

/**
 * Hosts the mobile_navigation graph, whose start is the main page. A pushed item (extra newsInfo,
 * with showAd) opens its film detail; a tap on the music notification (LAUNCHED_FROM_NOTIFICATION)
 * shows the music tab.
 */
public class MainPageActivity extends BaseActivity {

    private ActivityMainPageBinding mDataBinding;
    private MainPageViewModel mViewModel;
    private NavHostFragment mNavHostFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_page;
    }

    @Override
    protected boolean isEnforce() {
        return false;
    }

    @Override
    protected void initView() {
        mDataBinding = ActivityMainPageBinding.bind(findViewById(R.id.container));
        mViewModel = new ViewModelProvider(this).get(MainPageViewModel.class);
        // After recreation the fragment manager restores the host itself, so it is looked up first
        // and a new one is created only when none is found.
        mNavHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // The host's view fills the page's container, which gives its children wrap-content
        // heights by default.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof NavHostFragment) {
                    v.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }, false);
        // commitNow adds the host synchronously, so its NavController can be used as soon as this
        // returns.
        if (mNavHostFragment == null) {
            mNavHostFragment = NavHostFragment.create(R.navigation.mobile_navigation);
            getSupportFragmentManager().beginTransaction()
                    .add(mDataBinding.container.getId(), mNavHostFragment)
                    .setPrimaryNavigationFragment(mNavHostFragment)
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, whose item extra handleIntent then
        // removes.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        if (intent.getBooleanExtra("LAUNCHED_FROM_NOTIFICATION", false)) {
            // This only records the tag; showing the tab is left to the observers of mShowPageTag.
            mViewModel.setShowPageTag(MainPageFragment.TAG_MUSIC);
        }
        Object extra = intent.getSerializableExtra("newsInfo");
        // instanceof also rules out a missing extra, which reads as null.
        if (extra instanceof NewsInfo) {
            // Taken once, so a recreated activity does not open the detail again.
            intent.removeExtra("newsInfo");
            String showAd = intent.getStringExtra("showAd");
            NavController navController = mNavHostFragment.getNavController();
            try {
                // An empty or missing showAd becomes "true"; any other value is passed on
                // unchanged.
                navController.navigate(MobileNavigationDirections.actionGlobalNavFilmDetail((NewsInfo) extra)
                        .setShowAd(TextUtils.isEmpty(showAd) ? "true" : showAd));
            } catch (Throwable e) {
                Timber.e(e, "open pushed item");
            }
        }
    }
}
