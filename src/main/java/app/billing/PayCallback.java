/*
 * The calls a pay channel makes back to the game: products loaded, a pay result, finished
 * purchases and a checked purchase.
 */
package app.billing;

import com.talrivel.pay.JAMPayData;
import com.talrivel.pay.JAMPayList;

/**
 * What a pay channel reports to the game.
 */
public interface PayCallback {
    void onProductsLoaded(JAMPayList list);

    void onPayResult(JAMPayData data);

    // One purchase comes as data, several as list
    void onPayFinished(JAMPayData data, JAMPayList list);

    void onPurchaseChecked(JAMPayData data);
}
