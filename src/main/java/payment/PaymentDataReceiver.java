/*
 * Parses the JSON on the calling thread and hands the request straight to the shared payment
 * object. Malformed text throws from the parser before pay is ever called.
 */
package payment;

import com.alibaba.fastjson2.JSON;

import core.MainThreadExecutor;

/**
 * A pay request from the game as JSON, e.g. {"payId":1,"accountId":"user-1"}: the one way the game
 * names the account a purchase is for.
 */
public class PaymentDataReceiver {
    public static void handlePaymentData(String json) {
        MainThreadExecutor.getPayment().pay(JSON.parseObject(json, PayRequest.class));
    }
}
