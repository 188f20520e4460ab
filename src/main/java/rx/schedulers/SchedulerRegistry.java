/*
 * Builds its fields at class load by passing HolderSupplier instances to b_2.a. Index 3 feeds
 * lazySchedulerE, 0 feeds lazySchedulerA and 1 feeds lazySchedulerC, each tied to the holder that
 * index selects.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.v_2;

import com.google.firebase.b_2;

import rxcore.SwitchCountryClickListener;

public abstract class SchedulerRegistry {
    public static final SwitchCountryClickListener lazySchedulerA;
    public static final SwitchCountryClickListener lazySchedulerC;
    public static final SwitchCountryClickListener lazySchedulerE;

    static {
        lazySchedulerE = b_2.a(new HolderSupplier(3));
        lazySchedulerA = b_2.a(new HolderSupplier(0));
        lazySchedulerC = b_2.a(new HolderSupplier(1));
        int i = v_2.b;
        b_2.a(new HolderSupplier(2));
    }
}
