/*
 * Shows a paged vertical list of film channels with ad placeholders between rows, and sends taps
 * to channel, film-detail or ad screens. The view model loads pages by channelTagId and publishes
 * them through mChildrenChannelInfoList. The observer drops old ad rows, inserts new ad markers
 * every showAdInterval rows, maps each showType to an adapter item type, and then replaces or
 * appends to the adapter depending on isMore. isMore must be set before each getFilmList call,
 * because the observer reads it to tell a first load from a load-more. Before leaving, a tap saves
 * its position in the view model, so the next first-page emission can scroll back to that row.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.AdDataBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBean;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.MovieFeaturedChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.repository.MovieRepository;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieFeaturedViewModel;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as its own load-more listener, and pull-to-refresh is turned off in initView, so load-more
 * is the only gesture that fetches more data.
 */
public class MovieFeaturedFragment extends BaseFragment implements OnLoadMoreListener {
    /**
     * Bundle key under which a tapped channel with children is passed on navigation.
     */
    public static final String PARAM_FEATURED_CHANNEL = "PARAM_FEATURED_CHANNEL";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Tag ID sent with both getFilmList calls in this class, the first load and every load-more.
     */
    private int channelTagId = 8200;
    private String mParam1;
    private String mParam2;

    private MovieFeaturedViewModel mViewModel;
    private RecyclerView mRecyclerView;
    private MovieFeaturedChannelAdapter mAdapter;
    private RefreshLayout mRefreshLayout;

