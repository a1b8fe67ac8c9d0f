// Stand-in for the fission jsbridge's bridge object, which no registry serves: the page posts JSON messages to window.JsBridge.postMessage, which reach the view's message handler (else the app-wide one) on the main thread; scripts go back through evaluateJavascript.
package com.sky.fission.web.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class CustomWebViewJsBridge {
    public static final String JS_NAME = "JsBridge";

    private final WebView mWebView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private static MessageHandler sDefaultHandler;
    private MessageHandler mMessageHandler;

    public CustomWebViewJsBridge(WebView webView) {
        mWebView = webView;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    /** Takes the messages of every bridge that has no handler of its own. */
    public static void setDefaultMessageHandler(MessageHandler handler) {
        sDefaultHandler = handler;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        JsMessage message = JsMessage.parse(json);
        if (message == null) return;
        mMainHandler.post(() -> {
            MessageHandler handler = mMessageHandler != null ? mMessageHandler : sDefaultHandler;
            if (handler != null) handler.onMessage(message);
        });
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.evaluateJavascript(script, callback);
        } else {
            mMainHandler.post(() -> mWebView.evaluateJavascript(script, callback));
        }
    }

    public interface MessageHandler {
        void onMessage(JsMessage message);
    }
}
