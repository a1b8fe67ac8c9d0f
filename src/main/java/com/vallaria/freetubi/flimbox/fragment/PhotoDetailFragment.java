/*
 * Shows one image full screen with an "index / size" label and a progress bar that follows the
 * download. The image is loaded through the app's Glide loader. ProgressManager reports progress
 * for that same URL. Tapping the image finishes the host activity.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.okhttp3.AppGlide;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.utils.Logger;
import com.vallaria.freetubi.flimbox.view.PinchImageView;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class PhotoDetailFragment extends BaseFragment {
    public static String IMG_URL = "IMG_URL";
    public static String IMG_INDEX = "IMG_INDEX";
    public static String IMG_SIZE = "IMG_SIZE";

    private String imgUrl;
    private String index;
    private String size;
    private TextView mTvCount;
    private ProgressBar mPbLoading;

    public static PhotoDetailFragment newInstance(String imgUrl, String index, String size) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMG_URL, imgUrl);
        bundle.putString(IMG_INDEX, index);
        bundle.putString(IMG_SIZE, size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imgUrl = getArguments().getString(IMG_URL);
            index = getArguments().getString(IMG_INDEX);
            size = getArguments().getString(IMG_SIZE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fra_photo_detail, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        mTvCount = contentView.findViewById(R.id.tv_photo_count);
        // index and size are shown exactly as given, so a missing argument prints as null.
        mTvCount.setText(
                index + " / " + size
        );
        mPbLoading = contentView.findViewById(R.id.pb_photo_loading);
        PinchImageView photoView = contentView.findViewById(R.id.photo_view);
        photoView.setOnClickListener(v -> {
            getActivity().finish();
        });
        AppGlide.load_transition(getActivity(), imgUrl, photoView);
        // The listener is registered under the image URL, so it gets progress only for the request
        // made for that URL just above.
        ProgressManager.getInstance().addResponseListener(imgUrl, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                Logger.e("makati", "onProgress: " + progressInfo.getPercent());
                // The views are set to null in onDestroyView, so callbacks that arrive after the
                // view is gone do nothing.
                if (mPbLoading == null) {
                    return;
                }
                // A finished download hides the bar; until then it stays visible and shows the
                // percent.
                if (progressInfo.isFinish()) {
                    mPbLoading.setVisibility(View.GONE);
                } else {
                    mPbLoading.setVisibility(View.VISIBLE);
                    mPbLoading.setProgress(progressInfo.getPercent());
                }
            }

            @Override
            public void onError(long id, Exception e) {
                if (mPbLoading == null) {
                    return;
                }
                mPbLoading.setVisibility(View.GONE);
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields is what makes the progress listener's null checks stop it from
        // touching a destroyed layout.
        mPbLoading = null;
        mTvCount = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
