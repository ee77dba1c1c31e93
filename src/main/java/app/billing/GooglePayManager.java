/*
 * Drives Google Play Billing for the one-time and subscription products configured in payDataMap,
 * and reports every outcome through the shared callback. startup builds a BillingClient and
 * connects. Once setup succeeds, queryAll loads product details, which fill productDetailsMap and
 * prices, and re-checks owned purchases so unconsumed or unacknowledged ones get finished. pay
 * stores the pay id, and launchBillingFlow opens the Play sheet for a product already in
 * productDetailsMap. Play returns results to doPurchasesUpdated, which builds pay data, tracks
 * revenue and consumes or acknowledges. The stored pay id, the pending product and account ids and
 * the interstitial flag are shared across these asynchronous steps, and a service disconnect
 * retries through delayed handler message 6602.
 */
package app.billing;

import android.os.Bundle;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.talrivel.pay.JAMPayData;
import com.talrivel.pay.JAMPayList;
import com.talrivel.util.debug.JAMDebug;

import util.LocalStore;
import util.MessageDispatcher;
import util.StringUtils;

import app.config.AdResultCode;
import app.config.ParamKeys;

import core.MainThreadExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import attribution.AttributionTracker;
import plugin.BasePlugin;

import order.OrderRecord;
import payment.PayRequest;

public class GooglePayManager extends BasePayManager {

    static final String TAG = "jam_google_pay";

    private static GooglePayManager instance;
    /**
     * When true, purchased items that are not consumed are acknowledged automatically, both in
     * handlePurchases and in handlePurchaseQueryResult.
     */
    boolean autoAcknowledge = true;
    /**
     * Null until initBillingClient finds an activity, and set back to null by disconnect or by a
     * service disconnect, so the methods that use it check it first.
     */
    BillingClient billingClient;

    /**
     * Set while startConnection waits for setup, so a second call in that window does nothing;
     * both connection listener callbacks and startup clear it.
     */
    boolean connecting;
    /**
     * Filled by onProductDetailsLoaded, keyed by product id; launchBillingFlow fails the purchase
     * for any id that is not in here yet.
     */
    protected Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * pendingProductId and pendingAccountId describe the current flow, so reportIapFailure can
     * attach them to the failure event; failPurchase clears them.
     */
    String pendingProductId = "";
    /**
     * In-memory copy of the pay id saved in LocalStore; 0 means not loaded yet, see getPayId.
     */
    int payId = 0;
    String pendingAccountId = null;
    /**
     * True only between a launched billing flow and its doPurchasesUpdated call, which then
     * schedules the interstitial re-enable.
     */
    boolean awaitingPurchaseResult = false;
    String sdkVersion = "7.1.1";

    /**
     * Counts reconnect attempts after service disconnects. With maxRetries at 6, a retry is
     * scheduled while retryCount is 0 through 6, so at most seven in a row before a setup result
     * resets it.
     */
    int retryCount = 0;
    int maxRetries = 6;
    /**
     * Cleared whenever a subscription purchase query returns; cachedSubscriptions keeps the list
     * from the last successful one.
     */
    boolean queryingSubscriptions;
    List cachedSubscriptions = null;


    /**
     * Tags each billing step in the reportError log by its name().
     */
    public enum PayOperation {
        Query("Query"),
        Purchase("Purchase"),
        Setup("Setup"),
        Consume("Consume"),
        AcKnowledgePurchase("AcKnowledgePurchase"),
        History("History");

        public String label;

        PayOperation(String lab) { label = lab; }

    }

    public GooglePayManager() {
        logVersionName("jam_google_pay", "com.talrivel.pay.BuildConfig");
    }

