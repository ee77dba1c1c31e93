// Stand-in for the custom-event tracking SDK behind TrackApi (vendor not identified): records what it is given.
package tracking;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackApi {
    public record Event(String category, String name, double value, String timestamp, Map<String, String> properties) {}

    public static final List<Event> events = new ArrayList<>();

    public static void trackEvent(String category, String name, double value, String timestamp, Map<String, String> properties) {
        events.add(new Event(category, name, value, timestamp, properties == null ? null : new LinkedHashMap<>(properties)));
    }

    // Test hook: clear what was recorded.
    public static void resetStandIn() {
        events.clear();
    }
}
