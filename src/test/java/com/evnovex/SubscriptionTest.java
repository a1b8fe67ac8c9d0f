/*
 * Tests the subscription screens against the server replacement with two stores. The default
 * billing client, which these tests expect to show plans as not available and to fail a buy, and
 * PaidStore, swapped in by the PaidStoreBuilder shadow, which prices every requested plan and
 * completes a month purchase. open, fromMyPage and list are shared with FamilyAccountTest: open
 * hosts the billing graph in a bare activity, fromMyPage reaches it from the launcher, and list
 * lays out a RecyclerView so its rows exist. Assertions read screen text, the purchase state, the
 * server's order list and the ad switch.
 */
package com.evnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.evnovex.billing.R;
import com.evnovex.network.retrofit.SubscriptionApi;
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageActivity;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.json.JSONException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /** The server replacement; one that another sandbox of this JVM started is used through its address. */
    @BeforeClass
    public static void server() throws IOException {
        // The property holds the server address; when it is already set the running server is
        // reused.
        if (System.getProperty(AppHost.SERVER_SETTING) == null) AppHost.startServer();
    }

    /** The billing graph in an activity, entered as My page enters it (showBack), after the server answers. */
    static NavHostFragment open() {
        // setup drives the activity to resumed; the app theme lets the graph's layouts resolve its
        // attributes.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.vallaria.freetubi.flimbox.R.style.AppTheme);
        Bundle args = new Bundle();
        args.putBoolean("showBack", true);
        NavHostFragment host = NavHostFragment.create(R.navigation.billing_graph, args);
        // commitNow attaches the host at once, and making it primary lets helpers reach its
        // current destination through getPrimaryNavigationFragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        // Runs the main loop so the start destination can load its plans from the server.
        AppHost.run(1500);
        return host;
    }

    /** The app from its launcher to the main page, then My page's subscription row: the billing graph. */
    static NavHostFragment fromMyPage() {
        // Waits up to 30 s for the launcher's chain of activities to reach the main page.
        FragmentActivity main = (FragmentActivity) AppHost.launch(a -> a instanceof MainPageActivity, 30000);
        main.findViewById(com.vallaria.freetubi.flimbox.R.id.mineFragment).performClick();
        AppHost.run(500);
        main.findViewById(com.vallaria.freetubi.flimbox.R.id.rl_sub).performClick();
        AppHost.run(1500);
        // The billing graph's NavHostFragment is the main page's primary navigation fragment once
        // the row opens it.
        return (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    static RecyclerView list(NavHostFragment host, int id) {
        RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(id);
        // Detached views get no layout pass by themselves; measuring and laying out binds rows so
        // findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void plansComeFromTheServerAndABuyLeavesTheAppUnpaid() {
        // Setting 0 turns ads on (getAdSwitch then returns true), so the final check shows the
        // failed buy left them on.
        AppConfig.setAdSwitch(0);
        NavHostFragment host = fromMyPage();
        NavController nav = host.getNavController();
        assertEquals(R.id.nav_billing_subscription, nav.getCurrentDestination().getId());
        RecyclerView plans = list(host, R.id.rv_sub_list);
        assertEquals(5, plans.getAdapter().getItemCount());
        RecyclerView.ViewHolder week = plans.findViewHolderForAdapterPosition(0);
        assertEquals("vip_week", ((TextView) week.itemView.findViewById(R.id.tv_sku_description)).getText().toString());
        // With no store details, each price row shows the not-available text.
        assertEquals(host.getString(R.string.billing_not_available), ((TextView) week.itemView.findViewById(R.id.tv_sku_price)).getText().toString());

        // cv_no_trial is the buy control on a plan row.
        week.itemView.findViewById(R.id.cv_no_trial).performClick();
        AppHost.run(300);

        assertEquals(host.getString(R.string.billing_store_unavailable), ShadowToast.getTextOfLatestToast());
        // isPurchased is observable state read directly through getValue.
        assertFalse(BillingManager.getSubRepo().getBillingDataSource().isPurchased("vip_week").getValue());
        assertTrue(AppConfig.getAdSwitch());
    }

    @Test
    @Config(shadows = PaidStoreBuilder.class)
    public void aPaidPurchaseIsPostedAndTurnsAdsOff() throws Exception {
        AppConfig.setAdSwitch(0);
        assertTrue(AppConfig.getAdSwitch());
        NavHostFragment host = open();
        RecyclerView plans = list(host, R.id.rv_sub_list);
        RecyclerView.ViewHolder month = plans.findViewHolderForAdapterPosition(1);
        // Row 1 is the month plan, at the price PaidStore gives every plan.
        assertEquals("$4.99/month", ((TextView) month.itemView.findViewById(R.id.tv_sku_price)).getText().toString());

        month.itemView.findViewById(R.id.cv_no_trial).performClick();
        // Lets the posted purchase callback and the order post to the server run.
        AppHost.run(1500);

        assertTrue(BillingManager.getSubRepo().getBillingDataSource().isPurchased("vip_month").getValue());
        String udid = SubscriptionApi.Companion.getCommon().get("udid");
        // The order list is fetched with the same udid and token the app uses.
        URLConnection orders = new URL(System.getProperty(AppHost.SERVER_SETTING) + "/v1/orderList?udid=" + udid).openConnection();
        orders.setRequestProperty("Authorization", CacheDiskStaticUtils.getString("TOKEN", ""));
        try (InputStream in = orders.getInputStream()) {
            // The order id is the one PaidStore's purchase carries.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"order\":\"GPA.test-vip_month\""));
        }
        assertFalse(AppConfig.getAdSwitch());
    }

    /** Builds {@link PaidStore} in place of Play Billing's client. */
    @Implements(BillingClient.Builder.class)
    public static class PaidStoreBuilder {
        /**
         * The builder under the shadow; returning it from setListener keeps builder chaining
         * working.
         */
        @RealObject
        private BillingClient.Builder real;
        private PurchasesUpdatedListener listener;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            // Kept so build can give PaidStore the app's purchase listener.
            this.listener = listener;
            return real;
        }

        @Implementation
        protected BillingClient build() {
            return new PaidStore(listener);
        }
    }

    /** A store that connects, prices every subscription at $4.99 a month and takes payment for the month plan. */
    static class PaidStore extends BillingClient {
        private final PurchasesUpdatedListener listener;
        /**
         * Grows by one per launchBillingFlow; callers always receive copies.
         */
        private final List<Purchase> owned = new ArrayList<>();

        PaidStore(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override
        public void startConnection(BillingClientStateListener l) {
            // Setup finishes synchronously, before startConnection returns.
            l.onBillingSetupFinished(ok());
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            List<SkuDetails> details = new ArrayList<>();
            try {
                for (String sku : params.getSkusList()) {
                    // Every requested plan gets the same $4.99 monthly price, with its id as title
                    // and description.
                    details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$4.99\","
                            + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\","
                            + "\"title\":\"" + sku + "\",\"description\":\"" + sku + "\"}"));
                }
            } catch (JSONException e) {
                // Wrapped because the response interface cannot throw the checked JSONException.
                throw new IllegalStateException(e);
            }
            l.onSkuDetailsResponse(ok(), details);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The test buys the month plan; the store answers after its purchase screen, on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    owned.add(new Purchase("{\"orderId\":\"GPA.test-vip_month\",\"productId\":\"vip_month\","
                            + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "sig"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // The listener receives every purchase owned so far.
                listener.onPurchasesUpdated(ok(), new ArrayList<>(owned));
            });
            return ok();
        }

        @Override
        public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
            // Only subscription queries see owned purchases; other types get an empty list.
            l.onQueryPurchasesResponse(ok(), SkuType.SUBS.equals(type) ? new ArrayList<>(owned) : new ArrayList<>());
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            // Acknowledge and consume report OK without touching owned.
            l.onAcknowledgePurchaseResponse(ok());
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
            l.onConsumeResponse(ok(), params.getPurchaseToken());
        }

        @Override
        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
            l.onPurchaseHistoryResponse(ok(), new ArrayList<>());
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String type) {
            return null;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return ok();
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
        }

        @Override
        public void endConnection() {
        }
    }
}