    // Reports the updated purchases to the callback, then consumes or acknowledges them
    private void handlePurchases(List<Purchase> list) {
        // With one purchase, the callback gets onPayResult and onPayFinished at once with a null
        // list. With two or more, each result only goes into payList, which is delivered once
        // after the loop as onPayFinished(null, payList).
        int size = list.size();
        JAMPayList payList = null;
        for (Purchase purchase : list) {
            JAMPayData payData = buildPayData(purchase);
            if (callback != null) {
                if (size == 1) {
                    callback.onPayResult(payData);
                    callback.onPayFinished(payData, payList);
                } else {
                    if (payList == null) {
                        payList = new JAMPayList();
                    }
                    payList.addData(payData);
                }
            }
            // buildPayData sets mConsume true only for a PURCHASED item whose configured type is
            // 1.
            boolean consume = payData.mConsume;
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // resolveProductType returns null when the product is not configured for the
                // stored pay id, and then the purchase is neither consumed nor acknowledged here.
                String productType = resolveProductType(PurchaseUtils.getProductId(purchase));
                if ("inapp".equals(productType)) {
                    if (consume) {
                        consumePurchase(purchase.getPurchaseToken());
                    } else if (autoAcknowledge && !purchase.isAcknowledged()) {
                        acknowledgePurchase(purchase.getPurchaseToken());
                    }
                } else if ("subs".equals(productType) && autoAcknowledge && !purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase.getPurchaseToken());
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // A pending purchase is only logged; nothing is consumed or acknowledged until a
                // later report shows it PURCHASED.
                JAMDebug.LogD(TAG, "Pending orders:", PurchaseUtils.getProductId(purchase));
            }
        }
        if (callback != null && payList != null) {
            callback.onPayFinished(null, payList);
        }
    }

    /**
     * Starts the singleton connecting; init sets the callback first, so results that arrive during
     * setup reach it.
     */
    public static void Init() {
        GooglePayManager.getInstance().initActivity();
    }

    public static GooglePayManager getInstance() {
        // Created lazily and registered under the adapter key only when first created.
        if (GooglePayManager.instance == null) {
            instance = new GooglePayManager();
            MainThreadExecutor.adapters().addAdapters("jam_google_pay", instance);
        }
        return instance;
    }

    private int getPayId() {
        // Reads the pay id that pay persisted, so a purchase finished after a restart can still be
        // matched. The store is read only while the field is 0, so a stored 0 is read again on
        // each call.
        if (payId == 0) {
            payId = LocalStore.getInt("NF_pay_id");
        }
        return payId;
    }

    /**
     * Turns a Purchase.PurchaseState value into a label for the logs.
     */
    private String purchaseStateName(int purchaseState) {
        if (Purchase.PurchaseState.PURCHASED == purchaseState) {
            return "PURCHASED";
        }
        if (Purchase.PurchaseState.PENDING == purchaseState) {
            return "PENDING";
        }
        if (Purchase.PurchaseState.UNSPECIFIED_STATE == purchaseState) {
            return "UNSPECIFIED_STATE";
        }
        return "Unknown status.";
    }

    private void onPayRequest(final String productId, PayRequest payRequest) {
        launchBillingFlow(productId, payRequest.accountId);
    }

    private void queryProductDetails(final String skuType) {
        if (billingClient == null) {
            reportError(PayOperation.Query, null);
            return;
        }
        // payType 1 marks one-time items and 2 marks subscriptions, matching JAMPayData.mPayType.
        int payType = 1;
        if (skuType.equals("subs")) {
            payType = 2;
        }

        JAMDebug.LogD(TAG,"Querying product type: ", skuType);
        if (payDataMap.isEmpty()) {
            JAMDebug.LogD(TAG,"Product configuration information not found.");
            return;
        }
        // 查询物品信息
        ArrayList<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        // The type of each config entry comes from the first JAMPayData in its list, and entries
        // without a product id are skipped.
        Iterator<Map.Entry<Integer, List<JAMPayData>>> iterator = payDataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<JAMPayData>> entry = iterator.next();
            List<JAMPayData> payDataList = entry.getValue();
            JAMPayData temData = payDataList.get(0);
            if (temData.mPayType == payType) {
                if (temData.mProductId != null) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(temData.mProductId)
                            .setProductType(skuType)
                            .build();
                    skuList.add(product);
                    JAMDebug.LogD(TAG, "Product ID being queried:", temData.mProductId);
                }
            }
        }

        // Nothing to query for this type, so the method returns without calling the listener and
        // no onProductsLoaded follows.
        if (skuList.isEmpty()) {
            if (payType == 1) {
                JAMDebug.LogD(TAG,"Unable to find consumption product configuration information.");
            } else {
                JAMDebug.LogD(TAG,"Subscription product configuration information not found.");
            }
            return;
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build();
        // The result arrives in ProductQueryListener, which passes it to onProductDetailsLoaded
        // with the same skuType and payType.
        billingClient.queryProductDetailsAsync(params, new ProductQueryListener(this, skuType, payType));
    }

    private void handlePurchaseQueryResult(String skuType, BillingResult billingResult, List<Purchase> list) {
        // Response code 0 is OK. On any other code the purchases are ignored and only the
        // subscription flag is reset.
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase : list) {
                // checkPurchase also reports each owned item through onPurchaseChecked and decides
                // whether to consume it from the configured type.
                boolean consume = checkPurchase(skuType, purchase, billingResult);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (skuType.equals("inapp")) {
                        if (consume) {
                            consumePurchase(purchase.getPurchaseToken());
                        } else if (autoAcknowledge && !purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    } else if (skuType.equals("subs")) {
                        if (autoAcknowledge && !purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    }
                } else {
                    JAMDebug.LogD(TAG,"Unpaid order:",PurchaseUtils.getProductId(purchase));
                }
            }

            if (skuType.equals("subs")) {
                cachedSubscriptions = list;
                JAMDebug.LogD(TAG,"Cache subscription order information.");
            }

        }
        if (skuType.equals("subs")) {
            queryingSubscriptions = false;
        }

    }

    private void launchBillingFlow(String pProductId, String pAccountId) {
        if (billingClient == null) {
            JAMDebug.LogD(TAG,"Error occurred: Not initialized properly.");
            return;
        }

        // An unready client and a product whose details were never loaded both end in
        // failPurchase, so the caller gets a result; a null client only logs.
        if (billingClient.isReady()) {
            // Stored before launch so that failures reported later are attached to this product
            // and account.
            this.pendingProductId = pProductId;
            this.pendingAccountId = pAccountId;

            ProductDetails productDetails = productDetailsMap.get(pProductId);
            if (productDetails != null) {
                // Only a launched flow gets a result, which turns the interstitial back on (6603)
                JAMDebug.LogD(TAG,"You cannot play interstitial ads after switching to the background.");
                awaitingPurchaseResult = true;
                MainThreadExecutor.interstitials().setBackgroundInterstitialEnabled(false);
                //  调用purchase方法调起支付界面
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                // A subscription needs an offer token, and the first listed offer is the one used.
                if ("subs".equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .build()
                    );
                } else {
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );
                }

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(pAccountId != null ? pAccountId : "")
                        .setObfuscatedProfileId(pAccountId == null ? "" : pAccountId)
                        .build();

                billingClient.launchBillingFlow(getActivity(), flowParams);
            } else {
                failPurchase(PayOperation.Purchase, null);
            }
        } else {
            failPurchase(PayOperation.Purchase, null);
        }
    }

    private void scheduleProductQuery(final String skuType) {

        // Without an activity nothing is posted, so no query runs for this type.
        if (getActivity() == null) {
            JAMDebug.LogE(TAG,"mActivity is null");
            return;
        }
        MainThreadExecutor.handler().post(() -> queryProductDetails(skuType));
    }

    private void queryPurchases(String productType) {
        if (billingClient == null) {
            return;
        }
        // 如果之前没有连接成功,重新连接.
        if (!billingClient.isReady()) {
            // The purchase query is not retried here; after a successful setup, queryAll runs both
            // purchase queries again.
            startConnection();
            return;
        }

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build();
        billingClient.queryPurchasesAsync(params, (
                (billingResult, o) -> handlePurchaseQueryResult(productType, billingResult, o)));
    }

    /**
     * Persists the pay id for the running purchase; a successful consume or acknowledge writes 0
     * back.
     */
    private void savePayId(int payId) {
        LocalStore.putInt("NF_pay_id", payId);
    }

    public static  void init(PayCallback payCallback) {
        setCallback(payCallback);
        Init();
    }

    private static void setCallback(PayCallback callback) {
        GooglePayManager.getInstance().callback = callback;
    }

    private void acknowledgePurchase(final String purchaseToken) {
        if (billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Success clears the stored pay id because the purchase is finished. Failures
                    // go to reportError, which also sends the iap_purchase_fail event.
                    savePayId(0);
                    JAMDebug.LogD(TAG,"Confirmation of successful purchase of the item.");
                } else {
                    reportError(PayOperation.AcKnowledgePurchase, billingResult);
                }
            }
        });
    }

    private boolean isValidOrderId(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return false;
        }
        // An order id that buildPayData already saved counts as invalid, so a purchase reported a
        // second time is marked failed.
        boolean orderIdExist = MainThreadExecutor.orders().hasOrder(orderId);
        if (orderIdExist) {
            JAMDebug.LogD(TAG,"check has order");
            return false;
        }
        // Accepts GPA. followed by three four-digit groups each ending in a dash and then five
        // digits, as in GPA.1234-5678-9012-34567. That may be followed by .. and a number without
        // a leading zero, as in GPA.1234-5678-9012-34567..2.
        Pattern pattern = Pattern.compile("^GPA\\.(\\d{4}-){3}\\d{5}(\\.\\.(0|[1-9]\\d?|3[0-6]))?$");
        Matcher matcher = pattern.matcher(orderId);
        return matcher.matches();
    }

    private void querySubscriptions() {
        queryPurchases("subs");
    }

    protected void consumePurchase(final String purchaseToken) {
        if (billingClient == null) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        // Consuming lets a one-time item be bought again; success clears the stored pay id.
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    JAMDebug.LogD(TAG,"Consumption of item successful : ", purchaseToken);
                    savePayId(0);
                } else {
                    reportError(PayOperation.Consume, billingResult);
                }
            }
        });
    }

    void initBillingClient() {
        JAMDebug.LogD(TAG,"Create connection");
        // An existing client is reused. A new one is built only when an activity exists, and
        // enablePendingPurchases lets one-time purchases arrive as PENDING.
        if (billingClient == null) {
            if (getActivity() != null) {
                billingClient = BillingClient.newBuilder(getActivity())
                        .setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                                doPurchasesUpdated(billingResult, list);
                            }
                        })
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build())
                        .build();
            }
        }
        // Connects the client, or returns at once if it is ready or already connecting.
        startConnection();
    }

    public void reportError(PayOperation s, BillingResult billingResult) {

        if (billingResult != null) {
            int code = billingResult.getResponseCode();
            JAMDebug.LogD(TAG,"Pay operation failed: tag=", s.name(),
                    ",responseCode=", JAMDebug.LogStr(code),
                   "msg:",
                    billingResult.getDebugMessage()
                     );
        } else {
            JAMDebug.LogD(TAG,"Pay operation failed: tag=", s.name(),
                    ",responseCode=", JAMDebug.LogStr(0) ,
                    "msg:null");

        }
        // Every reported error, whether from Query, Setup, Consume, Acknowledge or Purchase, is
        // also sent as an iap_purchase_fail event carrying the current pending product.
        reportIapFailure(billingResult);
    }

    void failPurchase(PayOperation s, BillingResult billingResult) {
        // Reported before the pending ids are cleared, so the failure event still carries them.
        reportError(s, billingResult);
        if (s == PayOperation.Purchase) {
            // The failure result is a copy of the configured data for the current payId.
            JAMPayData payData = JAMPayData.copyOf(getPayData(payId));
            pendingProductId = "";
            pendingAccountId = null;
            // Response code 7 is ITEM_ALREADY_OWNED in the billing library and maps to its own
            // status.
            if (billingResult != null && billingResult.getResponseCode() == 7) {
                payData.mStatus = AdResultCode.CALL_BILLING_ALREADY_OWNED.getCode();
            } else {
                payData.mStatus = AdResultCode.CALL_FAILED.getCode();
            }
            if (callback != null) {
                callback.onPayResult(payData);
                callback.onPayFinished(payData, null);
            }
        }
    }

    // 已经获取到GP 订单信息
    void doPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        // Any result of a launched flow, success or not, re-enables background interstitials one
        // second later through message 6603, which myHandleMessage handles.
        if (this.awaitingPurchaseResult) {
            JAMDebug.LogD(TAG,"Delay setting can play and switch background interstitial screen");
            awaitingPurchaseResult = false;
            MainThreadExecutor.handler().sendMessageDelayed(6603, 1000L);
        }

        if (billingResult == null) {
            JAMDebug.LogE(TAG,"doPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        if (JAMDebug.IsDebug()) {
            String debugMessage = billingResult.getDebugMessage();
            JAMDebug.LogD(TAG,"doPurchasesUpdated responseCode:", responseCode + ", debugMessage:", debugMessage);
        }
        // Only OK, and ITEM_ALREADY_OWNED with a non-empty list, reach handlePurchases. Every
        // other case, including OK with a null list, fails the purchase with the result's code.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (list == null) {
                    JAMDebug.LogD(TAG,"doPurchasesUpdated: null purchase list");
                    failPurchase(PayOperation.Purchase, billingResult);
                    return;
                }
                handlePurchases(list);
                return;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                JAMDebug.LogD(TAG,"doPurchasesUpdated: User canceled the purchase/User canceled");
                failPurchase(PayOperation.Purchase, billingResult);
                return;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                JAMDebug.LogW(TAG,"doPurchasesUpdated: Developer error Configuration not recognized." +
                        " If you are just getting started, " +
                        "make sure you have configured the application correctly in the Google Play Console. " +
                        "The SKU product ID must match and the APK you are using must be signed with the release key.");
                failPurchase(PayOperation.Purchase, billingResult);
                return;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                JAMDebug.LogW(TAG,"doPurchasesUpdated: The user already owns this item/User already owns this product");
                if (list == null || list.isEmpty()) {
                    failPurchase(PayOperation.Purchase, billingResult);
                    return;
                }
                handlePurchases(list);
                return;
            default:
                failPurchase(PayOperation.Purchase, billingResult);
                return;
        }
    }


    public boolean checkPurchase(String skuType, Purchase purchase, BillingResult billingResult) {

        JAMDebug.LogD(TAG, "Checking order (", skuType,
                "): Product ID:", PurchaseUtils.getProductId(purchase),
                " (Order status:", purchaseStateName(purchase.getPurchaseState()),
                ")");
        boolean consume = false;
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            JAMDebug.LogD(TAG,"Not yet paid.");
        } else {
            String pPurchaseProductId = PurchaseUtils.getProductId(purchase);
            int pPayId = this.getPayId();
            // With no stored pay id, the pay id that buildPayData saved in the order record is
            // parsed back, so the record's payId must be numeric.
            if (pPayId == 0) {
                // 获取OrderRecord信息
                OrderRecord orderRecord = MainThreadExecutor.orders().getOrder(purchase.getOrderId());
                if (orderRecord != null) {
                    String orderPayId = orderRecord.payId;
                    pPayId = Integer.parseInt(orderPayId);
                }
            }
            // If no config entry matches the pay id and product, nothing is reported and consume
            // stays false.
            JAMPayData productPure = this.findPayData(pPayId, pPurchaseProductId);
            if (productPure != null) {
                JAMPayData payData = JAMPayData.copyOf(productPure);
                payData.mPayPlatform = 0;
                payData.mStatus = AdResultCode.CALL_SUCCESS.getCode();
                payData.mPurchaseTime = purchase.getPurchaseTime();
                // Type 1 marks a consumable. For example, an entry with mType 1 returns true, and
                // handlePurchaseQueryResult then consumes the purchase instead of acknowledging
                // it.
                consume = payData.mType == 1;
                payData.mOrderId = purchase.getOrderId();
                payData.mToken = purchase.getPurchaseToken();

                if (JAMDebug.IsDebug()) {
                    JAMDebug.LogD(TAG,
                            "Checking order details:", purchase.toString(),
                            "Is it a consumable item:", consume ? "Yes" : "No"
                            );
                } else {
                    JAMDebug.LogD(TAG,
                            "Purchased item:", pPurchaseProductId,
                            "Is it a consumable item:", consume ? "Yes" : "No"
                    );
                }

                if (this.callback != null) {
                    this.callback.onPurchaseChecked(payData);
                }
            } else {
                JAMDebug.LogD(TAG,"Not found:", pPurchaseProductId);
            }
        }

        return consume;
    }

    public void disconnect() {
        // A client that is not ready is kept, so a later reconnect reuses it.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public String getProductIdForPay(int pPayId) {
        JAMPayData payData = getPayData(pPayId);
        // An empty string means no pay data is configured for the id, and pay treats that as a
        // missing product.
        return payData != null ? payData.mProductId : "";
    }

    protected String resolveProductType(String productId) {
        JAMPayData payData = findPayData(getPayId(), productId);
        // Type 1 maps to inapp and any other type to subs; a missing entry or a different product
        // id gives null.
        if (payData != null && payData.mProductId.equals(productId)) {
            return payData.mPayType == 1 ? "inapp" : "subs";
        }
        return null;
    }

    void startup() {
        MainThreadExecutor.initializer().init();
        // Resets connecting before the client is built, so a flag left set earlier cannot block
        // startConnection.
        this.connecting = false;
        initBillingClient();
    }

    public void queryAll() {
        JAMDebug.LogD(TAG,"Begin querying consumed product information.");
        // Product detail queries are posted to the main handler while purchase queries start at
        // once, so the order in which their results arrive is not fixed.
        scheduleProductQuery("inapp");
        JAMDebug.LogD(TAG,"Begin querying subscription product information.");
        scheduleProductQuery("subs");
        JAMDebug.LogD(TAG,"Begin querying valid subscription information.");
        JAMDebug.LogD(TAG,"Begin querying the consumption product order status.");
        queryPurchases("inapp");
        querySubscriptions();
    }

    JAMPayData buildPayData(Purchase purchase) {
        String purchaseProductId = PurchaseUtils.getProductId(purchase);
        int pPayId = this.getPayId();
        // The config is looked up by the stored pay id and the purchased product; if nothing
        // matches, only the pay id is set on the copy.
        JAMPayData productPure = this.findPayData(pPayId, purchaseProductId);
        JAMPayData payData = JAMPayData.copyOf(productPure);

        if (productPure == null) {
            payData.mPayId = this.getPayId();
        }

        payData.mPayPlatform = 0;
        payData.mQuantity = purchase.getQuantity();
        payData.mOrderId = purchase.getOrderId();
        payData.mToken = purchase.getPurchaseToken();
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            payData.mStatus = AdResultCode.CALL_SUCCESS.getCode();
            payData.mPurchaseTime = purchase.getPurchaseTime();
            // An order id that does not start with GPA. fails the result; a null id skips this
            // check, and isValidOrderId then rejects it.
            if (payData.mOrderId != null && !payData.mOrderId.startsWith("GPA.")) {
                payData.mStatus = AdResultCode.CALL_FAILED.getCode();
                JAMDebug.LogE(TAG, new Exception("Pay failed, OrderId is error, mOrderId=" + payData.mOrderId));
            }

            if (!isValidOrderId(payData.mOrderId)) {
                payData.mStatus = AdResultCode.CALL_FAILED.getCode();
                JAMDebug.LogE(TAG, new Exception("Pay failed, Check orderId is error , mOrderId=" + payData.mOrderId));
            }
            // logRevenue runs for every PURCHASED item, whatever status was set above.
            trackPayment(payData, purchase);

            if (payData.mStatus == AdResultCode.CALL_SUCCESS.getCode()) {
                // While the revenue filter is on, the order is not saved, so isValidOrderId will
                // not treat a later report of it as a duplicate.
                boolean filter = MainThreadExecutor.revenueFilter().isFiltered();
                if (!filter) {
                	MainThreadExecutor.orders().saveOrder(payData.mOrderId, ""+payData.mPayId, payData.mProductId);
                    // 打点第三方数据平台
                    AttributionTracker singular = (AttributionTracker) MainThreadExecutor.adapters().getAdapter("jam_singular");
                    // Converts micros to units; for example, 990000 micros gives 0.99.
                    float amount = (float)payData.mPriceAmountMicros;
                    amount /= 1000000.0f;
                    if (singular != null) {
                        singular.trackRevenue(payData.mPriceCurrencyCode, amount, purchase);
                    }
                    AttributionTracker appsFlyer = (AttributionTracker) MainThreadExecutor.adapters().getAdapter("jam_appsflyer");
                    if (appsFlyer != null) {
                        appsFlyer.trackRevenue(payData.mPriceCurrencyCode, amount, payData);
                    }
                    MainThreadExecutor.purchaseHistory().record(purchaseProductId);
                } else {
                    JAMDebug.LogW(TAG,"filter_track revenue data to singular or Appsflyer");
                }
            }
            JAMDebug.LogD(TAG,"Pay Success:", purchaseProductId);
            // Only PURCHASED items can be flagged for consumption.
            payData.mConsume = payData.mType == 1;
        } else {
            JAMDebug.LogD(TAG,"Pay Failed2");
            payData.mStatus = AdResultCode.CALL_FAILED.getCode();
        }

        return payData;
    }

    public void onProductDetailsLoaded(String skuType, List<ProductDetails> list, int payType) {
        // An empty list only logs; nothing is added and onProductsLoaded is not called.
        if (list.isEmpty()) {
            JAMDebug.LogD(TAG, "onQuerySuccess list is null ");
        }
        JAMPayList fromGoogleSkuList = new JAMPayList();
        fromGoogleSkuList.mType = payType;

        if (JAMDebug.IsDebug()) {
            JAMDebug.LogD(TAG,"skuType:",skuType,
                    "Number of products list.size:"+ JAMDebug.LogStr(list.size())
                    );
        }

        JAMDebug.LogToast(TAG,"onQuerySuccess onSuccess =",
                JAMDebug.LogStr(list));
        for (int i = 0; i < list.size(); i++) {
            ProductDetails details = list.get(i);
            // Several config entries can share one product id; each gets the same prices and is
            // added to the list.
            List<JAMPayData> temList = getPayDataList(details.getProductId());
            for (int j = 0; j < temList.size(); j++) {
                JAMPayData temData = temList.get(j);
                if (temData != null) {
                    if (!temData.mProductId.equals(details.getProductId())) {
                        JAMDebug.LogE(TAG, new Exception("ProductId=" + temData.mProductId + ",details.getSku()=" + details.getProductId()));
                    }
                    fillPriceInfo(temData, skuType, details);
                    fromGoogleSkuList.addData(temData);
                    // Stored so that launchBillingFlow can start a flow for this product.
                    productDetailsMap.put(details.getProductId(), details);


                    JAMDebug.LogD(TAG,JAMDebug.LogStr(temData));
                }
            }
        }
        if (fromGoogleSkuList.size() >= 1) {
            if (this.callback != null) {
                this.callback.onProductsLoaded(fromGoogleSkuList);
            }
        }
    }

    protected void reportIapFailure(BillingResult result) {
        BasePlugin cyreLio = (BasePlugin) MainThreadExecutor.adapters().getAdapter("jam_cyrelio");
        if (cyreLio != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ParamKeys.PRODUCT_ID, pendingProductId);
                if (pendingAccountId != null) {
                    jsonObject.put(ParamKeys.ACCOUNT_ID, pendingAccountId);
                }
                if (result != null) {
                    jsonObject.put("value", result.getResponseCode());
                } else {
                    // -1000 marks a failure that came with no BillingResult.
                    jsonObject.put("value", -1000);
                }
                cyreLio.trackWithParams("iap_purchase_fail", jsonObject);
            } catch (Exception e) {
                JAMDebug.LogE(TAG,e);
            }
        }
    }

    protected void trackPayment(JAMPayData payData, Purchase purchase) {
        // Converts micros to units, so 4990000 becomes 4.99, and logs the amount under google_pay.
        float amount = payData.mPriceAmountMicros;
        amount /= 1000000.0f;
        this.logRevenue(payData, amount, "google_pay");
    }

    // 通过谷歌查询 订阅商品信息
    @Override
    public void refreshSubscriptions() {
        querySubscriptions();
    }

    @Override
    protected void initActivity() {
        startup();
    }

    // 触发pay 界面
    @Override
    public void pay(PayRequest payRequest) {
        // The pay id is kept in the field and in LocalStore before the flow starts, so
        // buildPayData and checkPurchase can match the purchase later, even after a restart.
        payId = payRequest.payId;
        final String pProductId = getProductIdForPay(payId);
        if (!StringUtils.isEmpty(pProductId)) {
            savePayId(payId);
            // The flow launches on the main handler. A pay id with no product id only logs, and
            // the callback gets no result.
            MainThreadExecutor.handler().post(()-> onPayRequest(pProductId, payRequest));
        } else {
            JAMDebug.LogE(TAG,pProductId + "productId is null" + ", payId:" + payId);
        }
    }

    public void reconnect() {
        initBillingClient();
    }

    @Override
    public void myHandleMessage(Message msg) {
        Bundle data = msg.getData();
        // Messages without a data bundle are ignored, and the bundle is recycled after handling.
        if (data != null) {
            if (msg.what == 6603) {
                JAMDebug.LogD(TAG,
                        "After receiving the delay setting, you can play and switch to background interstitial screen."
                );
                MainThreadExecutor.interstitials().setBackgroundInterstitialEnabled(true);
            } else if (msg.what == 6602) {
                // 6602 comes from a service disconnect, and reconnect builds a new client because
                // the old one was ended and set to null.
                reconnect();
            }
            MessageDispatcher.recycle(data);
        }
    }
    public void fillPriceInfo(JAMPayData data, String productType, ProductDetails details) {
        if ("subs".equals(productType)) {
            if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                // For subscriptions, the first pricing phase of the first offer supplies the
                // price; with no offers, the data keeps whatever price it had.
                data.mPrice = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                data.mPriceAmountMicros = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                data.mPriceCurrencyCode = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
            }
        } else if ("inapp".equals(productType)) {
            if (details.getOneTimePurchaseOfferDetails() != null) {
                data.mPrice = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                data.mPriceAmountMicros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                data.mPriceCurrencyCode = details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The connection is ended before the base class cleans up.
        disconnect();
        super.onDestroy();
    }

    void startConnection() {
        try {
            // Returns when already connected or when a connection is in progress, so repeated
            // calls do not start parallel connections.
            if (billingClient.isReady() || connecting) {
                return;
            }

            JAMDebug.LogD(TAG,"BillingClient: Start connection...");
            this.connecting = true;

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    JAMDebug.LogW(TAG,"Initialization failed:onBillingServiceDisconnected");
                    connecting = false;

                    if (billingClient != null) {
                        try {
                            billingClient.endConnection();
                            // An ended client cannot connect again: 6602 builds a new one
                            billingClient = null;
                        } catch (Exception ex) {
                            JAMDebug.LogW("endConnection " + ex.getMessage());
                        }
                    }

                    if (retryCount <= maxRetries) {
                        ++retryCount;
                        // Schedules a reconnect two seconds later through message 6602.
                        MainThreadExecutor.handler().sendMessageDelayed(6602, 2000L);
                    }
                }
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    JAMDebug.LogD(TAG,"onBillingSetupFinished ");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryAll();
                    } else {
                        reportError(PayOperation.Setup, billingResult);
                    }
                    // Any setup result, OK or not, resets the retry count and allows the next
                    // startConnection to run.
                    retryCount = 0;
                    connecting = false;
                }
            });
        } catch (Exception ex) {
            JAMDebug.LogE(TAG,ex);
        }
    }

}
