package events;

/**
 * An event handed to app.callbacks.Callback.
 */
public class Event {
}
