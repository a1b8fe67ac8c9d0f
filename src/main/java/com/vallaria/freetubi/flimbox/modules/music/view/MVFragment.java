/*
 * Shows a tabbed set of video-list pages, one for each channel that MVViewModel delivers.
 * onCreateView gets the view model and inflates the layout, then initView opens a loading dialog
 * and observes the channel list. Each non-empty emission rebuilds the page and title lists,
 * installs a fresh pager adapter and links the tab layout to the pager. onDestroyView drops the
 * view references and clears the page list.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MVViewModel;
import com.vallaria.freetubi.flimbox.modules.video.view.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MVFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MVFragment extends BaseFragment {

    public static final String PARAM_MV_INFO = "PARAM_MV_INFO";
    private MVViewModel mViewModel;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CustomAdapterViewPager mAdapterViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private List<ChannelInfo> mChannelInfoList;
    private ImageView mIvBack;

    public MVFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MVFragment.
     */
    public static MVFragment newInstance(String param1, String param2) {
        MVFragment fragment = new MVFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, and the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model is returned when the view is recreated.
        mViewModel = new ViewModelProvider(this).get(MVViewModel.class);
        View view = inflater.inflate(R.layout.fragment_m_v, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // Opened before observing and closed in onChanged on every emission, including empty ones.
        DialogUtil.createLoadingDialog(requireActivity());
        mViewModel.getChannelInfo().observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> channelInfos) {
                // A null or empty list leaves any existing tabs as they are.
                if (channelInfos != null && channelInfos.size() > 0) {
                    // Cleared first so that a second emission replaces the tabs instead of
                    // appending duplicates.
                    mFragmentList.clear();
                    mTitleList.clear();
                    for (ChannelInfo channelInfo : channelInfos) {
                        mFragmentList.add(VideoListFragment.newInstance("MV", channelInfo));
                        // The trim needs a non-null title; a channel with a null title would throw
                        // here.
                        mTitleList.add(channelInfo.title.trim());
                    }
                    // Uses the child fragment manager because the pages are nested inside this
                    // fragment.
                    mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
                    mViewPager.setAdapter(mAdapterViewPager);
                    // Keeps one page on each side of the current one alive.
                    mViewPager.setOffscreenPageLimit(1);
                    mTabLayout.setupWithViewPager(mViewPager);
                }
                DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIvBack = null;
        mTabLayout = null;
        mViewPager = null;
        mAdapterViewPager = null;
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Fragment fragment : mFragmentList) {
                fragment = null;
            }
            // Drops this fragment's references to the page fragments; the next emission after the
            // view is recreated fills the list again.
            mFragmentList.clear();
        }
    }
}
