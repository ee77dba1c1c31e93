/*
 * Bus delivery reaches handleEvent through the default onEvent, so implementers write handleEvent
 * and leave onEvent alone.
 */
package event;

import com.talrivel.ad.data.JAMAdInfo;
import com.talrivel.event.JAMEvent;
import com.talrivel.util.JAMBundle;

/**
 * An analytics subscriber: it handles its events, may answer them with a result, and logs
 * events, user properties and ad revenue.
 */
public interface TrackAdapter extends EventListener {
    void handleEvent(JAMEvent event);

    /**
     * A non-null return makes EventBus.ask stop and return that value; null lets the event fall
     * through to handleEvent.
     */
    Object getEventResult(JAMEvent event);

    void logEventName(String eventName);

    void logEventWithParams(String eventName, JAMBundle params);

    void setUserProperty(String name, String value);

    void updateConsentMode();

    void logAdImpression(JAMAdInfo adInfo);

    void logCmpPopEvents();

    @Override
    default void onEvent(JAMEvent event) {
        handleEvent(event);
    }
}
