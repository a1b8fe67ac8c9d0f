/*
 * Shows Asian channels as tabs in a ViewPager, reusing the all-channel layout. initView gets
 * views, opens a loading dialog, registers an observer on the view model's feed LiveData, and only
 * then requests the Asian feed. Each non-empty delivery rebuilds one child fragment and title per
 * channel; null or empty shows a tappable empty layout that retries, and the tab button opens a
 * bottom sheet over the last good list.
 */
package com.vallaria.freetubi.flimbox.modules.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.fastgo.sydialoglib.DialogUtil;
import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.fragment.BottomSheetChannelColumnFragment;
import com.vallaria.freetubi.flimbox.fragment.ChannelColumnFragment;
import com.vallaria.freetubi.flimbox.modules.video.viewmodel.AsianChannelViewModel;

import java.util.ArrayList;
import java.util.List;

public class AsianChannelFragment extends BaseFragment implements View.OnClickListener {
    private AsianChannelViewModel mViewModel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageButton mImageButton;
    private CustomAdapterViewPager mAdapterViewPager;
    private List<ChannelInfo> mChannelInfoList;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private LinearLayout mEmptyView;
    private ImageView mIvBack;

    public AsianChannelFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the fragment always gets an empty Bundle.
     */
    public static AsianChannelFragment newInstance(String param1, String param2) {
        AsianChannelFragment fragment = new AsianChannelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoping the view model to this fragment keeps it across configuration changes of the
        // fragment.
        mViewModel = new ViewModelProvider(this).get(AsianChannelViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_channel, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mImageButton = view.findViewById(R.id.ib_all_tab);
        mImageButton.setOnClickListener(this);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        mEmptyView = view.findViewById(R.id.empty_layout);
        mEmptyView.setOnClickListener(this);
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // The dialog is closed only inside the observer, which runs on both the filled and the
        // empty branch.
        DialogUtil.createLoadingDialog(requireActivity());
        mViewModel.mFeedListLiveData.observe(getViewLifecycleOwner(), mChannelInfoList -> {
            if (mChannelInfoList != null && mChannelInfoList.size() > 0) {

                // Only non-empty results replace the field, so the bottom sheet keeps the last
                // good list after an empty retry.
                this.mChannelInfoList = mChannelInfoList;
                // Clearing first stops a repeated delivery from appending a second set of pages
                // and tabs.
                mFragmentList.clear();
                mTitleList.clear();

                for (ChannelInfo channelInfo : mChannelInfoList) {
                    // Channels with hasChildren equal to 1 get a column fragment, with a copy of
                    // the children when there are any; all others get a video list tagged VIDEO.
                    if (channelInfo.hasChildren == 1) {

                        if (channelInfo.children != null && channelInfo.children.size() > 0){
                            mFragmentList.add(ChannelColumnFragment.newInstance(new ArrayList<>(channelInfo.children),channelInfo));
                            // Each branch adds one title per fragment, so page i and tab i match;
                            // a null title would throw here.
                            mTitleList.add(channelInfo.title.trim());
                        }else {
                            mFragmentList.add(ChannelColumnFragment.newInstance(channelInfo));
                            mTitleList.add(channelInfo.title.trim());
                        }

                    }else {
                        mFragmentList.add(VideoListFragment.newInstance("VIDEO", channelInfo));
                        mTitleList.add(channelInfo.title.trim());
                    }

                }
                mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);

                mViewPager.setAdapter(mAdapterViewPager);
                // With a limit of 1, only the current page and one neighbour on each side stay
                // created; with 5 channels, pages further away are rebuilt on return.
                mViewPager.setOffscreenPageLimit(1);
                mViewPager.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Tabs are bound after the adapter is set so they take their titles from it.
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
            }
            DialogUtil.closeLoadingDialog(requireActivity());
        });

        // Requested last, after the observer is registered, so the result reaches the code that
        // fills the pager and closes the dialog.
        mViewModel.getAsianFeedList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_all_tab:
                if (null != mChannelInfoList && mChannelInfoList.size() > 0) {
                    // The sheet opens only after a non-empty list arrived and gets a copy of it
                    // plus null as the second argument.
                    BottomSheetChannelColumnFragment.newInstance(new ArrayList<ChannelInfo>(mChannelInfoList),null).show(getChildFragmentManager(), "all");

                }
                break;
            case R.id.empty_layout:
                DialogUtil.createLoadingDialog(requireActivity());
                // Retry reuses the existing observer, which handles the new result and closes the
                // dialog.
                mViewModel.getAsianFeedList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTabLayout = null;
        mViewPager = null;
        mImageButton = null;
        mAdapterViewPager = null;
        // Clearing the list drops references to child fragments after the view is gone; initView
        // allocates fresh lists on the next view.
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Fragment fragment : mFragmentList) {

            }
            mFragmentList.clear();
        }
        mIvBack = null;
        mEmptyView = null;
    }
}
