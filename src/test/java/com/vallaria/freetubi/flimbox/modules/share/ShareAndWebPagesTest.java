/*
 * Opens the main page, waiting out the splash image ad and skipping it when one shows, then checks
 * the share guide reached from the My page and the earn-money web page whose JsBridge interface
 * answers a message. Robolectric's WebView only records the URLs it is asked to load, so page
 * contents are fetched with OkHttp through ServerOverride. The bridge message is cut from the
 * fetched HTML and posted to the interface by hand, and the answer is read from the JavaScript the
 * WebView was last asked to evaluate.
 */
package com.vallaria.freetubi.flimbox.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.sky.fission.web.jsbridge.CustomWebViewJsBridge;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.WebViewActivity;
import com.vallaria.freetubi.flimbox.datasource.ServerOverride;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.AppHost;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The share guide from the My page, and the earn-money page with its JS bridge, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndWebPagesTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.nameProcess();
        AppHost.startServer();
    }

    /** The main page; the splash's image ad, if it shows, is waited out and skipped as a user would. */
    private static Activity mainPage() {
        // Either case ends the wait: the main page, or a screen with a visible load_ad_skip.
        Activity a = AppHost.launch(x -> x instanceof MainPageActivity || x.findViewById(R.id.load_ad_skip) != null
                && x.findViewById(R.id.load_ad_skip).getVisibility() == View.VISIBLE, 30000);
        if (a instanceof MainPageActivity) return a;
        // Five seconds of main-looper time pass before the skip tap; follow then waits up to 10000
        // ms for the main page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return AppHost.follow(tap(a, R.id.load_ad_skip), x -> x instanceof MainPageActivity, 10000);
    }

    private static Activity tap(Activity main, int id) {
        main.findViewById(id).performClick();
        AppHost.run(300);
        // Returns the same activity so taps can chain, as in tap(tap(main, a), b).
        return main;
    }

    /** A page as the app's requests reach it: through the app.server setting. */
    private static String fetch(String url) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void shareGuideOpensFromMyPageAndSendsTheShareText() throws IOException {
        Activity main = mainPage();
        // Waits up to 5000 ms until AppConfig holds a share config before the My page is opened.
        AppHost.runUntil(() -> AppConfig.getShareConfig() != null, 5000);
        // The My page, then its remove-ads row, which opens the guide WebView.
        tap(tap(main, R.id.mineFragment), R.id.rl_remove_ads);
        String guide = shadowOf((WebView) main.findViewById(R.id.wv_share_guide)).getLastLoadedUrl();
        assertEquals(AppHost.server.baseUrl() + "/web/share-guide.html", guide);
        assertTrue(fetch(guide).contains("How to share"));

        // The share line, a newline, then the share link; both copy and share must use exactly
        // this text.
        String text = "Watch films and TV ad-free with me\nhttp://share.example/app";
        tap(main, R.id.tv_copy_share_url);
        assertEquals(text, ClipboardUtils.getText().toString());
        tap(main, R.id.tv_share_url_to_friends);
        // Sharing starts an ACTION_SEND activity whose EXTRA_TEXT is the same text.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void earnMoneyPageOpensAndItsBridgeAnswersThePage() throws IOException {
        Activity main = tap(mainPage(), R.id.nav_h5);
        WebView page = main.findViewById(R.id.web_view);
        String html = fetch(shadowOf(page).getLastLoadedUrl());
        // the page's button posts this message to window.JsBridge; Robolectric runs no JS, so it is posted here
        Matcher message = Pattern.compile("JsBridge\\.postMessage\\(JSON\\.stringify\\((.+?)\\)\\)").matcher(html);
        // The lazy group stops at the first "))" after JSON.stringify(, so group 1 is the object
        // literal in the page's source, which is posted as the message.
        assertTrue(html, message.find());
        ((CustomWebViewJsBridge) shadowOf(page).getJavascriptInterface("JsBridge")).postMessage(message.group(1));
        // The bridge answers by evaluating JavaScript on the WebView; the last such script must
        // name onReward and carry a result of 0.
        AppHost.runUntil(() -> shadowOf(page).getLastEvaluatedJavascript() != null, 5000);
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"onReward\"") && answer.contains("{\"result\":0}"));

        // Opened directly, WebViewActivity must put a WebView as the first child of its content
        // that loads the index page.
        WebViewActivity.startMe(main, AppHost.server.baseUrl() + "/web/index.html");
        ViewGroup content = AppHost.start(shadowOf(main).getNextStartedActivity()).findViewById(R.id.web_activity_content);
        assertEquals(AppHost.server.baseUrl() + "/web/index.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
