/*
 * Lists the songs of the channel passed as a navigation argument and loads further pages when the
 * list is pulled up. onCreateView observes the single LiveData of a MusicAlbumListViewModel for
 * the first page, and onLoadMore asks the same model for the next page. isMore tells showSongs
 * whether an arriving page replaces the list or is appended to it. A loading dialog opens before
 * the first request and is closed as each page arrives. Tapping a song serializes the shown list
 * to JSON and, after the "music_play" ad closes, opens the player with that list and the tapped
 * index.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.databinding.FragmentSongListBinding;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicListAdapter;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicAlbumListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The songs of an album or channel (argument channelInfo), a page at a time. A song opens the
 * player, after the "music_play" ad, with the songs shown as its queue.
 */
public class SongListFragment extends BaseFragment implements OnLoadMoreListener {
    private MusicAlbumListViewModel mViewModel;
    private ChannelInfo mChannelInfo;
    private MusicListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * False for the first page and set true by onLoadMore; showSongs replaces the list while it is
     * false and appends while it is true.
     */
    private boolean isMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChannelInfo = SongListFragmentArgs.fromBundle(requireArguments()).getChannelInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MusicAlbumListViewModel.class);
        View root = FragmentSongListBinding.inflate(inflater, container, false).getRoot();
        ((TextView) root.findViewById(R.id.tv_title)).setText(mChannelInfo.title);
        root.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().onBackPressed());
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        // Only loading more is allowed; pull to refresh is off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        RecyclerView list = root.findViewById(R.id.rv_music_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new MusicListAdapter("music_native", new ArrayList<>());
        mAdapter.setOnItemClickListener((adapter, view, position) -> play(position));
        list.setAdapter(mAdapter);
        // The dialog opened here is closed by showSongs when a page arrives, even an empty one.
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = false;
        // Observed once: later pages requested by onLoadMore arrive through the same LiveData, so
        // the return value there is not needed.
        mViewModel.getMusicList(mChannelInfo.tagId, new HashMap<>(), false).observe(getViewLifecycleOwner(), this::showSongs);
        return root;
    }

    private void showSongs(NewsDetailBigBean page) {
        // A page without model or entities counts as empty; on the first page that clears the
        // list.
        List<NewsInfo> songs = page.model != null && page.model.entities != null ? page.model.entities : new ArrayList<>();
        for (NewsInfo song : songs) song.setItemType(1000);
        if (isMore) {
            mAdapter.addData(songs);
        } else {
            mAdapter.setNewData(songs);
        }
        // Ends the load-more animation for every page, the first included.
        mRefreshLayout.finishLoadMore();
        DialogUtil.closeLoadingDialog(requireActivity());
    }

    private void play(int position) {
        // Taps within 1000 ms of the last click are ignored.
        if (System.currentTimeMillis() - lastClick <= 1000) return;
        lastClick = System.currentTimeMillis();
        // The queue is the whole list as shown at the tap, so pages loaded while the ad shows are
        // not in it.
        String queue = GsonUtils.toJson(mAdapter.getData());
        AdsManager.LoadAndShowAd(getActivity(), "music_play", new AdListener.CallBack() {
            @Override
            public void onAdClose(BaseAd ad, boolean isOk, String info) {
                super.onAdClose(ad, isOk, info);
                NavHostFragment.findNavController(SongListFragment.this)
                        .navigate(SongListFragmentDirections.actionNavSongListToNavSongPlay(queue, position));
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // isMore stays true from here on, so every later page is appended.
        isMore = true;
        mViewModel.getMusicList(mChannelInfo.tagId, new HashMap<>(), true);
    }
}
