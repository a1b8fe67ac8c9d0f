/*
 * Shows a channel's film list with a header of filter conditions and reloads it as filters change.
 * onCreateView gets a fragment-scoped ViewModel, then initView wires the refresh layout, adapters
 * and LiveData observers, and requests conditions and films for the channel's tagId, or
 * defaultTagId when no channel was passed. Filter clicks, a type-0 ShowBottomSheetEvent, load-more
 * and refresh all set isMore and isLoadMore before calling getFilmList. The one cached film
 * observer reads those flags to choose whether to reset the layout manager, replace or append
 * rows, and where to scroll. The condition map and clicked position are stored in the ViewModel on
 * pause and read back on the next view creation.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.event.ShowBottomSheetEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ConditionListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieMainViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

public class MovieMainFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key for a Serializable ChannelInfo read in onCreate; newInstance does not set it,
     * so callers must put it into the arguments themselves.
     */
    public static final String PARAM_MOVIE_CHANNEL_INFO = "PARAM_MOVIE_CHANNEL_INFO";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Obtained in onCreateView with ViewModelProvider(this), so it is scoped to the fragment and
     * outlives a destroyed and recreated view while the fragment stays alive.
     */
    MovieMainViewModel mViewModel;
    /**
     * Adapter position of the last opened film; onPause stores it in the ViewModel, and the
     * observer scrolls back to it after a fresh load.
     */
    private int mPosition;

    /**
     * Active filters, keyed by condition title with the chosen value. The same map object is
     * handed to ConditionListAdapter, so both see every change. initView replaces it with the
     * ViewModel's copy, and refreshFilmList replaces it with the event's map.
     */
    Map<String,String> mConditionMap = new HashMap<>();
    /**
     * False means the next film result is a fresh load: the adapter is cleared, the layout manager
     * is rebuilt and the saved position is restored. True is set only by onLoadMore and onRefresh.
     */
    boolean isMore = false;
    /**
     * True means the next result is appended and load-more is finished. False means rows are
     * replaced from index 0 and refresh is finished. It starts as true, so the first load appends
     * to the empty adapter.
     */
    boolean isLoadMore = true;
    /**
     * Columns a full-width row must span. The observer sets it to match the grid it installs, for
     * example 2 for subShowType 101.
     */
    private int spanSize = 1;
    /**
     * Tag id used for every condition and film request when mChannelInfo is null.
     */
    private int defaultTagId = 2999;

    private String mParam1;
    private String mParam2;
    ChannelInfo mChannelInfo;

    public static MovieMainFragment newInstance(String param1, String param2) {
        MovieMainFragment fragment = new MovieMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mChannelInfo = (ChannelInfo) getArguments().getSerializable(PARAM_MOVIE_CHANNEL_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must run before initView, which reads the condition map and observes LiveData on this
        // ViewModel.
        mViewModel = new ViewModelProvider(this).get(MovieMainViewModel.class);
        View view = inflater.inflate(R.layout.fragment_share_tutorial, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so that initView and the observer's scroll restore can read them after the
        // view is recreated.
        mViewModel.setConditionMap(mConditionMap);
        mViewModel.setPos(mPosition);
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.tt_open_ad_image);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only load-more is enabled on creation, so the refresh gesture does not trigger
        // onRefresh.
        mRefreshLayout.setEnableRefresh(false);
        // Built in code rather than inflated; it becomes the film adapter's header, so the filters
        // scroll with the films.
        mConditionRecyclerView = new RecyclerView(requireContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mConditionRecyclerView.setLayoutManager(linearLayoutManager);
        mFilmListRecyclerView = view.findViewById(R.id.topPanel);
        mFilmListAdapter = new FilmListAdapter("movie_native",new ArrayList<>());
        // Clears any header before adding the condition list, so the adapter holds just the one.
        mFilmListAdapter.removeAllHeaderView();
        mFilmListAdapter.addHeaderView(mConditionRecyclerView);
        // Rows of type 888 and 2000, the ad pair the observer inserts, span spanSize columns,
        // which is the whole row. Films take one cell. For example, under a 3-column grid an ad
        // pair fills two full rows.
        mFilmListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // ad items take the full row
                if (mFilmListAdapter != null && 888 == mFilmListAdapter.getItem(
                        i).getItemType()) {
                    return spanSize;
                } else if (mFilmListAdapter != null && 2000 == mFilmListAdapter.getItem(
                        i).getItemType()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        mFilmListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click within 1000 ms of the last accepted one, so a double tap cannot
                // navigate twice.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo newsInfo = (NewsInfo) adapter.getItem(position);
                    // Ad placeholder rows are not films and open nothing.
                    if (newsInfo.getItemType() == 888 || newsInfo.getItemType() == 2000) {
                        return;
                    }
                    mPosition = position;
                    NavController navController = NavHostFragment.findNavController(MovieMainFragment.this);
                    // Sets the display type on the item before it is passed to the detail screen.
                    newsInfo.showType = 100;
                    navController.navigate(
                            MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(newsInfo));
                }
            }
        });
        // Restores the filters saved in onPause; a fresh map is used if the ViewModel holds none.
        mConditionMap = mViewModel.getConditionMap();
        if (mConditionMap == null) {
            mConditionMap = new HashMap<>();
        }
        if (mChannelInfo != null) {
            DialogUtil.createLoadingDialog(requireActivity());
            // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
            // Empty or null results leave the current filters untouched.
            mViewModel.mFilmCondition.observe(getViewLifecycleOwner(), new Observer<List<FilmCondition.KeyKeyValue>>() {
                @Override
                public void onChanged(List<FilmCondition.KeyKeyValue> keyKeyValues) {
                    if (keyKeyValues != null && keyKeyValues.size() > 0) {
                        Timber.i("film condition changed: %s", keyKeyValues.size());
                        // The first result creates the adapter with the shared map. Later results
                        // keep the adapter, re-point it at the current map and swap its rows.
                        if (mConditionListAdapter == null) {
                            mConditionListAdapter = new ConditionListAdapter(keyKeyValues,mConditionMap);
                        } else {
                            mConditionListAdapter.setConditionMap(mConditionMap);
                            mConditionListAdapter.getData().clear();
                            mConditionListAdapter.addData(keyKeyValues);
                        }
                        mConditionListAdapter.setOutCLickListener(new ConditionListAdapter.OnOutItemClickListener() {
                            @Override
                            public void onItemClick(String tittle, List<FilmCondition.KeyValue> data) {
                                // Every chosen value in the clicked group is applied. Each one
                                // writes its value under the group title, saves the map and starts
                                // a fresh, replacing fetch; an empty value removes the title
                                // instead. With two chosen entries, two fetches run.
                                for (FilmCondition.KeyValue keyValue : data) {
                                    if (keyValue.isChoose) {
                                        if (TextUtils.isEmpty(keyValue.value)) {
                                            mConditionMap.remove(tittle);
                                        } else {
                                            mConditionMap.put(tittle, keyValue.value);
                                        }
                                        mViewModel.saveConditionMap(mConditionMap);
                                        // Both flags false make the observer clear the list,
                                        // rebuild the layout and insert the new rows at index 0.
                                        isLoadMore = false;
                                        isMore = false;
                                        DialogUtil.createLoadingDialog(requireActivity());
                                        mViewModel.getFilmList(mChannelInfo.tagId, mConditionMap, false, true);
                                        DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                                    }
                                }
                            }
                        });
                        mConditionRecyclerView.setAdapter(mConditionListAdapter);
                    }
                }
            });
            // Conditions and films are requested together; the film observer is attached before
            // getFilmList so no result is missed. isMore is false so the first result resets the
            // list.
            mViewModel.getFilmCondition(mChannelInfo.tagId);
            isMore = false;
            mViewModel.mFilmList.observe(getViewLifecycleOwner(), getObserver());
            mViewModel.getFilmList(mChannelInfo.tagId, mConditionMap, false, false);
        } else {
            // Same flow as the channel branch, but every request uses defaultTagId.
            DialogUtil.createLoadingDialog(requireActivity());
            mViewModel.mFilmCondition.observe(getViewLifecycleOwner(), new Observer<List<FilmCondition.KeyKeyValue>>() {
                @Override
                public void onChanged(List<FilmCondition.KeyKeyValue> keyKeyValues) {
                    if (keyKeyValues != null && keyKeyValues.size() > 0) {
                        Timber.i("film condition changed: %s", keyKeyValues.size());
                        if (mConditionListAdapter == null) {
                            mConditionListAdapter = new ConditionListAdapter(keyKeyValues,mConditionMap);
                        } else {
                            mConditionListAdapter.setConditionMap(mConditionMap);
                            mConditionListAdapter.getData().clear();
                            mConditionListAdapter.addData(keyKeyValues);
                        }
                        mConditionListAdapter.setOutCLickListener(new ConditionListAdapter.OnOutItemClickListener() {
                            @Override
                            public void onItemClick(String tittle, List<FilmCondition.KeyValue> data) {
                                for (FilmCondition.KeyValue keyValue : data) {
                                    if (keyValue.isChoose) {
                                        if (TextUtils.isEmpty(keyValue.value)) {
                                            mConditionMap.remove(tittle);
                                        } else {
                                            mConditionMap.put(tittle, keyValue.value);
                                        }
                                        mViewModel.saveConditionMap(mConditionMap);
                                        isMore = false;
                                        isLoadMore = false;
                                        DialogUtil.createLoadingDialog(requireActivity());
                                        mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, mConditionMap, false, true);
                                        DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                                    }
                                }
                            }
                        });
                        mConditionRecyclerView.setAdapter(mConditionListAdapter);
                    }
                }
            });

            mViewModel.getFilmCondition(defaultTagId);
            isMore = false;
            mViewModel.mFilmList.observe(getViewLifecycleOwner(), getObserver());
            mViewModel.getFilmList(defaultTagId, mConditionMap, false, false);
        }
    }

    /**
     * Cached so that both branches and any later call share one observer instance. It is cleared
     * in onDestroyView so the next view gets a new one.
     */
    private Observer<List<NewsInfo>> mNewsObserver;
    private RecyclerView mConditionRecyclerView;
    private RecyclerView mFilmListRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ConditionListAdapter mConditionListAdapter;
    private FilmListAdapter mFilmListAdapter;
    private long lastClick;

    /**
     * Handles every film result. It reports the load, keeps the non-888 items with their type set
     * to the channel's subShowType, interleaves ad pairs, and then replaces or appends them
     * according to isMore and isLoadMore. Every path ends by closing the loading dialog.
     */
    private Observer<List<NewsInfo>> getObserver() {
        if (mNewsObserver == null) {
            mNewsObserver = new Observer<List<NewsInfo>>() {
                @Override
                public void onChanged(List<NewsInfo> newsInfos) {
                    // The result is used only when a ChannelInfo exists, from the ViewModel or the
                    // arguments. The ViewModel's copy wins. This guard keeps mChannelInfo non-null
                    // for the rest of the branch.
                    if (newsInfos != null && newsInfos.size() > 0
                            && (mViewModel.getChannelInfo() != null || mChannelInfo != null)) {
                        if (mViewModel.getChannelInfo() != null) {
                            mChannelInfo = mViewModel.getChannelInfo();
                        }
                        // A non-empty adapter means this result follows an earlier one, so it is
                        // reported as FEED_SUCCESS; otherwise it is FIRST_LOAD_SUCCESS.
                        if (mFilmListAdapter != null && mFilmListAdapter.getData().size() > 0) {
                            if (mChannelInfo != null) {
                                DataReportUtils.postReport("FEED_SUCCESS", "FILM", null, mChannelInfo.tagId, 0, null);
                            } else {
                                DataReportUtils.postReport("FEED_SUCCESS", "FILM", null, defaultTagId, 0, null);
                            }
                        } else {
                            if (mChannelInfo != null) {
                                DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "FILM", null, mChannelInfo.tagId, 0, null);
                            } else {
                                DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "FILM", null, defaultTagId, 0, null);
                            }

                        }
                        List<NewsInfo> news = new ArrayList<>();
                        for (NewsInfo info : newsInfos) {
                            // Incoming 888 rows are dropped, since ad rows are rebuilt below from
                            // showAdInterval.
                            if (info.getItemType() != 888) {
                                info.setItemType(mChannelInfo.subShowType);
                                info.showType = mChannelInfo.subShowType;
                                news.add(info);
                            }
                        }
                        List<NewsInfo> b = new ArrayList<>();
                        if (news.size() > 0) {
                            // The bound i <= size lets an ad pair follow the last film. For
                            // example, with interval 3 and 6 films, pairs go before films 3 and
                            // after film 6, giving 10 rows. With 7 films the pairs go before films
                            // 3 and 6, giving 11 rows.
                            for (int i = 0; i <= news.size(); i++) {
                                // 按广告间隔插入广告
                                if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval==0) {
                                    NewsInfo e = new NewsInfo();
                                    e.setItemType(2000);
                                    b.add(e);
                                    NewsInfo title = new NewsInfo();
                                    title.setItemType(888);
                                    b.add(title);
                                }
                                if (i < news.size()) {
                                    NewsInfo temp = news.get(i);
                                    temp.setItemType(mChannelInfo.subShowType);
                                    temp.showType = mChannelInfo.subShowType;
                                    b.add(temp);
                                }
                            }
                            // Only fresh loads reset the layout. subShowType 100 gives a
                            // horizontal list, 101 and 102 a 2-column grid, 104 and 105 a single
                            // column, and 103 or any other value 3 columns. spanSize follows the
                            // column count so ad rows fill the row.
                            if (!isMore) {
                                mFilmListAdapter.getData().clear();
                                switch (mChannelInfo.subShowType) {
                                    case 104:
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                                        spanSize = 1;
                                        break;
                                    case 105:
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                                        spanSize = 1;
                                        break;
                                    case 100:
                                        mFilmListRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                                        spanSize = 1;
                                        break;
                                    case 101:
                                    case 102:
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                                        spanSize = 2;
                                        break;
                                    case 103:
                                        spanSize = 3;
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                        break;
                                    default:
                                        spanSize = 3;
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                    break;
                                }
                                mFilmListRecyclerView.setAdapter(mFilmListAdapter);
                            }
                            // Load-more and the first load append. Filter changes and refresh
                            // clear the data, insert at index 0 and scroll to the top.
                            if (isLoadMore) {
                                mFilmListAdapter.addData(b);
                                mRefreshLayout.finishLoadMore();
                            } else {
                                if (mFilmListAdapter != null && mFilmListAdapter.getData() != null) {
                                    mFilmListAdapter.getData().clear();
                                }
                                mFilmListAdapter.addData(0, b);
                                mFilmListRecyclerView.scrollToPosition(0);
                                mRefreshLayout.finishRefresh();
                            }
                            if (!isMore) {
                                // After a fresh load, the list scrolls to the saved position,
                                // capped at the last row. For example, a saved 40 with 25 rows
                                // gives 24. b is non-empty here, so the size is at least 1.
                                mFilmListRecyclerView.scrollToPosition(Math.min(mViewModel.getPos(),mFilmListAdapter.getData().size() - 1));
                            }
                        } else {
                            // 如果只有广告没有数据，显示空
                            if (mFilmListAdapter != null) {
                                // An empty result clears the list only on a fresh load; load-more
                                // and refresh keep the rows already shown. The matching finish
                                // call stops the spinner.
                                if (!isMore) {
                                    mFilmListAdapter.getData().clear();
                                    mFilmListAdapter.notifyDataSetChanged();
                                }
                                mFilmListAdapter.loadMoreComplete();
                                if (isLoadMore) {
                                    mRefreshLayout.finishLoadMore();
                                } else {
                                    mRefreshLayout.finishRefresh();
                                }
                            }
                        }

                    } else {
                        // The same handling as above, for a null or empty result or when no
                        // ChannelInfo is known.
                        if (mFilmListAdapter != null) {
                            if (!isMore) {
                                mFilmListAdapter.getData().clear();
                                mFilmListAdapter.notifyDataSetChanged();
                            }
                            mFilmListAdapter.loadMoreComplete();
                            if (isLoadMore) {
                                mRefreshLayout.finishLoadMore();
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    }
                    // Closes the loading dialog opened in initView, a filter click or
                    // refreshFilmList.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mNewsObserver;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void refreshFilmList(ShowBottomSheetEvent event) {
        // Only type 0 events apply. The refetch uses the channel's tag, or defaultTagId when there
        // is none, and replaces the list like a condition click does.
        if (event.type == 0) {
            // The event's map replaces the field by reference, so later filter clicks modify that
            // same map.
            mConditionMap = event.mConditionMap;
            isLoadMore = false;
            isMore = false;
            DialogUtil.createLoadingDialog(requireActivity());
            // Keeps the header's selection in step with the map that came from the event.
            mConditionListAdapter.setConditionMap(event.mConditionMap);
            mViewModel.saveConditionMap(event.mConditionMap);
            mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, event.mConditionMap, false, true);
        }
    }

    private ImageButton mIbAllChannel;
    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends the next page. isMore true keeps the current layout manager and scroll position.
        // The third argument is true here and in onRefresh, but false on filter changes.
        isLoadMore = true;
        isMore = true;
        mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, mConditionMap, true, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Replaces the rows and scrolls to the top, but leaves the layout and saved position alone
        // because isMore is true.
        isLoadMore = false;
        isMore = true;
        mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, mConditionMap, true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view-bound reference. mConditionListAdapter becomes null, so the next
        // condition result builds a new one, and a null mNewsObserver makes getObserver create a
        // new observer.
        mConditionRecyclerView = null;
        mFilmListRecyclerView = null;
        mNewsObserver = null;
        mRefreshLayout = null;
        mConditionListAdapter = null;
        mFilmListAdapter = null;
    }

}
