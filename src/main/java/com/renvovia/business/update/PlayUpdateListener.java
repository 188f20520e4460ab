package com.renvovia.business.update;

import com.google.android.play.core.install.InstallState;

import playcore.InstallStateListener;

/**
 * Passes Play install state changes to the update check, together with the manager captured here.
 */
public final class PlayUpdateListener implements InstallStateListener {

    public final com.google.android.play.core.appupdate.b_2 appUpdateManager;

    public PlayUpdateListener(com.google.android.play.core.appupdate.b_2 appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(Object state) {
        // A state that is not an InstallState throws ClassCastException.
        UpdateConfig$checkPlayUpdate$1.onInstallState(this.appUpdateManager, (InstallState) state);
    }
}
