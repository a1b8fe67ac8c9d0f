/*
 * Inflates dialog_loading into an untitled dialog and clears the window background, so only the
 * layout shows over the screen. Callers create it with newInstance, show it, and must dismiss it
 * themselves.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vallaria.freetubi.flimbox.R;

/**
 * A spinner shown over the screen while it loads. It cannot be cancelled by the user; the screen
 * dismisses it.
 */
public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This turns off dismissal by both the back key and a touch outside.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog window exists only after the dialog is built, so the background is set here
        // in onStart. A transparent background removes the default dialog frame around the
        // spinner.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
