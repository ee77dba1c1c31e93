// Stand-in for the Play Billing client, which cannot reach a store here: only the members this project calls.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    final String productType;
    private final long purchaseTime;
    private final boolean acknowledged;

    Purchase(String orderId, String purchaseToken, String productId, String productType, long purchaseTime, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.productType = productType;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
    }

    Purchase acknowledge() {
        return new Purchase(orderId, purchaseToken, productId, productType, purchaseTime, true);
    }

    // Only paid flows make purchases here, one item each.
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public int getQuantity() {
        return 1;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always one product, while a Play purchase can list several.
     */
    public List<String> getProducts() {
        return List.of(productId);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase(" + orderId + ", " + productId + ", " + purchaseToken + ", acknowledged=" + acknowledged + ")";
    }
}
