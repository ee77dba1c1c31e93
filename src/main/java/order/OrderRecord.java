/*
 * A plain holder of three public, mutable string fields, all set together by the single
 * constructor.
 */
package order;

/**
 * One row of the jam_pay_data table (the pay entity): an order delivered to the game.
 */
public class OrderRecord {
    public String orderId;
    public String payId;
    public String productId;

    public OrderRecord(String orderId, String payId, String productId) {
        this.orderId = orderId;
        this.payId = payId;
        this.productId = productId;
    }
}
