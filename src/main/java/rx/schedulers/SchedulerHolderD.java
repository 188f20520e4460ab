/*
 * Holds one shared n_2 instance, built once in the static initializer.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.n_2;

public abstract class SchedulerHolderD {
    public static final n_2 scheduler;

    static {
        scheduler = new n_2();
    }
}
