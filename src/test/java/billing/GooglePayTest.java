/*
 * Tests the Google Play Billing flow as the game drives it through JAMJniService and JniService.
 * Before each test, start resets BillingClient, registers coins as inapp and VIP as a
 * subscription, clears the recorders, starts GameHost and waits for the catalog. sent searches the
 * Unity messages by method and substrings. pay arms the next flow to succeed with an order id,
 * starts a payment by index and idles. Billing connects once per JVM, so the catalog test must
 * sort first.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import analytics.DataTowerSdk;

import com.android.billingclient.api.BillingClient;
import com.brarevan.service.JniService;
import com.singular.sdk.Singular;
import com.talrivel.jni.JAMJniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import core.MainThreadExecutor;
import host.GameHost;

// Billing connects once per JVM, at the first start: the catalog test sorts first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GooglePayTest {
    /**
     * NO_ADS is never added to the store, so paying for it always finds no product.
     */
    static final String COINS = "com.brarevan.game.coins_100", NO_ADS = "com.brarevan.game.no_ads", VIP = "com.brarevan.game.vip_week";

    // The store lists coins and the subscription, not no_ads
    @Before
    public void start() {
        BillingClient.resetStandIn();
        BillingClient.addStandInProduct(COINS, "inapp", "$0.99", 990000, "USD");
        BillingClient.addStandInProduct(VIP, "subs", "$4.99", 4990000, "USD");
        UnityPlayer.MESSAGES.clear();
        Singular.revenues.clear();
        DataTowerSdk.events.clear();
        GameHost.start();
        GameHost.idle(1500);
    }

    /**
     * True when some message for the method contains every part; with no parts, any message for
     * the method matches.
     */
    static boolean sent(String method, String... parts) {
        return UnityPlayer.MESSAGES.stream().anyMatch(m -> m.startsWith("JAMSDK " + method + " ")
                && Arrays.stream(parts).allMatch(m::contains));
    }

    /**
     * Arming the flow is what makes it end paid; without this call the store answers unpaid.
     */
    static void pay(String orderId, int payId) {
        BillingClient.payNextFlow(orderId);
        JAMJniService.toPay(payId, 0);
        GameHost.idle(1500);
    }

    // Catalog: on connect the pay config's products are queried and their prices reach the game
    @Test
    public void catalogPricesReachTheGameOnConnect() {
        // mType is 1 for inapp and 2 for subs; 990000 micros is the $0.99 price.
        assertTrue(sent("OnProductsLoaded", "\"mType\":1", COINS, "\"mPrice\":\"$0.99\"", "\"mPriceAmountMicros\":990000"));
        assertTrue(sent("OnProductsLoaded", "\"mType\":2", VIP, "\"mPrice\":\"$4.99\""));
    }

    // toPay by index and by key: the store's unpaid answer reaches the game as a failure
    @Test
    public void unpaidFlowReachesTheGameAsFailure() {
        // Nothing is armed, so both the index and the key payment end unpaid.
        JAMJniService.toPay(1, 0);
        GameHost.idle(1500);
        JAMJniService.toPay(VIP);
        GameHost.idle(1500);
        // Paying by index uses mPayId 1; paying VIP by key maps to pay id 3 and ends in
        // OnPayFinished.
        assertTrue(sent("OnPayResult", "\"mPayId\":1", "\"mStatus\":2"));
        assertTrue(sent("OnPayFinished", "\"mPayId\":3", "\"mStatus\":2"));
        assertFalse(sent("OnPayResult", "\"mStatus\":1"));
        // Each failed attempt logs one failure event whose value is USER_CANCELED, two in all.
        assertEquals(2, DataTowerSdk.events.stream().filter(e -> e.name().equals("iap_purchase_fail")
                && e.properties().optInt("value") == BillingClient.BillingResponseCode.USER_CANCELED).count());
        assertTrue(Singular.revenues.isEmpty());
    }

    // Paid flow: consumed, order saved, revenue to Singular and CyreLio, success to the game; the same order again is refused
    @Test
    public void paidFlowIsSavedTrackedAndReportedOnce() {
        pay("GPA.1111-2222-3333-44444", 1);
        assertTrue(sent("OnPayResult", "GPA.1111-2222-3333-44444", "\"mStatus\":1"));
        assertTrue(MainThreadExecutor.orders().hasOrder("GPA.1111-2222-3333-44444"));
        assertEquals(1, Singular.revenues.size());
        assertEquals(0.99, Singular.revenues.get(0).amount(), 0.001);
        assertTrue(DataTowerSdk.events.stream().anyMatch(e -> e.name().equals("iap_purchase")
                && e.properties().optString("order_id").equals("GPA.1111-2222-3333-44444")));
        // Cleared so the repeat payment's result can be told apart from the first.
        UnityPlayer.MESSAGES.clear();
        pay("GPA.1111-2222-3333-44444", 1);
        // The saved order makes the repeat fail, and revenue stays at one report.
        assertTrue(sent("OnPayResult", "GPA.1111-2222-3333-44444", "\"mStatus\":2"));
        assertEquals(1, Singular.revenues.size());
    }

    // Restore: the owned subscription is checked and reported to the game
    @Test
    public void restoreReportsOwnedPurchases() {
        BillingClient.payNextFlow("GPA.2222-3333-4444-55555");
        JAMJniService.toPay(VIP);
        GameHost.idle(1500);
        UnityPlayer.MESSAGES.clear();
        // The customMethod name that starts a restore of owned purchases; the key is used as it
        // stands.
        JAMJniService.customMethod("80c6c8c0b1f0735b22dc6c4493b6d1e2", "");
        GameHost.idle(1500);
        // The subscription is reported with its pay id 3 and a paid status.
        assertTrue(sent("OnPurchaseChecked", "GPA.2222-3333-4444-55555", "\"mPayId\":3", "\"mStatus\":1"));
    }

    // Disconnect and reconnect (6602): billing connects again, reloads the catalog, checks owned purchases (the coins were consumed) and takes payments
    @Test
    public void reconnectsAfterTheServiceDrops() {
        pay("GPA.3333-4444-5555-66666", 1);
        pay("GPA.3333-4444-5555-66667", 3);
        BillingClient.disconnectStandIn();
        // The short idle lets the drop be seen before clearing, so only messages from the
        // reconnect are checked.
        GameHost.idle(100);
        UnityPlayer.MESSAGES.clear();
        GameHost.idle(2000);
        assertTrue(sent("OnProductsLoaded", COINS, "$0.99"));
        assertTrue(sent("OnPurchaseChecked", "GPA.3333-4444-5555-66667"));
        // The coins order was consumed, so only the subscription order is still owned and checked.
        assertFalse(sent("OnPurchaseChecked", "GPA.3333-4444-5555-66666"));
        pay("GPA.3333-4444-5555-66668", 1);
        assertTrue(sent("OnPayResult", "GPA.3333-4444-5555-66668", "\"mStatus\":1"));
    }

    // 6603: a purchase turns the background interstitial off until 1 s after its result, also when the store lacks the product
    @Test
    public void purchaseSwitchesTheBackgroundInterstitial() {
        // No flow is armed; 500 ms in the background interstitial is off, and by 1100 ms it is on
        // again.
        JAMJniService.toPay(1, 0);
        GameHost.idle(500);
        assertFalse(MainThreadExecutor.interstitials().isBackgroundInterstitialEnabled());
        GameHost.idle(600);
        assertTrue(MainThreadExecutor.interstitials().isBackgroundInterstitialEnabled());
        // Pay id 2 is no_ads, missing from the store; it fails but still turns the interstitial
        // back on.
        JAMJniService.toPay(2, 0);
        GameHost.idle(1500);
        assertTrue(sent("OnPayResult", NO_ADS, "\"mStatus\":2"));
        assertTrue(MainThreadExecutor.interstitials().isBackgroundInterstitialEnabled());
    }

    // JniService.PaymentReturnData: the game's JSON request pays for its account
    @Test
    public void paymentReturnDataPaysForTheAccount() {
        // The request JSON carries the pay id and the account that pays.
        JniService.PaymentReturnData("{\"payId\":1,\"accountId\":\"user-7\"}");
        GameHost.idle(1500);
        assertTrue(sent("OnPayResult", COINS, "\"mStatus\":2"));
        // The account id is carried into the failure event's properties.
        assertTrue(DataTowerSdk.events.stream().anyMatch(e -> e.name().equals("iap_purchase_fail")
                && e.properties().toString().contains("\"user-7\"")));
    }

    // Order ids: Google's form (with an optional renewal suffix) is taken, any other is refused with no revenue and no row
    @Test
    public void orderIdsOtherThanGooglesAreRefused() {
        // A paid flow with a non-Google order id is still refused.
        pay("ORDER-1", 1);
        assertTrue(sent("OnPayResult", "ORDER-1", "\"mStatus\":2"));
        assertFalse(MainThreadExecutor.orders().hasOrder("ORDER-1"));
        assertTrue(Singular.revenues.isEmpty());
        // The "..1" renewal suffix on a Google order id is accepted.
        pay("GPA.4444-5555-6666-77777..1", 1);
        assertTrue(sent("OnPayResult", "GPA.4444-5555-6666-77777..1", "\"mStatus\":1"));
    }
}
