/*
 * Holds one shared m instance, built once in the static initializer.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.m;

public abstract class SchedulerHolderC {
    public static final m scheduler;

    static {
        scheduler = new m();
    }
}
