/*
 * Three calls on orders keyed by orderId: add one, fetch one, or test whether one is present.
 */
package pay;

import order.OrderRecord;

/**
 * The DAO of the jam_pay_data table: the orders already delivered.
 */
public interface PayDao {
    void insert(OrderRecord record);

    OrderRecord findByOrderId(String orderId);

    boolean exists(String orderId);
}
