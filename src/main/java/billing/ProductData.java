/*
 * A plain mutable holder with no logic; its fields start as null or 0.
 */
package billing;

/**
 * A store's product, as other pay channels hand it in.
 */
public class ProductData {
    public String productId;
    public long priceAmountMicros;
    public String priceCurrencyCode;
}
