package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background thread for short blocking calls (such as fetching a system service) that
 * must not run on the caller's looper thread.
 */
public final class Assertions {

    private static ExecutorService executor;

    private Assertions() {
    }

    /**
     * Created on first use; one daemon thread, so tasks run in order and never keep the process
     * alive.
     */
    public static synchronized Executor executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "BackgroundExecutor");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
