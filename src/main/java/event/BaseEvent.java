/*
 * Subclasses override clear to drop their fields; the base version does nothing.
 */
package event;

/**
 * The base of the pooled objects: clear() resets one before it goes back to its pool.
 */
public class BaseEvent {
    public void clear() {
    }
}
