/*
 * Builds a tabbed pager with one page per channel from the argument list, and sends header clicks
 * either to search or to a bottom sheet listing all channels. onCreate reads the list, and
 * initView creates the pages and titles in the same order, so page i and title i always come from
 * the same channel. With a null or empty list, the tabs and pager are never set up and only the
 * click handlers are wired.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.SearchActivity;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.modules.video.view.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key. newInstance stores an ArrayList so the value is Serializable, and onCreate
     * casts it back to a List without a type check.
     */
    public static final String CHANNEL_INFO_LIST = "CHANNEL_INFO_LIST";
    private ImageView mIvBack;
    private ImageButton mImageButton;
    private List<ChannelInfo> mChannelInfoList;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private CustomAdapterViewPager mAdapterViewPager;

    public static ViewPagerFragment newInstance(ArrayList<ChannelInfo> channelInfoList) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO_LIST, channelInfoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelInfoList = (List<ChannelInfo>) getArguments().getSerializable(CHANNEL_INFO_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_faq, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {

        rootView.findViewById(R.id.tt_browser_titlebar_view_stub).setOnClickListener(this);
        rootView.findViewById(R.id.tabs).setOnClickListener(this);
        RelativeLayout expandIcon = rootView.findViewById(R.id.expand_icon);
        expandIcon.setOnClickListener(this);
        mImageButton = rootView.findViewById(R.id.iv_download_audio);
        mImageButton.setOnClickListener(this);
        if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
            mTabLayout = rootView.findViewById(R.id.tt_playable_ad_dislike);
            mViewPager = rootView.findViewById(R.id.title_replay);
            mFragmentList = new ArrayList<>();
            mTitleList = new ArrayList<>();
            for (ChannelInfo channelInfo : mChannelInfoList) {
                // A channel whose hasChildren is 1 gets a ChannelColumnFragment, built from a copy
                // of its child list when that list is non-empty and from the channel alone
                // otherwise. Any other value gets a VideoListFragment of type VIDEO.
                if (channelInfo.hasChildren == 1) {
                    if (channelInfo.children != null && channelInfo.children.size() > 0) {
                        mFragmentList.add(ChannelColumnFragment.newInstance(new ArrayList<>(channelInfo.children), channelInfo));
                    } else {
                        mFragmentList.add(ChannelColumnFragment.newInstance(channelInfo));
                    }
                    mTitleList.add(channelInfo.title.trim());
                } else {
                    mFragmentList.add(VideoListFragment.newInstance("VIDEO", channelInfo));
                    mTitleList.add(channelInfo.title.trim());
                }
            }
            // Pages are managed by the child fragment manager because they live inside this
            // fragment. One page on each side of the current one is kept alive, and the tab layout
            // takes its tabs and titles from the adapter.
            mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
            mViewPager.setAdapter(mAdapterViewPager);
            mViewPager.setOffscreenPageLimit(1);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void onClick(View v) {
        // Four ids open search. iv_download_audio opens the channel bottom sheet with a copy of
        // the list and null as the second argument, and only when the list has entries.
        switch (v.getId()) {
            case R.id.img_play:
            case R.id.expand_icon:
            case R.id.tt_browser_titlebar_view_stub:
            case R.id.tabs:
                SearchActivity.startMe(getActivity());
                break;
            case R.id.iv_download_audio:
                if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                    BottomSheetChannelColumnFragment.newInstance(new ArrayList<>(mChannelInfoList), null).show(getChildFragmentManager(), "all");
                }
                break;

        }
    }
}
