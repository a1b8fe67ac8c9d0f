/*
 * Shows the user's favorite music in a vertical list that grows page by page, in the same way as
 * the favorite-film screen. onCreateView gets the fragment-scoped FavoriteMusicViewModel, and
 * initView wires the refresh layout, list and MusicListAdapter, observes favoriteVideoList and
 * requests the first page. Each load-more repeats the request. A non-empty result is tagged with
 * item type 1000 and appended. An empty result shows the empty page only if the list holds
 * nothing. A tap sends the whole loaded list as JSON, together with the tapped position, to the
 * song player.
 */
package com.vallaria.freetubi.flimbox.modules.favorite.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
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
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoriteMusicViewModel;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏音乐的fragment
 */
public class FavoriteMusicFragment extends BaseFragment implements OnLoadMoreListener {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Fragment-scoped: favoriteVideoList delivers results and getFavoriteVideoList requests more.
     */
    private FavoriteMusicViewModel mViewModel;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private MusicListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    /**
     * The framework recreates fragments through this no-argument constructor, so inputs must come
     * through the arguments Bundle.
     */
    public FavoriteMusicFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FavoriteMusicFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FavoriteMusicFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle so they survive the framework recreating the
        // fragment.
        FavoriteMusicFragment fragment = new FavoriteMusicFragment();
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
        // Scoped to the fragment, so the same view model is reused if the view is rebuilt.
        mViewModel = new ViewModelProvider(this).get(FavoriteMusicViewModel.class);
        View root = inflater.inflate(R.layout.fragment_favorite_music, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; only load-more at the bottom fetches more.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = root.findViewById(R.id.rv_music_list);
        // The default LinearLayoutManager orientation lays out one item per row, top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; the observer fills it through addData.
        mAdapter = new MusicListAdapter("music_native", new ArrayList());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any Throwable raised while building or navigating is printed and swallowed, so a
                // failed tap leaves the user on this screen.
                try {
                    // Taps within 1000 ms of the last accepted one are ignored; for example, 1400
                    // ms after a tap goes through, 800 ms does not.
                    if ((System.currentTimeMillis() - lastClick) > 1000) {
                        lastClick = System.currentTimeMillis();
                        NavController navController = NavHostFragment.findNavController(FavoriteMusicFragment.this);
                        Bundle bundle = new Bundle();

                        // The whole loaded list is sent, and position indexes into it. Tapping the
                        // third of ten rows sends all ten with index 2.
                        List<NewsInfo> newsInfoList = adapter.getData();
                        // With a null or empty adapter list, the tap does nothing.
                        if (null != newsInfoList && newsInfoList.size() > 0) {
                            for (NewsInfo newsInfo : newsInfoList) {
                                // These are the adapter's own item objects, so the type written
                                // before serialization stays on them afterwards.
                                newsInfo.setItemType(1000);
                            }
                            bundle.putString("musicList", GsonUtils.toJson(newsInfoList));
                            bundle.putInt("index", position);
                            // Navigates by action id with a plain Bundle. The keys "musicList" and
                            // "index" match what ActionNavFavoritePagerToNavSongPlay would put in
                            // its Bundle.
                            navController.navigate(R.id.action_nav_favorite_pager_to_nav_song_play, bundle);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        // Bound to the view lifecycle, so delivery stops once the view is destroyed.
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                if (newsInfos != null && newsInfos.size() > 0) {
                    for (NewsInfo newsInfo : newsInfos) {
                        newsInfo.setItemType(1000);
                    }
                    // Both loading states are ended in either branch, so neither the refresh
                    // footer nor the adapter stays loading.
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addData(newsInfos);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreComplete();
                    mRefreshLayout.finishLoadMore();
                    // Only a list with no items at all shows the empty page; an empty later page
                    // keeps the loaded rows.
                    if (mAdapter.getData().size() == 0) {
                        //处理数据为空的情况
                        emptyView();
                    }
                }
            }
        });
        // The first page is requested once the observer is in place.
        mViewModel.getFavoriteVideoList();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Each load-more repeats the same view-model request.
        mViewModel.getFavoriteVideoList();
    }

    /**
     * @Description : 设置空白页
     */
    private void emptyView() {
        // Inflated without a parent and handed to the adapter as its empty view.
        View view = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewModel != null) {
            // clean() is called on every view teardown, before the view references are cleared.
            mViewModel.clean();
        }
        // Clearing these stops the fragment from retaining the destroyed views.
        mAdapter = null;
        mRefreshLayout = null;
        mRecyclerView = null;
    }
}
