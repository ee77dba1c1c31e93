/*
 * Receives the asynchronous product details result for one query and remembers the product type
 * and pay type the query was made with. It passes OK results to onProductDetailsLoaded and reports
 * any other code as a Query failure.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.talrivel.util.debug.JAMDebug;

import java.util.List;

class ProductQueryListener implements ProductDetailsResponseListener {
    final GooglePayManager manager;
    final String productType;
    final int payType;

    ProductQueryListener(GooglePayManager manager, String productType, int payType) {
        this.manager = manager;
        this.productType = productType;
        this.payType = payType;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        if (JAMDebug.IsDebug()) {
            JAMDebug.LogD(GooglePayManager.TAG, "New query results:", billingResult.toString());
        }
        // The returned list is used only when the response is OK.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.manager.onProductDetailsLoaded(productType, list, payType);
        } else {
            manager.reportError(GooglePayManager.PayOperation.Query, billingResult);
        }
    }
}
