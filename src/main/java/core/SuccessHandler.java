/*
 * Keeps one counter in the app's store under COUNT_KEY; each onSuccess adds one to the stored
 * value, so the count survives restarts.
 */
package core;

import util.LocalStore;

/**
 * Counts the game's success events (the success event with success true) in the app's store.
 */
public class SuccessHandler {
    public static final String COUNT_KEY = "jam_success_count";

    public void onSuccess() {
        LocalStore.putInt(COUNT_KEY, LocalStore.getInt(COUNT_KEY) + 1);
    }
}
