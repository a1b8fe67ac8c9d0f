/*
 * Shows the dialog_download_tips layout as an untitled dialog and sends taps on its two clickable
 * views to one listener. Callers build it with newInstance and show it through show(manager,
 * listener), which stores the listener and shows the dialog under the tag download_tips.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vallaria.freetubi.flimbox.R;

/**
 * Tells the user the free downloads are used up. Its buttons (get VIP, close) go to the listener
 * given to show, which decides what each does.
 */
public class DownloadTipsDialogFragment extends DialogFragment {

    private View.OnClickListener mListener;

    public static DownloadTipsDialogFragment newInstance() {
        return new DownloadTipsDialogFragment();
    }

    public void show(FragmentManager manager, View.OnClickListener listener) {
        mListener = listener;
        show(manager, "download_tips");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme. The style is set in onCreate because it must be
        // in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_tips, container, false);
        // When a listener is set, the tap goes only to it, so that listener must dismiss the
        // dialog itself. When none is set, the tap just closes the dialog; that covers both no
        // listener given and a fragment re-created by the FragmentManager, which restores no
        // fields.
        View.OnClickListener click = v -> {
            if (mListener != null) mListener.onClick(v);
            else dismissAllowingStateLoss();
        };
        view.findViewById(R.id.mbridge_top_item_rl).setOnClickListener(click);
        view.findViewById(R.id.iv_close).setOnClickListener(click);
        return view;
    }
}
