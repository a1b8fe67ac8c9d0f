/*
 * Makes a WebView in code as the fragment's whole view and loads the url given to newInstance. The
 * url is read from the fragment arguments, so the page loads again after re-creation.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page filling the screen, links opening in place.
 */
public class WebViewFragment extends Fragment {
    private static final String URL = "URL";

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // JavaScript is on for this page; the lint warning about that is suppressed on the method.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link is handed to another app; this plain client keeps
        // navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString(URL));
        return webView;
    }
}
