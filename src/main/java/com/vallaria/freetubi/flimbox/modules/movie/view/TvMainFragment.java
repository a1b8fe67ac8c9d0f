/*
 * Shows a filterable, paginated film list for a channel, falling back to tag 2998 while no channel
 * is known. A header RecyclerView of filter conditions sits above the films. Picking a condition
 * edits a key-to-value map that is saved in TvMainViewModel and passed with the film list
 * requests. Every list result goes through one cached observer. It removes ad placeholders of type
 * 888 and re-inserts them, picks a layout from the channel's subShowType on a fresh load, and
 * appends or prepends according to the isMore and isLoadMore flags that each request path sets
 * first. onPause hands the list, clicked position and filters back to the view model.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.event.ShowBottomSheetEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ConditionListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.TvMainViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TvMainFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in onCreate and only stored.
     */
    private String mParam1;
    private String mParam2;

    private RecyclerView mFilmListRecyclerView;


    private TvMainViewModel mViewModel;
    private FilmListAdapter mFilmListAdapter;
    private RecyclerView mConditionRecyclerView;
    private ConditionListAdapter mConditionListAdapter;
    /**
     * Adapter position of the last film opened, handed to saveFilmList in onPause.
     */
    private int mPosition;
    /**
     * Set from the channel of a list response. While it is null, requests use defaultTagId. Its
     * subShowType and showAdInterval drive item types, layout and ad spacing.
     */
    private ChannelInfo mChannelInfo;
    //筛选条件map
    private Map<String, String> mConditionMap = new HashMap<>();
    /**
     * Shared by film clicks and filter clicks, so a click on either is dropped within 1000 ms of
     * an accepted click on the other.
     */
    private long lastClick;
    private RefreshLayout mRefreshLayout;
    /**
     * False means a fresh load: the observer clears the adapter, rebuilds the layout manager and
     * scrolls to the saved position. Refresh and load-more set it true so existing items stay.
     */
    private boolean isMore = false;
    /**
     * True appends results and finishes load-more. False inserts them at index 0, scrolls to the
     * top and finishes refresh.
     */
    private boolean isLoadMore = true;
    /**
     * Column count of the current grid, given to ad items so each ad fills a whole row.
     */
    private int spanSize = 1;
    /**
     * Cached so every observe call in initView registers the same instance.
     */
    private Observer<NewsDetailBigBean> mNewsObserver;
    private int defaultTagId = 2998;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TvMainFragment.
     */
    public static TvMainFragment newInstance(String param1, String param2) {
        TvMainFragment fragment = new TvMainFragment();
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
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        mViewModel =
                new ViewModelProvider(this).get(TvMainViewModel.class);
        View root = inflater.inflate(R.layout.im_news_one_o_three, container, false);
        initView(root);

        return root;
    }


    private void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.tt_open_ad_image);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off, while load-more stays enabled.
        mRefreshLayout.setEnableRefresh(false);
        //添加筛选条件View
        mConditionRecyclerView = new RecyclerView(requireContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mConditionRecyclerView.setLayoutManager(linearLayoutManager);
        //添加影视列表
        mFilmListRecyclerView = rootView.findViewById(R.id.topPanel);
        mFilmListAdapter = new FilmListAdapter("movie_native", new ArrayList<>());
        // Clearing the headers before adding one keeps exactly one condition header on the
        // adapter.
        mFilmListAdapter.removeAllHeaderView();
        mFilmListAdapter.addHeaderView(mConditionRecyclerView);
        mFilmListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Ad placeholders span spanSize columns and films span one. For example, in a
                // 3-column grid an ad takes a full row of 3.
                if (mFilmListAdapter != null && 888 == mFilmListAdapter.getItem(position).getItemType()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        mFilmListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * callback method to be invoked when an item in this view has been clicked.
             *
             * @param v        the view that is being clicked
             * @param position the position of view in adapter.
             */
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, View v, int position) {
                //防止多次激活
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                } else {
                    return;
                }
                NewsInfo mNewsInfo = (NewsInfo) adapter.getItem(position);
                // Taps on ad placeholders do nothing, so mPosition only records films.
                if (mNewsInfo.getItemType() == 888) {
                    return;
                } else {
                    mPosition = position;
                }
                NavController navController = NavHostFragment.findNavController(TvMainFragment.this);
                // showType is set to 100 before the item is passed to the film detail destination.
                mNewsInfo.showType = 100;
                navController.navigate(MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(mNewsInfo));
            }
        });

        // Filters are restored from the view model so they survive view recreation. A null result
        // starts an empty map.
        mConditionMap = mViewModel.getConditionMap();
        if (mConditionMap == null) {
            mConditionMap = new HashMap<>();
        }
        // Both branches set up the same observers and requests; they differ only in which tag id
        // they use.
        if (mChannelInfo != null) {
            DialogUtil.createLoadingDialog(requireActivity());
            mViewModel.mFilmCondition.observe(getViewLifecycleOwner(), new Observer<List<FilmCondition.KeyKeyValue>>() {
                @Override
                public void onChanged(List<FilmCondition.KeyKeyValue> filmCondition) {
                    // The first emission builds the adapter over the shared mConditionMap. Later
                    // emissions rebind the map and replace the data in place.
                    if (mConditionListAdapter == null) {
                        mConditionListAdapter = new ConditionListAdapter(filmCondition, mConditionMap);
                    } else {
                        mConditionListAdapter.setConditionMap(mConditionMap);
                        mConditionListAdapter.getData().clear();
                        mConditionListAdapter.addData(filmCondition);
                    }
                    mConditionListAdapter.setOutCLickListener(new ConditionListAdapter.OnOutItemClickListener() {
                        @Override
                        public void onItemClick(String filmType, List<FilmCondition.KeyValue> filmTypes) {
                            if (System.currentTimeMillis() - lastClick > 1000) {
                                lastClick = System.currentTimeMillis();
                                // Each entry marked chosen runs its own save, request and report.
                                // An empty value removes that filter key, and any other value sets
                                // it.
                                for (FilmCondition.KeyValue keyValue : filmTypes) {
                                    if (keyValue.isChoose) {
                                        if (TextUtils.isEmpty(keyValue.value)) {
                                            mConditionMap.remove(filmType);
                                        } else {
                                            mConditionMap.put(filmType, keyValue.value);
                                        }
                                        mViewModel.saveConditionMap(mConditionMap);
                                        // Both flags are reset so the filtered result replaces the
                                        // list and shows from the top.
                                        isLoadMore = false;
                                        isMore = false;
                                        DialogUtil.createLoadingDialog(requireActivity());
                                        mViewModel.getFilmList(mChannelInfo.tagId, mConditionMap, false, false);
                                        DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                                    }
                                }
                            }
                        }
                    });
                    mConditionRecyclerView.setAdapter(mConditionListAdapter);
                }
            });
            mViewModel.getFilmCondition(mChannelInfo.tagId);
            // The first result must arrive with isMore false so it clears the list and sets up the
            // layout.
            isMore = false;
            mViewModel.mFilmList.observe(getViewLifecycleOwner(), getObserver());
            mViewModel.getFilmList(mChannelInfo.tagId, mConditionMap, false, true);
        } else {
            DialogUtil.createLoadingDialog(requireActivity());
            mViewModel.mFilmCondition.observe(getViewLifecycleOwner(), new Observer<List<FilmCondition.KeyKeyValue>>() {
                @Override
                public void onChanged(List<FilmCondition.KeyKeyValue> filmCondition) {
                    if (mConditionListAdapter == null) {
                        mConditionListAdapter = new ConditionListAdapter(filmCondition, mConditionMap);
                    } else {
                        mConditionListAdapter.setConditionMap(mConditionMap);
                        mConditionListAdapter.getData().clear();
                        mConditionListAdapter.addData(filmCondition);
                    }
                    mConditionListAdapter.setOutCLickListener(new ConditionListAdapter.OnOutItemClickListener() {
                        @Override
                        public void onItemClick(String filmType, List<FilmCondition.KeyValue> filmTypes) {
                            if (System.currentTimeMillis() - lastClick > 1000) {
                                lastClick = System.currentTimeMillis();
                                for (FilmCondition.KeyValue keyValue : filmTypes) {
                                    if (keyValue.isChoose) {
                                        if (TextUtils.isEmpty(keyValue.value)) {
                                            mConditionMap.remove(filmType);
                                        } else {
                                            mConditionMap.put(filmType, keyValue.value);
                                        }
                                        mViewModel.saveConditionMap(mConditionMap);
                                        isMore = false;
                                        isLoadMore = false;
                                        DialogUtil.createLoadingDialog(requireActivity());
                                        // mChannelInfo can be set by a response after this
                                        // listener is created, so the channel tag is used once one
                                        // is known.
                                        mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, mConditionMap, false, false);
                                        DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                                    }
                                }
                            }
                        }
                    });
                    mConditionRecyclerView.setAdapter(mConditionListAdapter);
                }
            });
            mViewModel.getFilmCondition(defaultTagId);
            isMore = false;
            mViewModel.mFilmList.observe(getViewLifecycleOwner(), getObserver());
            mViewModel.getFilmList(defaultTagId, mConditionMap, false, true);
        }
    }

    private Observer<NewsDetailBigBean> getObserver() {
        if (mNewsObserver == null) {
            mNewsObserver = new Observer<NewsDetailBigBean>() {
                @Override
                public void onChanged(NewsDetailBigBean newsInfoList) {
                    // A response is used only when it has entities and a channel is known, either
                    // from the response or kept from before. Anything else goes to the else
                    // branch.
                    if (newsInfoList.model != null && newsInfoList.model.entities != null && newsInfoList.model.entities.size() > 0
                            && (newsInfoList.model.channel != null || mChannelInfo != null)) {
                        // The report type is chosen before the list is replaced. FEED_SUCCESS is
                        // sent when the adapter already holds items and FIRST_LOAD_SUCCESS when it
                        // is empty.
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

                        // A channel in the response replaces mChannelInfo, so later requests and
                        // the layout use its tag and show type.
                        if (newsInfoList.model.channel != null) {
                            mChannelInfo = newsInfoList.model.channel;
                        }
                        // 去掉已有的广告占位项
                        Iterator<NewsInfo> iterator = newsInfoList.model.entities.iterator();
                        while (iterator.hasNext()) {
                            NewsInfo newsInfo = iterator.next();
                            if (newsInfo.getItemType() == 888) {
                                iterator.remove();
                            } else {
                                newsInfo.setItemType(mChannelInfo.subShowType);
                                newsInfo.showType = mChannelInfo.subShowType;
                            }
                        }
                        //添加广告
                        List<NewsInfo> newsList = new ArrayList<>(newsInfoList.model.entities);
                        List<NewsInfo> adList = new ArrayList<>();
                        // i runs through size inclusive, so an ad can follow the last film.
                        // Example with 4 films and showAdInterval 2: i=2 and i=4 each add an ad,
                        // which gives F0 F1 ad F2 F3 ad. An interval of 0 or less adds no ads.
                        for (int i = 0; i <= newsList.size(); i++) {
                            if (i > 0) {
                                if (mChannelInfo != null && mChannelInfo.showAdInterval > 0 && (i % mChannelInfo.showAdInterval == 0)) {
                                    NewsInfo newsInfo = new NewsInfo();
                                    newsInfo.setItemType(888);
                                    adList.add(newsInfo);
                                }
                            }
                            if (i < newsList.size()) {
                                NewsInfo newsInfo = newsList.get(i);
                                newsInfo.setItemType(mChannelInfo.subShowType);
                                newsInfo.showType = mChannelInfo.subShowType;
                                adList.add(newsInfo);
                            }
                        }
                        // On a fresh load the layout follows subShowType. 100 gives a horizontal
                        // list, 102 gives 2 columns, 104 and 105 give 1 column, and 103 and other
                        // values give 3 columns. spanSize is kept equal to the column count.
                        if (!isMore) {
                            mFilmListAdapter.getData().clear();
                            switch (mChannelInfo.subShowType) {
                                case 100:
                                    mFilmListRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                                    spanSize = 1;
                                    break;
                                case 103:
                                    mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                    spanSize = 3;
                                    break;
                                case 104:
                                case 105:
                                    mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                                    spanSize = 1;
                                    break;
                                case 102:
                                    mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                                    spanSize = 2;
                                    break;
                                default:
                                    spanSize = 3;
                                    mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                    break;
                            }
                            // The adapter is set again after the layout manager is swapped.
                            mFilmListRecyclerView.setAdapter(mFilmListAdapter);
                        }
                        if (isLoadMore) {
                            mFilmListAdapter.addData(adList);
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mFilmListAdapter.addData(0, adList);
                            mFilmListRecyclerView.scrollToPosition(0);
                            mRefreshLayout.finishRefresh();
                        }
                        if (!isMore) {
                            // Scrolls to the saved position, clamped to the last index. For
                            // example, pos 40 with 25 items scrolls to 24. The list is non-empty
                            // here because entities had items.
                            mFilmListRecyclerView.scrollToPosition(Math.min(newsInfoList.pos, mFilmListAdapter.getData().size() - 1));
                        }

                    } else if (mFilmListAdapter != null) {
                        // A fresh load with no usable data empties the list. Load-more is always
                        // marked complete so paging stops spinning.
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
                    // The loading dialog is closed after every emission, whichever branch ran.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mNewsObserver;
    }


    @Override
    public void onPause() {
        super.onPause();
        // 保存filmList的数据
        if (mFilmListAdapter != null && mFilmListAdapter.getData().size() > 0) {
            mViewModel.saveFilmList(mFilmListAdapter.getData(), mPosition, mConditionMap);
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    private void refreshFilmList(ShowBottomSheetEvent event) {
        // Type 1 swaps in the event's filter map, which is also given to the condition adapter and
        // saved. This request always uses defaultTagId, not the channel's tag.
        if (event.type == 1) {
            mConditionMap = event.mConditionMap;
            isLoadMore = false;
            isMore = false;
            DialogUtil.createLoadingDialog(requireActivity());
            mConditionListAdapter.setConditionMap(event.mConditionMap);
            mViewModel.saveConditionMap(event.mConditionMap);
            mViewModel.getFilmList(defaultTagId, event.mConditionMap, false, false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // isMore keeps the existing items, and isLoadMore appends the new page at the end.
        isLoadMore = true;
        isMore = true;
        mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, mConditionMap, true, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // isMore keeps the existing items, but isLoadMore false inserts the new page at the top
        // and finishes the refresh.
        isLoadMore = false;
        isMore = true;
        mViewModel.getFilmList(mChannelInfo == null ? defaultTagId : mChannelInfo.tagId, mConditionMap, true, false);
    }
}
