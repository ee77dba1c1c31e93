package base;

/**
 * The base of the holders in app.holders.
 */
public abstract class Holder {
}
