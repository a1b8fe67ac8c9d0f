/*
 * Builds one tab per channel from the view model's feed list. Channels with hasChildren equal to 1
 * get a ChannelColumnFragment, which is given a copy of their children when any exist, and all
 * other channels get a VideoListFragment; each tab is titled with the trimmed channel title. A
 * loading dialog is opened before each request and closed by the observer when any result arrives.
 * An empty result shows a layout that retries when tapped, and the all-tab button opens a bottom
 * sheet over a copy of the last non-empty channel list.
 */
package com.vallaria.freetubi.flimbox.modules.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import com.vallaria.freetubi.flimbox.modules.video.viewmodel.GlobalChannelViewModel;

import java.util.ArrayList;
import java.util.List;

public class GlobalChannelFragment extends BaseFragment implements View.OnClickListener {

    private GlobalChannelViewModel mViewModel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageButton mImageButton;
    private CustomAdapterViewPager mAdapterViewPager;


    /**
     * Kept in step with mTitleList: entry i of each belongs to the same tab.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    /**
     * Last non-empty result; an empty result does not clear it, so the bottom sheet still opens
     * with the earlier list.
     */
    private List<ChannelInfo> mChannelInfoList;
    private LinearLayout mEmptyView;

    public static GlobalChannelFragment newInstance(String param1, String param2) {
        GlobalChannelFragment fragment = new GlobalChannelFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(GlobalChannelViewModel.class);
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
        // Opened before the request; the observer must close it for every result, empty or not.
        DialogUtil.createLoadingDialog(requireActivity());
        mViewModel.mFeedListLiveData.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> channelInfos) {
                if (channelInfos != null && channelInfos.size() > 0) {
                    mChannelInfoList = channelInfos;
                    // Both lists are cleared and refilled, so the new adapter never sees tabs from
                    // an earlier result.
                    mFragmentList.clear();
                    mTitleList.clear();
                    for (ChannelInfo currChannel : channelInfos) {
                        if (currChannel.hasChildren == 1) {
                            if (currChannel.children != null && currChannel.children.size() > 0) {
                                // A copy is made because newInstance takes an ArrayList of
                                // children.
                                mFragmentList.add(ChannelColumnFragment.newInstance((ArrayList<ChannelInfo>) new ArrayList<ChannelInfo>(currChannel.children), currChannel));
                            } else {
                                mFragmentList.add(ChannelColumnFragment.newInstance(currChannel));
                            }
                            mTitleList.add(currChannel.title.trim());
                        } else {
                            mFragmentList.add(VideoListFragment.newInstance("VIDEO", currChannel));
                            mTitleList.add(currChannel.title.trim());
                        }
                    }
                    // Each non-empty result refills mFragmentList and mTitleList and builds a
                    // new adapter from them.
                    mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
                    mViewPager.setAdapter(mAdapterViewPager);
                    // Keeps one page on each side of the current one alive.
                    mViewPager.setOffscreenPageLimit(1);
                    mViewPager.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);

                    // Linking is done after the new adapter is set, so the tabs are rebuilt from
                    // it.
                    mTabLayout.setupWithViewPager(mViewPager);
                } else {
                    // On an empty result the pager is hidden, but its adapter and the stored
                    // channel list stay as they were.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.GONE);
                }
                DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
        mViewModel.getAsianFeedList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_all_tab:
                // The button does nothing until a non-empty channel list has arrived.
                if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                    BottomSheetChannelColumnFragment bottomSheetFragment = BottomSheetChannelColumnFragment.newInstance((ArrayList<ChannelInfo>) new ArrayList<ChannelInfo>(mChannelInfoList), null);
                    bottomSheetFragment.show(getChildFragmentManager(), "all");
                }
                break;
            case R.id.empty_layout:
                // Retries the same request, reopening the dialog that the observer closes.
                DialogUtil.createLoadingDialog(requireActivity());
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
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Fragment currFragment : mFragmentList) {
            }
            // Clearing the list drops the references to the tab fragments after the view is gone.
            mFragmentList.clear();
        }
        mEmptyView = null;
    }

}
