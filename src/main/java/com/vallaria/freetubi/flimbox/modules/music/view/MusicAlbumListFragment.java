/*
 * Lists the albums under one music channel in a two-column grid, with paged loading and full-width
 * ad placeholder rows. onCreate reads the channel from the "PARAM_ALBUM_INFO" argument. initView
 * runs only when a channel is present: it wires the back button, a load-more-only refresh layout,
 * the grid and its adapter, then requests the first page from MusicAlbumListViewModel. onLoadMore
 * requests later pages the same way, and both feed one shared observer that appends results and
 * inserts a type-888 placeholder after every showAdInterval items. Clicks on real items navigate
 * to the song list and post a report.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicAlbumListAdapter;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicAlbumListViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MusicAlbumListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MusicAlbumListFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MusicAlbumListViewModel mViewModel;

    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Starts as the argument's channel and is replaced by each response's channel, so the next
     * request's tagId and the ad interval come from the latest response.
     */
    private ChannelInfo mChannelInfo;
    private MusicAlbumListAdapter mMusicAlbumListAdapter;
    /**
     * Set false for the first page and true for each load-more request.
     */
    private boolean isMore = false;
    /**
     * Created once by getObserver and shared by the first load and every load-more request.
     */
    private Observer<NewsDetailBigBean> mChannelInfoObserver;
    /**
     * Grid column count; normal items take one column and placeholders take all of them.
     */
    private int spanSize = 2;

    public MusicAlbumListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MusicAlbumListFragment.
     */
    public static MusicAlbumListFragment newInstance(String param1, String param2) {
        MusicAlbumListFragment fragment = new MusicAlbumListFragment();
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
            // Null when the key is absent, in which case initView sets nothing up and makes no
            // request.
            mChannelInfo = (ChannelInfo) getArguments().getSerializable("PARAM_ALBUM_INFO");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MusicAlbumListViewModel.class);
        View view = inflater.inflate(R.layout.fragment_music_album_list, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        // Every listener, the adapter and the first request depend on this channel, so none of
        // them exist when it is null.
        if (mChannelInfo != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(mChannelInfo.title);
            ImageView ivBack = view.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireActivity().onBackPressed();
                }
            });

            mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
            mRefreshLayout.setOnLoadMoreListener(this);
            // Pull-to-refresh is off; only pulling up to load more is enabled.
            mRefreshLayout.setEnableRefresh(false);
            mRecyclerView = view.findViewById(R.id.rv_music_album_list);
            GridLayoutManager manager = new GridLayoutManager(requireContext(), spanSize);
            mRecyclerView.setLayoutManager(manager);
            mMusicAlbumListAdapter = new MusicAlbumListAdapter("music_native", new ArrayList<>());
            mMusicAlbumListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    // The cast assumes every adapter item is a ChannelInfo, which holds for the
                    // lists getObserver builds.
                    if (mMusicAlbumListAdapter != null) {
                        // ad items (type 888) take the full row
                        if (888 == ((ChannelInfo) mMusicAlbumListAdapter.getItem(i)).getItemType()) {
                            return spanSize;
                        }
                    }
                    return 1;
                }
            });
            mRecyclerView.setAdapter(mMusicAlbumListAdapter);

            mMusicAlbumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap within 1000 ms of the last accepted tap is dropped; for example, a
                    // second tap 400 ms later does nothing.
                    if (System.currentTimeMillis() - lastClick <= 1000) {
                        return;
                    }
                    lastClick = System.currentTimeMillis();
                    ChannelInfo channelInfo = (ChannelInfo) adapter.getItem(position);
                    // Placeholder rows have no album behind them, so they do not navigate.
                    if (channelInfo.getItemType() == 888) {
                        return;
                    }
                    NavController controller = NavHostFragment.findNavController(MusicAlbumListFragment.this);
                    MusicAlbumListFragmentDirections.ActionNavMusicAudioAlbumListToNavSongList action = MusicAlbumListFragmentDirections.actionNavMusicAudioAlbumListToNavSongList(channelInfo);
                    controller.navigate(action);
                    // Reports the clicked album's tagId after the navigation request.
                    DataReportUtils.postReport("CHANNEL_CLICK", "MUSIC", null, channelInfo.tagId, 0L, null);
                }
            });

            DialogUtil.createLoadingDialog(requireActivity());
            isMore = false;
            // The boolean is false here and true in onLoadMore, which is the only difference
            // between the two requests.
            LiveData<NewsDetailBigBean> channelInfo = mViewModel.getMusicList(mChannelInfo.tagId, new HashMap<>(), false);
            channelInfo.observe(getViewLifecycleOwner(), getObserver());
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks this as a next-page load before the request starts.
        isMore = true;
        if (mChannelInfo != null) {
            DialogUtil.createLoadingDialog(requireActivity());
            // Uses the tagId of the channel from the latest response, because the observer
            // replaces mChannelInfo.
            LiveData<NewsDetailBigBean> channelInfo = mViewModel.getMusicList(mChannelInfo.tagId, new HashMap<>(), true);
            channelInfo.observe(getViewLifecycleOwner(), getObserver());
        }
    }

    private Observer<NewsDetailBigBean> getObserver() {
        if (mChannelInfoObserver == null) {
            mChannelInfoObserver = new Observer<NewsDetailBigBean>() {
                @Override
                public void onChanged(NewsDetailBigBean newsDetailBigBean) {
                    // A response without a model or channel ends the loading spinners and closes
                    // the dialog without adding rows.
                    if (newsDetailBigBean.model == null || newsDetailBigBean.model.channel == null) {
                        mMusicAlbumListAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                        DialogUtil.closeLoadingDialog(requireActivity());
                        return;
                    }
                    List<ChannelInfo> videoInfoList = newsDetailBigBean.model.channel.children;
                    if (newsDetailBigBean.model != null && newsDetailBigBean.model.channel != null) {
                        // Replacing the channel here makes this response's showAdInterval drive
                        // the placement below.
                        mChannelInfo = newsDetailBigBean.model.channel;
                        Timber.i("album list ad interval: %s", mChannelInfo.showAdInterval);
                    }
                    if (videoInfoList != null && videoInfoList.size() > 0) {
                        List<ChannelInfo> datas = new ArrayList<>();
                        // insert an ad placeholder after every showAdInterval items
                        for (int i = 0; i <= videoInfoList.size(); i++) {
                            // The loop runs to size inclusive so a placeholder can follow the last
                            // item. With 5 items and interval 2, inserts happen at i = 2 and 4,
                            // giving A B ad C D ad E. With 4 items, i = 4 also inserts a trailing
                            // ad. An interval of 0 or less inserts none, and the count restarts on
                            // every page.
                            if (i > 0 && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval == 0) {
                                ChannelInfo channelInfo = new ChannelInfo();
                                channelInfo.setItemType(888);
                                datas.add(channelInfo);
                            }
                            if (i < videoInfoList.size()) {
                                ChannelInfo channelInfo = videoInfoList.get(i);
                                // The item type is taken from showType, which lets the adapter
                                // choose the row layout.
                                channelInfo.setItemType(channelInfo.showType);
                                datas.add(channelInfo);
                            }

                        }
                        // Appends, so pages accumulate in the adapter instead of replacing earlier
                        // ones.
                        mMusicAlbumListAdapter.addData(datas);
                        mRefreshLayout.finishLoadMore();
                    } else {
                        // An empty page only ends the load-more state and adds nothing.
                        mMusicAlbumListAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                    }
                    // Reached on both the empty and non-empty paths, so each dialog opened for a
                    // request is closed.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mChannelInfoObserver;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
