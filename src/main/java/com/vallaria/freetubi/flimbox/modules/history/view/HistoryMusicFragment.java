/*
 * Shows a pageable list of music entries supplied by HistoryMusicViewModel. onCreateView gets a
 * fragment-scoped view model, inflates the layout and wires the views in initView. initView
 * observes the view model's favoriteVideoList LiveData and requests the first page; each later
 * page is requested when the refresh layout's load-more fires. Tapping a row serializes the whole
 * loaded list to JSON and navigates to the song player with the tapped position. onDestroyView
 * calls clean on the view model and drops the view references so the next view is built from
 * scratch.
 */
package com.vallaria.freetubi.flimbox.modules.history.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.history.viewmodel.HistoryMusicViewModel;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoryMusicFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoryMusicFragment extends BaseFragment implements OnLoadMoreListener {


    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MusicListAdapter mAdapter;

    /**
     * Obtained in onCreateView with the fragment as owner, so the same instance is reused when the
     * view is recreated.
     */
    private HistoryMusicViewModel mViewModel;

    public HistoryMusicFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HistoryMusicFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static HistoryMusicFragment newInstance(String param1, String param2) {
        HistoryMusicFragment fragment = new HistoryMusicFragment();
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
        // Inflate the layout for this fragment
        mViewModel =
                new ViewModelProvider(this).get(HistoryMusicViewModel.class);
        View view = inflater.inflate(R.layout.fragment_favorite_music, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        //禁用刷新
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = view.findViewById(R.id.rv_music_list);
        //设置线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty; rows arrive only through addData in the observer below.
        mAdapter = new MusicListAdapter("music_native", new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        //RecyclerView中单击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A tap less than 1000 ms after the last accepted tap is dropped, so a double
                    // tap cannot open the player destination twice.
                    if (System.currentTimeMillis() - lastClick > 1000) {
                        lastClick = System.currentTimeMillis();
                        NavController navController
                                = NavHostFragment.findNavController(HistoryMusicFragment.this);
                        Bundle bundle = new Bundle();
                        //音乐类型使用1000
                        List<NewsInfo> data = adapter.getData();
                        // An empty adapter list means there is nothing to play, so no navigation
                        // happens.
                        if (data != null && data.size() > 0) {
                            // Every item, not only the tapped one, gets the type before the list
                            // is serialized, so the player receives a uniformly typed list.
                            for (NewsInfo newsInfo : data) {
                                newsInfo.setItemType(1000);
                            }
                            // The keys musicList and index match the ones
                            // HistoryPagerFragmentDirections.ActionNavHistoryPagerToNavSongPlay
                            // puts in its bundle for the same action id; for example, tapping the
                            // third row sends index 2 with the JSON of every row loaded so far.
                            bundle.putString("musicList", GsonUtils.toJson(adapter.getData()));
                            bundle.putInt("index", position);
                            navController
                                    .navigate(R.id.action_nav_history_pager_to_nav_song_play, bundle);
                        }
                    }
                } catch (Throwable throwable) {
                    // Any failure, such as a navigation error when the current destination has no
                    // such action, is only printed, so the tap has no effect.
                    throwable.printStackTrace();
                }
            }
        });

        // Observed with the view lifecycle owner, so the observer is removed with the view and a
        // rebuilt view does not stack duplicate observers; a null list is ignored entirely.
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), newsInfos -> {
            if (newsInfos != null && newsInfos.size() > 0) {
                for (NewsInfo newsInfo : newsInfos) {
                    newsInfo.setItemType(1000);
                }
                // For a non-empty page, the items are tagged, appended after the rows already
                // shown, and the load-more footer is closed.
                mRefreshLayout.finishLoadMore();
                mAdapter.addData(newsInfos);
                mAdapter.loadMoreComplete();
            } else if (newsInfos != null) {
                // An empty list ends paging; for example, pages of 5 and then 0 items leave 5 rows
                // with a no-more-data footer, while 0 items on the first request shows the empty
                // view instead.
                mAdapter.loadMoreComplete();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                if (mAdapter.getData().size() == 0) emptyView();
            }
        });

        // Requests the first page; later pages come from onLoadMore.
        mViewModel.getFavoriteVideoList();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mViewModel.getFavoriteVideoList();
    }

    private void emptyView() {
        // A fresh empty layout is inflated on each call and handed to the adapter, which displays
        // it while its data list is empty.
        View empty = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mViewModel is null only if onCreateView never ran.
        if (mViewModel != null) mViewModel.clean();

        // These objects belong to the destroyed view; nulling them keeps the fragment from holding
        // them while it has no view.
        mAdapter = null;
        mRefreshLayout = null;
        mRecyclerView = null;
    }
}
