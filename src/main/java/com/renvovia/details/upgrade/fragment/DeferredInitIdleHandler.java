/*
 * Hands deferred work to PingManager.runIdleTask once the message queue it is added to has no
 * pending messages.
 */
package com.renvovia.details.upgrade.fragment;

import android.os.MessageQueue;

import app.ping.PingManager;

public final class DeferredInitIdleHandler implements MessageQueue.IdleHandler {
    /**
     * Set once in the constructor; queueIdle switches on it to pick a branch.
     */
    public final int kind;

    public DeferredInitIdleHandler(int i) {
        this.kind = i;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        // Runs once when the main looper becomes idle, then unregisters itself
        switch (this.kind) {
            case 0:
                PingManager.runIdleTask();
                return false;
            default:
                PingManager.runIdleTask();
                return false;
        }
    }
}
