package callback;

/**
 * Told when an ad unit has loaded; every hook is optional.
 */
public interface AdLoadCallback {
}
