/*
 * Builds the favourites pager from one FilmFavoriteFragment per type string plus one
 * FavoriteMusicFragment, six pages or seven with the pron switch on, each titled from a string
 * resource and joined to a TabLayout. The header's delete icon posts CHANGE_EVENT and the cancel
 * text posts CANCEL_EVENT to this fragment's FavoritePagerViewModel. An observer on that
 * ViewModel's update event then swaps which of the two header views is visible.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent;
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoritePagerViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites by type in tabs (music in its own list); the delete switch puts every page in select
 * mode through FavoritePagerViewModel, whose events also restore the header.
 */
public class FavoritePagerFragment extends Fragment implements View.OnClickListener {

    /**
     * Owned by this fragment rather than the activity, so its events live as long as this pager
     * does.
     */
    private FavoritePagerViewModel mViewModel;
    /**
     * Pages and titles are parallel lists that addPage keeps the same length, so page i carries
     * title i.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();
    private TextView mTvUpdateCancel;
    private ImageView mIvDeleteSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(FavoritePagerViewModel.class);
        View view = inflater.inflate(R.layout.fragment_favorite_pager, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().onBackPressed());
        mTvUpdateCancel = view.findViewById(R.id.tv_update_cancel);
        mTvUpdateCancel.setOnClickListener(this);
        mIvDeleteSwitch = view.findViewById(R.id.iv_delete_switch);
        mIvDeleteSwitch.setOnClickListener(this);

        // Both lists are fields that outlive the view, so they are cleared first; otherwise a
        // recreated view would append a second set of pages.
        mFragmentList.clear();
        mTitleList.clear();
        addPage(FilmFavoriteFragment.newInstance("FILM"), R.string.bottom_movie);
        addPage(FilmFavoriteFragment.newInstance("TV"), R.string.bottom_tv);
        // The VIDEO page exists only with a non-zero pron switch, so later pages shift by one: MV
        // is the third page with the switch off and the fourth with it on.
        if (AppConfig.getPronSwitch() != 0) {
            addPage(FilmFavoriteFragment.newInstance("VIDEO"), R.string.menu_video);
        }
        addPage(FilmFavoriteFragment.newInstance("MV"), R.string.bottom_mv);
        addPage(new FavoriteMusicFragment(), R.string.bottom_music);
        addPage(FilmFavoriteFragment.newInstance("ANIMESMOVIE"), R.string.bottom_anime_movie);
        addPage(FilmFavoriteFragment.newInstance("ANIMESTV"), R.string.bottom_anime_series);

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList));
        // The offscreen limit equals the page count, six or seven, so every page stays created
        // while any tab is shown.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

        // Any event other than CHANGE_EVENT, CANCEL_EVENT included, brings back the delete icon
        // and hides the cancel text.
        mViewModel.mUpdateEvent.observe(getViewLifecycleOwner(), updateEvent -> {
            boolean selecting = updateEvent == UpdateEvent.CHANGE_EVENT;
            mIvDeleteSwitch.setVisibility(selecting ? View.GONE : View.VISIBLE);
            mTvUpdateCancel.setVisibility(selecting ? View.VISIBLE : View.GONE);
        });
        return view;
    }

    private void addPage(Fragment fragment, int title) {
        mFragmentList.add(fragment);
        mTitleList.add(getString(title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentList.clear();
    }

    @Override
    public void onClick(View v) {
        // Both header views share this listener and are told apart by id.
        if (v.getId() == R.id.tv_update_cancel) {
            mViewModel.setUpdateEvent(UpdateEvent.CANCEL_EVENT);
        } else if (v.getId() == R.id.iv_delete_switch) {
            mViewModel.setUpdateEvent(UpdateEvent.CHANGE_EVENT);
        }
    }
}
