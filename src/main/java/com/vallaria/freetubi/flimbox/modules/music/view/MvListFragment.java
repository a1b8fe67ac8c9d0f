/*
 * Shows a paged list of items for one channel, given as a serialized ChannelInfo under
 * "PARAM_MV_INFO". The first page is requested when the view is built, and each load-more swipe
 * requests the next one. Both requests report to one cached observer. The observer drops incoming
 * type-888 entries, marks the rest as type 105 and inserts an empty type-888 item after every
 * showAdInterval real items. isMore decides whether the new items replace the adapter data or are
 * appended to it. Pull-to-refresh is turned off, and loading dialogs are closed in the observer.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fastgo.sydialoglib.DialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.bean.NewsDetailBigBean;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MvListAdapter;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MvListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MvListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MvListFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MvListAdapter mMvListAdapter;
    /**
     * False for the first page, so the observer replaces the data; onLoadMore sets it true so
     * pages are appended.
     */
    private boolean isMore = false;
    private ChannelInfo mChannelInfo;
    private Map<String, String> mConditionMap = new HashMap<>();
    /**
     * Cached so every getMvList subscription reuses one observer instance until onDestroyView
     * clears it.
     */
    private Observer<NewsDetailBigBean> mMusicListObserver;
    private MvListViewModel mViewModel;

    public MvListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MvListFragment.
     */
    public static MvListFragment newInstance(String param1, String param2) {
        MvListFragment fragment = new MvListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for the channel-based screen; without "PARAM_MV_INFO" initView sets up nothing.
     */
    public static MvListFragment newInstance(ChannelInfo channelInfo) {
        MvListFragment fragment = new MvListFragment();
        Bundle args = new Bundle();
        args.putSerializable("PARAM_MV_INFO", channelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mChannelInfo = (ChannelInfo) getArguments().getSerializable("PARAM_MV_INFO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mViewModel = new ViewModelProvider(this).get(MvListViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_mv_list, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // With no ChannelInfo, no listener, adapter or request is set up, so onLoadMore is never
        // triggered.
        if (mChannelInfo != null) {
            mRefreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
            mRefreshLayout.setOnLoadMoreListener(this);
            // Only load-more is enabled on the refresh layout.
            mRefreshLayout.setEnableRefresh(false);
            mRecyclerView = rootView.findViewById(R.id.rv_mv_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mMvListAdapter = new MvListAdapter("mv_native", new ArrayList<>());
            mRecyclerView.setAdapter(mMvListAdapter);
            DialogUtil.createLoadingDialog(requireActivity());
            isMore = false;
            // The first page is requested with an empty condition map and false as the last
            // argument, while isMore is false so the observer replaces the data.
            mViewModel.getMvList(mChannelInfo.tagId, new HashMap<String, String>(), false).observe(getViewLifecycleOwner(), getObserver());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isMore = true;
        // isMore is set before subscribing so the shared observer appends rather than clears.
        mViewModel.getMvList(mChannelInfo.tagId, mConditionMap, true).observe(getViewLifecycleOwner(), getObserver());
    }

    /**
     * Creates the observer lazily and returns the same instance on later calls.
     */
    private Observer<? super NewsDetailBigBean> getObserver() {
        if (mMusicListObserver == null)
            mMusicListObserver = new Observer<NewsDetailBigBean>() {
                @Override
                public void onChanged(NewsDetailBigBean musicSquareResult) {
                    // An empty or missing page stops the load-more indicator and closes the
                    // dialog, leaving the current list untouched.
                    if (musicSquareResult.model == null || musicSquareResult.model.entities == null || musicSquareResult.model.entities.size() <= 0) {
                        if (mMvListAdapter != null) {
                            mMvListAdapter.loadMoreComplete();
                            mRefreshLayout.finishLoadMore();
                        }
                        DialogUtil.closeLoadingDialog(requireActivity());
                        return;
                    }
                    // Type-888 entries from the result are removed, so the only type-888 items
                    // shown are the placeholders inserted below.
                    for (Iterator<NewsInfo> it = musicSquareResult.model.entities.iterator(); it.hasNext(); ) {
                        NewsInfo entity = it.next();
                        if (entity.getItemType() == 888) {
                            it.remove();
                        } else {
                            entity.setItemType(105);
                        }
                    }
                    List<NewsInfo> list = new ArrayList<>(musicSquareResult.model.entities);
                    List<NewsInfo> listAll = new ArrayList<>();
                    // The loop runs to list.size() inclusive so an ad slot can follow the last
                    // item. With 4 items and an interval of 2, the result is [0, 1, ad, 2, 3, ad].
                    // The count restarts with each page.
                    for (int i = 0; i <= list.size(); i++) {
                        if (i > 0 && mChannelInfo != null && mChannelInfo.showAdInterval > 0) {
                            if (i % mChannelInfo.showAdInterval == 0) {
                                //广告内容
                                NewsInfo newsInfo = new NewsInfo();
                                newsInfo.setItemType(888);
                                listAll.add(newsInfo);
                            }
                        }
                        if (i < list.size()) {
                            NewsInfo newsInfo = list.get(i);
                            newsInfo.setItemType(105);
                            listAll.add(newsInfo);
                        }
                    }

                    // The first load replaces the adapter data; later loads add to the end of it.
                    if (!isMore)
                        mMvListAdapter.getData().clear();

                    mMvListAdapter.addData(listAll);
                    mRefreshLayout.finishLoadMore();
                    DialogUtil.closeLoadingDialog(requireActivity());
                }
            };
        return mMusicListObserver;
    }

    @Override
    public void onDestroyView() {
        // The cached observer is dropped too, so a rebuilt view gets a new one bound to its own
        // lifecycle.
        super.onDestroyView();
        mRefreshLayout = null;
        mRecyclerView = null;
        mMvListAdapter = null;
        mMusicListObserver = null;
    }
}
