// Stand-in for Play in-app update (com.google.android.play:app-update), which cannot reach a store here: only the members this project calls.
package com.google.android.play.core.install.model;

public @interface UpdateAvailability {
    int UPDATE_NOT_AVAILABLE = 1;
    int UPDATE_AVAILABLE = 2;
}
