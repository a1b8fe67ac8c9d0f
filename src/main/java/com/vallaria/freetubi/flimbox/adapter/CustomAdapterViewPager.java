/*
 * Supplies a ViewPager with fragments from a list, with optional tab titles. As a
 * FragmentStatePagerAdapter it lets off-screen fragments have their state saved and be destroyed.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the current page.
 */
package com.vallaria.freetubi.flimbox.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CustomAdapterViewPager extends FragmentStatePagerAdapter {
    private List<Fragment> mList;
    private List<String> mTitles;

    public CustomAdapterViewPager(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mList = list;
    }

    public CustomAdapterViewPager(@NonNull FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mList = list;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be absent or shorter than the fragment list; those positions fall back to the
        // superclass title, and the page count follows the fragment list alone.
        if (mTitles == null || position >= mTitles.size()) {
            return super.getPageTitle(position);
        } else {
            return mTitles.get(position);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
