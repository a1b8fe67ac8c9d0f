/*
 * Bottom sheet that lists channels grouped into columns by display type. newInstance stores the
 * channel list and an optional parent channel in the arguments, and onCreate reads them back.
 * onCreateDialog then inflates the layout and builds the list, and onStart expands the sheet. For
 * each channel a show type is picked by a chain of overrides, and consecutive channels sharing a
 * type are merged into one ChannelColumnBean handed to ChannelColumnListAdapter.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.adapter.ChannelColumnListAdapter;
import com.vallaria.freetubi.flimbox.bean.ChannelColumnBean;
import com.vallaria.freetubi.flimbox.bean.ChannelInfo;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetChannelColumnFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Argument keys; both values go in through putSerializable, so ChannelInfo must be
     * Serializable.
     */
    private static final String CHANNEL_LIST = "CHANNEL_LIST";
    private static final String CHANNEL_INFO = "SUB_SHOW_TYPE";
    private ArrayList<ChannelInfo> mChannelList;
    private ChannelInfo mChannelInfo;
    private ChannelColumnListAdapter mAdapter;
    private BottomSheetBehavior mBehavior;
    private ImageView mIvBack;
    private TextView mTvTitle;

    public static BottomSheetChannelColumnFragment newInstance(ArrayList<ChannelInfo> channelList, ChannelInfo channelInfo) {
        BottomSheetChannelColumnFragment fragment = new BottomSheetChannelColumnFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_LIST, channelList);
        args.putSerializable(CHANNEL_INFO, channelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelList = (ArrayList<ChannelInfo>) getArguments().getSerializable(CHANNEL_LIST);
            mChannelInfo = (ChannelInfo) getArguments().getSerializable(CHANNEL_INFO);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_fragment_channel_column, null);
        dialog.setContentView(contentView);
        initView(contentView);
        // The parent only exists after setContentView places the view inside the sheet container,
        // so this lookup must follow that call.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBehavior != null) {
            // Forces full height on each start instead of the initial peek height.
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initView(View contentView) {
        // The back button and title appear only when a parent channel was passed; otherwise they
        // keep the layout's defaults.
        if (mChannelInfo != null) {
            mIvBack = contentView.findViewById(R.id.iv_back);
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(this);
            mTvTitle = contentView.findViewById(R.id.tv_title);
            mTvTitle.setText(mChannelInfo.title);
        }
        mRecyclerView = contentView.findViewById(R.id.rv_channel_column);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        // A null or empty list sets no adapter, leaving the list blank.
        if (mChannelList != null && mChannelList.size() > 0) {
            List<ChannelColumnBean> multiItemEntityList = new ArrayList<>();
            ChannelColumnBean multiItemEntity = null;
            for (ChannelInfo channelInfo : mChannelList) {

                int showType = channelInfo.showType;

                if (mChannelInfo != null) {
                    // A parent channel's subShowType replaces each child's own showType.
                    showType = mChannelInfo.subShowType;
                }

                // Later steps override earlier ones: this pair forces type 5, but a filename
                // suffix below can still change it.
                if (null!=mChannelInfo&&mChannelInfo.playType==2&&mChannelInfo.subShowType==109){
                    showType=5;
                }

                // 根据图片文件名末尾的后缀决定显示类型
                if (!TextUtils.isEmpty(channelInfo.imgUrl)) {
                    // Example: a decrypted URL ending in /poster_2.jpg gives the substring
                    // /poster_2.jpg and the split parts /poster and 2.jpg; the last part starts
                    // with 2, so the type becomes 2. Without an underscore the type is left
                    // unchanged.
                    String imgUrl = Utils.decryptString(channelInfo.imgUrl);
                    // Math.max turns a missing slash (-1) into 0, so the whole URL is used.
                    String substring = imgUrl.substring(Math.max(imgUrl.lastIndexOf("/"), 0));
                    String[] split = substring.split("_");
                    if (split != null && split.length > 1) {
                        String s = split[split.length - 1];
                        if (s.startsWith("1")) {
                            showType = 1;
                        } else if (s.startsWith("2")) {
                            showType = 2;
                        } else if (s.startsWith("3")) {
                            showType = 3;
                        }
                    }
                }

                //切换默认脸
                if (AppConfig.getWhichFace()){
                    showType=5;
                }

                // Grouping: a run of equal types extends the current column, and a new type closes
                // it and starts another. Example: types 1,1,2,1 give three columns, [1,1], [2] and
                // [1].
                if (multiItemEntity == null) {
                    multiItemEntity = new ChannelColumnBean();
                    multiItemEntity.showType = showType;
                    multiItemEntity.channelInfoList.add(channelInfo);
                } else if (multiItemEntity != null) {
                    if (multiItemEntity.showType == showType) {
                        multiItemEntity.channelInfoList.add(channelInfo);
                    } else {
                        multiItemEntityList.add(multiItemEntity);
                        multiItemEntity = new ChannelColumnBean();
                        multiItemEntity.showType = showType;
                        multiItemEntity.channelInfoList.add(channelInfo);
                    }
                } else {
                    multiItemEntity = new ChannelColumnBean();
                    multiItemEntity.showType = showType;
                    multiItemEntity.channelInfoList.add(channelInfo);
                }
            }
            // Flushes the final column; it is non-null here because the list had at least one
            // channel.
            multiItemEntityList.add(multiItemEntity);

            mAdapter = new ChannelColumnListAdapter(multiItemEntityList);
            mAdapter.closeLoadAnimation();
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Finishes the whole host activity, not just this sheet.
            getActivity().finish();
        }
    }
}
