/*
 * value starts as "" and count as 0, so fields missing from the JSON keep those values.
 */
package payload;

/**
 * An analytics event that the game sends to Play Core as JSON: {"event":..,"value":..,"count":..}.
 */
public class EventPayload {
    public String event;
    public String value = "";
    public int count;
}
