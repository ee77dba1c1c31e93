// Stand-in for Play in-app update (com.google.android.play:app-update), which cannot reach a store here: only the members this project calls.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