    /**
     * Created once by getObserver and cleared in onDestroyView, so each new view registers a fresh
     * observer instance.
     */
    private Observer<List<ChannelInfo>> mChannelObserver;
    //防误点击
    private long lastClick = 0;
    /**
     * Set to false before the first load and to true before each load-more; the observer reads it
     * to choose between replacing and appending rows, and between finishRefresh and
     * finishLoadMore.
     */
    private boolean isMore = false;
    /**
     * Supplies the showAdInterval and showType used by the observer and the tap handler. The
     * observer replaces it with the view model's channelInfoCache whenever that holds a value.
     */
    private ChannelInfo mChannelInfo = new ChannelInfo();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MovieFeaturedFragment.
     */
    public static MovieFeaturedFragment newInstance(String param1, String param2) {
        MovieFeaturedFragment fragment = new MovieFeaturedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments are stored in a Bundle, which the system restores when it re-creates the
        // fragment, unlike plain constructor fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance, and both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The view model is scoped to this fragment, not its view, so the saved scroll position
        // outlives view re-creation while the fragment sits on the back stack.
        mViewModel = new ViewModelProvider(this).get(MovieFeaturedViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_song_play, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.tt_open_ad_image);
        // With refresh disabled, the layout reaches this fragment only through onLoadMore.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView = view.findViewById(R.id.top);
        // A cache of 200 item views keeps off-screen rows bound, so scrolling back to them does
        // not rebind them.
        mRecyclerView.setItemViewCacheSize(200);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        // Child views go back to the recycled pool when the list is detached from its window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty, and rows arrive through the observer registered at the end of
        // this method.
        mAdapter = new MovieFeaturedChannelAdapter("movie_native", new ArrayList<>());
        // A change-batch request fetches page 1 with 12 items for the row's tagId and swaps the
        // contents of the adapter handed to the callback, not this fragment's whole list.
        mAdapter.setChangeBatchListener(new MovieFeaturedChannelAdapter.ChangeBatchListener() {
            @Override
            public void onChangeBatch(ChannelInfo data, boolean type, int itemType, BaseQuickAdapter adapter) {
                HashMap<String, String> params = new HashMap<>();
                params.put("more", String.valueOf(true));

                // The loading dialog is closed in both onResponse and onFailure when the activity
                // is still attached, so each completed request dismisses it.
                DialogUtil.createLoadingDialog(requireActivity());
                MovieRepository.getFilmList(new Callback<NewsDetailBigBean>() {
                    @Override
                    public void onResponse(@NonNull Call<NewsDetailBigBean> call, @NonNull Response<NewsDetailBigBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().model != null) {
                                    NewsDetailBean newsDetailBean = response.body().model;
                                    // type picks the part of the response to use: true takes
                                    // channel.children and false takes entities. Each item gets
                                    // the caller's itemType, so it renders in the same layout as
                                    // the items it replaces.
                                    if (type) {
                                        if (newsDetailBean.channel != null) {
                                            if (newsDetailBean.channel.children != null) {
                                                if (newsDetailBean.channel.children.size() > 0) {
                                                    for (ChannelInfo info : newsDetailBean.channel.children) {
                                                        info.setItemType(itemType);
                                                    }
                                                    // Clearing before adding makes the batch replace the
                                                    // old contents, while a missing or empty result
                                                    // leaves the old contents in place.
                                                    adapter.getData().clear();
                                                    adapter.addData(newsDetailBean.channel.children);
                                                }
                                            }
                                        }
                                    } else {
                                        if (newsDetailBean.entities != null) {
                                            if (newsDetailBean.entities.size() > 0) {
                                                for (NewsInfo info : newsDetailBean.entities) {
                                                    info.setItemType(itemType);
                                                }
                                                adapter.getData().clear();
                                                adapter.addData(newsDetailBean.entities);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // getActivity is checked because the response may arrive after the
                        // fragment has been detached.
                        if (getActivity() != null) DialogUtil.closeLoadingDialog(getActivity());
                    }

                    @Override
                    public void onFailure(@NonNull Call<NewsDetailBigBean> call, @NonNull Throwable t) {
                        if (getActivity() != null) DialogUtil.closeLoadingDialog(getActivity());
                    }
                }, data.tagId, 12, 1, params);
            }
        });
        mAdapter.setOnOutItemClickListener(new MovieFeaturedChannelAdapter.OnOutItemClickListener() {
            @Override
            public void onItemClick(Object data, boolean type, int pos) {
                // A tap within 1000 ms of the last accepted one is dropped. lastClick changes only
                // for accepted taps, so fast repeated taps do not stretch the window.
                if (System.currentTimeMillis() - lastClick > 1000L) {
                    lastClick = System.currentTimeMillis();
                    Timber.i("onItemClick pos: %s", pos);
                    // For a channel row, a ChannelInfo with a non-empty model is sent with its
                    // channel and type FILM. Otherwise one with non-empty children is sent under
                    // PARAM_FEATURED_CHANNEL, and any other ChannelInfo does nothing.
                    if (type) {
                        if (data instanceof ChannelInfo) {
                            ChannelInfo channelInfo = (ChannelInfo) data;
                            if (channelInfo.model != null) {
                                if (channelInfo.model.size() > 0) {
                                    if (mAdapter.getData().size() > 0) {
                                        if (mChannelInfo == null) {
                                            mChannelInfo = new ChannelInfo();
                                        }
                                        // The tapped position goes into the view model, which
                                        // outlives this view, so the first-page emission after
                                        // returning can scroll back to it.
                                        mChannelInfo.children = mAdapter.getData();
                                        mViewModel.setPos(pos);
                                    }
                                    NavController navController = NavHostFragment.findNavController(MovieFeaturedFragment.this);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", channelInfo);
                                    bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "FILM");
                                    navController.navigate(
                                            R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result,
                                            bundle
                                    );
                                    // The return keeps the children branch below from also
                                    // running, so one tap navigates only once.
                                    return;
                                }
                            }
                            if (channelInfo.children != null) {
                                if (channelInfo.children.size() > 0) {
                                    if (mAdapter.getData().size() > 0) {
                                        if (mChannelInfo == null) {
                                            mChannelInfo = new ChannelInfo();
                                        }
                                        mChannelInfo.children = mAdapter.getData();
                                        mViewModel.setPos(pos);
                                    }
                                    NavController navController = NavHostFragment.findNavController(MovieFeaturedFragment.this);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(PARAM_FEATURED_CHANNEL, channelInfo);
                                    navController.navigate(
                                            R.id.action_nav_music_center_to_nav_download_pager,
                                            bundle
                                    );
                                    return;
                                }
                            }
                        }
                    } else {
                        // For a plain item, a NewsInfo of type BANNERAD is opened through
                        // Utils.adJump with its image, ad type and app URL, and any other NewsInfo
                        // opens film detail. A ChannelInfo takes the same route as a channel row
                        // with a model.
                        if (data instanceof NewsInfo) {
                            if (mAdapter.getData().size() > 0) {
                                if (mChannelInfo == null) {
                                    mChannelInfo = new ChannelInfo();
                                }
                                mChannelInfo.children = mAdapter.getData();
                                mViewModel.setPos(pos);
                            }
                            NewsInfo newsInfo = (NewsInfo) data;
                            if (newsInfo.newsType.equals("BANNERAD")) {
                                AdDataBean adDataBean = new AdDataBean();
                                adDataBean.imgUrl = newsInfo.thumbnailUrl;
                                adDataBean.adType = newsInfo.adType;
                                adDataBean.appUrl = newsInfo.appUrl;
                                Utils.adJump(requireContext(), adDataBean);
                            } else {
                                NavController navController = NavHostFragment.findNavController(MovieFeaturedFragment.this);
                                if (mChannelInfo != null) {
                                    // The film takes the current channel's showType before it is
                                    // passed to the detail action.
                                    newsInfo.showType = mChannelInfo.showType;
                                }
                                NavDirections navDirections = MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(newsInfo);
                                navController.navigate(navDirections);
                            }
                        } else if (data instanceof ChannelInfo) {
                            if (mAdapter.getData().size() > 0) {
                                if (mChannelInfo == null) {
                                    mChannelInfo = new ChannelInfo();
                                }
                                mChannelInfo.children = mAdapter.getData();
                                mViewModel.setPos(pos);
                            }
                            NavController navController = NavHostFragment.findNavController(MovieFeaturedFragment.this);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", (ChannelInfo) data);
                            bundle.putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "FILM");
                            navController.navigate(
                                    R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result,
                                    bundle
                            );
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Observing with the view lifecycle owner stops updates once this view is destroyed, even
        // though the view model lives on.
        mViewModel.mChildrenChannelInfoList.observe(getViewLifecycleOwner(), getObserver());
        // This is the first load. isMore is reset to false, so its result replaces the list.
        isMore = false;
        mViewModel.getFilmList(channelTagId, false);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // isMore must be set before the request, so the resulting emission is appended and ends
        // the load-more animation.
        isMore = true;
        mViewModel.getFilmList(channelTagId, true);
    }

    private Observer<List<ChannelInfo>> getObserver() {
        // The observer is created lazily once per view, and onDestroyView clears this field, so
        // the next view builds a new one.
        if (mChannelObserver == null) {
            mChannelObserver = new Observer<List<ChannelInfo>>() {
                @Override
                public void onChanged(List<ChannelInfo> list) {
                    // Taking the cached channel here means showAdInterval below comes from the
                    // most recently loaded channel.
                    if (mViewModel.channelInfoCache.getValue() != null) {
                        mChannelInfo = mViewModel.channelInfoCache.getValue();
                    }
                    if (list != null) {
                        if (list.size() > 0) {
                            // Items already typed 888 are dropped first, so only real channel rows
                            // are counted when ads are spaced.
                            List<ChannelInfo> adapterList = new ArrayList<>();
                            for (ChannelInfo info : list) {
                                // 888 marks an inserted native ad item
                                if (888 != info.getItemType()) {
                                    adapterList.add(info);
                                }
                            }
                            List<ChannelInfo> outerChannelList = new ArrayList<>();
                            if (adapterList.size() > 0) {
                                // Runs up to adapterList.size() inclusive so an ad can also follow the
                                // last row. With showAdInterval 3 and 6 rows the result is rows
                                // 0-2, ad, rows 3-5, ad: 8 entries. Counting restarts at 0 for
                                // every emission, so each loaded page is spaced on its own.
                                for (int i = 0; i <= adapterList.size(); i++) {
                                    if (i > 0) {
                                        // A showAdInterval of zero or less turns ad insertion off,
                                        // and the i > 0 check keeps an ad from coming before the
                                        // first row.
                                        if (mChannelInfo.showAdInterval > 0) {
                                            if (i % mChannelInfo.showAdInterval == 0) {
                                                ChannelInfo channelInfo = new ChannelInfo();
                                                channelInfo.setItemType(888);
                                                outerChannelList.add(channelInfo);
                                            }
                                        }
                                    }
                                    if (i < adapterList.size()) {
                                        ChannelInfo channelInfo = adapterList.get(i);
                                        // showType picks the adapter layout: 101, 102, 103, 113
                                        // and 315 map to themselves, 104 and 105 both map to 105,
                                        // and any other value falls back to 100. For example, a
                                        // row with showType 104 is drawn as item type 105, and one
                                        // with showType 200 as item type 100.
                                        switch (channelInfo.showType) {
                                            case 101:
                                                channelInfo.setItemType(101);
                                                break;
                                            case 102:
                                                channelInfo.setItemType(102);
                                                break;
                                            case 103:
                                                channelInfo.setItemType(103);
                                                break;
                                            case 104:
                                            case 105:
                                                channelInfo.setItemType(105);
                                                break;
                                            case 113:
                                                channelInfo.setItemType(113);
                                                break;
                                            case 315:
                                                channelInfo.setItemType(315);
                                                break;
                                            default:
                                                channelInfo.setItemType(100);
                                                break;
                                        }
                                        outerChannelList.add(channelInfo);
                                    }
                                }
                                // If mAdapter is null, a fresh adapter is built and attached, so
                                // the rows below always have a target.
                                if (mAdapter == null) {
                                    mAdapter = new MovieFeaturedChannelAdapter("movie_native", new ArrayList<>());
                                    mRecyclerView.setAdapter(mAdapter);
                                }
                                // A first load replaces the whole list. A load-more appends only
                                // the new page and ends the load-more animation.
                                if (!isMore) {
                                    mAdapter.getData().clear();
                                    mAdapter.addData(outerChannelList);
                                    // Restores the position saved before navigating. It is clamped
                                    // to the last row because the rebuilt list may be shorter. The
                                    // list cannot be empty here, since adapterList had entries and
                                    // every row of adapterList was added.
                                    int pos = mViewModel.getPos();
                                    mRecyclerView.scrollToPosition(Math.min(pos, mAdapter.getData().size() - 1));
                                } else {
                                    mAdapter.addData(outerChannelList);
                                    mRefreshLayout.finishLoadMore();
                                }
                            } else {
                                // A page made only of ad markers adds no rows, but it still ends
                                // the pending refresh or load-more, so the indicator does not keep
                                // spinning.
                                if (mRefreshLayout != null) {
                                    if (!isMore) {
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                            }
                        } else {
                            // An empty list is handled the same way, with nothing added.
                            if (mRefreshLayout != null) {
                                if (!isMore) {
                                    mRefreshLayout.finishRefresh();
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        }
                    } else {
                        // A null emission is handled the same way as an empty one.
                        if (mRefreshLayout != null) {
                            if (!isMore) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                    // The loading dialog is closed after every emission, including empty and null
                    // ones.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mChannelObserver;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so the fragment does not hold the destroyed view hierarchy
        // while it stays on the back stack.
        mRecyclerView = null;
        mRefreshLayout = null;
        mChannelObserver = null;
        if (mAdapter != null) {
            // destroy is called on the adapter before the reference is cleared, and the null check
            // covers a view that never reached initView.
            mAdapter.destroy();
        }
        mAdapter = null;
    }
}
