/*
 * Holds one shared d_2 instance, built once in the static initializer.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.d_2;

public abstract class SingleSchedulerHolder {
    public static final d_2 scheduler;

    static {
        scheduler = new d_2();
    }
}
