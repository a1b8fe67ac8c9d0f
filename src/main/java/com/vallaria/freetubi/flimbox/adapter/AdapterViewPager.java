/*
 * Serves ViewPager pages from a fixed list of fragments, with optional tab titles matched by
 * position. The page count comes from the fragment list alone, so the titles list may be shorter
 * or missing; any position past its end falls back to the default title, which PagerAdapter gives
 * as null.
 */
package com.vallaria.freetubi.flimbox.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class AdapterViewPager extends FragmentStatePagerAdapter {
    private List<Fragment> mList;
    private List<CharSequence> mTitles;

    public AdapterViewPager(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    public AdapterViewPager(FragmentManager fm, List<Fragment> list, List<CharSequence> titles) {
        super(fm);
        this.mList = list;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles != null && position < mTitles.size())
            return mTitles.get(position);
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
