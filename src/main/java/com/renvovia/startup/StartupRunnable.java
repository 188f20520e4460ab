/*
 * Runnable that picks its startup step by type: 0 calls MainStartup.runStartupTask and any other
 * value calls runDeferredTask, each with the MainStartup given at construction.
 */
package com.renvovia.startup;

public final class StartupRunnable implements Runnable {

    public final int type;

    public final MainStartup startup;

    public StartupRunnable(MainStartup mainStartup, int type) {
        this.type = type;
        this.startup = mainStartup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MainStartup.runStartupTask(this.startup);
                break;
            default:
                MainStartup.runDeferredTask(this.startup);
                break;
        }
    }
}
