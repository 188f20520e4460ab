/*
 * Holds one shared u_2 instance, built once in the static initializer.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.u_2;

public abstract class SchedulerHolderE {
    public static final u_2 scheduler;

    static {
        scheduler = new u_2();
    }
}
