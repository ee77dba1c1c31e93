// Stand-in for the Play Billing client, which cannot reach a store here: only the members this project calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // The store this stand-in keeps: the catalog by product id, owned purchases by token.
    private static final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static String nextPaidOrderId;
    private static int tokenCount;
    private static BillingClient current;

    private final PurchasesUpdatedListener listener;
    private BillingClientStateListener stateListener;
    private boolean connecting;
    private boolean ready;
    private boolean closed;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // Test hook: puts a product in the catalog that product queries answer from.
    public static void addStandInProduct(String productId, String type, String formattedPrice, long priceMicros, String currency) {
        catalog.put(productId, new ProductDetails(productId, type, formattedPrice, priceMicros, currency));
    }

    // Test hook: the next purchase flow is paid, with this order id.
    public static void payNextFlow(String orderId) {
        nextPaidOrderId = orderId;
    }

    // Test hook: the billing service drops the connected client, which hears onBillingServiceDisconnected.
    public static void disconnectStandIn() {
        BillingClient client = current;
        if (client != null && client.ready) {
            client.ready = false;
            post(client.stateListener::onBillingServiceDisconnected);
        }
    }

    // Test hook: empties the catalog and the owned purchases, and drops a pending payNextFlow.
    public static void resetStandIn() {
        catalog.clear();
        owned.clear();
        nextPaidOrderId = null;
        tokenCount = 0;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Checks only the listener; Play Billing's build also throws IllegalArgumentException when
         * enablePendingPurchases was not called, and the context and params are ignored here.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required.");
            }
            current = new BillingClient(listener);
            return current;
        }
    }

    public boolean isReady() {
        return ready;
    }

    // A client whose connection was ended cannot connect again, as with the real client.
    public void startConnection(BillingClientStateListener stateListener) {
        this.stateListener = stateListener;
        if (closed) {
            post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        connecting = true;
        post(() -> {
            if (!connecting) {
                return; // ended before it connected
            }
            connecting = false;
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connecting = false;
        ready = false;
        closed = true;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : ready ? params.products : List.<QueryProductDetailsParams.Product>of()) {
            ProductDetails details = catalog.get(p.productId);
            if (details != null && details.getProductType().equals(p.productType)) {
                found.add(details);
            }
        }
        BillingResult result = status(BillingResponseCode.OK, "");
        post(() -> l.onProductDetailsResponse(result, found));
    }

    /**
     * Shows no purchase screen, unlike Play Billing: a flow is paid only after payNextFlow, whose
     * order id one flow uses up, and any other flow reports USER_CANCELED. Only the first product
     * is bought, and it is owned at once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return status(BillingResponseCode.OK, ""); // SERVICE_DISCONNECTED
        }
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        String orderId = nextPaidOrderId;
        nextPaidOrderId = null;
        if (orderId == null) {
            BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase flow not paid.");
            post(() -> listener.onPurchasesUpdated(cancelled, null));
        } else {
            Purchase purchase = new Purchase(orderId, "stand-in-token-" + ++tokenCount, details.getProductId(),
                    details.getProductType(), System.currentTimeMillis(), false);
            owned.put(purchase.getPurchaseToken(), purchase);
            List<Purchase> purchases = new ArrayList<>(List.of(purchase));
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : ready ? owned.values() : List.<Purchase>of()) {
            if (p.productType.equals(params.productType)) {
                found.add(p);
            }
        }
        BillingResult result = status(BillingResponseCode.OK, "");
        post(() -> l.onQueryPurchasesResponse(result, found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean removed = ready && owned.remove(params.purchaseToken) != null;
        BillingResult result = status(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED,
                removed ? "" : "Item not owned.");
        post(() -> l.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = ready ? owned.get(params.purchaseToken) : null;
        if (p != null) {
            owned.put(p.getPurchaseToken(), p.acknowledge());
        }
        BillingResult result = status(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED,
                p != null ? "" : "Item not owned.");
        post(() -> l.onAcknowledgePurchaseResponse(result));
    }

    // The given answer when connected, SERVICE_DISCONNECTED otherwise.
    private BillingResult status(int code, String message) {
        return ready ? new BillingResult(code, message)
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
