/*
 * Shows the download screen as a tab strip over a ViewPager of download lists, with a header that
 * switches between a normal mode and an edit mode. onCreateView gets a DownloadPagerViewModel
 * scoped to this fragment and calls initView. initView builds matching lists of child fragments
 * and tab titles, hands them to the pager adapter and links the tabs, and fills in storage sizes
 * and the download path. Clicks on the cancel text or the delete-switch icon only post an
 * UpdateEvent to the view model. The LiveData observer on mUpdateEvent is the only place that
 * changes header visibility.
 */
package com.vallaria.freetubi.flimbox.modules.download.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.google.android.material.tabs.TabLayout;
import com.jeffmony.downloader.VideoDownloadManager;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.CustomAdapterViewPager;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.DownloadPagerViewModel;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DownloadPagerFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the two values, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Kept parallel with mTitleList: the title at index i labels the fragment at index i, so both
     * lists must be built in the same order under the same conditions.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private DownloadPagerViewModel mViewModel;
    private CustomAdapterViewPager mAdapterViewPager;
    private TextView mTvUpdateCancel;
    private ImageView mIvDeleteSwitch;
    private TextView mTvUsedStorage,mTvAvailableStorage;

    private RelativeLayout mRlStorageBg;

    private TextView mTvLocal;

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * travel in the arguments Bundle set by newInstance.
     */
    public DownloadPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DownloadPagerFragment.
     */
    public static DownloadPagerFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than fields so they are still there when the
        // framework rebuilds the fragment, and onCreate reads them back from it.
        DownloadPagerFragment fragment = new DownloadPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model instance outlives view re-creation for
        // as long as the fragment itself lives.
        mViewModel = new ViewModelProvider(this).get(DownloadPagerViewModel.class);
        View root = inflater.inflate(R.layout.fragment_download_pager, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        root.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
        mTabLayout = root.findViewById(R.id.tab_layout);
        mViewPager = root.findViewById(R.id.view_pager);
        mTvUpdateCancel = root.findViewById(R.id.tv_update_cancel);
        mTvUpdateCancel.setOnClickListener(this);
        mIvDeleteSwitch = root.findViewById(R.id.iv_delete_switch);
        mIvDeleteSwitch.setOnClickListener(this);
        mTvUsedStorage = root.findViewById(R.id.tv_used_content);
        // Each optional view is null-checked, so a layout without it still works; this one is set
        // to the total external storage size, formatted by byte2FitMemorySize.
        if (mTvUsedStorage != null) {
            mTvUsedStorage.setText(ConvertUtils.byte2FitMemorySize(SDCardUtils.getExternalTotalSize()));
        }
        mTvAvailableStorage = root.findViewById(R.id.tv_available_content);
        if (mTvAvailableStorage!=null){
            mTvAvailableStorage.setText(ConvertUtils.byte2FitMemorySize(SDCardUtils.getExternalAvailableSize()));
        }
        mRlStorageBg = root.findViewById(R.id.rl_storage_bg);
        // initView runs on every onCreateView, and the same fragment instance can get a new view,
        // so the lists are emptied first to avoid duplicate tabs.
        mFragmentList.clear();
        mTitleList.clear();

        mFragmentList.add(DownloadMovieFragment.newInstance("FILM"));

        mFragmentList.add(DownloadMovieFragment.newInstance("TV"));

        // This check must match the one on the title list. With getPronSwitch() non-zero there are
        // six pages (film, TV, video, music, anime movie, anime series); with zero there are five,
        // and the titles still line up.
        if (AppConfig.getPronSwitch() != 0) {
            mFragmentList.add(DownloadMovieFragment.newInstance("VIDEO"));
        }

        mFragmentList.add(new DownloadMusicFragment());

        mFragmentList.add(DownloadMovieFragment.newInstance("ANIMESMOVIE"));
        mFragmentList.add(DownloadMovieFragment.newInstance("ANIMESTV"));

        mTitleList.add(getString(R.string.bottom_movie));

        mTitleList.add(getString(R.string.bottom_tv));

        if (AppConfig.getPronSwitch() != 0) {

            mTitleList.add(getString(R.string.menu_video));
        }

        mTitleList.add(getString(R.string.bottom_music));


        mTitleList.add(getString(R.string.bottom_anime_movie));
        mTitleList.add(getString(R.string.bottom_anime_series));

        mAdapterViewPager = new CustomAdapterViewPager(getChildFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mAdapterViewPager);
        // The limit equals the page count, so with six pages every child fragment stays alive and
        // switching tabs never recreates one.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());

        // The tabs are built from the adapter already attached to the pager, so setAdapter has to
        // come before this call.
        mTabLayout.setupWithViewPager(mViewPager);

        mTvLocal = root.findViewById(R.id.tv_local_path);

        if (mTvLocal != null) {
            // Only the literal prefix is stripped: "/storage/emulated/0/Download/x" shows as
            // "Download/x", while a path on other storage is shown in full.
            mTvLocal.setText(String.format("Download path: %s", VideoDownloadManager.getInstance().getDownloadPath().replace("/storage/emulated/0/", "")));
        }
        // Bound to the view lifecycle, so the observer is removed with the view and a later
        // initView does not stack a second one.
        mViewModel.mUpdateEvent.observe(getViewLifecycleOwner(), new Observer<UpdateEvent>() {
            @Override
            public void onChanged(UpdateEvent updateEvent) {
                // CHANGE_EVENT enters edit mode by hiding the delete icon and the storage panel
                // and showing the cancel text. CANCEL_EVENT and DELETE_EVENT restore normal mode,
                // and DELETE_EVENT also re-reads available space. This class's own clicks only
                // ever post CHANGE_EVENT or CANCEL_EVENT.
                switch (updateEvent) {
                    case CHANGE_EVENT:
                        if (mIvDeleteSwitch != null) {
                            mIvDeleteSwitch.setVisibility(View.GONE);
                        }
                        if (mTvUpdateCancel != null) {
                            mTvUpdateCancel.setVisibility(View.VISIBLE);
                        }
                        if (mRlStorageBg != null) {
                            mRlStorageBg.setVisibility(View.GONE);
                        }
                        break;
                    case CANCEL_EVENT:
                        if (mIvDeleteSwitch != null) {
                            mIvDeleteSwitch.setVisibility(View.VISIBLE);
                        }
                        if (mTvUpdateCancel != null) {
                            mTvUpdateCancel.setVisibility(View.GONE);
                        }
                        if (mRlStorageBg != null) {
                            mRlStorageBg.setVisibility(View.VISIBLE);
                        }
                        break;
                    case DELETE_EVENT:
                        Timber.i("delete");
                        if (mIvDeleteSwitch != null) {
                            mIvDeleteSwitch.setVisibility(View.VISIBLE);
                        }
                        if (mTvUpdateCancel != null) {
                            mTvUpdateCancel.setVisibility(View.GONE);
                        }
                        if (mRlStorageBg != null) {
                            mRlStorageBg.setVisibility(View.VISIBLE);
                        }
                        if (mTvAvailableStorage!=null){
                            mTvAvailableStorage.setText(ConvertUtils.byte2FitMemorySize(SDCardUtils.getExternalAvailableSize()));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view hierarchy. initView clears both lists again
        // before rebuilding, so clearing only the fragment list here is enough for the next view.
        mTabLayout = null;
        mViewPager = null;
        mAdapterViewPager = null;
        for (Fragment fragment : mFragmentList) {
        }
        mFragmentList.clear();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel text returns to normal mode and the delete icon enters edit mode; the visible
        // change happens in the mUpdateEvent observer, not here.
        if (R.id.tv_update_cancel == id) {
            mViewModel.setUpdateEvent(UpdateEvent.CANCEL_EVENT);
        } else if (R.id.iv_delete_switch == id) {
            mViewModel.setUpdateEvent(UpdateEvent.CHANGE_EVENT);
        }
    }
}
