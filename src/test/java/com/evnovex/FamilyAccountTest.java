/*
 * Drives the family-plan screens of the billing graph against the server replacement and checks
 * both the screens and the server's state through direct HTTP calls. Before each test the two
 * users are removed from any family and the app's userId is read. One test then acts as organizer
 * in the UI; the other joins ORGANIZER's family by server calls and leaves it through the UI.
 * call, text and click are shared helpers, and click runs the main loop for one second so the
 * screen settles before the next assertion.
 */
package com.evnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.evnovex.billing.R;
import com.evnovex.network.retrofit.SubscriptionApi;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FamilyAccountTest {
    /**
     * A second user that exists only as the udid sent with its calls.
     */
    private static final String ORGANIZER = "other-organizer";
    private String me;

    @BeforeClass
    public static void server() throws IOException {
        // SubscriptionTest.server starts the server only if its address property is unset, so
        // classes share one server.
        SubscriptionTest.server();
    }

    /** Starts each test outside any family, under the ID the server knows the app by. */
    @Before
    public void leaveFamilies() throws IOException {
        // the app fetches its visitor token on a worker thread at start: the server knows it by that
        AppHost.runUntil(() -> !CacheDiskStaticUtils.getString("TOKEN", "").isEmpty(), 10000);
        // Both users are removed so neither test starts inside a family another test left behind.
        call("v1/remove/user", null);
        call("v1/remove/user", ORGANIZER);
        // This is the id the screens show and the member calls pass as userId.
        me = JsonParser.parseString(call("v1/integral/task/SUBSCRIPTION", null)).getAsJsonObject()
                .getAsJsonObject("model").get("userId").getAsString();
    }

    /** A subscription API call to the server replacement, as the app (caller null) or as another user. */
    private static String call(String path, String caller) throws IOException {
        // The app is identified by its common udid plus the token header; any other caller sends
        // only its own udid.
        String udid = caller != null ? caller : SubscriptionApi.Companion.getCommon().get("udid");
        // Appends udid with & when the path already has a query, so "v1/add/member?userId=x"
        // becomes "…/v1/add/member?userId=x&udid=…".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(AppHost.SERVER_SETTING) + "/" + path
                + (path.contains("?") ? "&" : "?") + "udid=" + udid).openConnection();
        c.setRequestMethod("POST");
        if (caller == null) c.setRequestProperty("Authorization", CacheDiskStaticUtils.getString("TOKEN", ""));
        // HttpURLConnection throws on an error status here, so a refused call fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(NavHostFragment host, int id) {
        // Looks up the view in the current destination fragment, not in the host itself.
        return ((TextView) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(id)).getText().toString();
    }

    private static void click(NavHostFragment host, int id) {
        host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(id).performClick();
        AppHost.run(1000);
    }

    @Test
    public void organizerCreatesTheFamilyThenAddsAndRemovesAMember() throws IOException {
        NavHostFragment host = SubscriptionTest.open();
        NavController nav = host.getNavController();
        RecyclerView plans = SubscriptionTest.list(host, R.id.rv_sub_list);
        // The test uses the row at adapter position 3 as the family plan and expects it to open
        // the family screen.
        plans.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cv_no_trial).performClick();
        AppHost.run(1000);
        assertEquals(R.id.subscribeFamilyFragment, nav.getCurrentDestination().getId());
        assertEquals(host.getString(R.string.account_id) + me, text(host, R.id.tv_user_id));
        assertEquals(host.getString(R.string.create_account), text(host, R.id.tv_manage_account));

        click(host, R.id.tv_manage_account);
        assertEquals(R.id.nav_billing_family_account, nav.getCurrentDestination().getId());
        assertEquals(1, SubscriptionTest.list(host, R.id.rv_account_list).getAdapter().getItemCount());
        assertEquals(host.getString(R.string.add_family_members) + " (5)", text(host, R.id.tv_add_account));

        click(host, R.id.tv_add_account);
        // The add-member screen is read by child position: the first child is the id field and the
        // second the confirm control.
        EditText memberId = (EditText) ((android.view.ViewGroup) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()).getChildAt(0);
        memberId.setText("friend-1");
        ((android.view.ViewGroup) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()).getChildAt(1).performClick();
        AppHost.run(1000);
        assertEquals(R.id.nav_billing_family_account, nav.getCurrentDestination().getId());
        RecyclerView members = SubscriptionTest.list(host, R.id.rv_account_list);
        assertEquals(2, members.getAdapter().getItemCount());
        assertTrue(call("v1/family/members", null).contains("friend-1"));

        // Position 1 is the member just added; position 0 is the organizer.
        members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_account).performClick();
        AppHost.run(1000);
        assertEquals(1, SubscriptionTest.list(host, R.id.rv_account_list).getAdapter().getItemCount());
        assertFalse(call("v1/family/members", null).contains("friend-1"));
    }

    @Test
    public void memberLeavingThePlanIsNotLeftBehindASpinner() throws IOException {
        // ORGANIZER creates a family and adds the app user as a member, all through server calls.
        call("v1/family/create", ORGANIZER);
        call("v1/add/member?userId=" + me, ORGANIZER);
        NavHostFragment host = SubscriptionTest.open();
        NavController nav = host.getNavController();
        Bundle member = new Bundle();
        member.putBoolean("isMaster", false);
        // isMaster false opens the account list in member mode.
        nav.navigate(R.id.nav_billing_family_account, member);
        AppHost.run(1000);
        assertEquals(2, SubscriptionTest.list(host, R.id.rv_account_list).getAdapter().getItemCount());

        // The organizer has removed this member meanwhile: the server refuses the leave.
        call("v1/remove/member?userId=" + me, ORGANIZER);
        click(host, R.id.tv_quit_account);
        // After the refused leave, the screen stays put and no progress dialog is left showing.
        assertEquals(R.id.nav_billing_family_account, nav.getCurrentDestination().getId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Adding the member back lets the second leave succeed and return to the subscription
        // screen.
        call("v1/add/member?userId=" + me, ORGANIZER);
        click(host, R.id.tv_quit_account);
        assertEquals(R.id.nav_billing_subscription, nav.getCurrentDestination().getId());
        assertFalse(call("v1/family/members", ORGANIZER).contains(me));
    }
}
