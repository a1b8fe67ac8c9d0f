/*
 * Shows all music channels in a two-column grid loaded from MusicChannelViewModel, with a back
 * button and a fixed title. initView wires the views and sets a debounced item click that opens
 * the album list for the tapped channel and reports the click. It then opens a loading dialog and
 * observes the view model's list before requesting it. Each non-empty result replaces the grid
 * contents, and every result closes the dialog. newInstance packs two string arguments, which
 * onCreate reads back into mParam1 and mParam2.
 */
package com.vallaria.freetubi.flimbox.modules.music.view;

import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fastgo.sydialoglib.DialogUtil;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.modules.music.adapter.MusicAllChannelAdapter;
import com.vallaria.freetubi.flimbox.modules.music.viewmodel.MusicChannelViewModel;
import com.vallaria.freetubi.flimbox.utils.DataReportUtils;

import java.util.List;

public class MusicChannelFragment extends BaseFragment {

    private MusicChannelViewModel mViewModel;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView mRecyclerView;
    private MusicAllChannelAdapter mAdapter;
    private ImageView mIvBack;
    private TextView mTvTitle;

    /**
     * Key under which the tapped ChannelInfo is passed as a Serializable to the album list;
     * MusicAudioChannelFragment uses the same key.
     */
    public static final String PARAM_ALBUM_INFO = "PARAM_ALBUM_INFO";

    public static MusicChannelFragment newInstance(String param1, String param2) {
        MusicChannelFragment fragment = new MusicChannelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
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
        // Scoped to this fragment, so the view model outlives view recreation.
        mViewModel = new ViewModelProvider(this).get(MusicChannelViewModel.class);
        View view = inflater.inflate(R.layout.fragment_music_channel, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.menu_music));
        mRecyclerView = view.findViewById(R.id.rv_music_channels);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MusicAllChannelAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // One-second debounce against double taps.
                if (System.currentTimeMillis() - lastClick > 1 * 1000) {
                    lastClick = System.currentTimeMillis();
                    ChannelInfo item = (ChannelInfo) adapter.getItem(position);
                    // Rows of item type 888 are neither opened nor reported.
                    if (item.getItemType() == 888) {
                        return;
                    }
                    NavController navController = NavHostFragment.findNavController(MusicChannelFragment.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PARAM_ALBUM_INFO, item);
                    navController.navigate(R.id.action_nav_music_audio_channel_to_nav_music_audio_album_list, bundle);
                    // Reports the click with the channel's tagId once navigation has been
                    // requested.
                    DataReportUtils.postReport("CHANNEL_CLICK", "MUSIC", null, item.tagId, 0L, null);
                }
            }
        });
        DialogUtil.createLoadingDialog(requireActivity());
        mRecyclerView.setAdapter(mAdapter);
        mViewModel.mChannelInfoList.observe(getViewLifecycleOwner(), new Observer<List<ChannelInfo>>() {
            @Override
            public void onChanged(List<ChannelInfo> listData) {
                // An empty or null result keeps the current grid, and the dialog is still closed.
                if (listData != null && listData.size() > 0) {
                    mAdapter.getData().clear();
                    mAdapter.addData(listData);
                }
                DialogUtil.closeLoadingDialog(requireActivity());
            }
        });
        mViewModel.getChannelInfoList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
