/*
 * Default hooks for attribution modules, each empty so that a module overrides only what it sends;
 * trackAdRevenue passes the revenue record on to onTrackEvent.
 */
package attribution;

import com.talrivel.ad.data.JAMAdRevenueData;
import com.talrivel.adapter.AdapterBase;

import org.json.JSONObject;

import tracking.TrackEvent;

/**
 * The base of the attribution modules (Singular and the like): events and revenue, each a no-op
 * until a module overrides it. Ad revenue arrives as a TrackEvent of type "AdRevenue".
 */
public abstract class AttributionTracker extends AdapterBase {

    public void trackEvent(String eventName) {
    }

    public void trackJsonEvent(String eventName, JSONObject eventValue) {
    }

    public void onTrackEvent(TrackEvent event) {
    }

    public void trackRevenue(String currency, double amount, Object purchaseData) {
    }

    public void trackAdRevenue(JAMAdRevenueData data) {
        // JAMAdRevenueData is a TrackEvent, so a module that overrides only onTrackEvent also
        // receives ad revenue.
        onTrackEvent(data);
    }
}
