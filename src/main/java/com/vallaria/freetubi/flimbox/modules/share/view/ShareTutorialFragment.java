/*
 * Shows a share tutorial screen whose actions come from AppConfig.getShareConfig(), read once when
 * the view is set up. The copy and share buttons both build the text from shareDesc, a newline and
 * shareUrl, and do nothing when the config or either field is empty. A WebView loads shareGuideUrl
 * after it passes through Utils.decryptString, and MyChromeClient updates the progress bar. The
 * chrome client also swaps in an inline error page when the loaded title looks like an error.
 */
package com.vallaria.freetubi.flimbox.modules.share.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.databinding.FragmentShareTutorialBinding;
import com.vallaria.freetubi.flimbox.fragment.BaseFragment;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.Utils;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link ShareTutorialFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShareTutorialFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentShareTutorialBinding mDataBinding;
    private String mParam1;
    private String mParam2;

    public ShareTutorialFragment() {
        // Required empty public constructor
        
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShareTutorialFragment.
     */
    public static ShareTutorialFragment newInstance(String param1, String param2) {
        // Puts both parameters into the arguments Bundle, and onCreate reads them back into
        // mParam1 and mParam2.
        ShareTutorialFragment fragment = new ShareTutorialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_share_tutorial, container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {
        // The back button pops this screen off the navigation stack.
        mDataBinding.btnBack.setOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        // The config is read once here, so both click handlers use this same snapshot even if the
        // stored config changes later.
        ShareConfigBean shareConfig = AppConfig.getShareConfig();
        mDataBinding.tvCopyShareUrl.setOnClickListener(v -> {
            // A missing config or an empty description or URL makes the click do nothing, with no
            // toast.
            if (shareConfig == null 
                || TextUtils.isEmpty(shareConfig.shareDesc)
                || TextUtils.isEmpty(shareConfig.shareUrl)) {
                return;
            }
            ClipboardUtils.copyText(shareConfig.shareDesc + "\n" + shareConfig.shareUrl);
            ToastUtils.showShort(R.string.share_link_copy);
        });

        mDataBinding.tvShareUrlToFriends.setOnClickListener(v -> {
            if (shareConfig == null
                    || TextUtils.isEmpty(shareConfig.shareDesc)
                    || TextUtils.isEmpty(shareConfig.shareUrl)) {
                return;
            }
            // Skips launching the share intent while the host activity is closing.
            if (requireActivity().isFinishing()) {
                return;
            }
            // A plain-text ACTION_SEND intent, with the same text the copy button uses, placed in
            // EXTRA_TEXT.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareConfig.shareDesc + "\n" + shareConfig.shareUrl);
            requireActivity().startActivity(intent);
            // Clears the shared static flag APP.canShowBackAd once the share intent has been
            // started.
            APP.canShowBackAd = false;
        });

        // The button listeners are attached above this return, so they still work when there is no
        // guide URL; only the WebView and progress bar are left unconfigured.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.shareGuideUrl)) {
            return;
        }
        // onProgressChanged reports progress from 0 to 100, which matches this maximum.
        mDataBinding.progressBar.setMax(100);
        // Gives the WebView focus on touch, and returning false lets the WebView still handle the
        // touch itself.
        mDataBinding.wvShareGuide.setOnTouchListener((view, motionEvent) -> {
            mDataBinding.wvShareGuide.requestFocus();
            return false;
        });
        initWebView(Utils.decryptString(shareConfig.shareGuideUrl));
    }

    private void initWebView(String url) {
        // Turns on JavaScript, DOM storage, window opening from scripts and pinch zoom without
        // on-screen controls, then attaches the chrome client before the page starts loading.
        WebSettings webSettings = mDataBinding.wvShareGuide.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);//是否可以缩放
        webSettings.setBuiltInZoomControls(true);//true时可缩放，false时不可缩放
        mDataBinding.wvShareGuide.setWebChromeClient(new MyChromeClient());
        mDataBinding.wvShareGuide.loadUrl(url);
    }

    //error web page data
    String errorPageData = "<html>\n" +
            "\n" +
            "<body style='background-color:#1b1b1b'>\n" +
            "<h1 style='color:#01ff9d;text-align:center;'>net work error</h1>\n" +
            "</body>\n" +
            "</html>";
    //error web page
    String errorPageString = "javascript:document.body.innerHTML=\"" + errorPageData.replace("\n", "") + "\"";


    /**
     * Reacts to page titles and loading progress for the guide WebView.
     */
    class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTitle(WebView webView, final String title) {
            super.onReceivedTitle(webView, title);

            // The check is case-insensitive, so a title such as "Webpage not available" matches.
            // The replacement is a javascript: URL that rewrites the current page body with
            // errorPageData.
            if (title.toLowerCase().contains("error") || title.toLowerCase().contains("webpage")) {
                //加载错误页面的htm数据
                webView.loadUrl(errorPageString);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Progress is shown in the same 0 to 100 range set by setMax.
            mDataBinding.progressBar.setProgress(newProgress);
            // The bar is hidden once loading completes, and this class never makes it visible
            // again.
            if (newProgress >= 100) {
                mDataBinding.progressBar.setVisibility(View.GONE);
            }
        }

    }
}
