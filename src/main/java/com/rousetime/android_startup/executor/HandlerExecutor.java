/*
 * Executor that runs every submitted runnable later on the Android main thread by posting it to a
 * Handler bound to the main looper.
 */
package com.rousetime.android_startup.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int id;
    public final Handler handler;

    public HandlerExecutor(int id) {
        this.id = id;
        // Both branches build the same main-looper handler, and execute likewise posts for every
        // id, so the id does not change behaviour.
        switch (id) {
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.id) {
            case 0:
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
