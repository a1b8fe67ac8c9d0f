/*
 * Hosts the history screen: a back button, a TabLayout bound to a ViewPager of history pages, and
 * two controls that switch between normal and delete mode. initView builds parallel lists of page
 * fragments and tab titles, passes both to CustomAdapterViewPager on the child fragment manager,
 * and links the tabs to the pager. Mode changes travel one way: clicks post an UpdateEvent to the
 * fragment-scoped HistoryPagerViewModel, and the observer on its mUpdateEvent switches which
 * control is visible. onDestroyView drops the view references and empties the fragment list so the
 * next view rebuilds the pages.
 */
package com.vallaria.freetubi.flimbox.modules.history.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent;
import com.vallaria.freetubi.flimbox.modules.history.viewmodel.HistoryPagerViewModel;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoryPagerFragment#newInstance} factory method to create an instance of this fragment.
 */
public class HistoryPagerFragment extends Fragment implements View.OnClickListener {

    private HistoryPagerViewModel mViewModel;

    /**
     * These lists are fields that outlive the view, so they are cleared before each rebuild; they
     * must stay index-aligned, with title i labelling page i.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CustomAdapterViewPager mAdapterViewPager;

    private TextView mTvUpdateCancel;
    private ImageView mIvDeleteSwitch;

    public HistoryPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param param1 Parameter 1 (unused).
     * @param param2 Parameter 2 (unused).
     * @return A new instance of fragment HistoryPagerFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static HistoryPagerFragment newInstance(String param1, String param2) {
        HistoryPagerFragment fragment = new HistoryPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mViewModel =
                new ViewModelProvider(this).get(HistoryPagerViewModel.class);
        View view = inflater.inflate(R.layout.fragment_history_pager, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);

        mTvUpdateCancel = view.findViewById(R.id.tv_update_cancel);
        mTvUpdateCancel.setOnClickListener(this);

        mIvDeleteSwitch = view.findViewById(R.id.iv_delete_switch);
        mIvDeleteSwitch.setOnClickListener(this);

        // onDestroyView does not clear the title list, so without this step a second view creation
        // would append a second set of titles.
        mFragmentList.clear();
        mTitleList.clear();

        mFragmentList.add(FilmHistoryFragment.newInstance("FILM"));
        mFragmentList.add(FilmHistoryFragment.newInstance("TV"));

        // The extra page and its title are added under the same condition, which keeps the lists
        // aligned: a zero switch gives 6 tabs, and any other value gives 7, with the extra tab
        // third.
        if (AppConfig.getPronSwitch() != 0) {
            mFragmentList.add(FilmHistoryFragment.newInstance("VIDEO"));
        }

        mFragmentList.add(FilmHistoryFragment.newInstance("MV"));
        // Music history uses its own fragment; every other page is a FilmHistoryFragment given its
        // category as a string.
        mFragmentList.add(new HistoryMusicFragment());
        mFragmentList.add(FilmHistoryFragment.newInstance("ANIMESMOVIE"));
        mFragmentList.add(FilmHistoryFragment.newInstance("ANIMESTV"));

        mTitleList.add(getString(R.string.bottom_movie));
        mTitleList.add(getString(R.string.bottom_tv));
        if (AppConfig.getPronSwitch() != 0) {
            mTitleList.add(getString(R.string.menu_video));
        }

        mTitleList.add(getString(R.string.bottom_mv));
        mTitleList.add(getString(R.string.bottom_music));
        mTitleList.add(getString(R.string.bottom_anime_movie));
        mTitleList.add(getString(R.string.bottom_anime_series));

        // Using the child fragment manager makes the pages belong to this fragment rather than to
        // the activity.
        mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(),
                mFragmentList, mTitleList);
        mViewPager.setAdapter(mAdapterViewPager);
        // The limit equals the page count, so every page stays created once the pager is set up
        // instead of being destroyed when it scrolls out of view.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mTabLayout.setupWithViewPager(mViewPager);

        // Observed with the view lifecycle owner, so the observer goes away with the view and the
        // next initView adds a new one.
        mViewModel.mUpdateEvent.observe(getViewLifecycleOwner(), new Observer<UpdateEvent>() {
            @Override
            public void onChanged(UpdateEvent updateEvent) {
                // CHANGE_EVENT hides the delete icon and shows the cancel text; CANCEL_EVENT and
                // DELETE_EVENT both restore the normal state.
                switch (updateEvent) {
                    case CHANGE_EVENT:  //进入删除模式
                        if (mIvDeleteSwitch != null) mIvDeleteSwitch.setVisibility(View.GONE);
                        if (mTvUpdateCancel != null) mTvUpdateCancel.setVisibility(View.VISIBLE);

                        break;
                    case CANCEL_EVENT:
                        if (mIvDeleteSwitch != null) mIvDeleteSwitch.setVisibility(View.VISIBLE);
                        if (mTvUpdateCancel != null) mTvUpdateCancel.setVisibility(View.GONE);
                        break;
                    case DELETE_EVENT:
                        Timber.i("delete");
                        if (mIvDeleteSwitch != null) mIvDeleteSwitch.setVisibility(View.VISIBLE);
                        if (mTvUpdateCancel != null) mTvUpdateCancel.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mTabLayout = null;
        mViewPager = null;
        mAdapterViewPager = null;

        for (Fragment fragment : mFragmentList) {
        }
        // Emptying the fragment list means the next initView starts from empty lists and creates
        // new page instances.
        mFragmentList.clear();
    }

    @Override
    public void onClick(View v) {
        // The delete icon only enters delete mode and the cancel text only leaves it; the
        // visibility change happens in the observer once the view model publishes the event.
        int id = v.getId();
        if (R.id.tv_update_cancel == id) {//取消删除
            mViewModel.setUpdateEvent(UpdateEvent.CANCEL_EVENT);
        } else if (R.id.iv_delete_switch == id) {
            mViewModel.setUpdateEvent(UpdateEvent.CHANGE_EVENT);
        }
    }
}
