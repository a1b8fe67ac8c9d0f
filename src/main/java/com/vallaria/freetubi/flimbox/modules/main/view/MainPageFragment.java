/*
 * Builds a list of Tab records that tie each tag to its bottom-bar view and a fully qualified
 * screen class name. Taps, tags posted to the activity-scoped MainPageViewModel and the restored
 * last tag all go through showTab. That method finds or creates the screen fragment in the child
 * fragment manager, hides the rest, marks the selected views and saves the tag. mCurrentTag lets
 * showTab skip a repeated tab and also picks the tab to restore when the view is recreated.
 */
package com.vallaria.freetubi.flimbox.modules.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.databinding.FragmentMainPageBinding;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Constants;
import com.vallaria.freetubi.flimbox.utils.MMKVUtils;
import com.vallaria.freetubi.flimbox.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The main page: a bottom bar of tabs. Each tab's screen lives in ll_frameLayout and is kept while
 * other tabs show; premium opens the subscription screen by navigation. The adult tab shows only
 * with the pron switch on, premium only with the pay switch on. Screens are named by class, so a
 * tab whose screen is not in the app yet stays empty. The last tab shown is remembered under
 * LAST_OPEN_PAGE_TAG.
 */
public class MainPageFragment extends BaseFragment {
    /**
     * These ints are saved under LAST_OPEN_PAGE_TAG and posted through MainPageViewModel, so
     * changing one breaks the match with values saved earlier.
     */
    public static final int TAG_MOVIE = 101;
    public static final int TAG_TV = 102;
    public static final int TAG_ANIME_TV = 104;
    public static final int TAG_MUSIC = 105;
    public static final int TAG_COMICS = 106;
    public static final int TAG_H5 = 107;
    public static final int TAG_MINE = 109;
    public static final int TAG_ADULT = 111;

    /**
     * Prefix of every screen's class name; the full name also serves as the screen's fragment tag
     * in the child manager.
     */
    private static final String SCREENS = "com.vallaria.freetubi.flimbox.modules.";

    private FragmentMainPageBinding mDataBinding;
    private MainPageViewModel mViewModel;
    private final List<Tab> mTabs = new ArrayList<>();
    /**
     * 0 means no tab has been shown yet; the field outlives the view, so it carries the shown tab
     * across view recreation.
     */
    private int mCurrentTag;

    private static class Tab {
        final int tag;
        final IconTextView view;
        final String screen;

        Tab(int tag, IconTextView view, String screen) {
            this.tag = tag;
            this.view = view;
            this.screen = screen;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = FragmentMainPageBinding.inflate(inflater, container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity-scoped, so the activity's setShowPageTag reaches the observer below.
        mViewModel = new ViewModelProvider(requireActivity()).get(MainPageViewModel.class);
        mTabs.clear();
        mTabs.add(new Tab(TAG_MOVIE, mDataBinding.navMovie, SCREENS + "movie.view.MoviePagerFragment"));
        mTabs.add(new Tab(TAG_TV, mDataBinding.navTv, SCREENS + "tv.view.TvHubFragment"));
        mTabs.add(new Tab(TAG_ANIME_TV, mDataBinding.navAnimeTv, SCREENS + "animes.series.view.AnimeSeriesPagerFragment"));
        mTabs.add(new Tab(TAG_MUSIC, mDataBinding.navMusic, SCREENS + "music.view.MusicPagerFragment"));
        mTabs.add(new Tab(TAG_COMICS, mDataBinding.navComics, SCREENS + "comics.view.ComicsChannelFragment"));
        mTabs.add(new Tab(TAG_H5, mDataBinding.navH5, SCREENS + "money.view.EarnMoneyWebViewFragment"));
        mTabs.add(new Tab(TAG_ADULT, mDataBinding.navAdult, SCREENS + "video.view.PronMainFragment"));
        mTabs.add(new Tab(TAG_MINE, mDataBinding.mineFragment, SCREENS + "mine.view.MyFragment"));
        // No screen of the app belongs to the anime-movie item; anime films are tabs of the movie page.
        mDataBinding.navAnimeMovie.setVisibility(View.GONE);
        // Only the adult item depends on isAvailable; every click goes through showTab.
        for (Tab tab : mTabs) {
            tab.view.setVisibility(isAvailable(tab) ? View.VISIBLE : View.GONE);
            tab.view.setOnClickListener(v -> showTab(tab.tag));
        }
        // The adult tab shows as its lock while a PIN is set and not yet entered.
        boolean adult = AppConfig.getPronSwitch() != 0;
        mDataBinding.navAdultLock.setVisibility(adult && isAdultLocked() ? View.VISIBLE : View.GONE);
        // When the lock shows, the real adult item is hidden, so at most one of the two appears;
        // showTab swaps them once the lock is passed.
        if (mDataBinding.navAdultLock.getVisibility() == View.VISIBLE) mDataBinding.navAdult.setVisibility(View.GONE);
        mDataBinding.navAdultLock.setOnClickListener(v -> showTab(TAG_ADULT));
        mDataBinding.navPremium.setVisibility(AppConfig.getPaySwitch() ? View.VISIBLE : View.GONE);
        mDataBinding.navPremium.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putBoolean("showBack", true);
            try {
                NavHostFragment.findNavController(this).navigate(R.id.action_nav_main_page_to_nav_subscription, args);
            } catch (Throwable e) {
                Timber.e(e, "subscription screen");
            }
        });

