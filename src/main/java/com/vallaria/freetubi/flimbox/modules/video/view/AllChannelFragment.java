/*
 * Shows every top-level channel as a tab in a ViewPager. On view creation the view model is
 * obtained, an observer is registered on its channel LiveData, and then a fetch is requested
 * behind a loading dialog. Each delivered list rebuilds one child fragment and title per channel.
 * An empty or null result shows a tappable empty layout that retries, and the tab button opens a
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
import com.vallaria.freetubi.flimbox.modules.video.viewmodel.AllChannelViewModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AllChannelFragment extends BaseFragment implements View.OnClickListener {
    private AllChannelViewModel mViewModel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageButton mImageButton;
    private CustomAdapterViewPager mAdapterViewPager;
    private List<ChannelInfo> mChannelInfoList;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private ImageView mIvBack;
    private LinearLayout mEmptyView;

    public AllChannelFragment() {
        // Required empty public constructor
    }


    /**
     * Both parameters are ignored; the fragment always gets an empty Bundle.
     */
    public static AllChannelFragment newInstance(String param1, String param2) {
        AllChannelFragment fragment = new AllChannelFragment();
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
        // Scoping the view model to this fragment keeps it, and its LiveData, across configuration
        // changes of the fragment.
        mViewModel = new ViewModelProvider(this).get(AllChannelViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_channel, container, false);
        // initView must run before initData so the observer that closes the loading dialog exists
        // before the load starts.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // The dialog opened here is closed only inside the observer, which runs for both the
        // filled and the empty branch.
        DialogUtil.createLoadingDialog(requireActivity());
        mViewModel.getChannelInfoListLiveData();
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
        // The lambda parameter shadows the field; only non-empty results are copied into the
        // field, so after an empty refresh the bottom sheet still uses the previous list.
        mViewModel.mChannelInfoListLiveData.observe(getViewLifecycleOwner(), mChannelInfoList -> {
            if (mChannelInfoList != null && mChannelInfoList.size() > 0) {
                Timber.i("get channel Info size: %s", mChannelInfoList.size());
                this.mChannelInfoList = mChannelInfoList;
                // Both lists are cleared so a repeated delivery, such as a retry, does not append
                // a second set of pages and tabs.
                mFragmentList.clear();
                mTitleList.clear();

                for (ChannelInfo channelInfo : mChannelInfoList) {
                    // Only hasChildren equal to 1 gets a column fragment; with non-empty children
                    // it gets a copy of them plus the channel, otherwise just the channel. Any
                    // other value gets a plain video list tagged VIDEO.
                    if (channelInfo.hasChildren == 1) {
                        if (channelInfo.children != null && channelInfo.children.size() > 0) {
                            mFragmentList.add(ChannelColumnFragment.newInstance(new ArrayList<>(channelInfo.children),channelInfo));
                        } else {
                            mFragmentList.add(ChannelColumnFragment.newInstance(channelInfo));
                        }

                    } else {
                        mFragmentList.add(VideoListFragment.newInstance("VIDEO", channelInfo));
                    }
                    // Titles are added in step with fragments, so page i and tab i describe the
                    // same channel; a null title would throw here.
                    mTitleList.add(channelInfo.title.trim());
                }
                mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);

                mViewPager.setAdapter(mAdapterViewPager);
                // The limit equals the channel count, so with 5 channels every page stays created
                // once loaded instead of being rebuilt on swipe.
                mViewPager.setOffscreenPageLimit(mChannelInfoList.size());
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_all_tab:
                // The sheet is shown only once a non-empty list has arrived; it gets a copy of the
                // list and null as its second argument.
                if (null != mChannelInfoList && mChannelInfoList.size() > 0) {
                    BottomSheetChannelColumnFragment.newInstance(new ArrayList<>(mChannelInfoList),null).show(getChildFragmentManager(), "all");
                }
                break;
            case R.id.empty_layout:
                // Retry reopens the dialog and asks for data again; the existing observer handles
                // the result.
                DialogUtil.createLoadingDialog(requireActivity());
                mViewModel.getChannelInfoListLiveData();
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
        // Clearing the list drops references to child fragments once the view is gone;
        // onCreateView allocates fresh lists next time.
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Fragment fragment : mFragmentList) {

            }
            mFragmentList.clear();
        }
        mIvBack = null;
        mEmptyView = null;
    }
}
