/*
 * Shows one channel's films in a RecyclerView under a header holding the channel poster, title,
 * description and a back button, and pages in more films when the user pulls to load more.
 * onCreate reads the channel and a type string from the arguments, and initView uses them to pick
 * the layout, build the adapter, observe the view model's film list and request the first page.
 * onLoadMore requests later pages, and the shared isMore flag tells the single observer whether to
 * replace the list or append to it. Tapping a film saves its position in the view model and
 * navigates to the film detail screen.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.okhttp3.AppGlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieCollectionsListViewModel;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;

import timber.log.Timber;

public class MovieCollectionsListFragment extends BaseFragment implements OnLoadMoreListener {

    private MovieCollectionsListViewModel mViewModel;
    private FilmListAdapter mAdapter;
    private View mHeadView;
    private RecyclerView mRecyclerView;
    private Observer<ArrayList<NewsInfo>> mNewsObservable;
    private RefreshLayout mRefreshLayout;
    /**
     * True while a load-more request is pending, so the observer appends the delivered items;
     * false for the first page, which replaces the list.
     */
    private boolean isMore = false;
    private ImageView channelPoster;
    private ChannelInfo mChannelInfo;
    /**
     * Time in milliseconds of the last accepted item click, used to ignore taps within 1000 ms of
     * it.
     */
    private long lastClick;

    /**
     * Sent with every getFilmList call; stays "FILM" unless the PARAM_COLLECTIONS_MOVIE_TYPE
     * argument gives another value.
     */
    private String type="FILM";

    /**
     * Column count of the grid chosen in initView; the span lookup returns it for items that must
     * fill a whole row.
     */
    private int spanSize=1;

    /**
     * Neither parameter is stored, and the bundle stays empty, so it carries neither
     * PARAM_COLLECTIONS_MOVIE_CHANNEL nor PARAM_COLLECTIONS_MOVIE_TYPE.
     */
    public static MovieCollectionsListFragment newInstance(String param1, String param2) {
        MovieCollectionsListFragment fragment = new MovieCollectionsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The channel arrives as a Serializable under the same key
            // MovieFeaturedChannelFragment uses when it navigates here.
            mChannelInfo = (ChannelInfo)
                    getArguments().getSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL");
            Timber.i("start channel info subShowType: %s", mChannelInfo.subShowType);
            type = getArguments().getString("PARAM_COLLECTIONS_MOVIE_TYPE","FILM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(MovieCollectionsListViewModel.class);
        View root = inflater.inflate(R.layout.fragment_movie_collections_list, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.swipeToLoadLayout);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能

        mRecyclerView = root.findViewById(R.id.rv_news_list);
        if (mChannelInfo != null) {
            // subShowType picks the layout: 101 and 102 give two columns, 103 three, 112 a
            // vertical list, 100 and 113 one horizontal row, 104 and 105 a one-column grid, and
            // any other value three columns. spanSize is kept equal to the column count, so with
            // 103 a full-row item takes all 3 spans.
            switch (mChannelInfo.subShowType) {
                case 101:
                case 102:
                    mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                    this.spanSize=2;
                    break;
                case 103:
                    mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                    this.spanSize=3;
                    break;
                case 112:
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                    this.spanSize=1;
                    break;
                case 100:
                case 113:
                    mRecyclerView.setLayoutManager(
                            new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                    this.spanSize=1;
                    break;
                case 104:
                case 105:
                    mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                    this.spanSize=1;
                    break;
                default:
                    this.spanSize=3;
                    mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                    break;

            }
        } else {
            // Without a channel, a plain vertical list with span size 1 is used.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.spanSize=1;
        }

        // The RecyclerView's parent is passed only so the header gets layout params; false keeps
        // it unattached until the adapter adds it as a header.
        mHeadView = getLayoutInflater().inflate(R.layout.item_collections_list_head,
                (ViewGroup) mRecyclerView.getParent(), false);
        channelPoster = mHeadView.findViewById(R.id.iv_channel_poster);
        ImageView ivBack = mHeadView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(MovieCollectionsListFragment.this).navigateUp();
            }
        });
        TextView tvChannelTitle = mHeadView.findViewById(R.id.tv_channel_title);
        tvChannelTitle.setText(mChannelInfo.title);
        TextView tvChannelDesc = mHeadView.findViewById(R.id.tv_channel_desc);
        // The description is set only when the view exists and the text is non-empty; otherwise
        // the layout's own text stays.
        if (tvChannelDesc != null && !TextUtils.isEmpty(mChannelInfo.description)) {
            tvChannelDesc.setText(mChannelInfo.description);
        }
        // The adapter starts empty, and all items arrive through the observer.
        mAdapter = new FilmListAdapter("movie_native", new ArrayList<>());
        mAdapter.setChannelInfo(mChannelInfo);
        mAdapter.addHeaderView(mHeadView);
        // Items of type 888 or 2000 return spanSize and so fill a row, while every other item
        // takes one cell; in a 3-column grid an 888 item uses 3 spans, and a film item uses 1.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int postion) {
                // ad items (888) and grid ad items (2000) take the full row
                if (mAdapter != null && 888
                        == ((NewsInfo) mAdapter.getItem(postion)).getItemType()) {
                    return spanSize;
                } else if (mAdapter != null && 2000
                        == ((NewsInfo) mAdapter.getItem(postion)).getItemType()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 1000 ms of the last accepted one are dropped, so a quick double
                // tap cannot navigate twice.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    if (mAdapter.getData().size() > 0 && mChannelInfo != null) {
                        // The position is saved in the view model so that, when the view is
                        // rebuilt, the first-page delivery scrolls back near the tapped item.
                        mViewModel.setPos(position);
                    }
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    NavController navController = NavHostFragment.findNavController(
                            MovieCollectionsListFragment.this);
                    // showType is changed on the adapter's own item object before it is handed to
                    // the detail screen.
                    newsInfo.showType = 100;
                    navController.navigate(MovieCollectionsListFragmentDirections.actionNavMovieCollectionsListToNavFilmDetail(newsInfo));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Observing with the view's lifecycle owner detaches the observer when the view is
        // destroyed, and getObserver reuses one instance per view.
        mViewModel.mFilmList.observe(getViewLifecycleOwner(), getObserver());
        // The loading dialog opened here is closed by the observer after the first delivery,
        // whether or not it holds data.
        DialogUtil.createLoadingDialog(requireActivity());
        isMore = false;
        mViewModel.getFilmList(mChannelInfo.tagId, false,type);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // isMore is set before the request so the resulting delivery is appended rather than
        // replacing the list.
        isMore = true;
        mViewModel.getFilmList(mChannelInfo.tagId, true,type);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The observer is created lazily and cached; onDestroyView clears the cache, so each new view
     * gets a fresh observer.
     */
    private Observer<ArrayList<NewsInfo>> getObserver() {
        if (mNewsObservable == null) {
            mNewsObservable = new Observer<ArrayList<NewsInfo>>() {
                @Override
                public void onChanged(ArrayList<NewsInfo> newsInfos) {
                    if (newsInfos != null && newsInfos.size() > 0) {
                        // A channel cached by the view model replaces the one from the arguments,
                        // so the poster and the subShowType applied below come from the loaded
                        // channel.
                        ChannelInfo channelInfo = mViewModel.channelInfoCache.getValue();
                        if (channelInfo != null) {
                            mChannelInfo = channelInfo;
                        }
                        Timber.i("load channel info subShowType: %s", mChannelInfo.subShowType);
                        if (mChannelInfo != null) {
                            // The image URL is passed through Utils.decryptString before Glide
                            // loads it into the header poster.
                            AppGlide.load_fitCenter_transition(getActivity(),
                                    Utils.decryptString(mChannelInfo.imgUrl), channelPoster);
                        }

                        // Every item except 888 ads takes the channel's subShowType as both item
                        // type and showType, so the adapter renders them in that channel's layout;
                        // with subShowType 103, each film becomes type 103.
                        for (NewsInfo item : newsInfos) {
                            if (item.getItemType() != 888) {
                                item.setItemType(mChannelInfo.subShowType);
                                item.showType=mChannelInfo.subShowType;
                            }
                        }
                        // A first page clears the adapter's data, adds the items and scrolls to
                        // min(lastPos + 1, size - 1). With a saved position of 5 and 20 items it
                        // scrolls to 6; with 30 and 20 items it scrolls to 19.
                        if (!isMore) {
                            mAdapter.getData().clear();
                            mAdapter.addData(newsInfos);
                            int lastPos = mViewModel.getPos();
                            mRecyclerView.scrollToPosition(
                                    Math.min(lastPos + 1, mAdapter.getData().size() - 1));
                            mAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mAdapter.addData(newsInfos);
                            mAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        // A null or empty delivery leaves the data unchanged and only stops the
                        // load-more spinners.
                        mAdapter.loadMoreComplete();
                        mRefreshLayout.finishLoadMore();
                    }
                    // The dialog is closed after every delivery, empty or not.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mNewsObservable;
    }

    @Override
    public void onDestroyView() {
        // Only view-bound references are dropped; mViewModel, mChannelInfo and isMore survive
        // while the fragment sits on the back stack.
        super.onDestroyView();
        mAdapter = null;
        mHeadView = null;
        mRecyclerView = null;
        mNewsObservable = null;
        mRefreshLayout = null;
        channelPoster = null;
    }
}
