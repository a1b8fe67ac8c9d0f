/*
 * Builds a dialog whose whole content is a WebView made in code. The WebView loads the url of the
 * WebDialogBean passed to newInstance. The bean is kept in the fragment arguments under TIP, so a
 * re-created fragment reads it again in onCreateView.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vallaria.freetubi.flimbox.bean.WebDialogBean;
import com.vallaria.freetubi.flimbox.utils.Utils;

/**
 * A web tip from the server (viewing limits and the like) in a dialog: the page at its url.
 */
public class WebViewDialogFragment extends DialogFragment {
    private static final String TIP = "TIP";

    public static WebViewDialogFragment newInstance(WebDialogBean tip) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(TIP, tip);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebDialogBean tip = (WebDialogBean) requireArguments().getSerializable(TIP);
        WebView webView = new WebView(requireContext());
        // The stored url first goes through Utils.decryptString, and its result is what loads. The
        // WebView settings stay at their defaults, so JavaScript is off.
        webView.loadUrl(Utils.decryptString(tip.url));
        webView.setOnClickListener(v -> dismissAllowingStateLoss());
        return webView;
    }
}
