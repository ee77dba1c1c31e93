/*
 * EventBus calls this synchronously, on the dispatching thread, for each event of a subscribed
 * track.
 */
package event;

import com.talrivel.event.JAMEvent;

/**
 * A subscriber of the event bus.
 */
public interface EventListener {
    void onEvent(JAMEvent event);
}
