package com.vallaria.freetubi.flimbox.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.activity.LoginTwoActivity;
import com.vallaria.freetubi.flimbox.activity.RegisterActivity;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.DbUtils;
import com.vallaria.freetubi.flimbox.view.CheckView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import host.AppHost;

/** The account, rewards, app lock and settings pages, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    @BeforeClass
    public static void server() throws IOException {
        AppHost.nameProcess();
        if (System.getProperty(AppHost.SERVER_SETTING) == null) AppHost.startServer();
    }

    private static Activity mainPage() {
        Activity a = AppHost.launch(x -> x instanceof MainPageActivity || splashAd(x) != null, 30000);
        if (splashAd(a) != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            splashAd(a).performClick();
            a = next(a);
        }
        AppHost.run(500);
        return a;
    }

    /** The skip button of the splash's image ad, while it shows. */
    private static View splashAd(Activity a) {
        View skip = a.findViewById(R.id.load_ad_skip);
        return skip != null && skip.getVisibility() == View.VISIBLE ? skip : null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.run(400);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The activity that this one (or the app) started last, started as the system would. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppHost.start(intent);
    }

    /** Me → settings → account: the account page. */
    private static void openAccount(Activity main) {
        click(main, R.id.mineFragment);
        click(main, R.id.rl_settings);
        click(main, R.id.rl_account);
    }

    @Test
    public void registerLogInShowTheAccountAndLogOut() {
        Activity main = mainPage();
        openAccount(main);
        assertTrue(AppHost.visibleTexts(main).contains("Not logged in"));
        click(main, R.id.mTvLogin);
        Activity login = next(main);
        click(login, R.id.SHIFT);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).clearNextStartedActivities();
        Activity register = AppHost.start(request.intent);
        assertTrue(register instanceof RegisterActivity);

        String phone = "1380" + (System.nanoTime() % 10000000);
        type(register, R.id.search_text1, phone);
        click(register, R.id.search_src_text);
        AppHost.run(1000);
        CheckView code = register.findViewById(R.id.customPanel);
        assertEquals(View.VISIBLE, code.getVisibility());
        type(register, R.id.META, code.getCheckCode());
        type(register, R.id.search_mag_icon, "secret9");
        click(register, R.id.search_plate);
        AppHost.run(1000);
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(register).getResultCode());

        type(login, R.id.FUNCTION, phone);
        type(login, R.id.FixedBehind, "wrong99");
        click(login, R.id.FixedFront);
        AppHost.run(1000);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        AppHost.run(1000);
        Activity me = next(login);
        AppHost.run(1500);
        String userId = DbUtils.getUserInfo4Db().getUserId();
        assertTrue(AppHost.visibleTexts(me).toString(), AppHost.visibleTexts(me).contains("Account ID: " + userId));

        openAccount(me);
        assertTrue(AppHost.visibleTexts(me).contains(phone));
        click(me, R.id.switch_hide_18);
        AppHost.run(1000);
        assertTrue(AppHost.visibleTexts(me).contains("Not logged in"));
        assertEquals(View.GONE, me.findViewById(R.id.switch_hide_18).getVisibility());
    }
}
