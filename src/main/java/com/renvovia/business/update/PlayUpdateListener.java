/*
 * Play in-app update listener that forwards each install-state change to
 * UpdateConfig.onInstallState, together with the update manager it was created with, so the
 * handling lives in UpdateConfig.
 */
package com.renvovia.business.update;

import com.google.android.play.core.install.InstallState;

import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class PlayUpdateListener implements InstallStateUpdatedListener {

    public final com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;

    public PlayUpdateListener(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        UpdateConfig.INSTANCE.onInstallState(this.appUpdateManager, state);
    }
}
