/*
 * Single-method listener that receives an Event through onEvent.
 */
package app.callbacks;

import events.Event;

public interface Callback {
    void onEvent(Event event);
}
