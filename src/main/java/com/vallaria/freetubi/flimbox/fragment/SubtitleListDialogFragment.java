/*
 * A dialog fragment that takes a list of strings through its arguments and keeps it in
 * mSubtitleTitleList when it is created. It inflates no layout of its own and returns the base
 * DialogFragment view.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class SubtitleListDialogFragment extends DialogFragment {
    /**
     * newInstance stores the list in the arguments Bundle under this key, and onCreate reads it
     * back from there.
     */
    private static String SUBTITLE_TITLE_LIST = "SUBTITLE_TITLE_LIST";

    private ArrayList<String> mSubtitleTitleList;

    public SubtitleListDialogFragment() {
        // Required empty public constructor
    }

    /**
     * @param subtitleTitleList List.
     * @return A new instance of fragment SubtitleListDialogFragment.
     */
    public static SubtitleListDialogFragment newInstance(ArrayList<String> subtitleTitleList) {
        SubtitleListDialogFragment fragment = new SubtitleListDialogFragment();
        Bundle args = new Bundle();
        // A null list is stored as null, so mSubtitleTitleList is then null as well.
        args.putStringArrayList(SUBTITLE_TITLE_LIST, subtitleTitleList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, mSubtitleTitleList stays null.
        if (getArguments() != null) {
            mSubtitleTitleList = getArguments().getStringArrayList(SUBTITLE_TITLE_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated here, so the dialog's content comes from the DialogFragment
        // default.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
