/*
 * Drives the app under Robolectric from launch through the Me tab's pages: account, login and
 * register, rewards and invites, the PIN lock, feedback, cache and language. It talks to a local
 * server that AppHost starts once for the class. Each test reaches the main page through mainPage,
 * then clicks views by id and lets AppHost run for a fixed time so posted work and server replies
 * land before the next lookup. Activities the app starts are taken from Robolectric's record of
 * started intents by next and started through AppHost, so each step needs the click before it to
 * have started that activity. Assertions read toasts, dialogs, the server's recorded requests, the
 * local database through DbUtils, AppConfig and APP's lock flag.
 */
package com.vallaria.freetubi.flimbox.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.Glide;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.RegisterActivity;
import com.vallaria.freetubi.flimbox.activity.SplashActivity;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.lock.AppLock;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.AppConfig;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.view.CheckView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.AppHost;

/** The account, rewards, app lock and settings pages, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    /**
     * Runs once before the first test, so every test of the class uses the same server instance;
     * the process is named before the server starts.
     */
    @BeforeClass
    public static void server() throws IOException {
        AppHost.nameProcess();
        AppHost.startServer();
    }

    private static Activity mainPage() {
        // The wait ends on either the main page or any activity whose splash ad is showing, so the
        // ad case stops early and pastSplashAd taps through it; 30000 is the limit handed to
        // AppHost.launch.
        return pastSplashAd(AppHost.launch(x -> x instanceof MainPageActivity || splashAd(x) != null, 30000));
    }

    /** The main page, reached past the splash's image ad when it shows. */
    private static Activity pastSplashAd(Activity a) {
        if (splashAd(a) != null) {
            // Advances the main looper's clock by five seconds so work the splash posted with a
            // delay has run before the skip is clicked; the skip view is then looked up again
            // rather than reused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            splashAd(a).performClick();
            // The activity started by the skip replaces the splash as the one returned.
            a = next(a);
        }
        // Settles in both branches, so the caller always gets an activity that has run its posted
        // work.
        AppHost.run(500);
        return a;
    }

    /** The skip button of the splash's image ad, while it shows. */
    private static View splashAd(Activity a) {
        View skip = a.findViewById(R.id.load_ad_skip);
        // Null means either that the layout has no such view or that it is INVISIBLE or GONE;
        // callers treat null as no ad.
        return skip != null && skip.getVisibility() == View.VISIBLE ? skip : null;
    }

    private static void click(Activity a, int id) {
        // A missing id makes findViewById return null and the click throw, so a page that did not
        // open fails the test here; the 400 run lets the click's fragment changes settle.
        a.findViewById(id).performClick();
        AppHost.run(400);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The activity that this one (or the app) started last, started as the system would. */
    private static Activity next(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // activity can be taken only once. The application is checked second because a start made
        // through the application context is recorded there rather than on the activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppHost.start(intent);
    }

    /** Me → settings → account: the account page. */
    private static void openAccount(Activity main) {
        // All three clicks look up ids in the same activity, so these pages live inside the main
        // page rather than in new activities.
        click(main, R.id.mineFragment);
        click(main, R.id.rl_settings);
        click(main, R.id.rl_account);
    }

    /** Me → settings → account → log in with the phone number and password: the main page again. */
    private static Activity logIn(Activity main, String phone, String password) {
        openAccount(main);
        click(main, R.id.mTvLogin);
        // The login screen is its own activity, taken from what the login button started.
        Activity login = next(main);
        type(login, R.id.FUNCTION, phone);
        type(login, R.id.FixedBehind, password);
        click(login, R.id.FixedFront);
        // The first run lets the server answer the login before the next activity is taken; the
        // second lets that activity load.
        AppHost.run(1000);
        Activity me = next(login);
        AppHost.run(1000);
        return me;
    }

    /** Taps the keys of a keypad (its digit keys are text views) for each digit of the PIN. */
    private static void pin(View keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // findViewsWithText matches views whose text contains the digit, ignoring case, and
            // the first match in view order is clicked; if no key shows the digit, get(0) throws.
            // For example "1234" makes four clicks, one per character.
            keypad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
        // One settle after the whole PIN, not after each key.
        AppHost.run(300);
    }

    private static MaterialDialog dialog() {
        // The cast fails if the newest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerLogInShowTheAccountAndLogOut() {
        Activity main = mainPage();
        openAccount(main);
        assertTrue(AppHost.visibleTexts(main).contains("Not logged in"));
        click(main, R.id.mTvLogin);
        Activity login = next(main);
        click(login, R.id.SHIFT);
        // The register screen is started for a result; the request is kept so its intent can be
        // handed back to the login screen later.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Cleared so that next(login) later sees only activities started after this point.
        shadowOf(login).clearNextStartedActivities();
        Activity register = AppHost.start(request.intent);
        assertTrue(register instanceof RegisterActivity);

        // Appends up to seven digits from the clock so each run registers a new number: nanoTime
        // 123456789012 gives 123456789012 % 10000000 = 6789012, so "13806789012".
        String phone = "1380" + (System.nanoTime() % 10000000);
        type(register, R.id.search_text1, phone);
        type(register, R.id.search_label_top2, "MIA100");
        click(register, R.id.search_src_text);
        AppHost.run(1000);
        // The check code is read from the CheckView itself, so the test does not need to know the
        // value.
        CheckView code = register.findViewById(R.id.customPanel);
        assertEquals(View.VISIBLE, code.getVisibility());
        type(register, R.id.META, code.getCheckCode());
        type(register, R.id.search_mag_icon, "secret9");
        click(register, R.id.search_plate);
        AppHost.run(1000);
        // The latest toast is the failure message, so a failed registration shows the app's own
        // text.
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(register).getResultCode());

        // A wrong password is tried before the register result is delivered; the assertNull checks
        // no page was opened for it.
        type(login, R.id.FUNCTION, phone);
        type(login, R.id.FixedBehind, "wrong99");
        click(login, R.id.FixedFront);
        AppHost.run(1000);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Hands the register screen's result code and intent back to the login screen, as the
        // system would on return, using the same request.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        AppHost.run(1000);
        Activity me = next(login);
        AppHost.run(1500);
        // The expected id comes from the user the app stored locally, so the page is compared with
        // what it saved.
        String userId = DbUtils.getUserInfo4Db().getUserId();
        assertTrue(AppHost.visibleTexts(me).toString(), AppHost.visibleTexts(me).contains("Account ID: " + userId));

        openAccount(me);
        assertTrue(AppHost.visibleTexts(me).contains(phone));
        // This click is expected to log out: the page shows "Not logged in" again and the view
        // itself is hidden.
        click(me, R.id.switch_hide_18);
        AppHost.run(1000);
        assertTrue(AppHost.visibleTexts(me).contains("Not logged in"));
        assertEquals(View.GONE, me.findViewById(R.id.switch_hide_18).getVisibility());

        click(me, R.id.mTvLogin);
        login = next(me);
        click(login, R.id.Percent);
        request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).clearNextStartedActivities();
        Activity reset = AppHost.start(request.intent);
        type(reset, R.id.search_text1, phone);
        click(reset, R.id.Round);
        AppHost.run(1000);
        // The reset code is read from the last sms request the server recorded.
        List<Map<String, String>> sms = AppHost.server.received.get("sms");
        type(reset, R.id.META, sms.get(sms.size() - 1).get("code"));
        type(reset, R.id.search_mag_icon, "better7");
        click(reset, R.id.Multiple);
        AppHost.run(1000);
        // Passes on whatever result the reset screen set; the login screen is then expected to
        // open the main page.
        shadowOf(login).receiveResult(request.intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        AppHost.run(1000);
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("MainPageActivity"));
        assertEquals(phone, DbUtils.getUserInfo4Db().getUserName());
    }

    @Test
    public void redeemACodeAndInviteFriends() {
        // Logs in with an account the server already knows.
        Activity me = logIn(mainPage(), "13900000001", "secret1");
        openAccount(me);
        click(me, R.id.sys_time);
        Activity redeem = next(me);
        type(redeem, R.id.frost, "NOPE42");
        click(redeem, R.id.circle_center);
        AppHost.run(1000);
        assertEquals("Invalid redeem code", ShadowToast.getTextOfLatestToast());
        // Ads are still on after the invalid code, so the later change comes from the valid code
        // alone.
        assertTrue(AppConfig.getAdSwitch());
        type(redeem, R.id.frost, "FREEWEEK");
        click(redeem, R.id.circle_center);
        AppHost.run(1000);
        // A valid code finishes the redeem screen.
        assertTrue(redeem.isFinishing());
        assertFalse("a week without ads", AppConfig.getAdSwitch());

        click(me, R.id.stop_fullscreen);
        Activity invitees = next(me);
        AppHost.run(1000);
        assertTrue(AppHost.visibleTexts(invitees).contains("user0002"));

        // Back on the main page leaves the invitee list and returns to the account pages before
        // the invite row is clicked.
        me.onBackPressed();
        AppHost.run(300);
        click(me, R.id.rl_invite);
        Activity levels = next(me);
        AppHost.run(1000);
        assertTrue(AppHost.visibleTexts(levels).contains("MIA100"));
        click(levels, R.id.mbridge_iv_logo);
        Activity share = next(levels);
        AppHost.run(1000);
        assertTrue(AppHost.visibleTexts(share).contains("MIA100"));
        // The casts fail unless the QR view holds a BitmapDrawable.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.scrollView)).getDrawable()).getBitmap());
        click(share, R.id.tt_app_icon);
        assertEquals("QR code saved", ShadowToast.getTextOfLatestToast());
        // Sharing goes through a chooser whose inner intent carries a FileProvider content URI;
        // the file is found in the cache directory by the URI's last segment and decoded to show a
        // real image was written.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri qrCode = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("com.vallaria.freetubi.flimbox.android7.fileprovider", qrCode.getAuthority());
        assertNotNull(BitmapFactory.decodeFile(new File(share.getCacheDir(), qrCode.getLastPathSegment()).getPath()));
        click(share, R.id.mbridge_bottom_item_rl);
        Activity tutorial = next(share);
        AppHost.run(1500);
        assertNotNull(((ImageView) tutorial.findViewById(R.id.mbridge_bottom_icon_iv)).getDrawable());
    }

    @Test
    public void logOutOfflineThenTheInvitePageStopsLoading() throws IOException {
        Activity me = logIn(mainPage(), "13900000001", "secret1");
        openAccount(me);
        // The port is kept so the server can come back on the same address, which the app keeps
        // using.
        int port = java.net.URI.create(AppHost.server.baseUrl()).getPort();
        AppHost.server.stop(); // the network goes down
        try {
            click(me, R.id.switch_hide_18);
            me.onBackPressed();
            AppHost.run(300);
            click(me, R.id.rl_invite);
            Activity levels = next(me);
            AppHost.run(1000);
            // A dialog's context is a wrapper, so its base context is compared with the invite
            // page; the cast fails if a dialog's context is not a ContextWrapper.
            assertTrue("no loading spinner left on the page", ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == levels));
        } finally {
            // Restarts in finally so later tests have a server even when an assertion fails.
            AppHost.server.start(port);
        }
    }

    @Test
    public void aPinLocksTheVideoTabAndTheApp() {
        Activity main = mainPage();
        click(main, R.id.mineFragment);
        click(main, R.id.rl_settings);
        click(main, R.id.sw_adult);
        click(main, R.id.rl_app_lock);
        Activity appLock = next(main);
        click(appLock, R.id.rl_password_set_open);
        Activity input = next(appLock);
        // The PIN is entered twice, once to set and once to confirm; the input screen then
        // finishes.
        pin(input.findViewById(R.id.view_keyboard), "1234");
        pin(input.findViewById(R.id.view_keyboard), "1234");
        assertTrue(input.isFinishing());

        main.onBackPressed();
        AppHost.run(300);
        click(main, R.id.nav_adult);
        View lock = main.findViewById(R.id.blur_lock_view);
        assertTrue(lock.isShown());
        pin(lock, "0000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves the lock flag set.
        assertTrue(APP.pronLockState);
        pin(lock, "1234");
        assertFalse(APP.pronLockState);
        assertTrue(main.findViewById(R.id.nav_adult).isSelected());

        // Calls the lifecycle callbacks directly on a new AppLock; the start, stop, start sequence
        // is what leads to the unlock activity taken by next.
        AppLock appLockWatch = new AppLock();
        appLockWatch.onActivityStarted(main);
        appLockWatch.onActivityStopped(main);
        appLockWatch.onActivityStarted(main);
        Activity unlock = next(main);
        pin(unlock.findViewById(R.id.cast_button_type_custom), "9999");
        // The unlock screen stays open after a wrong PIN and finishes only on the set one.
        assertFalse(unlock.isFinishing());
        pin(unlock.findViewById(R.id.cast_button_type_custom), "1234");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void feedbackAboutClearCacheAndLanguage() throws IOException {
        Activity main = mainPage();
        click(main, R.id.mineFragment);
        click(main, R.id.rl_feedback);
        type(main, R.id.et_feedback, "Subtitles run late in Harbor Lights");
        click(main, R.id.tv_submit);
        AppHost.run(1000);
        // The feedback text must appear among the requests the server recorded.
        assertTrue(AppHost.server.received.get("feedback").toString().contains("Subtitles run late in Harbor Lights"));

        click(main, R.id.rl_about);
        click(main, R.id.rl_check_update);
        AppHost.run(1000);
        assertEquals("Version 1.1 is available", dialog().getTitleView().getText().toString());
        dialog().dismiss();
        main.onBackPressed();
        AppHost.run(300);

        Glide.tearDown(); // the image loader of an earlier test's app, which this JVM keeps
        // An empty file in Glide's disk cache directory; createNewFile returns true only if it did
        // not exist yet.
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/poster.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(main, R.id.rl_clean_cache);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Polls up to 50 runs of 100, 5000 in all, and stops as soon as the file is gone.
        for (int i = 0; i < 50 && cached.exists(); i++) AppHost.run(100);
        assertFalse(cached.exists());

        Activity arabic = chooseLanguage(main, "العربية");
        // The chosen locale is kept in DataSource.common, and the relaunched page uses it with a
        // right-to-left layout.
        assertTrue(DataSource.common.get("locale").startsWith("ar"));
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        // Switches back from the relaunched page, so the app ends in English.
        Activity english = chooseLanguage(arabic, "English");
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void aQuickDoubleTapOnARowOfMeOpensItsPage() {
        Activity main = mainPage();
        click(main, R.id.mineFragment);
        for (int id : new int[]{R.id.rl_remind_me, R.id.rl_sub}) {
            View row = main.findViewById(id);
            // Two clicks with no settling between them.
            row.performClick();
            row.performClick();
            AppHost.run(1500);
            // rl_settings no longer being found means the row's page has replaced the Me page;
            // back then returns to the Me list for the next row.
            assertTrue(main.findViewById(R.id.rl_settings) == null);
            main.onBackPressed();
            AppHost.run(500);
        }
    }

    /** Me → language → the language's name → Ok: the main page of the relaunched app. */
    private static Activity chooseLanguage(Activity main, String name) {
        click(main, R.id.mineFragment);
        click(main, R.id.rl_change_language);
        // The language list is searched inside the dialog's window, not the activity's.
        View decor = dialog().getWindow().getDecorView();
        while (AppHost.withText(decor, name) == null) dialog().getRecyclerView().scrollBy(0, 100); // swipes up the list
        // Clicks the list item holding the name rather than the text view itself.
        AppHost.itemOf(AppHost.withText(decor, name)).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Choosing a language relaunches the app from the splash, started through the application
        // context.
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // Follows the started splash with the same wait as mainPage and taps past the ad if it
        // shows.
        return pastSplashAd(AppHost.follow(AppHost.start(relaunch), x -> x instanceof MainPageActivity || splashAd(x) != null, 30000));
    }
}
