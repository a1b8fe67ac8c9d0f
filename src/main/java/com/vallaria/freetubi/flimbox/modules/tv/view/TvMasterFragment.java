/*
 * Shows a filterable, paged film list: a filter-condition list sits as the header of a film grid,
 * and both are fed by TvMasterViewModel LiveData. initView wires the adapters and restores the
 * saved filter map. It then observes mFilmCondition and mFilmList and asks for the conditions and
 * the first page, using the channel's tagId when mChannelInfo is set and defaultTagId otherwise.
 * Filter clicks, the ShowBottomSheetEvent subscriber and onLoadMore all call getFilmList after
 * setting isMore and isLoadMore, which the shared list observer reads to decide whether to replace
 * or append items and which loading animation to finish. onPause stores the filter map and the
 * last opened position in the view model, so a recreated view gets both back.
 */
package com.vallaria.freetubi.flimbox.modules.tv.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.event.ShowBottomSheetEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.ConditionListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.modules.tv.viewmodel.TvMasterViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Use the [TvMasterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
public class TvMasterFragment extends BaseFragment implements OnLoadMoreListener {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Built in code rather than inflated, and added as the film adapter's header view, so the
     * filters scroll away with the list.
     */
    private RecyclerView mConditionRecyclerView;
    TvMasterViewModel mViewModel;
    private RecyclerView mFilmListRecyclerView;
    private ConditionListAdapter mConditionListAdapter;
    private FilmListAdapter mFilmListAdapter;
    /**
     * Created on the first getObserver call and kept, so every observe call in initView registers
     * this same instance.
     */
    private Observer<List<NewsInfo>> mNewsObserver;
    /**
     * Adapter position of the last film opened. It is pushed to the view model in onPause and
     * reset to 0 whenever the filters change.
     */
    private int mPosition;

    private RefreshLayout mRefreshLayout;
    /**
     * Maps a filter group key to its chosen value and is passed to every getFilmList call.
     * initView replaces it with the map saved in the view model.
     */
    Map<String, String> mConditionMap = new HashMap<>();
    /**
     * True only after onLoadMore; while false, a result replaces the list (and picks a new layout
     * manager) instead of appending to it.
     */
    boolean isMore = false;
    /**
     * Chooses finishLoadMore over finishRefresh, and append over clear-and-insert-at-0, when a
     * result arrives.
     */
    boolean isLoadMore = true;
    /**
     * Column count of the current layout. The span lookup gives rows of type 888 and 2000 this
     * many spans, so they fill a whole row.
     */
    private int spanSize = 1;
    /**
     * Tag id used for every request while mChannelInfo is null, and always by refreshFilmList.
     */
    private int defaultTagId = 2998;
    /**
     * Stays null until the list observer copies the channel info from the view model.
     */
    ChannelInfo mChannelInfo;

    public TvMasterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TvMasterFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static TvMasterFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor parameters, which is how onCreate
        // reads them back.
        TvMasterFragment fragment = new TvMasterFragment();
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

    /**
     * The view model comes from ViewModelProvider(this), so it is scoped to the fragment, not the
     * view, and the filter map and position it holds outlive a view recreation.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        mViewModel = new ViewModelProvider(this).get(TvMasterViewModel.class);
        View root = inflater.inflate(R.layout.im_news_one_o_two, container, false);
        initView(root);
        return root;
    }

    /**
     * Saves state here so that the next initView and the list observer (through getPos) can
     * restore filters and scroll position.
     */
    @Override
    public void onPause() {
        super.onPause();
        mViewModel.setConditionMap(mConditionMap);
        mViewModel.setPos(mPosition);
    }

    private void initView(View view) {
        // The refresh layout only pages: pull-to-refresh is off and this fragment is its load-more
        // listener.
        mRefreshLayout = view.findViewById(R.id.tt_open_ad_image);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(false);

        mConditionRecyclerView = new RecyclerView(requireContext());
        LinearLayoutManager conditionLayoutManager = new LinearLayoutManager(requireContext());
        mConditionRecyclerView.setLayoutManager(conditionLayoutManager);

        //init RecyclerView
        mFilmListRecyclerView = view.findViewById(R.id.topPanel);
        mFilmListAdapter = new FilmListAdapter("movie_native", new ArrayList<>());
        // Clearing headers first keeps exactly one condition header on the adapter.
        mFilmListAdapter.removeAllHeaderView();
        mFilmListAdapter.addHeaderView(mConditionRecyclerView);
        // Example: with subShowType 103 the grid has 3 columns and spanSize is 3, so a type 888 or
        // 2000 row takes the whole width while each film takes one cell.
        mFilmListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (mFilmListAdapter != null && 888 == mFilmListAdapter.getItem(position).getItemType()) {
                    return spanSize;
                } else if (mFilmListAdapter != null && 2000 == mFilmListAdapter.getItem(position).getItemType()) {
                    return spanSize;
                } else {
                    return 1;
                }
            }
        });
        mFilmListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks that come within 1000 ms of the last accepted one; lastClick is
                // the inherited field that holds that time.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    NewsInfo item = (NewsInfo) adapter.getItem(position);
                    // Entries of type 888 and 2000 are not films and do not open the detail screen.
                    if (item.getItemType() == 888 || item.getItemType() == 2000) return;
                    // Records the position for onPause and sets showType 100 on the item before
                    // passing it as the detail screen's navigation argument.
                    mPosition = position;
                    NavController navController = NavHostFragment.findNavController(TvMasterFragment.this);
                    item.showType = 100;
                    navController.navigate(MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(item));
                }
            }
        });

        // Reuses the filter map kept in the view model; a null map is replaced by an empty one so
        // later put and remove calls work.
        mConditionMap = mViewModel.getConditionMap();
        if (null == mConditionMap) {
            mConditionMap = new HashMap<>();
        }

        // Both branches wire the same condition and list observers. The first requests with
        // mChannelInfo.tagId and shows a loading dialog on filter clicks; the second uses
        // defaultTagId.
        if (null != mChannelInfo) {
            // Each non-empty condition list either creates the adapter or refills it.
            // setConditionMap is called first so the refilled rows reflect the current filters,
            // and the click listener is reattached each time.
            mViewModel.mFilmCondition.observe(getViewLifecycleOwner(), listList -> {
                if (null != listList && listList.size() > 0) {
                    if (null == mConditionListAdapter) {
                        mConditionListAdapter = new ConditionListAdapter(listList, mConditionMap);
                    } else {
                        mConditionListAdapter.setConditionMap(mConditionMap);
                        mConditionListAdapter.getData().clear();
                        mConditionListAdapter.addData(listList);
                    }
                    mConditionListAdapter.setOutCLickListener(new ConditionListAdapter.OnOutItemClickListener() {
                        @Override
                        public void onItemClick(String groupKey, List<FilmCondition.KeyValue> values) {
                            // For each chosen value, an empty value removes the group from the
                            // filters and any other value replaces it. The map is then saved, the
                            // position reset to 0, and both flags cleared, so the observer
                            // replaces the list and scrolls to the top.
                            for (FilmCondition.KeyValue kv : values) {
                                if (kv.isChoose) {
                                    if (TextUtils.isEmpty(kv.value)) {
                                        mConditionMap.remove(groupKey);
                                    } else {
                                        mConditionMap.put(groupKey, kv.value);
                                    }
                                    mViewModel.saveConditionMap(mConditionMap);
                                    mPosition = 0;
                                    mViewModel.setPos(0);
                                    isLoadMore = false;
                                    isMore = false;
                                    DialogUtil.createLoadingDialog(requireActivity());
                                    // The third argument is true only from onLoadMore; this filter
                                    // path passes false for it and true for the fourth.
                                    mViewModel.getFilmList(mChannelInfo.tagId, mConditionMap, false, true);
                                    DataReportUtils.postReport("FLITER", "FILM", null, 0, 0, GsonUtils.toJson(mConditionMap));
                                }
                            }
                        }
                    });
                    mConditionRecyclerView.setAdapter(mConditionListAdapter);
                }
            });
            //init condition
            mViewModel.getFilmCondition(mChannelInfo.tagId);
            // isMore is cleared before observing, so the first result clears the adapter and sets
            // the layout manager.
            isMore = false;
            mViewModel.mFilmList.observe(getViewLifecycleOwner(), getObserver());
            mViewModel.getFilmList(mChannelInfo.tagId, mConditionMap, false, false);
        } else {
            mViewModel.mFilmCondition.observe(getViewLifecycleOwner(), new Observer<List<FilmCondition.KeyKeyValue>>() {
                @Override
                public void onChanged(List<FilmCondition.KeyKeyValue> listList) {
                    if (null != listList && listList.size() > 0) {
                        if (null == mConditionListAdapter) {
                            mConditionListAdapter = new ConditionListAdapter(listList, mConditionMap);
                        } else {
                            mConditionListAdapter.setConditionMap(mConditionMap);
                            mConditionListAdapter.getData().clear();
                            mConditionListAdapter.addData(listList);
                        }
                        mConditionListAdapter.setOutCLickListener(new ConditionListAdapter.OnOutItemClickListener() {
                            @Override
                            public void onItemClick(String groupKey, List<FilmCondition.KeyValue> values) {
                                for (FilmCondition.KeyValue kv : values) {
                                    if (kv.isChoose) {
                                        if (TextUtils.isEmpty(kv.value)) {
                                            mConditionMap.remove(groupKey);
                                        } else {
                                            mConditionMap.put(groupKey, kv.value);
                                        }
                                        mViewModel.saveConditionMap(mConditionMap);
                                        mPosition = 0;
                                        mViewModel.setPos(0);
                                        isMore = false;
                                        isLoadMore = false;
                                        // mChannelInfo is checked at click time because the list
                                        // observer may have set it after this listener was
                                        // created.
                                        mViewModel.getFilmList(null != mChannelInfo ? mChannelInfo.tagId : defaultTagId, mConditionMap, false, true);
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
     * Handles every list result, whether it comes from a first load, a filter change or a further
     * page.
     */
    private Observer<List<NewsInfo>> getObserver() {
        if (null == mNewsObserver) {
            mNewsObserver = new Observer<List<NewsInfo>>() {
                @Override
                public void onChanged(List<NewsInfo> newsInfos) {
                    // An empty result, or no channel info in either the fragment or the view
                    // model, clears the list unless paging, ends the adapter's load-more state and
                    // finishes the matching refresh animation.
                    if (null == newsInfos || newsInfos.size() <= 0
                            || (null == mViewModel.getChannelInfo() && null == mChannelInfo)) {
                        if (null != mFilmListAdapter) {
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
                    } else {
                        // The channel info is taken from the view model when it has one,
                        // and the code below dereferences it. The field outlives the view, so a
                        // recreated view takes the tagId branch in initView.
                        if (null != mViewModel.getChannelInfo()) {
                            mChannelInfo = mViewModel.getChannelInfo();
                        }
                        // Reports FEED_SUCCESS when the adapter already held items and
                        // FIRST_LOAD_SUCCESS otherwise, with the channel's tagId or defaultTagId.
                        if (null != mFilmListAdapter && mFilmListAdapter.getData().size() > 0) {
                            if (null != mChannelInfo) {
                                DataReportUtils.postReport("FEED_SUCCESS", "FILM", null, mChannelInfo.tagId, 0, null);
                            } else {
                                DataReportUtils.postReport("FEED_SUCCESS", "FILM", null, defaultTagId, 0, null);
                            }
                        } else {
                            if (null != mChannelInfo) {
                                DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "FILM", null, mChannelInfo.tagId, 0, null);
                            } else {
                                DataReportUtils.postReport("FIRST_LOAD_SUCCESS", "FILM", null, defaultTagId, 0, null);
                            }
                        }
                        // Drops incoming type 888 entries and retypes each remaining item with the
                        // channel's subShowType, which selects its cell layout.
                        List<NewsInfo> list = new ArrayList<>();
                        for (NewsInfo info : newsInfos) {
                            if (info.getItemType() != 888) {
                                info.setItemType(mChannelInfo.subShowType);
                                info.showType = mChannelInfo.subShowType;
                                list.add(info);
                            }
                        }
                        if (list.size() > 0) {
                            List<NewsInfo> mList = new ArrayList<>();
                            // Runs to list.size() inclusive so that a 2000/888 pair can follow the
                            // last film. Example: with showAdInterval 3 and six films the result
                            // is f0 f1 f2 P A f3 f4 f5 P A; an interval of 0 or less inserts no
                            // pair.
                            for (int i = 0; i <= list.size(); i++) {
                                if (i > 0 && null != mChannelInfo && mChannelInfo.showAdInterval > 0 && i % mChannelInfo.showAdInterval == 0) {
                                    NewsInfo info = new NewsInfo();
                                    info.setItemType(2000);
                                    mList.add(info);
                                    NewsInfo ad = new NewsInfo();
                                    ad.setItemType(888);
                                    mList.add(ad);
                                }
                                if (i < list.size()) {
                                    NewsInfo infoh = list.get(i);
                                    infoh.setItemType(mChannelInfo.subShowType);
                                    infoh.showType = mChannelInfo.subShowType;
                                    mList.add(infoh);
                                }
                            }
                            // Only a non-paging result picks the layout from subShowType: 100
                            // gives a horizontal list, 101 and 102 two columns, 103 three, 104 and
                            // 105 one, and any other value three. The adapter is then reattached.
                            if (!isMore) {
                                mFilmListAdapter.getData().clear();
                                switch (mChannelInfo.subShowType) {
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
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                        spanSize = 3;
                                        break;
                                    case 104:
                                    case 105:
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                                        spanSize = 1;
                                        break;
                                    default:
                                        spanSize = 3;
                                        mFilmListRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                                        break;
                                }
                                mFilmListRecyclerView.setAdapter(mFilmListAdapter);
                            }

                            // A page is appended; otherwise the data is cleared, the new items are
                            // inserted at 0 and the list scrolls to the top.
                            if (isLoadMore) {
                                mFilmListAdapter.addData(mList);
                                mRefreshLayout.finishLoadMore();
                            } else {
                                if (null != mFilmListAdapter && null != mFilmListAdapter.getData()) {
                                    mFilmListAdapter.getData().clear();
                                }
                                mFilmListAdapter.addData(0, mList);
                                mFilmListRecyclerView.scrollToPosition(0);
                                mRefreshLayout.finishRefresh();
                            }

                            // Then scrolls to the saved position, capped at the last index: a
                            // saved position of 40 with 20 items scrolls to 19.
                            if (!isMore)
                                mFilmListRecyclerView.scrollToPosition(Math.min(mViewModel.getPos(), mFilmListAdapter.getData().size() - 1));
                        } else {
                            // Reached when every incoming item was type 888, and handled the same
                            // way as an empty result.
                            if (null != mFilmListAdapter) {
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
                    }
                    // Runs on every path, so the dialog opened by a filter click closes whether
                    // the result was empty or not.
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        }
        return mNewsObserver;
    }


    /**
     * Runs on the main thread for events with type 1, which carry a new filter map from the bottom
     * sheet. It adopts that map, restarts paging from position 0 and always requests defaultTagId.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void refreshFilmList(ShowBottomSheetEvent event) {
        if (1 == event.type) {
            mConditionMap = event.mConditionMap;
            isLoadMore = false;
            isMore = false;
            mConditionListAdapter.setConditionMap(event.mConditionMap);
            mViewModel.saveConditionMap(event.mConditionMap);
            mPosition = 0;
            mViewModel.setPos(0);
            mViewModel.getFilmList(defaultTagId, event.mConditionMap, false, true);
        }
    }

    /**
     * Setting both flags makes the observer append the next page and call finishLoadMore; the
     * third argument to getFilmList is true only here.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        isMore = true;
        mViewModel.getFilmList(null != mChannelInfo ? mChannelInfo.tagId : defaultTagId, mConditionMap, true, false);
    }

    /**
     * Drops every view and adapter reference, while mChannelInfo, mConditionMap and the cached
     * observer stay on the fragment for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mConditionListAdapter = null;
        mFilmListAdapter = null;
        mFilmListRecyclerView = null;
        mRefreshLayout = null;
        mConditionRecyclerView = null;
    }
}
