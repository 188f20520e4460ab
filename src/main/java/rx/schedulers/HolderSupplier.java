/*
 * Callable whose call returns one of four static scheduler instances, chosen by the index fixed at
 * construction; each holder class runs its static initializer only when call first reads its
 * field.
 */
package rx.schedulers;

import java.util.concurrent.Callable;

public final class HolderSupplier implements Callable {
    public final int index;

    public HolderSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0:
                return SingleSchedulerHolder.scheduler;
            case 1:
                return SchedulerHolderC.scheduler;
            case 2:
                return SchedulerHolderD.scheduler;
            // Any index other than 0, 1 or 2, including negatives, reaches this holder.
            default:
                return SchedulerHolderE.scheduler;
        }
    }
}
