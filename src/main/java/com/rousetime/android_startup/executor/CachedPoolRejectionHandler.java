/*
 * Rejection handler that, rather than failing, runs each rejected runnable on a newly created
 * cached thread pool using the default thread factory.
 */
package com.rousetime.android_startup.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class CachedPoolRejectionHandler implements RejectedExecutionHandler {
    public static final CachedPoolRejectionHandler instance = new CachedPoolRejectionHandler();

    public CachedPoolRejectionHandler() {
    }

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        // The rejecting executor itself is left untouched.
        Executors.newCachedThreadPool(Executors.defaultThreadFactory()).execute(runnable);
    }
}
