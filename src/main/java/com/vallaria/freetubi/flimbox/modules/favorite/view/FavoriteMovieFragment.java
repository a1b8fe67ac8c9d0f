/*
 * Shows the user's favorite films in a three-column grid that grows page by page. onCreateView
 * gets the fragment-scoped FavoriteMovieViewModel, and initView wires the refresh layout, grid and
 * adapter, observes the view model's favoriteVideoList and asks for the first page. Each load-more
 * gesture calls getFavoriteVideoList again. A non-empty result is tagged with item type 103 and
 * appended. A null or empty result only ends the loading state, and shows the empty page if
 * nothing has been loaded yet. Tapping an item opens the film detail screen through
 * FavoritePagerFragmentDirections.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.favorite.viewmodel.FavoriteMovieViewModel;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏电影fragment
 */
public class FavoriteMovieFragment extends BaseFragment implements OnLoadMoreListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Fragment-scoped: favoriteVideoList delivers each result to the observer in initView, and
     * getFavoriteVideoList asks for another one.
     */
    private FavoriteMovieViewModel mViewModel;
    private FilmListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * travel in the arguments Bundle that newInstance builds.
     */
    public FavoriteMovieFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FavoriteMovieFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FavoriteMovieFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than fields, so they are still there when the
        // framework recreates the fragment.
        FavoriteMovieFragment fragment = new FavoriteMovieFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewModelProvider(this) ties the view model to the fragment, not to its view, so a
        // rebuilt view gets the same instance.
        mViewModel =  new ViewModelProvider(this).get(FavoriteMovieViewModel.class);
        View root = inflater.inflate(R.layout.fragment_favorite_movie, container, false);
        initView(root);

        return root;
    }
    private void initView(View root){
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off; only the load-more gesture at the bottom triggers further
        // requests.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = root.findViewById(R.id.rv_movie_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(),3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list; every item reaches it through addData in the
        // observer.
        mAdapter = new FilmListAdapter("movie_native", new ArrayList());
        mRecyclerView.setAdapter(mAdapter);
        //设置动画
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 1000 ms of the last accepted one are dropped. A tap at t=1500 after
                // one at t=1000 is ignored; one at t=2001 goes through.
                if ((System.currentTimeMillis() - lastClick) > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    NavController navController = NavHostFragment.findNavController(FavoriteMovieFragment.this);
                    // The flag is written on the adapter's own item object, so it stays on that
                    // item after navigation.
                    newsInfo.showType = 100;
                    // showAd is never set here, so the action's getArguments fills it in as
                    // "true".
                    FavoritePagerFragmentDirections.ActionNavFavoritePagerToNavFilmDetail action = FavoritePagerFragmentDirections.actionNavFavoritePagerToNavFilmDetail(newsInfo);
                    navController.navigate(action);
                }
            }
        });
        // Bound to the view's lifecycle, so the observer stops receiving when the view is
        // destroyed.
        mViewModel.favoriteVideoList.observe(getViewLifecycleOwner(), new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> newsInfos) {
                if(newsInfos!=null && newsInfos.size()>0){
                  for(NewsInfo newsInfo:newsInfos){
                      newsInfo.setItemType(103);
                  }
                    // Each branch ends the loading state of both the refresh layout and the
                    // adapter, so neither stays in loading after any response.
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addData(newsInfos);
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreComplete();
                    mRefreshLayout.finishLoadMore();
                    // The empty page appears only when nothing at all has been loaded. An empty
                    // later page leaves the items already shown in place.
                    if (mAdapter.getData().size()==0){
                        //处理数据为空的情况
                        emptyView();
                    }
                }
            }
        });
        // Requests the first page right after the observer is attached.
        mViewModel.getFavoriteVideoList();
    }
    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Each load-more repeats the same request; whatever the view model posts reaches the
        // observer in initView.
        mViewModel.getFavoriteVideoList();
    }

    /**
     * @Description : 设置空白页
     */
    private void emptyView() {
        // Inflated with no parent; the adapter takes ownership of the view through setEmptyView.
        View view = View.inflate(requireContext(), R.layout.empty_activity_two, null);
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewModel!=null){
            // The view model's clean() runs every time the view goes away, before the view
            // references are dropped.
            mViewModel.clean();
        }
        // Dropping the references keeps the fragment from holding on to the destroyed view
        // hierarchy.
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
    }
}
