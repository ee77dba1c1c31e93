/*
 * Loads the pay config once in the constructor and groups its JAMPayData items by pay id. The
 * lookups by pay id or product id serve subclasses and pay requests. Subclasses do the store work
 * through pay and refreshSubscriptions; payByIndex, payByKey and restore all end in one of those
 * two. logRevenue sends a successful order to the event bus.
 */
package app.billing;

import com.alibaba.fastjson2.JSONArray;
import com.talrivel.adapter.AdapterBase;
import com.talrivel.pay.JAMPayData;
import com.talrivel.util.debug.JAMDebug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.AdResultCode;
import app.config.ParamKeys;
import core.MainThreadExecutor;
import payment.PayRequest;
import track.JAMEventTrackName;

/**
 * The base of the pay channels: the pay config from the config asset, grouped by pay id, and the
 * game's pay requests.
 */
public abstract class BasePayManager extends AdapterBase {
    // The config section holding the products: an array of JAMPayData
    public static final String PAY_CONFIG = "jam_pay";

    protected PayCallback callback;
    /**
     * LinkedHashMap keeps pay ids in config order, so getPayDataList returns items in that order
     * and findPayData falls back to the first match in the config.
     */
    protected Map<Integer, List<JAMPayData>> payDataMap = new LinkedHashMap<>();

    public BasePayManager() {
        // This runs at construction, so the config must already be loaded; a missing jam_pay
        // section leaves the map empty.
        JSONArray items = MainThreadExecutor.getConfig().getConfig().getJSONArray(PAY_CONFIG);
        if (items != null) {
            for (JAMPayData data : items.toJavaList(JAMPayData.class)) {
                // Items that share a pay id go into one list in config order; for example, two
                // items with pay id 3 become payDataMap[3] = [first, second].
                payDataMap.computeIfAbsent(data.mPayId, id -> new ArrayList<>()).add(data);
            }
        }
    }

    public abstract void pay(PayRequest payRequest);

    public abstract void refreshSubscriptions();

    // Owned purchases are checked again and reported to the game
    public void restore() {
        refreshSubscriptions();
    }

    public void payByIndex(int payInfoIndex, int priceNum) {
        // The index is used directly as the pay id of the request.
        pay(new PayRequest(payInfoIndex, null));
    }

    // The key is a product id of the pay config
    public void payByKey(String key) {
        JAMPayData data = findPayData(0, key);
        // An unknown product gives a request with pay id 0.
        pay(new PayRequest(data != null ? data.mPayId : 0, null));
    }

    public JAMPayData getPayData(int payId) {
        List<JAMPayData> list = payDataMap.get(payId);
        // Returns only the first item of that pay id, or null for an unknown id; a list exists
        // only once an item has been added, so get(0) always finds one.
        return list != null ? list.get(0) : null;
    }

    // The pay id's item of this product, else the product's first item
    public JAMPayData findPayData(int payId, String productId) {
        List<JAMPayData> list = getPayDataList(productId);
        for (JAMPayData data : list) {
            if (data.mPayId == payId) {
                return data;
            }
        }
        // Example: product gem is listed under pay ids 2 and 5. findPayData(5, gem) returns the
        // pay id 5 item, findPayData(0, gem) falls back to the pay id 2 item, and an unknown
        // product gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    // The config's own items of this product, so prices written into them stay
    public List<JAMPayData> getPayDataList(String productId) {
        List<JAMPayData> found = new ArrayList<>();
        for (List<JAMPayData> list : payDataMap.values()) {
            for (JAMPayData data : list) {
                // equals is called on the item's mProductId, so every config item needs a non-null
                // product id; a null productId argument matches nothing.
                if (data.mProductId.equals(productId)) {
                    found.add(data);
                }
            }
        }
        return found;
    }

    // A paid order's revenue goes to CyreLio as an "iap_purchase" event
    public void logRevenue(JAMPayData payData, float amount, String channel) {
        // Only orders whose status is CALL_SUCCESS are reported; any other status returns without
        // an event.
        if (payData.mStatus != AdResultCode.CALL_SUCCESS.getCode()) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(ParamKeys.PRODUCT_ID, payData.mProductId);
            params.put("order_id", payData.mOrderId);
            params.put("value", amount);
            params.put("currency", payData.mPriceCurrencyCode);
            params.put("channel", channel);
            MainThreadExecutor.getEventBus().invokeWithPair(JAMEventTrackName.CyreLio, "394713def3707729484fe3316f5839b8", "iap_purchase", params);
        } catch (JSONException e) {
            // put throws for a NaN or infinite amount; the event is then dropped and only logged.
            JAMDebug.LogE("jam_pay", e);
        }
    }
}
