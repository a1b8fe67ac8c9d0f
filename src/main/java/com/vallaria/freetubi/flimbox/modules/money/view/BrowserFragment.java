/*
 * Shows a web page in a CustomWebView and answers requests that come from that page. onCreate
 * reads a BrowserBean from the arguments under PARAMS_BROWSER, then onCreateView inflates the
 * layout and initView loads the bean's URL, so the bean has to be read before the view is built.
 * Two subscribers run on the main thread. One plays a rewarded ad for "vcoin_reward" requests and
 * reports the outcome to the page's JavaScript callback. The other checks an OpenBrowserEvent and
 * branches on its open type.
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
import com.vallaria.freetubi.flimbox.modules.money.model.BrowserBean;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BrowserFragment extends BaseFragment {

    /**
     * Bundle key for the BrowserBean; read in onCreate and used when openBrowser builds a bundle.
     */
    public static final String PARAMS_BROWSER = "PARAMS_BROWSER"; // 浏览器打开

    private CustomWebView mCustomWebView;
    private BrowserBean mBrowserBean;

    public BrowserFragment() {
        // Required empty public constructor
    }

    /**
     * The returned fragment has an empty argument bundle, so mBrowserBean stays null and initView
     * loads no page.
     */
    public static BrowserFragment newInstance(String param1, String param2) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Yields null when the key is absent; initView then skips loading.
            mBrowserBean = (BrowserBean) getArguments().getSerializable(PARAMS_BROWSER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_browser, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before the super call, so any use of this field in BaseFragment.onViewCreated
        // already sees false.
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
        // Null when no bean was passed in, in which case the web view is left without a page.
        if (mBrowserBean != null) {
            mCustomWebView.loadUrl(mBrowserBean.url);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void showInterAd(ShowAdEvent showAdEvent) {
        // Only requests from "vcoin_reward" play an ad; every other source is ignored.
        if ("vcoin_reward".equals(showAdEvent.from)) {
            AdsManager.LoadAndShowAd(getActivity(), "video_play", new AdListener.CallBack() {
                @Override
                public void onAdClose(BaseAd ad, boolean completed, String msg) {
                    super.onAdClose(ad, completed, msg);
                    // Covers an ad that closes when initView has never run, so mCustomWebView was
                    // never assigned.
                    if (mCustomWebView != null) {
                        // The callback name comes from the page's own message, and makeJsCode
                        // builds script that calls it with the JSON result.
                        JsCallback jsCallback = new JsCallback(showAdEvent.mJsMessage.jsMethodName);
                        // The page receives result 1 only for an ad watched to completion and 0
                        // for any other close.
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
        // A null event or one without a bean is ignored.
        if (event == null || event.mBrowserBean == null) {
            return;
        }

        // Type 2 needs a non-empty URL, while type 3 is taken without looking at the URL. Example:
        // openType 2 with an empty URL fails the first test and also fails 2 == 3, so nothing
        // happens.
        if (!TextUtils.isEmpty(event.mBrowserBean.url) && 2 == event.mBrowserBean.openType) {

            NavController navController = NavHostFragment.findNavController(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable(PARAMS_BROWSER, event.mBrowserBean);

        } else if (3 == event.mBrowserBean.openType) {
            NavController navController = NavHostFragment.findNavController(this);
        }
    }
}