        // Null is skipped; any other posted tag takes the same path as a tap.
        mViewModel.mShowPageTag.observe(getViewLifecycleOwner(), tag -> {
            if (tag != null) showTab(tag);
        });
        // A tag kept from an earlier view wins over the saved one. It is zeroed so that showTab
        // does not skip it as already shown: with TV shown, a recreated view reads 102, sets 0,
        // then showTab(102) rebuilds the selection.
        int last = mCurrentTag != 0 ? mCurrentTag : MMKVUtils.getInt(Constants.LAST_OPEN_PAGE_TAG, TAG_MOVIE);
        mCurrentTag = 0;
        // An unknown saved tag, or TAG_ADULT while the pron switch is now 0, falls back to
        // TAG_MOVIE.
        showTab(findTab(last) != null && isAvailable(findTab(last)) ? last : TAG_MOVIE);
    }

    private boolean isAvailable(Tab tab) {
        return tab.tag != TAG_ADULT || AppConfig.getPronSwitch() != 0;
    }

    private static boolean isAdultLocked() {
        // Locked only while pronLockState is true and the password flag in the cache is set; an
        // absent flag counts as false.
        return APP.pronLockState && APP.mACache.get("IS_SET_APP_PASSWORD", false);
    }

    private boolean loadable(String className) {
        try {
            // Passing false skips static initialisation, so this only checks that the class exists
            // without running its code.
            Class.forName(className, false, requireContext().getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private Tab findTab(int tag) {
        for (Tab tab : mTabs) {
            if (tab.tag == tag) return tab;
        }
        return null;
    }

    /**
     * Shows the tab's screen in the frame, creating it on first use and hiding the others.
     */
    private void showTab(int tag) {
        Tab tab = findTab(tag);
        // A repeated tag is ignored, except TAG_ADULT: it always runs again so the lock is checked
        // anew, and after the PIN is entered the next tap shows the real adult screen.
        if (tab == null || mDataBinding == null || (tag == mCurrentTag && !(tag == TAG_ADULT))) return;
        // The lock screen has its own class name and so its own tag, separate from the real adult
        // screen's fragment.
        String screen = tag == TAG_ADULT && isAdultLocked() ? SCREENS + "lock.view.PornLockFragment" : tab.screen;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (!screen.equals(fragment.getTag())) transaction.hide(fragment);
        }
        Fragment fragment = fm.findFragmentByTag(screen);
        if (fragment != null) {
            transaction.show(fragment);
        } else if (loadable(screen)) {
            // Created by class name through the manager's fragment factory, with no arguments.
            fragment = fm.getFragmentFactory().instantiate(requireContext().getClassLoader(), screen);
            transaction.add(R.id.ll_frameLayout, fragment, screen);
        } else {
            Timber.w("no screen %s yet", screen);
        }
        // Committed at once, even after state is saved, so the screen is in place before the
        // selection below is updated.
        transaction.commitNowAllowingStateLoss();
        mCurrentTag = tag;
        for (Tab t : mTabs) {
            t.view.setSelected(t.tag == tag);
        }
        // The lock item is not in mTabs, so it is marked separately.
        mDataBinding.navAdultLock.setSelected(tag == TAG_ADULT);
        // Once the lock is passed, selecting the adult tab swaps the lock item for the real one in
        // the bar.
        if (tag == TAG_ADULT && !isAdultLocked()) {
            mDataBinding.navAdultLock.setVisibility(View.GONE);
            mDataBinding.navAdult.setVisibility(View.VISIBLE);
        }
        // Saved on every switch, the lock-screen case included, so the next start reopens the
        // adult tab and checks its lock again.
        MMKVUtils.save(Constants.LAST_OPEN_PAGE_TAG, tag);
        Timber.i("main page tab: %s", screen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Tab views belong to the destroyed binding; mCurrentTag is kept for the next view.
        mTabs.clear();
        mDataBinding = null;
    }
}
