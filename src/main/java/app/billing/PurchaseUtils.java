/*
 * Static helpers shared by the pay channels; they keep no state of their own.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import util.LocalStore;

/**
 * Purchase helpers, and the store that the game's own settings go to.
 */
public class PurchaseUtils {
    // Every purchase here holds one product
    public static String getProductId(Purchase purchase) {
        // get(0) is taken without a check, so a purchase with an empty product list throws.
        return purchase.getProducts().get(0);
    }

    public static void putInt(String key, int value) {
        LocalStore.putInt(key, value);
    }
}
