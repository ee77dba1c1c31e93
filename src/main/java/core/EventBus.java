/*
 * Keeps per-track listener lists in an EnumMap guarded by the instance lock. Delivery runs on the
 * caller's thread, outside the lock, over a snapshot array. All the public dispatch, invoke, track
 * and report variants are thin wrappers that fill up to three data slots and then call either
 * send, which notifies every listener, or ask, which stops at the first answer. The bundle
 * variants use the LOG_EVENT action, with the bundle name in the first slot and the bundle in the
 * second.
 */
package core;

import com.talrivel.event.JAMEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import event.EventListener;
import event.TrackAdapter;
import track.JAMEventTrackName;

/**
 * Delivers events synchronously to the listeners subscribed to their track. A track with no
 * subscriber drops its events; a result comes from the first TrackAdapter that gives one.
 */
public class EventBus {
    /**
     * Opaque action string that bundle events carry; handlers must compare against this same
     * value.
     */
    private static final String LOG_EVENT = "d42f90ba33e6a66931dc23c450dfa43b";
    private final Map<JAMEventTrackName, List<EventListener>> listeners = new EnumMap<>(JAMEventTrackName.class);

    public synchronized void subscribe(JAMEventTrackName track, EventListener listener) {
        List<EventListener> list = listeners.get(track);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(track, list);
        }
        // Duplicates are found by equals and ignored, so a listener subscribed twice to one track
        // still gets each event once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private synchronized EventListener[] listenersOf(JAMEventTrackName track) {
        List<EventListener> list = listeners.get(track);
        // Copying under the lock lets a listener subscribe during delivery without a
        // ConcurrentModificationException; the new listener is first called on the next event.
        return list == null ? new EventListener[0] : list.toArray(new EventListener[0]);
    }

    private void send(JAMEventTrackName track, String action, Object data1, Object data2, Object data3) {
        for (EventListener listener : listenersOf(track)) {
            // A fresh JAMEvent is built for each listener, so changes one listener makes to its
            // event cannot reach the next.
            listener.onEvent(event(track, action, data1, data2, data3));
        }
    }

    private Object ask(JAMEventTrackName track, String action, Object data) {
        for (EventListener listener : listenersOf(track)) {
            JAMEvent event = event(track, action, data, null, null);
            // Only TrackAdapters can answer; other listeners always get onEvent. A TrackAdapter
            // that returns null also gets onEvent. So with listeners A (returns null) and B
            // (answers), A handles the event, B's result is returned, and later listeners never
            // see it.
            Object result = listener instanceof TrackAdapter ? ((TrackAdapter) listener).getEventResult(event) : null;
            if (result == null) {
                listener.onEvent(event);
            } else {
                return result;
            }
        }
        // Null means no listener answered, which includes a track with no subscribers.
        return null;
    }

    private static JAMEvent event(JAMEventTrackName track, String action, Object data1, Object data2, Object data3) {
        JAMEvent event = new JAMEvent();
        event.resetData(track, action, data1, data2, data3, null);
        return event;
    }

    public void dispatch(JAMEventTrackName track, String action) {
        send(track, action, null, null, null);
    }

    public void dispatch(JAMEventTrackName track, String action, String data) {
        send(track, action, data, null, null);
    }

    public void dispatchAction(JAMEventTrackName track, String action) {
        send(track, action, null, null, null);
    }

    // A named bundle goes to its track's log-event handler
    public void dispatchBundle(JAMEventTrackName track, String name, Object bundle) {
        send(track, LOG_EVENT, name, bundle, null);
    }

    public void dispatchKeyValue(JAMEventTrackName track, String action, String key, String value) {
        send(track, action, key, value, null);
    }

    public void sendBundle(JAMEventTrackName track, String name, Object bundle) {
        send(track, LOG_EVENT, name, bundle, null);
    }

    public void sendString(JAMEventTrackName track, String action, String data) {
        send(track, action, data, null, null);
    }

    public void invoke(JAMEventTrackName track, String action, Object data) {
        send(track, action, data, null, null);
    }

    public void invokeWithPair(JAMEventTrackName track, String action, Object data1, Object data2) {
        send(track, action, data1, data2, null);
    }

    public void invokeWithTriple(JAMEventTrackName track, String action, Object data1, Object data2, Object data3) {
        send(track, action, data1, data2, data3);
    }

    public Object invokeForResult(JAMEventTrackName track, String action, Object data) {
        return ask(track, action, data);
    }

    public Object query(JAMEventTrackName track, String action) {
        return ask(track, action, null);
    }

    public void track(JAMEventTrackName track, String action, Object data) {
        send(track, action, data, null, null);
    }

    public void logMessage(JAMEventTrackName track, String action, String message) {
        send(track, action, message, null, null);
    }

    public void trackEvent(JAMEventTrackName track, String action, String eventId, Object bundle) {
        send(track, action, eventId, bundle, null);
    }

    public void trackEvent(JAMEventTrackName track, String action, Object data) {
        send(track, action, data, null, null);
    }

    public void report(JAMEventTrackName track, String action, Object data) {
        send(track, action, data, null, null);
    }
}
