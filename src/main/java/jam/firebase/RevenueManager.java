/*
 * applyConfig loads the active rows and stamps the time of the first config. For each revenue
 * amount, addRevenue then updates per-row sums and per-list threshold indexes in LocalStore, so
 * progress survives restarts. Each threshold fires once: an index only moves forward until the
 * daily reset of a TimeType 101 row.
 */
package jam.firebase;

import android.os.Bundle;

import com.alibaba.fastjson2.JSON;
import com.talrivel.model.JAMAnalyticsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import attribution.AttributionTracker;
import core.MainThreadExecutor;
import util.LocalStore;
import util.StringUtils;

/**
 * The derived revenue events of the remote revenue config. Each row sums the ad revenue that falls
 * in its window (101 today, 102 the first TimeValue hours) and meets its eCPM rule, and logs its
 * event once per threshold of its Firebase and Singular lists that the sum reaches.
 */
public class RevenueManager {
    /**
     * Captures a run of operator characters and a number, so "#{ecpm} >= 0.5" gives ">=" and
     * "0.5".
     */
    private static final Pattern RULE = Pattern.compile("([<>=!]+)\\s*(-?[0-9.]+)");
    /**
     * Day numbers come from now / DAY, so days are counted since the epoch and turn over at
     * midnight UTC, not at the device's local midnight.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final List<JAMAnalyticsConfig> rows = new ArrayList<>();

    public boolean isEnabled() {
        return !rows.isEmpty();
    }

    // A JSON array of rows; rows whose Status is not 1 are left out
    public void applyConfig(String json) {
        // Rows are cleared first, so blank or empty JSON disables every row and isEnabled becomes
        // false.
        rows.clear();
        if (StringUtils.isBlank(json)) {
            return;
        }
        for (JAMAnalyticsConfig row : JSON.parseArray(json, JAMAnalyticsConfig.class)) {
            if (row.Status == 1) {
                row.SetKeyValue();
                rows.add(row);
            }
        }
        // Only the first config sets the start time, so TimeType 102 windows count from then and
        // not from each reload.
        if (LocalStore.getLong("jam_revenue_since") == 0) {
            LocalStore.putLong("jam_revenue_since", System.currentTimeMillis());
        }
    }

    // The sums are kept under key + each row's event key
    public void addRevenue(String key, double value) {
        long now = System.currentTimeMillis();
        for (JAMAnalyticsConfig row : rows) {
            String sumKey = key + row.EventKey;
            // On the first revenue of a new UTC day, the row's sum and both of its threshold
            // indexes restart, so daily events can fire again.
            if (row.TimeType == 101 && LocalStore.getLong(sumKey + "Day") != now / DAY) {
                LocalStore.putLong(sumKey + "Day", now / DAY);
                LocalStore.putFloat(sumKey, 0);
                LocalStore.putInt(key + row.EventKeyIdx, 0);
                LocalStore.putInt(key + row.EventSingularKeyIdx, 0);
            }
            // Example: TimeValue 48 keeps a 102 row active for 172,800,000 ms after the start
            // time; rows of any other type are always in the window.
            boolean inWindow = row.TimeType != 102 || now - LocalStore.getLong("jam_revenue_since") < row.TimeValue * 3600 * 1000L;
            // Revenue is multiplied by 1000 before the eCPM test, so a value of 0.0005 is tested
            // as 0.5.
            if (!inWindow || (row.ConditionType == 50401 && !meets(row.Evaluator, value * 1000))) {
                continue;
            }
            float sum = LocalStore.getFloat(sumKey) + (float) value;
            LocalStore.putFloat(sumKey, sum);
            reach(row.GetFirebaseList(), key + row.EventKeyIdx, sum, row.EventKey, false);
            reach(row.GetSingularList(), key + row.EventSingularKeyIdx, sum, row.EventKey, true);
        }
    }

    // Every comparison of the rule, such as "#{ecpm}>=0.5&&#{ecpm}<1.0", must hold
    private static boolean meets(String evaluator, double ecpm) {
        // A part with no operator and number is skipped, so an empty rule, or one with nothing to
        // match, passes.
        for (String part : evaluator.split("&&")) {
            Matcher m = RULE.matcher(part);
            if (!m.find()) {
                continue;
            }
            double v = Double.parseDouble(m.group(2));
            boolean ok = switch (m.group(1)) {
                case ">" -> ecpm > v;
                case ">=" -> ecpm >= v;
                case "<" -> ecpm < v;
                case "<=" -> ecpm <= v;
                case "!=" -> ecpm != v;
                // Any operator not listed, including "=" and "==", falls through to equality.
                default -> ecpm == v;
            };
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static void reach(List<Double> thresholds, String idxKey, float sum, String event, boolean singular) {
        if (thresholds == null) {
            return;
        }
        int idx = LocalStore.getInt(idxKey);
        // Example: with thresholds [1, 5, 10], stored index 0 and sum 6, the events for 1 and 5
        // fire and the index is left at 2, so 10 fires later.
        while (idx < thresholds.size() && sum >= thresholds.get(idx)) {
            if (singular) {
                // When jam_singular is not registered, or Firebase is absent on the other branch,
                // no event is sent, yet the index still advances.
                AttributionTracker tracker = MainThreadExecutor.getAdapterManager().getAttributionTracker("jam_singular");
                if (tracker != null) {
                    tracker.trackEvent(event);
                }
            } else if (MainThreadExecutor.getAnalytics() != null) {
                Bundle params = new Bundle();
                params.putDouble("value", thresholds.get(idx));
                params.putString("currency", "USD");
                MainThreadExecutor.getAnalytics().logEvent(event, params);
            }
            idx++;
        }
        LocalStore.putInt(idxKey, idx);
    }
}
