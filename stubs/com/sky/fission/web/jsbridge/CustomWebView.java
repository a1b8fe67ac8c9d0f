// Stand-in for the fission jsbridge's CustomWebView, which no registry serves: a WebView with JavaScript on and the bridge object installed.
package com.sky.fission.web.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that turns on JavaScript and DOM storage, then exposes its bridge to pages as
 * JsBridge.
 */
public class CustomWebView extends WebView {
    public final CustomWebViewJsBridge mCustomWebViewJsBridge;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        mCustomWebViewJsBridge = new CustomWebViewJsBridge(this);
        addJavascriptInterface(mCustomWebViewJsBridge, CustomWebViewJsBridge.JS_NAME);
    }
}
