/*
 * Hosts a fixed web page in a CustomWebView and serves requests from that page. onCreateView
 * inflates the layout, initView loads the url field, and initData runs after it. Two subscribers
 * run on the main thread. A "vcoin_reward" request plays a rewarded ad and returns result 1 or 0
 * to the page's JavaScript callback. An OpenBrowserEvent of type 2 loads its URL into this same
 * web view.
 */
package com.vallaria.freetubi.flimbox.modules.money.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.sky.fission.web.jsbridge.CustomWebView;
import com.sky.fission.web.jsbridge.JsCallback;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdListener;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.event.OpenBrowserEvent;
import com.vallaria.freetubi.flimbox.event.ShowAdEvent;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EarnMoneyWebViewFragment extends BaseFragment {

    private CustomWebView mCustomWebView;
    /**
     * Start page for initView; URLs opened through openBrowser never change this field.
     */
    private String url = "https://cdn.appsite.example/web/index.html";

    public EarnMoneyWebViewFragment() {
        // Required empty public constructor
    }

    public static EarnMoneyWebViewFragment newInstance() {
        return new EarnMoneyWebViewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_earn_money_web_view, container, false);
        initView(root);
        initData();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before the super call, so BaseFragment.onViewCreated already sees false.
        isShowBox = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View root) {
        mCustomWebView = root.findViewById(R.id.web_view);
        // Runs on every onCreateView, so a recreated view starts again from the url field, not
        // from the last page opened by openBrowser.
        mCustomWebView.loadUrl(url);
    }

    private void initData() {
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void showInterAd(ShowAdEvent showAdEvent) {
        // Other sources are ignored; the ad is loaded under the "video_play" name.
        if ("vcoin_reward".equals(showAdEvent.from)) {
            AdsManager.LoadAndShowAd(getActivity(), "video_play", new AdListener.CallBack() {
                @Override
                public void onAdClose(BaseAd ad, boolean completed, String msg) {
                    super.onAdClose(ad, completed, msg);
                    // Covers an ad closing when the web view was never assigned.
                    if (mCustomWebView != null) {
                        JsCallback jsCallback = new JsCallback(showAdEvent.mJsMessage.jsMethodName);
                        // completed picks the reported result: 1 for a finished ad, 0 otherwise;
                        // the script's return value is discarded.
                        if (completed) {
                            mCustomWebView.mCustomWebViewJsBridge.evaluateJavascript(jsCallback.makeJsCode(showAdEvent.mJsMessage.jsMethodName, "{\"result\":1}"), new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {

                                }
                            });
                        } else {
                            mCustomWebView.mCustomWebViewJsBridge.evaluateJavascript(jsCallback.makeJsCode(showAdEvent.mJsMessage.jsMethodName, "{\"result\":0}"), new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void openBrowser(OpenBrowserEvent event) {
        if (event == null || event.mBrowserBean == null) {
            return;
        }

        // A non-empty URL is needed only for type 2; type 3 is checked whatever the URL.
        if (!TextUtils.isEmpty(event.mBrowserBean.url) && 2 == event.mBrowserBean.openType) {
            if (mCustomWebView != null) {
                // Replaces the current page in place instead of opening a new screen.
                mCustomWebView.loadUrl(event.mBrowserBean.url);
            }
        } else if (3 == event.mBrowserBean.openType) {
            NavController navController = NavHostFragment.findNavController(this);
        }
    }

}
