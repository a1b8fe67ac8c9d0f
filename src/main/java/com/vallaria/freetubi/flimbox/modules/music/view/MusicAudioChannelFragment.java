/*
 * Shows a vertically scrolling list of music channels fed by MusicViewModel, with load-more paging
 * but no pull-to-refresh. initView wires the adapter and click handling, registers one cached
 * observer on the view model's channel LiveData, and requests the first page; onLoadMore sets
 * isMore and requests the next page, which arrives through the same observer. The observer
 * rebuilds each delivered page with rows of item type 888 spaced by showAdInterval, then replaces
 * or appends adapter data depending on isMore. Tapping a row navigates through the parent
 * fragment's NavController and caches the current list, without type-888 rows, together with the
 * tapped position. onDestroyView drops the binding, adapter and observer, so the next view builds
 * fresh ones.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.databinding.FragmentMusicBinding;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.music.model.MusicChannelList;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicViewModel;

import java.util.ArrayList;
import java.util.List;

public class MusicAudioChannelFragment extends BaseFragment implements OnLoadMoreListener {

    private MusicViewModel mViewModel;
    private FragmentMusicBinding mDataBinding;
    private MusicChannelAdapter mMusicChannelAdapter;
    /**
     * Chooses between replacing the adapter data (false, the first load) and appending to it
     * (true, set by onLoadMore).
     */
    private boolean isMore = false;
    private boolean isLoadMore = true;
    /**
     * Last interval received from the view model; it is copied into the cache on click so the
     * saved list keeps the same spacing.
     */
    private int showAdInterval = 0;
    /**
     * Created lazily by getObserver and cleared in onDestroyView, so one instance is reused for
     * the life of a view.
     */
    private Observer<MusicChannelList> mChannelListObserver;

    public static MusicAudioChannelFragment newInstance() {
        MusicAudioChannelFragment fragment = new MusicAudioChannelFragment();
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
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Scoped to this fragment, so the view model and its LiveData survive view recreation.
        mViewModel = new ViewModelProvider(this).get(MusicViewModel.class);
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_music, container, false);
        // Ties binding updates to the view lifecycle rather than the fragment's, because the
        // fragment outlives its view.
        mDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        initView();
        return mDataBinding.getRoot();
    }

    private void initView() {
        mDataBinding.swipeToLoadLayout.setOnLoadMoreListener(this);
        // Only loading more is enabled, so onLoadMore is the sole path that requests further
        // pages.
        mDataBinding.swipeToLoadLayout.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mDataBinding.rvMusicPlaylist.setLayoutManager(layoutManager);
        mMusicChannelAdapter = new MusicChannelAdapter("music_native", new ArrayList<>());
        mMusicChannelAdapter.setOnOutItemClickListener(new MusicChannelAdapter.OnOutItemClickListener() {
            @Override
            public void onItemClick(ChannelInfo item, boolean isAlbum, int pos) {
                // Ignores taps that come within one second of the last accepted tap, which
                // prevents a double navigation.
                if (System.currentTimeMillis() - lastClick > 1 * 1000) {
                    lastClick = System.currentTimeMillis();
                    // Actions are looked up on the parent fragment's controller because they are
                    // main-page actions, so this fragment must sit inside a parent fragment.
                    NavController navController = NavHostFragment.findNavController(getParentFragment());
                    Bundle bundle = new Bundle();
                    // The bundle is used only in the album branch; the other branch passes item
                    // through the main-page directions.
                    bundle.putSerializable(MusicChannelFragment.PARAM_ALBUM_INFO, item);
                    if (!isAlbum) {
                        navController.navigate(MainPageFragmentDirections.actionNavMainPageToNavSongList(item));
                    } else {
                        navController.navigate(R.id.action_nav_main_page_to_nav_music_audio_album_list, bundle);
                    }
                    // The cached list leaves out type-888 rows, so the observer inserts them again
                    // when the cache is replayed; pos is stored as the adapter callback gave it.
                    MusicChannelList list = new MusicChannelList();
                    List<ChannelInfo> channelInfo = new ArrayList<>();
                    for (ChannelInfo info : mMusicChannelAdapter.getData()) {
                        if (info.getItemType() != 888) {
                            channelInfo.add(info);
                        }
                    }
                    list.channels = channelInfo;
                    list.pos = pos;
                    list.showAdInterval = showAdInterval;
                    mViewModel.saveMusicChannelListCache(list);
                }
            }
        });
        mDataBinding.rvMusicPlaylist.setAdapter(mMusicChannelAdapter);
        // The loading dialog opened here is closed at the end of every observer callback,
        // including callbacks with empty results.
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = false;
        // Registered with the view lifecycle owner, so the observer is removed automatically when
        // the view is destroyed.
        mViewModel.mChannelInfoList.observe(getViewLifecycleOwner(), getObserver());
        mViewModel.getChannelInfo(false);
    }

    private Observer<MusicChannelList> getObserver() {
        if (mChannelListObserver == null) {
            mChannelListObserver = new Observer<MusicChannelList>() {
                @Override
                public void onChanged(MusicChannelList list) {
                    // A null or empty result only ends the load-more spinner and leaves the
                    // existing rows in place.
                    if (list != null && list.channels != null && list.channels.size() > 0) {
                        List<ChannelInfo> listData = new ArrayList<>();
                        List<ChannelInfo> channels = list.channels;
                        showAdInterval = list.showAdInterval;
                        // Runs one step past the end, so a type-888 row also follows the last
                        // channel when the count is a multiple of the interval. With interval 2,
                        // four channels give c0,c1,X,c2,c3,X and five give c0,c1,X,c2,c3,X,c4. An
                        // interval of 0 or less inserts no such rows.
                        for (int i = 0; i <= channels.size(); i++) {
                            if ((i > 0) && (list.showAdInterval > 0) && (i % list.showAdInterval == 0)) {
                                ChannelInfo channelInfo = new ChannelInfo();
                                channelInfo.setItemType(888);
                                listData.add(channelInfo);
                            }
                            if (i < channels.size()) {
                                ChannelInfo newsInfo = channels.get(i);
                                // The view type of each real row comes from its showType field.
                                newsInfo.setItemType(newsInfo.showType);
                                listData.add(newsInfo);
                            }
                        }
                        // Recreates and attaches an adapter if none is present, so the add calls
                        // below always have a target.
                        if (mMusicChannelAdapter == null) {
                            mMusicChannelAdapter = new MusicChannelAdapter("music_native", new ArrayList<>());
                            mDataBinding.rvMusicPlaylist.setAdapter(mMusicChannelAdapter);
                        }
                        if (!isMore) {
                            mMusicChannelAdapter.getData().clear();
                            mMusicChannelAdapter.addData(listData);
                            // Scrolls to the saved position, clamped to the last row: pos 10 with
                            // 7 rows scrolls to index 6.
                            int selectPos = Math.min(list.pos, mMusicChannelAdapter.getData().size() - 1);
                            mDataBinding.rvMusicPlaylist.scrollToPosition(selectPos);
                        } else {
                            mMusicChannelAdapter.addData(listData);
                            mDataBinding.swipeToLoadLayout.finishLoadMore();
                        }
                    } else if (mMusicChannelAdapter != null) {
                        mMusicChannelAdapter.loadMoreComplete();
                        mDataBinding.swipeToLoadLayout.finishLoadMore();
                    }
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mChannelListObserver;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks the next emission as a page to append rather than a replacement.
        isMore = true;
        mViewModel.getChannelInfo(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMusicChannelAdapter != null) {
            mMusicChannelAdapter.destroy();
        }
        // Unbinding and clearing these fields release the view hierarchy; getObserver then builds
        // a fresh observer for the next view.
        mDataBinding.unbind();
        mDataBinding = null;
        mMusicChannelAdapter = null;
        mChannelListObserver = null;
    }
}
